/*
 * Reports ColorOS when ro.build.version.opporom is set, else FuntouchOS when ro.vivo.os.version is
 * set, else Other. A null or empty property counts as absent.
 */
package com.elnotro.learncolor.Utils;

import android.text.TextUtils;

import com.elnotro.learncolor.CommandUtil;

/**
 * Tells the phone makers' ROMs apart by the system properties each of them sets.
 */
public class OSUtils
{
    public enum ROM
    {
        ColorOS,
        FuntouchOS,
        Other
    }

    private static final String KEY_COLOROS_VERSION = "ro.build.version.opporom";
    private static final String KEY_FUNTOUCHOS_VERSION = "ro.vivo.os.version";

    public static ROM getRomType()
    {
        CommandUtil command = CommandUtil.getSingleInstance();
        // ColorOS is checked first, so a device that sets both properties reports ColorOS.
        if (!TextUtils.isEmpty(command.getProperty(KEY_COLOROS_VERSION)))
        {
            return ROM.ColorOS;
        }
        if (!TextUtils.isEmpty(command.getProperty(KEY_FUNTOUCHOS_VERSION)))
        {
            return ROM.FuntouchOS;
        }
        return ROM.Other;
    }
}

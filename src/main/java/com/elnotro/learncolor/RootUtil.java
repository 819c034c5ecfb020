package com.elnotro.learncolor;

import android.os.Build;

import java.io.File;

/**
 * The usual signs of a rooted device: a build signed with test keys, or an su binary in one of
 * Android's system folders.
 */
public class RootUtil
{
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/app/Superuser.apk"};

    public static boolean isDeviceRooted()
    {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys"))
        {
            return true;
        }
        for (String path : SU_PATHS)
        {
            if (new File(path).exists())
            {
                return true;
            }
        }
        return false;
    }
}

/*
 * Maps the active connection to one of seven int codes. NETWORK_NONE covers a missing
 * ConnectivityManager, no active network, a disconnected one, or a type that is neither wifi nor
 * mobile. Wifi gives NETWORK_WIFI. A mobile connection is sorted into a generation by its
 * telephony subtype, and NETWORK_MOBILE covers subtypes not listed. Callers compare against these
 * numbers, so they must stay as they are.
 */
package com.elnotro.learncolor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of the active connection, as the game reads it: none, wifi, or the mobile generation.
 */
public class NetworkUtils
{
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;
    /** A mobile connection of a generation not told apart here. */
    public static final int NETWORK_MOBILE = 6;

    public static int GetNetWorkType(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, so nothing null
        // is dereferenced.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
        {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
        {
            return NETWORK_WIFI;
        }
        // Other connection types, such as ethernet or bluetooth, count as no network rather than
        // as mobile.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE)
        {
            return NETWORK_NONE;
        }
        // For a mobile connection the subtype is TelephonyManager's network type.
        switch (info.getSubtype())
        {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            // Subtypes not listed, NETWORK_TYPE_UNKNOWN among them, give NETWORK_MOBILE rather
            // than a guessed generation.
            default:
                return NETWORK_MOBILE;
        }
    }
}

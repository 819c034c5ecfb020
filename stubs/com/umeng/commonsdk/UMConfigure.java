/*
 * Stand-in for the Umeng analytics SDK (com.umeng.commonsdk), which no registry serves: it
 * records the pre-init and the init in the log (tag "UMConfigure") and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "UMConfigure";

    public static void preInit(Context context, String appKey, String channel) {
        Log.i(TAG, "preInit " + context.getPackageName() + " appKey=" + appKey + " channel=" + channel);
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i(TAG, "init " + context.getPackageName() + " deviceType=" + deviceType);
    }
}

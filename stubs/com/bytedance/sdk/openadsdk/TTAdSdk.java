/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: a plain
 * ad network that fills every request with a placeholder ad once TTAdSdk.init and start have run.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    static final String TAG = "TTAdSdk";
    private static TTAdConfig config;
    private static boolean ready;
    private static final TTAdManager adManager = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        Log.i(TAG, "init appId=" + adConfig.appId + " appName=" + adConfig.appName);
        return true;
    }

    public static void start(Callback callback) {
        if (config == null) {
            callback.fail(4000, "init has not run");
            return;
        }
        ready = true;
        callback.success();
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}

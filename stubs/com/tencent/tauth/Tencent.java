/*
 * Stand-in for the QQ SDK's entry point (com.tencent.tauth), which no registry serves. There is
 * no QQ app here: each share bundle is written to the log (tag "Tencent") and the listener is
 * told that no QQ app took it.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Tencent {
    private static final String TAG = "Tencent";
    public static final int ERROR_NO_QQ_APP = -6;
    private static boolean permissionGranted;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /** Null until the user's consent has been passed on through setIsPermissionGranted(true). */
    public static Tencent createInstance(String appId, Context context, String authorities) {
        if (!permissionGranted) {
            return null;
        }
        Log.i(TAG, "createInstance " + appId + " " + authorities);
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        handOn("shareToQQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        handOn("shareToQzone", params, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        handOn("publishToQzone", params, listener);
    }

    public void logout(Context context) {
        Log.i(TAG, "logout " + appId);
    }

    private void handOn(String call, Bundle params, IUiListener listener) {
        Log.i(TAG, call + " " + params);
        if (listener != null) {
            listener.onError(new UiError(ERROR_NO_QQ_APP, "no QQ app is installed", call));
        }
    }
}

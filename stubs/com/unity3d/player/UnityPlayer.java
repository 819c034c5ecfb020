/*
 * Stand-in for the Unity engine's player view (com.unity3d.player), which no registry serves.
 * It is a plain view that renders nothing; UnitySendMessage writes what the game would receive to
 * the log (tag "Unity") as "<object>.<method> <message>".
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", object + "." + method + " " + message);
    }
}

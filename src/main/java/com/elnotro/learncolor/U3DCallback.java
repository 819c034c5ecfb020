/*
 * Holds the name of a Unity game object and one of its methods, so Java code can send string
 * messages to that method.
 */
package com.elnotro.learncolor;

import com.unity3d.player.UnityPlayer;

public class U3DCallback {
    private String gameObjectName = null;
    private String methodName = null;

    public U3DCallback(String ObjectName, String FuncName) {
        this.gameObjectName = ObjectName;
        this.methodName = FuncName;
    }

    public void SendMessage(String msg) {
        UnityPlayer.UnitySendMessage(this.gameObjectName, this.methodName, msg);
    }
}

/*
 * Application subclass that calls UMConfigure.preInit with two empty strings when the process
 * starts.
 */
package com.elnotro.learncolor;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        UMConfigure.preInit(this,"","");
    }
}

/*
 * An Application subclass whose attachBaseContext only calls the superclass.
 */
package com.elnotro.bakecake;

import android.app.Application;
import android.content.Context;

public class MyApplication  extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }
}

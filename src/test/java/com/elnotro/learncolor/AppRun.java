package com.elnotro.learncolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.Button;
import android.widget.VideoView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android's launcher does and reads what Unity would receive. */
final class AppRun {
    private AppRun() {
    }

    /** Clears what one run leaves in static fields, as a new process would. */
    static void freshProcess() {
        MainActivity.EnterUnityDone = false;
        MainActivity.LaunchAct = null;
        MainActivity.mWeixin = null;
        MainActivity.mTencent = null;
        ReflectionHelpers.setStaticField(TTAdSdk.class, "ready", false);
        ReflectionHelpers.setStaticField(TTAdSdk.class, "config", null);
        // FileProvider keeps the folders of its first use; each test has new ones.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), LaunchActivity.class));
    }

    static ActivityController<LaunchActivity> launch() {
        return Robolectric.buildActivity(LaunchActivity.class, launcherIntent()).setup();
    }

    /** The activity that the last startActivity asked for, built and shown. */
    static <T extends Activity> ActivityController<T> follow(Class<T> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Launcher, privacy screen, agree, game host: the first start after an install. */
    static ActivityController<MainActivity> startGame() {
        launch();
        PrivacyActivity privacy = follow(PrivacyActivity.class).get();
        ((Button) privacy.findViewById(R.id.btn_agree)).performClick();
        return follow(MainActivity.class);
    }

    /** Checks that a video screen plays the bundled logo clip, plays it to its end, checks it closes. */
    static void playLogoToItsEnd(Activity video) {
        VideoView view = video.findViewById(R.id.video_view);
        assertEquals("android.resource://com.elnotro.learncolor/" + R.raw.logo, shadowOf(view).getVideoURIString());
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
    }

    /** Messages sent through UnitySendMessage, as "object.method message". */
    static List<String> unity() {
        return log("Unity");
    }

    /** The messages written to the log under one tag, oldest first. */
    static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs code that calls System.exit; returns whether it did, without ending the JVM. */
    static boolean exits(Runnable code) {
        final boolean[] exited = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            code.run();
        } catch (SecurityException e) {
            // System.exit was stopped
        } finally {
            System.setSecurityManager(null);
        }
        return exited[0];
    }

    /** A WeChat handle that records each call ("name" or "name:arg") instead of reaching WeChat. */
    static IWXAPI recordingWeixin(List<Object> calls, int supportApi) {
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    calls.add(args == null ? method.getName() : args[0]);
                    if (method.getReturnType() == int.class) {
                        return supportApi;
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
    }
}

/*
 * Robolectric tests drive the app from a fresh process through launch, the privacy consent screen,
 * the game host and exit. They check the intents each step starts, the stored consent and the
 * static state on MainActivity. Each test starts from setUp's AppRun.freshProcess, then uses
 * AppRun helpers to launch, follow the next started activity, start the game or watch for an exit.
 * Consent is a boolean in shared preferences whose file name and key are both
 * Constants.PRIVACY_SAVE_KEY. MainActivity's static LaunchAct and EnterUnityDone carry state
 * across activities and are expected to be reset on exit.
 */
package com.elnotro.learncolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Launch, the privacy screen and exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, because Robolectric does not reset static fields such as
        // MainActivity.LaunchAct between tests on its own.
        AppRun.freshProcess();
    }

    /** The README's start: a first launch shows the privacy screen, agreeing opens the game host. */
    @Test
    public void firstLaunchShowsPrivacyThenAgreeingOpensTheGameUnderItsSplash() {
        ActivityController<LaunchActivity> launch = AppRun.launch();
        PrivacyActivity privacy = AppRun.follow(PrivacyActivity.class).get();
        assertNotNull(privacy.findViewById(R.id.txt_use));
        ((Button) privacy.findViewById(R.id.btn_agree)).performClick();
        // Agreeing must close the privacy screen and store true under the key, which is what lets
        // a later launch skip it, as launchWithConsentStoredOpensTheGameHost relies on.
        assertTrue(privacy.isFinishing());
        assertTrue(app.getSharedPreferences(Constants.PRIVACY_SAVE_KEY, Context.MODE_PRIVATE)
                .getBoolean(Constants.PRIVACY_SAVE_KEY, false));

        MainActivity game = AppRun.follow(MainActivity.class).get();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The content's first child must be the UnityPlayer, and its first child the splash group
        // whose ImageView was made from R.drawable.splashpic.
        UnityPlayer player = (UnityPlayer) content.getChildAt(0);
        ViewGroup splash = (ViewGroup) player.getChildAt(0);
        assertEquals(R.drawable.splashpic, shadowOf(((ImageView) splash.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // MainActivity keeps the launch activity in a static so that the exit path can finish it,
        // as the last test checks.
        assertSame(launch.get(), MainActivity.LaunchAct);
        assertTrue(MainActivity.EnterUnityDone);
    }

    @Test
    public void launchWithConsentStoredOpensTheGameHost() {
        // commit() writes synchronously, unlike apply(), so the consent is stored before the
        // launch reads it.
        app.getSharedPreferences(Constants.PRIVACY_SAVE_KEY, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.PRIVACY_SAVE_KEY, true).commit();
        AppRun.launch();
        // No assertion follows, so the test passes as long as AppRun.follow(MainActivity.class)
        // returns without throwing.
        AppRun.follow(MainActivity.class);
    }

    @Test
    public void launchWhileTheGameRunsFinishesWithoutAnotherGameHost() {
        AppRun.startGame();
        LaunchActivity again = AppRun.launch().get();
        assertTrue(again.isFinishing());
        // A null next intent shows that the second launch started no new game host while the first
        // was running.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void privacyLinksOpenTheAgreementsBackStaysAndTheAgeNoteShows() {
        AppRun.launch();
        PrivacyActivity privacy = AppRun.follow(PrivacyActivity.class).get();
        privacy.findViewById(R.id.txt_use).performClick();
        // Each getNextStartedActivity call takes the intent off the queue, so the later call sees
        // only the privacy link's intent.
        Intent use = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, use.getAction());
        assertEquals("https://app.example/udc/app/agreement/", use.getDataString());
        privacy.findViewById(R.id.txt_privacy).performClick();
        assertEquals("https://app.example/html5/wap/20240130032235.html",
                shadowOf(privacy).getNextStartedActivity().getDataString());

        // Back must not close the privacy screen, so the user has to either agree or quit.
        privacy.onBackPressed();
        assertFalse(privacy.isFinishing());

        FrameLayout layout = privacy.findViewById(R.id.privacyLayout);
        // The age note is read as the layout's last child, so it has to be added after every other
        // view.
        View note = layout.getChildAt(layout.getChildCount() - 1);
        assertEquals("建议年龄：6+", ((TextView) note).getText().toString());
    }

    @Test
    public void quitClosesTheApp() {
        AppRun.launch();
        PrivacyActivity privacy = AppRun.follow(PrivacyActivity.class).get();
        assertTrue(AppRun.exits(() -> privacy.findViewById(R.id.btn_quit).performClick()));
        assertTrue(privacy.isFinishing());
        // Quitting must leave no consent stored, so the next launch shows the privacy screen
        // again.
        assertFalse(app.getSharedPreferences(Constants.PRIVACY_SAVE_KEY, Context.MODE_PRIVATE)
                .getBoolean(Constants.PRIVACY_SAVE_KEY, false));
    }

    @Test
    public void exitReleasesWeChatAndQQAndFinishesTheLaunchScreen() {
        ActivityController<MainActivity> game = AppRun.startGame();
        LaunchActivity launch = (LaunchActivity) MainActivity.LaunchAct;
        // OnPrivacyGranted runs first because the QQ stub's createInstance returns null until
        // consent is passed on, and the logout line checked below needs an instance.
        game.get().OnPrivacyGranted();
        List<Object> weixin = new ArrayList<>();
        MainActivity.mWeixin = AppRun.recordingWeixin(weixin, 0);

        // Pausing, stopping and destroying the game host in that order drives the exit path that
        // the checks below inspect.
        assertTrue(AppRun.exits(() -> game.pause().stop().destroy()));
        assertTrue(weixin.contains("unregisterApp"));
        assertTrue(AppRun.log("Tencent").contains("logout YOUR_QQ_APP_ID"));
        assertTrue(launch.isFinishing());
        assertNull(MainActivity.LaunchAct);
        assertFalse(MainActivity.EnterUnityDone);
    }
}

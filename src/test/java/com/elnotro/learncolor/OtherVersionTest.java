/*
 * Drives com.elnotro.bakecake.MainActivity, an activity that is built and fully set up after
 * AppRun has reset the process and started the game. Each test checks that a host call reaches the
 * same helpers, screens and Unity messages that the game's own calls do. Messages sent to Unity
 * are read back in order through AppRun.unity(). Started activities are read through the host's
 * shadow, and AppRun.follow gives a controller for the screen the host asked for.
 */
package com.elnotro.learncolor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.elnotro.bakecake.VideoPlayActivity;
import com.elnotro.bakecake.WebViewActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The other version's host, started in the program's process after the program's start. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private com.elnotro.bakecake.MainActivity host;

    @Before
    public void setUp() {
        AppRun.freshProcess();
        AppRun.startGame();
        // setup() runs the full create-start-resume sequence, so the host's views and its
        // UnityPlayer exist before any test touches them.
        host = Robolectric.buildActivity(com.elnotro.bakecake.MainActivity.class).setup().get();
    }

    @Test
    public void welcomeVideoPlaysOverTheWelcomeImageAndTellsTheClient() {
        // The casts rely on the layout: the content root's first child is the UnityPlayer, and the
        // player's first child is the welcome image.
        UnityPlayer player = (UnityPlayer) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        ImageView welcome = (ImageView) player.getChildAt(0);
        assertEquals(R.drawable.splashpic, shadowOf(welcome.getDrawable()).getCreatedFromResId());

        // Showing the video hides the welcome image and asks for VideoPlayActivity. Playing the
        // clip to its end sends Unity an object and method name followed by a space and no
        // argument.
        host.ShowWelcomeVideo();
        assertEquals(View.GONE, welcome.getVisibility());
        VideoPlayActivity video = AppRun.follow(VideoPlayActivity.class).get();
        AppRun.playLogoToItsEnd(video);
        assertEquals("Client.OnLogoVideoOver ", AppRun.unity().get(0));
    }

    @Test
    public void recordStateIsTrueOnlyWhenTheMicrophoneGivesData() {
        // A source that reads 0 shorts stands for a silent microphone, so the record state must be
        // false.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                return 0;
            }
        });
        assertFalse(host.getRecordState());
        // A source that fills the whole requested buffer makes the same call report true.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                return sizeInShorts;
            }
        });
        assertTrue(host.getRecordState());
    }

    @Test
    public void deviceUuidGrantedLaterGoesToThePhonePlatform() {
        assertEquals("", host.GetDeviceUuid()); // the first ask: no rationale is due yet
        // Request code 1002 is the number the host must recognise when the grant comes back below.
        assertEquals(1002, shadowOf(host).getLastRequestedPermission().requestCode);
        host.onRequestPermissionsResult(1002, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The pattern accepts 36 lowercase hex digits and dashes, which is the length of a UUID's
        // text form. The UUID arrives only after the grant, not from the first call.
        assertTrue(AppRun.unity().get(0).matches("PhonePlatform\\.ReceiveDeviceUuid [0-9a-f-]{36}"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: a missing picture gives nothing to save
    public void itsCallsWorkAsTheProgramsDo() {
        // The path names a file that was never written, so nothing is saved and no toast appears.
        host.SavePhoto(new File(app.getExternalFilesDir(null), "none").getPath(), "k");
        assertEquals(null, ShadowToast.getLatestToast());
        // With WRITE_EXTERNAL_STORAGE granted, the avatar call starts PicUtils directly and
        // IsDownLoadGranted reports true.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.SettingAvaterFormMobile("Avatar", "OnAvatar", "head.png", "2");
        assertEquals(PicUtils.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.IsDownLoadGranted());

        // No activity is registered for the store or web intents, so nothing can be started.
        host.GoAPPStore("com.other.game");
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        assertTrue(host.IsInstalledPackage(app.getPackageName()));
        host.JumpToOtherPackage("com.unknown");
        // The toast text for a package that is not installed must match the game's text exactly.
        assertEquals("没有安装", ShadowToast.getTextOfLatestToast());
        assertTrue(host.CopyTextToClipboard("CODE42"));
        // Each getter is compared with the helper's value in the same process, so these lines
        // check delegation rather than fixed numbers.
        assertEquals(android.os.Build.VERSION.RELEASE, host.GetSystemVersion());
        assertEquals(NetworkUtils.GetNetWorkType(app), host.GetNetworkType());
        assertEquals(DeviceUtil.GetTotalRam(), host.GetTotalRam());
        assertEquals(DeviceUtil.GetMaxCpuFreq(), host.GetMaxCPUFreq());
    }

    @Test
    public void installApkHandsTheInstallerAContentUriUnderStrictModesFileUriRule() throws Exception {
        // The file sits under the "Apk" external files directory while InstallApk gets only its
        // name, so the host must build the directory itself.
        File apk = new File(app.getExternalFilesDir("Apk"), "game.apk");
        // Four bytes whose exact copy is read back later through the content URI.
        byte[] bytes = {'P', 'K', 3, 4};
        Files.write(apk.toPath(), bytes);
        StrictMode.VmPolicy old = StrictMode.getVmPolicy();
        StrictMode.initVmDefaults(app.getApplicationInfo());
        try {
            host.InstallApk("game.apk");
        } finally {
            StrictMode.setVmPolicy(old);
        }
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        // Masking with both flags checks that each of them is set while still allowing other
        // flags.
        assertEquals(flags, install.getFlags() & flags);
        assertEquals("content", install.getData().getScheme());
        byte[] read = new byte[bytes.length];
        // Reading exactly four bytes and then expecting end of stream shows that the URI serves
        // the whole file and nothing more.
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            new DataInputStream(in).readFully(read);
            assertEquals(-1, in.read());
        }
        assertArrayEquals(bytes, read);
    }

    @Test
    public void itsWebViewClosesOnBackBeforeAnyPageFinished() {
        host.ShowWebView("https://cake.example/slow", "慢");
        ActivityController<WebViewActivity> controller = AppRun.follow(WebViewActivity.class);
        // No page has finished loading, so there is no history to step back through and back
        // closes the screen at once.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // The closed message is only checked after the activity has been destroyed.
        controller.pause().stop().destroy();
        assertEquals("DeviceEventHandle.DeviceWebViewClosed ", AppRun.unity().get(0));
    }

    @Test
    public void itsWebViewShowsThePageAndTellsUnityWhenClosed() {
        host.ShowWebView("https://a.example/1", "商店");
        ActivityController<WebViewActivity> controller = AppRun.follow(WebViewActivity.class);
        WebViewActivity web = controller.get();
        assertEquals("商店", ((TextView) web.findViewById(R.id.webview_toolbar_title)).getText().toString());
        // The shadow records the last URL the WebView was asked to load.
        assertEquals("https://a.example/1", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The toolbar's back button finishes the screen without going through page history.
        web.findViewById(R.id.webview_toolbar_backBtn).performClick();
        assertTrue(web.isFinishing());
        controller.pause().stop().destroy();
        assertEquals("DeviceEventHandle.DeviceWebViewClosed ", AppRun.unity().get(0));
    }
}

/*
 * Checks the game MainActivity's calls that open other screens or system services. These cover the
 * PicUtils avatar flow from picking or capture through cropping, photo saving into the media
 * store, and WebViewActivity's history, link, SSL and full-screen handling. They also cover the
 * logo VideoPlayActivity, store and package lookups, APK install intents, the clipboard and
 * toasts. Each test starts from AppRun.freshProcess and a started game. Results from child screens
 * are injected with ShadowActivity.receiveResult, and messages for Unity are read in order from
 * AppRun.unity(). The helpers addActivity and logoVideo build the package-manager entries and the
 * intents that these tests need.
 */
package com.elnotro.learncolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** Avatar, photos, web view, video, other apps, clipboard and toasts. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity game;

    @Before
    public void setUp() {
        AppRun.freshProcess();
        game = AppRun.startGame().get();
    }

    /** The avatar screen as Android starts it from MainActivity's request. */
    private PicUtils avatarScreen() {
        // get() hands back the started activity, so callers can read the requests it has made
        // through its shadow.
        return AppRun.follow(PicUtils.class).get();
    }

    @Test
    public void albumAvatarIsPickedCroppedAndReported() {
        // With "2" as the last argument and read access granted, the screen asks for ACTION_PICK
        // under the eResult_Picture ordinal.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        game.SettingAvaterFormMobile("Avatar", "OnAvatar", "head.png", "2");
        PicUtils pic = avatarScreen();
        ShadowActivity shadow = shadowOf(pic);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(CommonUtil.ENUM_RESULT.eResult_Picture.ordinal(), pick.requestCode);

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returning a picked URI makes the screen start a crop on that same URI. The crop is 1:1,
        // 300 by 300, and is written to head.png at the root of the external files directory.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(1, crop.intent.getIntExtra("aspectY", 0));
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
        assertEquals(300, crop.intent.getIntExtra("outputY", 0));
        assertEquals(Uri.fromFile(new File(app.getExternalFilesDir(""), "head.png")),
                crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // The crop result carries no data intent, yet success is reported and the screen finishes.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals("Avatar.OnAvatar eResult_Success", AppRun.unity().get(0));
        assertTrue(pic.isFinishing());
    }

    @Test
    public void cancelledAvatarIsReportedAsFailed() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        game.SettingAvaterFormMobile("Avatar", "OnAvatar", "head.png", "2");
        PicUtils pic = avatarScreen();
        // Cancelling the very first request reports eResult_Failed and closes the screen without
        // starting a crop.
        shadowOf(pic).receiveResult(shadowOf(pic).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Avatar.OnAvatar eResult_Failed", AppRun.unity().get(0));
        assertTrue(pic.isFinishing());
    }

    @Test
    public void cameraAvatarCapturesToTheProviderThenCropsAndDeletesTheCapture() throws Exception {
        // With "1" as the argument and camera plus write access granted, the screen asks for a
        // capture instead of a pick.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game.SettingAvaterFormMobile("Avatar", "OnAvatar", "head.png", "1");
        PicUtils pic = avatarScreen();
        ShadowActivity shadow = shadowOf(pic);
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture target goes through the app's FileProvider authority. It is the avatar name
        // with "_Cam" appended, under the Pictures external files directory.
        assertEquals(Uri.parse("content://com.elnotro.learncolor.android7.fileprovider/external_files/Pictures/head.png_Cam"),
                capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        File captured = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "head.png_Cam");
        // The test creates the capture file itself, standing in for the camera, so that its
        // deletion after the crop can be seen.
        assertTrue(captured.createNewFile());

        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        // After a successful crop, the temporary capture file is removed.
        assertFalse(captured.exists());
        assertEquals("Avatar.OnAvatar eResult_Success", AppRun.unity().get(0));
    }

    @Test
    public void avatarWithANullArgumentStartsNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A null callback method name makes the call start no activity at all.
        game.SettingAvaterFormMobile("Avatar", null, "head.png", "2");
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: a missing file gives no picture
    public void savePhotoCopiesThePictureIntoTheGallery() throws Exception {
        // A real 4 by 4 PNG is written so that native decoding succeeds.
        File picture = new File(app.getExternalFilesDir(null), "photo_k1.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path passed is only the prefix "photo_", so the key "k1" is appended to reach
        // photo_k1.png.
        game.SavePhoto(new File(picture.getParent(), "photo_").getPath(), "k1");
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        // The picture is inserted into the external images table, with the key as its display
        // name.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("k1", insert.getContentValues().getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME));
        assertEquals("照片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(resolver.getDeletedUris().isEmpty());
        game.SavePhoto(picture.getPath(), "k1"); // a path that already holds the key is taken as it is
        // Saving the same key again adds a second row rather than replacing the first, and nothing
        // is deleted.
        assertEquals(2, resolver.getInsertStatements().size());
        assertTrue(resolver.getDeletedUris().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savePhotoOfAMissingPictureSavesNothing() {
        String missing = new File(app.getExternalFilesDir(null), "missing.png").getPath();
        // The static call returns false for an unreadable file, and no toast is shown.
        assertFalse(PicUtils.SavePhoto(game, missing, "missing"));
        assertNull(ShadowToast.getLatestToast());
    }

    private ActivityController<WebViewActivity> webView(String url, String title) {
        game.ShowWebView(url, title);
        return AppRun.follow(WebViewActivity.class);
    }

    @Test
    public void webViewShowsTheTitleLoadsTheUrlAndFollowsItsOwnHistory() {
        ActivityController<WebViewActivity> controller = webView("https://a.example/1", "帮助");
        WebViewActivity web = controller.get();
        assertEquals("帮助", ((TextView) web.findViewById(R.id.webview_toolbar_title)).getText().toString());
        WebView page = web.findViewById(R.id.web_view);
        assertEquals("https://a.example/1", shadowOf(page).getLastLoadedUrl());

        WebViewClient client = shadowOf(page).getWebViewClient();
        // Two finished pages make a history of two. Back reloads the first page and the screen
        // stays open.
        client.onPageFinished(page, "https://a.example/1");
        client.onPageFinished(page, "https://a.example/2");
        web.onBackPressed();
        assertEquals("https://a.example/1", shadowOf(page).getLastLoadedUrl());
        assertFalse(web.isFinishing());
        // Once the first page reports finished again, back finds nothing earlier and finishes the
        // screen.
        client.onPageFinished(page, "https://a.example/1");
        web.onBackPressed();
        assertTrue(web.isFinishing());

        controller.pause().stop().destroy();
        // Exactly one message is sent, and only after the activity is destroyed.
        assertEquals(Collections.singletonList("DeviceEventHandle.DeviceWebViewClosed "), AppRun.unity());
    }

    @Test
    public void webViewHandsOnApkLinksCancelsSslErrorsAndClosesFromTheToolbar() {
        WebViewActivity web = webView("https://a.example/1", null).get();
        // A null title is shown as empty text.
        assertEquals("", ((TextView) web.findViewById(R.id.webview_toolbar_title)).getText().toString());
        WebView page = web.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(page).getWebViewClient();

        // A URL ending in .apk is taken over: loading returns true and an ACTION_VIEW with that
        // URL is started. Other URLs return false, so the WebView loads them itself.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://a.example/game.apk"));
        Intent apk = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertEquals("https://a.example/game.apk", apk.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(page, "https://a.example/2"));

        boolean[] cancelled = {false};
        // The error argument is null because only the handler's cancel call is observed.
        client.onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);

        web.findViewById(R.id.webview_toolbar_backBtn).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void fullScreenVideoHidesTheToolbarUntilBack() {
        WebViewActivity web = webView("https://a.example/1", "t").get();
        WebView page = web.findViewById(R.id.web_view);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        View video = new View(web);
        boolean[] hidden = {false};
        // Showing a custom view puts it in the video container and hides both the toolbar and the
        // page.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        android.view.ViewGroup container = web.findViewById(R.id.videoContainer);
        assertSame(video, container.getChildAt(0));
        assertEquals(View.GONE, web.findViewById(R.id.webview_toolbar).getVisibility());
        assertEquals(View.GONE, page.getVisibility());

        // Back while in full screen ends the custom view instead of closing the screen. It hides
        // the container and brings the toolbar and the page back.
        web.onBackPressed();
        assertTrue(hidden[0]);
        assertFalse(web.isFinishing());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.webview_toolbar).getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    /**
     * Builds the intent for a logo clip: open type "logo", the given callback object, and the
     * method OnLogoVideoOver.
     */
    private static Intent logoVideo(Class<?> screen, String objectName) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(CommonUtil.ENUM_PARAM.eParam_OpenType.toString(), "logo")
                .putExtra(CommonUtil.ENUM_PARAM.eParam_ObjectName.toString(), objectName)
                .putExtra(CommonUtil.ENUM_PARAM.eParam_FuncName.toString(), "OnLogoVideoOver");
    }

    @Test
    public void logoVideoPlaysTheBundledClipAndReportsItsEnd() {
        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class,
                logoVideo(VideoPlayActivity.class, "Client")).setup().get();
        AppRun.playLogoToItsEnd(video);
        assertEquals("Client.OnLogoVideoOver ", AppRun.unity().get(0));
    }

    @Test
    public void logoVideoWithoutACallbackObjectSendsNothing() {
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class,
                logoVideo(VideoPlayActivity.class, null)).setup();
        // Firing completion by hand with a null object name ends the clip, and Unity hears
        // nothing.
        shadowOf((VideoView) controller.get().findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        controller.pause().stop().destroy();
        assertTrue(AppRun.unity().isEmpty());
    }

    /**
     * Registers an activity in the given package for this exact intent, so that resolving the
     * intent finds it.
     */
    private void addActivity(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void goAppStorePrefersTheStoreThenTheWebPage() {
        // Neither the store link nor the web page resolves yet, so nothing starts.
        game.GoAPPStore("com.other.game");
        assertNull(shadowOf(game).getNextStartedActivity());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.other.game"));
        // Once only the web page resolves, the call falls back to it.
        addActivity(web, "com.browser");
        game.GoAPPStore("com.other.game");
        assertEquals(web.getData(), shadowOf(game).getNextStartedActivity().getData());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.other.game"));
        // When both resolve, the market link wins.
        addActivity(store, "com.store");
        game.GoAPPStore("com.other.game");
        assertEquals(store.getData(), shadowOf(game).getNextStartedActivity().getData());
    }

    @Test
    public void otherAppsAreFoundAndOpened() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.other.game";
        // The package is both installed and given a launcher activity, so it can be detected and
        // opened.
        shadowOf(app.getPackageManager()).installPackage(installed);
        addActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other.game"),
                "com.other.game");
        assertTrue(game.IsInstalledPackage("com.other.game"));
        assertFalse(game.IsInstalledPackage("com.unknown"));
        // An empty package name counts as not installed.
        assertFalse(game.IsInstalledPackage(""));

        game.JumpToOtherPackage("com.other.game");
        assertEquals("com.other.game", shadowOf(game).getNextStartedActivity().getComponent().getPackageName());
        game.JumpToOtherPackage("com.unknown");
        // An unknown package shows the not-installed toast.
        assertEquals("没有安装", ShadowToast.getTextOfLatestToast());
        game.JumpToOtherPackage("");
        // An empty name starts nothing.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void installApkHandsTheProviderUriToTheInstaller() {
        File apk = new File(app.getExternalFilesDir(null), "update.apk");
        // The file is never created. The full path is mapped onto the provider's external_files
        // root, and the URI is built from the path alone.
        game.InstallApk(apk.getPath());
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content://com.elnotro.learncolor.android7.fileprovider/external_files/update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // The install intent must carry both read and write grants on the URI.
        assertEquals(grants, install.getFlags() & grants);
    }

    @Test
    public void clipboardTakesTextAndToastsShow() {
        // Non-empty text is copied and the call reports true. Empty text reports false and shows
        // the failure toast.
        assertTrue(game.CopyTextToClipboard("CODE42"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(game.CopyTextToClipboard(""));
        assertEquals("复制不成功", ShadowToast.getTextOfLatestToast());
        // MakeToast shows its text unchanged.
        game.MakeToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }
}

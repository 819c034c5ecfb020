/*
 * Checks the game host as Unity sees it. Each test resets static state and starts MainActivity
 * through the launcher and privacy screens with AppRun. It then calls the host's Unity-facing
 * methods and reads the results from log tags, Unity messages, started intents, requested
 * permissions, and shadows of views and toasts. Messages to Unity are compared as TO_UNITY
 * followed by the JSON text, so key order and string values such as "1" are part of each check.
 * The ad, analytics and QQ SDKs are observed only through the lines they log.
 */
package com.elnotro.learncolor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnotro.learncolor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.Tencent;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The game host and the calls Unity makes on it. */
@RunWith(RobolectricTestRunner.class)
public class GameHostTest {
    /**
     * The prefix AppRun.unity() puts before each message to DeviceEventHandle.ReceiveMessage: the
     * object, a dot, the method and a space.
     */
    private static final String TO_UNITY = CommonUtil.U3DObjName + "." + CommonUtil.U3DFuncName + " ";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppRun.freshProcess();
    }

    /**
     * Replaces the installed package's application meta-data with one holding UMENG_CHANNEL, so
     * the host reads this channel when it next starts. It must be called before the game is
     * started.
     */
    private void setChannel(String channel) {
        Bundle metaData = new Bundle();
        metaData.putString("UMENG_CHANNEL", channel);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    /**
     * The splash overlay is the first child of the UnityPlayer, which is itself the first child of
     * the content view. Returns null once the player has no children.
     */
    private ViewGroup splash(MainActivity game) {
        UnityPlayer player = (UnityPlayer) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        return player.getChildCount() == 0 ? null : (ViewGroup) player.getChildAt(0);
    }

    @Test
    public void splashShowsTheImageAndAgeNoteUntilHideSplash() {
        MainActivity game = AppRun.startGame().get();
        ViewGroup splash = splash(game);
        assertEquals(2, splash.getChildCount()); // a plain channel has no badge
        // Without a badge the age note is the second child. With a badge, index 1 holds the badge
        // instead, as the next test reads.
        assertEquals("建议年龄：6+", ((TextView) splash.getChildAt(1)).getText().toString());
        // HideSplash removes the overlay from the player rather than hiding it, so splash() then
        // finds nothing.
        game.HideSplash();
        assertNull(splash(game));
    }

    @Test
    public void firstReleaseChannelsShowABadgeWithThe360LogoFor360Only() {
        setChannel("360首发");
        // For the 360 channel the badge shows logo_360, identified by the resource its drawable
        // was created from.
        ImageView badge = (ImageView) splash(AppRun.startGame().get()).getChildAt(1);
        assertEquals(R.drawable.logo_360, shadowOf(badge.getDrawable()).getCreatedFromResId());

        // freshProcess resets only statics, so what the first start stored is still there on the
        // second start.
        AppRun.freshProcess();
        setChannel("huawei_shoufa");
        AppRun.launch(); // consent is stored now
        badge = (ImageView) splash(AppRun.follow(MainActivity.class).get()).getChildAt(1);
        // Another channel still gets an ImageView at index 1, but with no drawable.
        assertNull(badge.getDrawable());
    }

    @Test
    public void rewardVideoRewardsOnlyOnceTheSdkRuns() {
        MainActivity game = AppRun.startGame().get();
        // Before InitAD the SDK is not ready: the load logs an error and Unity hears nothing.
        game.LoadRewardVideoAD();
        assertTrue(AppRun.log(MainActivity.LOG_TAG).stream().anyMatch(m -> m.startsWith("load rewardvideo error")));
        assertTrue(AppRun.unity().isEmpty());

        game.InitAD();
        game.LoadRewardVideoAD();
        // After InitAD the reward reaches Unity as msg_type ad with state "1".
        assertEquals(TO_UNITY + "{\"msg_type\":\"ad\",\"state\":\"1\"}", AppRun.unity().get(0));

        game.LoadFullScreenVideoAD();
        // The full-screen video is requested under CSJ_FULLSCREENVIDEO_CODE, as seen in the
        // TTAdSdk log.
        assertTrue(AppRun.log("TTAdSdk").contains("show full screen video " + MainActivity.CSJ_FULLSCREENVIDEO_CODE));
    }

    @Test
    public void bannerStandsAtTheTopCentreOnceTheSdkIsReadyUntilClosedOrDisliked() {
        MainActivity game = AppRun.startGame().get();
        FrameLayout content = game.findViewById(android.R.id.content);
        game.LoadBannerAD();
        // Before InitAD no banner is added, so the content frame holds only the Unity player.
        assertEquals(1, content.getChildCount());

        game.InitAD();
        game.LoadBannerAD();
        View first = content.getChildAt(1);
        // The banner becomes the content frame's second child, laid over the player at the top
        // centre.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity);
        // Loading again replaces the banner instead of stacking another: the count stays 2 and the
        // view is a new one.
        game.LoadBannerAD();
        assertEquals(2, content.getChildCount());
        assertNotSame(first, content.getChildAt(1));

        ViewGroup banner = (ViewGroup) content.getChildAt(1);
        banner.getChildAt(1).performClick(); // the banner's close control: a dislike
        assertEquals(1, content.getChildCount());

        // After a dislike a new load shows a banner again, and CloseBannerAD removes it just as
        // the dislike did.
        game.LoadBannerAD();
        assertEquals(2, content.getChildCount());
        game.CloseBannerAD();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void analyticsIsPreInitialisedAtStartAndInitialisedOnRequest() {
        MainActivity game = AppRun.startGame().get();
        // At start only preInit runs, with an empty appKey and channel in this setup. Full init
        // waits for UmengInit, which logs the package and the phone device type.
        assertEquals("preInit com.elnotro.learncolor appKey= channel=", AppRun.log("UMConfigure").get(0));
        game.UmengInit();
        assertEquals("init com.elnotro.learncolor deviceType=" + com.umeng.commonsdk.UMConfigure.DEVICE_TYPE_PHONE,
                AppRun.log("UMConfigure").get(1));
    }

    @Test
    public void privacyGrantCreatesTheQQAndWeChatHandlesOnce() {
        MainActivity game = AppRun.startGame().get();
        // A second OnPrivacyGranted must keep the first QQ and WeChat handles, which live in
        // MainActivity's statics.
        game.OnPrivacyGranted();
        Tencent qq = MainActivity.mTencent;
        IWXAPI weixin = MainActivity.mWeixin;
        assertTrue(qq != null && weixin != null);
        game.OnPrivacyGranted();
        assertSame(qq, MainActivity.mTencent);
        assertSame(weixin, MainActivity.mWeixin);
    }

    @Test
    public void shareHandsQQTheBundleTheCodeBuildsAndTellsUnity() {
        MainActivity game = AppRun.startGame().get();
        game.OnPrivacyGranted();
        String web = "{\"share_type\":\"web_page\",\"title\":\"T\",\"des\":\"D\",\"url\":\"https://x.example/p\",\"image_url\":\"https://x.example/i.png\"}";
        String image = "{\"share_type\":\"image\",\"image_path\":\"/sdcard/shot.png\"}";
        // The four shares cover every pairing of QQ or QQZone with a web page or an image. Each
        // pairing leads to a different QQ call or request type, read below from the last four
        // Tencent log lines.
        game.Share("QQ", web);
        game.Share("QQ", image);
        game.Share("QQZone", web);
        game.Share("QQZone", image);

        List<String> qq = AppRun.log("Tencent");
        // Lines are read back from the end in call order: QQ web, QQ image, Zone web, Zone image.
        String toQQ = qq.get(qq.size() - 4);
        // A web page to QQ is req_type 1, with title, summary, target url and image url taken from
        // title, des, url and image_url.
        assertTrue(toQQ, toQQ.startsWith("shareToQQ ") && toQQ.contains("req_type=1") && toQQ.contains("title=T")
                && toQQ.contains("summary=D") && toQQ.contains("targetUrl=https://x.example/p")
                && toQQ.contains("imageUrl=https://x.example/i.png"));
        String imageToQQ = qq.get(qq.size() - 3);
        // An image to QQ is req_type 5, with the local path passed as imageLocalUrl.
        assertTrue(imageToQQ, imageToQQ.contains("req_type=5") && imageToQQ.contains("imageLocalUrl=/sdcard/shot.png"));
        String toZone = qq.get(qq.size() - 2);
        // Qzone takes image urls as a list, hence the brackets around the url.
        assertTrue(toZone, toZone.startsWith("shareToQzone ") && toZone.contains("imageUrl=[https://x.example/i.png]"));
        String imageToZone = qq.get(qq.size() - 1);
        // An image to Qzone goes through publishToQzone with req_type 3 instead of shareToQzone.
        assertTrue(imageToZone, imageToZone.startsWith("publishToQzone ") && imageToZone.contains("req_type=3")
                && imageToZone.contains("imageUrl=[/sdcard/shot.png]"));

        // Every share, whatever its type or QQ target, sends Unity the same success message with
        // platform qq, so only the count tells them apart.
        for (String message : AppRun.unity()) {
            assertEquals(TO_UNITY + "{\"msg_type\":\"share\",\"share_state\":\"1\",\"platform\":\"qq\"}", message);
        }
        assertEquals(4, AppRun.unity().size());
    }

    @Test
    public void shareHandsWeChatTheRequestTheCodeBuilds() throws Exception {
        MainActivity game = AppRun.startGame().get();
        List<Object> calls = new ArrayList<>();
        // The recording handle answers 654314752 to every int method and true to every boolean
        // one, so the host's support check passes. Its calls list ends with the request last
        // handed to it.
        MainActivity.mWeixin = AppRun.recordingWeixin(calls, 654314752);
        game.Share("WeChat", "{\"share_type\":\"web_page\",\"title\":\"T\",\"des\":\"D\",\"url\":\"https://x.example/p\"}");
        SendMessageToWX.Req web = (SendMessageToWX.Req) calls.get(calls.size() - 1);
        // Scene 0 is SendMessageToWX.Req.WXSceneSession, a chat; WeChatMoments below gives 1,
        // WXSceneTimeline.
        assertEquals(0, web.scene);
        assertEquals("T", web.message.title);
        assertEquals("D", web.message.description);
        assertEquals("https://x.example/p", ((WXWebpageObject) web.message.mediaObject).webpageUrl);

        // A file in the app's external files folder, which the host hands to WeChat as a
        // FileProvider content uri rather than a path. external_files is the name the provider
        // gives that folder.
        File picture = new File(app.getExternalFilesDir(null), "shot.png");
        game.Share("WeChatMoments", "{\"share_type\":\"image\",\"image_path\":\"" + picture.getPath() + "\"}");
        SendMessageToWX.Req moments = (SendMessageToWX.Req) calls.get(calls.size() - 1);
        assertEquals(1, moments.scene);
        assertEquals("content://com.elnotro.learncolor.android7.fileprovider/external_files/shot.png",
                ((WXImageObject) moments.message.mediaObject).imagePath);
        // Each WeChat share tells Unity of success at once; index 1 is the message for the second
        // share, the image.
        assertEquals(TO_UNITY + "{\"msg_type\":\"share\",\"share_state\":\"1\",\"platform\":\"wechat\"}", AppRun.unity().get(1));
    }

    @Test
    public void malformedShareContentSendsOnlyTheShareMessage() {
        MainActivity game = AppRun.startGame().get();
        game.OnPrivacyGranted();
        // Content that is not JSON stops the share before QQ is called, yet Unity still gets one
        // share message.
        game.Share("QQ", "{not json");
        assertFalse(AppRun.log("Tencent").stream().anyMatch(m -> m.startsWith("shareToQQ")));
        assertEquals(1, AppRun.unity().size());
    }

    /**
     * Delivers a WeChat response as WeChat would: WXEntryActivity is started with the response's
     * bundle, then onResp is called directly. Every response must finish the screen.
     */
    private WXEntryActivity answerFromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(bundle);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        return entry;
    }

    @Test
    public void weChatLoginReturns20000WithTheCodeOrTheDenialAndACancelDoesNot() {
        SendAuth.Resp approved = new SendAuth.Resp();
        approved.errCode = BaseResp.ErrCode.ERR_OK;
        approved.code = "AUTH-CODE-1";
        ShadowActivity login = shadowOf(answerFromWeChat(approved));
        // A login answers with result code 20000 and logintype WeChat. The getIntExtra defaults
        // are the opposite of the expected values, so an extra that is missing fails the check:
        // iscancel is 0 with the code on approval, and 1 on denial or a communication error.
        assertEquals(20000, login.getResultCode());
        assertEquals("WeChat", login.getResultIntent().getStringExtra("logintype"));
        assertEquals(0, login.getResultIntent().getIntExtra("iscancel", 1));
        assertEquals("AUTH-CODE-1", login.getResultIntent().getStringExtra("code"));
        for (int error : new int[]{BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_COMM}) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = error;
            ShadowActivity entry = shadowOf(answerFromWeChat(resp));
            assertEquals(20000, entry.getResultCode());
            assertEquals("WeChat", entry.getResultIntent().getStringExtra("logintype"));
            assertEquals(1, entry.getResultIntent().getIntExtra("iscancel", 0));
        }
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A user cancel sets no result at all, though the screen still finishes.
        assertNull(shadowOf(answerFromWeChat(cancel)).getResultIntent());
    }

    @Test
    public void weChatRequestClosesTheScreen() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)).setup().get();
        // The SDK hands a request intent to onReq from handleIntent.
        IWXAPI sdk = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    ((IWXAPIEventHandler) args[1]).onReq(new SendAuth.Req());
                    return true;
                });
        // Swaps the activity's SDK handle for a proxy that, on any call, hands a new SendAuth.Req
        // to the handler given as second argument. That reaches onReq without WeChat.
        ReflectionHelpers.setField(entry, "api", sdk);
        sdk.handleIntent(entry.getIntent(), entry);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatShareResultReachesUnity() {
        AppRun.startGame();
        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        answerFromWeChat(ok);
        SendMessageToWX.Resp failed = new SendMessageToWX.Resp();
        failed.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        answerFromWeChat(failed);
        // Share responses reach Unity in arrival order, with platform wechat: share_state "1" for
        // ERR_OK and "0" for a send failure.
        assertEquals(TO_UNITY + "{\"msg_type\":\"share\",\"share_state\":\"1\",\"platform\":\"wechat\"}", AppRun.unity().get(0));
        assertEquals(TO_UNITY + "{\"msg_type\":\"share\",\"share_state\":\"0\",\"platform\":\"wechat\"}", AppRun.unity().get(1));
    }

    @Test
    public void permissionsAreCheckedAndAskedWithTheGivenCodes() {
        MainActivity game = AppRun.startGame().get();
        ShadowActivity shadow = shadowOf(game);
        // CheckPermission follows the current grant, turning true once the permission is granted.
        assertFalse(game.CheckPermission(Manifest.permission.READ_PHONE_STATE));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(game.CheckPermission(Manifest.permission.READ_PHONE_STATE));

        game.RequestPermission(Manifest.permission.CAMERA, 77);
        // RequestPermission and RequestPermissions pass Unity's request codes through unchanged.
        assertEquals(77, shadow.getLastRequestedPermission().requestCode);
        game.RequestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 78);
        assertEquals(78, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                shadow.getLastRequestedPermission().requestedPermissions);

        // While the camera is not granted, requestCameraPermission asks under code 1004. Once it
        // is granted the call requests nothing, so the last request stays the 79 made just before
        // it.
        game.requestCameraPermission();
        assertEquals(1004, shadow.getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        game.RequestPermission(Manifest.permission.RECORD_AUDIO, 79);
        game.requestCameraPermission();
        assertEquals(79, shadow.getLastRequestedPermission().requestCode);

        assertFalse(game.isPermissionNeverAsked(Manifest.permission.CAMERA));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // isPermissionNeverAsked follows shouldShowRequestPermissionRationale, true when the
        // rationale should be shown.
        assertTrue(game.isPermissionNeverAsked(Manifest.permission.CAMERA));

        // Settings opens on this package's application details page.
        game.goPermissionSetting();
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.elnotro.learncolor", settings.getDataString());
    }

    @Test
    public void permissionResultsAreReportedThenThePhoneStateOneSendsTheUuid() throws Exception {
        MainActivity game = AppRun.startGame().get();
        // The grant array may be shorter than the permission list. CAMERA has no grant entry and
        // is reported as not granted instead of causing a failure.
        game.onRequestPermissionsResult(1002,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The report is the JSON after the TO_UNITY prefix. Its result_list holds a JSON array as
        // a string, so it is parsed a second time.
        JSONObject report = new JSONObject(AppRun.unity().get(0).substring(TO_UNITY.length()));
        assertEquals("request_permission", report.getString("msg_type"));
        JSONArray results = new JSONArray(report.getString("result_list"));
        assertEquals(Manifest.permission.READ_PHONE_STATE, results.getJSONObject(0).getString("permission"));
        assertTrue(results.getJSONObject(0).getBoolean("isget"));
        assertFalse(results.getJSONObject(1).getBoolean("isget")); // no grant entry: not granted
        String uuid = AppRun.unity().get(1);
        // After a granted 1002 result the UUID goes to ReceiveDeviceUuid, a different Unity method
        // from ReceiveMessage.
        assertTrue(uuid, uuid.matches("DeviceEventHandle\\.ReceiveDeviceUuid [0-9a-f-]{36}"));

        game.onRequestPermissionsResult(1002, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The denied result's report is message 2. The UUID then goes out empty at index 3, and
        // the settings toast is shown.
        assertEquals("DeviceEventHandle.ReceiveDeviceUuid ", AppRun.unity().get(3));
        assertEquals("请在【设置】中开启权限", ShadowToast.getTextOfLatestToast());
    }

    /** Whether any activity started since the last look was the avatar screen. */
    private static boolean avatarStarted(ShadowActivity shadow) {
        // Drains every started intent, so each check sees only what started since the one before.
        boolean started = false;
        for (Intent next = shadow.getNextStartedActivity(); next != null; next = shadow.getNextStartedActivity()) {
            started |= next.getComponent() != null && PicUtils.class.getName().equals(next.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void grantedPhotoRequestStartsThePendingAvatarOnceAndADeniedOneToasts() {
        MainActivity game = AppRun.startGame().get();
        ShadowActivity shadow = shadowOf(game);
        // Open type "2" asks for permission under code 1000 and starts nothing until the answer
        // comes.
        game.SettingAvaterFormMobile("Avatar", "OnAvatar", "head.png", "2");
        assertEquals(1000, shadow.getLastRequestedPermission().requestCode);
        assertFalse(avatarStarted(shadow));

        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        game.onRequestPermissionsResult(1000, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(avatarStarted(shadow));
        // A second grant for the same code starts nothing, because the first one used up the
        // pending avatar request.
        game.onRequestPermissionsResult(1000, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(avatarStarted(shadow));

        game.SettingAvaterFormMobile("Avatar", "OnAvatar", "head.png", "1");
        // A denied camera answer for open type "1" starts nothing and shows the settings toast.
        game.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(avatarStarted(shadow));
        assertEquals("请在【设置】中开启权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedCameraRequestAsksForStorageBeforeTheAvatarStarts() {
        MainActivity game = AppRun.startGame().get();
        ShadowActivity shadow = shadowOf(game);
        game.SettingAvaterFormMobile("Avatar", "OnAvatar", "head.png", "1");
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadow.getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Android ends the request in progress before it hands over the answer.
        ReflectionHelpers.setField(game, "mHasCurrentPermissionsRequest", false);
        // Granting the camera does not start PicUtils yet. The host asks again under code 1001,
        // this time for WRITE_EXTERNAL_STORAGE.
        game.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(avatarStarted(shadow));
        assertEquals(1001, shadow.getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadow.getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the storage grant under the same code finally starts the avatar screen.
        game.onRequestPermissionsResult(1001, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(avatarStarted(shadow));
    }
}

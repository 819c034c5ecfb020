/*
 * Embeds the Unity game player and exposes methods the game calls for ads, the splash overlay,
 * photo picking and saving, runtime permissions, device details, store and web links, and QQ or
 * WeChat sharing. onCreate must run first: it fills the static context and the _u3dCallback
 * channel, which later methods use to send results back to the game as JSON strings built by
 * ADInfoPack, ShareInfoPack or onRequestPermissionsResult. When a feature needs a permission the
 * device lacks, the pending work is kept in a field (avaterIntent, SavePhotoPath and
 * SavePhotoName) and resumed by request code in onRequestPermissionsResult. Ads need InitAD first;
 * each load method creates the shared ad loader on first use, keeps the loaded ad in a field and
 * shows it from the load callback.
 */
package com.elnotro.learncolor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.elnotro.learncolor.Utils.OSUtils;
import com.elnotro.learncolor.Utils.PermissionUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also registered as a MediaPlayer listener; only onPrepared acts, removing the splash overlay
 * once video frames start rendering.
 */
public class MainActivity extends UnityPlayerActivity  implements MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener
{
    /**
     * Splash overlay laid over the Unity view by ShowLogo. Every removal path sets it to null and
     * checks for null first, so a second removal does nothing.
     */
    private RelativeLayout logoLayout;
    private Timer _logoImageTimer;
    /**
     * Stays false for 3000 ms after the channel badge is shown and is set true by the timer;
     * channels without a badge set it true at once.
     */
    private boolean _logoImageShowed;

    /**
     * Finished and cleared in onDestroy when set.
     */
    public static Activity LaunchAct;
    /**
     * Set true in onCreate; onDestroy resets it only when LaunchAct was set.
     */
    public static boolean EnterUnityDone = false;
    /**
     * Application context captured in onCreate. It is static so static helpers such as
     * ShowAgeLimitTxt and GetContext can build views from it; it is null until onCreate runs.
     */
    private static Context context;
    // 微信登录、分享需要带的参数
    public static IWXAPI mWeixin;
    // QQ登录、分享需要带的参数
    public static Tencent mTencent;

    //文件获取、保存需要用的 变量
    Intent avaterIntent = null;
    /**
     * Holds the SavePhoto arguments while a storage permission request is open, so the
     * ASK_FOR_SAVE_PHOTO branch can replay the call.
     */
    String SavePhotoPath;		 //需要保存图片的路径
    String SavePhotoName;		 //需要保存图片的名称
    // 任务管理需要用的 变量
    Intent _installIntent = null;

    /**
     * Ad configuration read by InitAD and by the three load methods.
     */
    static final String CSJ_APPID = "YOUR_CSJ_APP_ID";
    static final String CSJ_APPNAME = "猫小帅学颜色";
    static final String CSJ_REWARDVIDEO_CODE = "YOUR_CSJ_REWARD_VIDEO_CODE_ID";
    static final String CSJ_FULLSCREENVIDEO_CODE = "YOUR_CSJ_FULLSCREEN_VIDEO_CODE_ID";
    static final String CSJ_BANNER_CODE = "YOUR_CSJ_BANNER_CODE_ID";

    /**
     * Ad loader created by whichever load method runs first, then reused by the others.
     */
    TTAdNative mTTAdNative;
    /**
     * Last full-screen ad reported as cached; each new cache callback replaces it.
     */
    TTFullScreenVideoAd mTTFullScreenVideoAd;
    /**
     * The one banner ad kept at a time; a newly loaded banner destroys the previous one before
     * taking its place.
     */
    TTNativeExpressAd mTTBannerAd;
    /**
     * Banner view currently inside the content frame, kept so the next render or a dislike can
     * remove it.
     */
    View mBannerView;
    RelativeLayout mExpressContainer;

    static final String LOG_TAG = "===MXS===";
    /**
     * Static channel to the game, built from the object and method names in CommonUtil. Static
     * methods such as WinxinShareCallback depend on onCreate having set it.
     */
    public static U3DCallback _u3dCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before ShowLogo, which creates its views from this context.
        context = getApplicationContext();
        _u3dCallback = new U3DCallback(CommonUtil.U3DObjName, CommonUtil.U3DFuncName);
        // The game host is entered: a later launch of LaunchActivity finishes at once.
        EnterUnityDone = true;
        // Covers the Unity view at once, before the game draws its first frame.
        ShowLogo();
    }

    /**
     * Initialises the ad SDK on the UI thread. init's return value is only logged, and start
     * reports success or failure asynchronously to a callback that also only logs. LoadBannerAD
     * checks TTAdSdk.isSdkReady before loading; the reward and full-screen loaders do not.
     */
    void InitAD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(LOG_TAG, "init ad = " +  TTAdSdk.init(context, new TTAdConfig.Builder()
                        .appId(CSJ_APPID)
                        .useTextureView(true) //使用TextureView控件播放视频
                        .appName(CSJ_APPNAME)
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .directDownloadNetworkType(4) //允许直接下载的网络状态
                        .supportMultiProcess(false) //是否支持多进程，true支持
                        .debug(true) //打开SDK调试日志
                        .build()));
                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        Log.d(LOG_TAG, "start success!");
                    }
                    @Override
                    public void fail(int code, String msg) {
                        Log.e(LOG_TAG, "start adsdk error,code=" + code + ";message=" + msg);
                    }
                });
            }
        });
    }

    /**
     * Loads a rewarded video in real time and shows it as soon as the SDK reports it cached. The
     * game hears back only through onRewardArrived; load errors are logged and nothing is sent.
     */
    void LoadRewardVideoAD() {
        Log.d(LOG_TAG, "start LoadRewardVideoAD");
        // The first load of any ad type creates the loader with this activity.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        }

        //step2:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CSJ_REWARDVIDEO_CODE)
                .setAdLoadType(TTAdLoadType.LOAD)//标注此次的广告请求为实时加载
                .build();

        //step3:调用loadRewardVideoAd异步加载广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(LOG_TAG, "load rewardvideo error,code=" + code + ";message=" + message);
            }

            //视频广告的物料加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(LOG_TAG, "onRewardVideoAdLoad");
            }

            //视频广告完全加载完毕
            @Override
            public void onRewardVideoCached() {
                Log.d(LOG_TAG, "onRewardVideoCached");
            }


            // The cached callback with an ad is where display happens, so every successful
            // LoadRewardVideoAD call ends in the video being shown.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.d(LOG_TAG, "onRewardVideoCached--");
                if (null != ad) {
                    ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            Log.d(LOG_TAG, "onRewardAd Show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d(LOG_TAG, "onRewardAd barclick");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d(LOG_TAG, "onRewardAd 整体关闭");
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d(LOG_TAG, "onRewardAd 播放完成");
                        }

                        @Override
                        public void onVideoError() {
                            Log.d(LOG_TAG, "onRewardAd 展示时出错");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            Log.d(LOG_TAG, "onRewardVerify " + rewardVerify + " " + rewardAmount + " " + rewardName + " " + errorCode + " " + errorMsg);

                        }

                        // Reports the reward to the game. A valid reward sends
                        // {"msg_type":"ad","state":"1"}; an invalid one sends state "0".
                        @Override
                        public void onRewardArrived(boolean rewardValid, int rewardType, Bundle extraInfo) {
                            Log.d(LOG_TAG, "onRewardArrived 奖励是否有效=" + rewardValid + ";奖励类型=" + rewardType + ";" + extraInfo);
                            String msg = ADInfoPack(rewardValid?"1":"0");
                            _u3dCallback.SendMessage(msg);
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d(LOG_TAG, "onRewardAd 观看广告时点跳过");
                        }
                    });

                    // Shown straight from the load callback; the ad object is not kept in a field,
                    // so it cannot be shown again later.
                    ad.showRewardVideoAd(MainActivity.this);
                } else {
                    Log.e(LOG_TAG, "激励视频为空");
                }
            }
        });
    }

    /**
     * Requests a full-screen video with the preload type, but the cached callback stores it and
     * shows it at once, so each call still ends in a display once caching succeeds.
     */
    void LoadFullScreenVideoAD() {
        Log.d(LOG_TAG, "start LoadFullScreenVideoAD");
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        }
        //全屏广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CSJ_FULLSCREENVIDEO_CODE)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(LOG_TAG, "加载新插屏出错,code=" + code + ";message=" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(LOG_TAG, "onFullScreenVideoAdLoad");
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(LOG_TAG, "onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d(LOG_TAG, "onFullScreenVideoCached--");
                // Stored before the show call because ShowFullScreenVideoAD reads the field, not
                // the argument.
                mTTFullScreenVideoAd = ad;
                ShowFullScreenVideoAD();
            }
        });
    }

    /**
     * Loads one express banner and shows it. If the SDK is not ready yet it returns without
     * loading, so the game must call again later.
     */
    void LoadBannerAD(){
        Log.d(LOG_TAG, "start LoadBannerAD");
        if (!TTAdSdk.isSdkReady()) {
            Log.d(LOG_TAG, "TTAdSdk.isSdkReady()=false");
            return;
        }

        if (mTTAdNative == null){
            mTTAdNative =  TTAdSdk.getAdManager().createAdNative(this);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CSJ_BANNER_CODE)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(320, 50) //期望模板广告view的size,单位dp
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(LOG_TAG, "load banner error,code="+code+";message="+message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d(LOG_TAG, "onNativeExpressAdLoad");
                if (ads == null) {
                    Log.d(LOG_TAG, "ads=null");
                    return;
                }
                if (ads.size() == 0) {
                    Log.d(LOG_TAG, "ads.size()=0");
                    return;
                }
                if (null != mTTBannerAd) {
                    mTTBannerAd.destroy();
                }
                mTTBannerAd = ads.get(0);
                // 设置广告轮播间隔，单位是毫秒
                mTTBannerAd.setSlideIntervalTime(30 * 1000);

                // The banner view is added only later, when rendering succeeds.
                ShowBannerAD();
            }
        });
    }

    /**
     * Attaches the render and dislike listeners on the UI thread and then starts rendering;
     * nothing is added to the screen until onRenderSuccess runs.
     */
    void ShowBannerAD(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTTBannerAd != null){
                    Log.d(LOG_TAG, "show banner");
                    mTTBannerAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdDismiss() {
                            Log.d(LOG_TAG, "onBannerAdDismiss");
                        }
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.d(LOG_TAG, "onBannerAdClicked " + type);
                        }
                        @Override
                        public void onAdShow(View view, int type) {
                            Log.d(LOG_TAG, "onBannerAdShow " + type);
                        }
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.d(LOG_TAG, "onBannerAdRenderFail code=" + code + ";message=" + msg);
                        }
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            Log.d(LOG_TAG, "onBannerAdRenderSuccess " + width + ";" + height);
                            //返回view的宽高 单位 dp
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    FrameLayout contentView = findViewById(android.R.id.content);
                                    if (mBannerView != null) {
                                        contentView.removeView(mBannerView);
                                    }
                                    // Remembered so that a later render or CloseBannerAD can take
                                    // it out again.
                                    mBannerView = view;

                                    // Wraps its content and pins the banner to the top centre of
                                    // the screen above the game.
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                                    contentView.addView(view, params);
                                }
                            });
                        }
                    });

                    // Choosing any dislike reason removes the banner from the screen.
                    mTTBannerAd.setDislikeCallback(MainActivity.this, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            Log.d(LOG_TAG, "onDislike 选择：" + position + " 【" + value + "】 " + enforce);
                            CloseBannerAD();
                        }

                        @Override
                        public void onCancel() {
                            Log.d(LOG_TAG, "onDislike onCancel");
                        }

                        @Override
                        public void onShow() {
                            Log.d(LOG_TAG, "onDislike onShow");
                        }
                    });
                    // Rendering is asynchronous; the outcome arrives in onRenderSuccess or
                    // onRenderFail.
                    mTTBannerAd.render();
                } else {
                    Log.e(LOG_TAG, "banner未加载");
                }
            }
        });
    }

    /**
     * Takes the banner view out of the content frame on the UI thread. mBannerView and mTTBannerAd
     * stay set, so a later render success removes the same view again, which has no effect, before
     * adding the new one.
     */
    void CloseBannerAD(){
        if (mBannerView != null){
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FrameLayout contentView = findViewById(android.R.id.content);
                    contentView.removeView(mBannerView);
                }
            });
        }
    }

    /**
     * Shows the stored full-screen ad, or only logs when none has been cached yet.
     */
    void ShowFullScreenVideoAD() {
        if (mTTFullScreenVideoAd != null){
            mTTFullScreenVideoAd.showFullScreenVideoAd(this);
        } else {
            Log.e(LOG_TAG, "新插屏广告未加载");
        }
    }

    /**
     * Wraps an ad state for the game; for example "1" becomes {"msg_type":"ad","state":"1"}. A
     * JSON failure returns an empty string.
     */
    static String ADInfoPack(String msg){
        try {
            JSONObject order = new JSONObject();
            order.put("msg_type", "ad");
            order.put("state", msg);
            return order.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }



    @Override
    protected void onPause()
    {
        super.onPause();
    }
    /**
     * Releases the WeChat registration and the QQ session, finishes the launch activity, and then
     * ends the whole process.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(mWeixin!=null) {
            mWeixin.unregisterApp();
        }
        if(mTencent!=null){
            mTencent.logout(this);
        }

        // EnterUnityDone is reset only in this branch, together with finishing the launch
        // activity.
        if (LaunchAct != null)
        {
            LaunchAct.finish();
            LaunchAct = null;
            EnterUnityDone = false;
        }
        // Ends the process, so no static field here outlives this activity.
        System.exit(0);
    }

    //隐藏底部虚拟菜单栏
    public static void HideBottomUIMenu(Activity Act)
    {
        // Only API 18 takes this first branch, since JELLY_BEAN_MR1 is 17 and KITKAT is 19; API 17
        // and below leave the system bars unchanged.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT))
        { Act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // Immersive sticky mode brings the navigation bar back briefly on a swipe and hides it
            // again without the app having to act.
            int uiOption = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            Act.getWindow().getDecorView().setSystemUiVisibility(uiOption | View.INVISIBLE);
        }
    }

    /**
     * Returns the application context stored in onCreate, or null before it.
     */
    public static Context GetContext() {
        return context;
    }

    //临时的logo图片
    public void ShowLogo()
    {
        logoLayout = new RelativeLayout(context);
        logoLayout.setBackgroundColor(Color.rgb(168,235,251));
        // Added to the Unity player view so it covers the game until HideSplash, closeLogoLayout
        // or the video rendering start removes it.
        mUnityPlayer.addView(logoLayout);

        // Build the image to display
        ImageView logoImage = new ImageView(GetContext());
        logoImage.setImageResource(R.drawable.splashpic);
        logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        logoLayout.addView(logoImage);

        String channelId = UMUtils.getChannel(context);

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // The badge scales against a 1280-pixel-wide screen; at 1920 pixels the ratio is 1.5,
        // giving a 420 by 78 pixel badge.
        float badgeRatio = (float)size.x/1280;

        // Only channels whose name contains one of these markers get a badge; the picture is set
        // only when the name also contains "360", otherwise the badge view stays empty.
        if( channelId.contains("首发") || channelId.contains("shoufa") )
        {
            ImageView badgeImage = new ImageView(context);
            int badgeWidth = (int)(280*badgeRatio);
            int badgeHeight = (int)(52*badgeRatio);
            if (channelId.contains("360")) {
                badgeImage.setImageResource(R.drawable.logo_360);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(badgeWidth,badgeHeight);
            // Places the badge with margins rather than alignment rules. On a 1920-pixel-wide
            // screen with a 420-pixel badge, the left margin is 1920 - 420 - 15 = 1485, leaving it
            // 15 pixels from the right edge and 15 from the top.
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            marginLayoutParams.rightMargin = 15;
            marginLayoutParams.topMargin = 15;
            marginLayoutParams.leftMargin = size.x - layoutParams.width - marginLayoutParams.rightMargin;
            marginLayoutParams.bottomMargin = size.y - layoutParams.height - marginLayoutParams.topMargin;
            // Built from the margin params so the computed margins carry into the RelativeLayout
            // params.
            layoutParams = new RelativeLayout.LayoutParams(marginLayoutParams);
            badgeImage.setLayoutParams(layoutParams);
            badgeImage.setScaleType(ImageView.ScaleType.FIT_START);
            logoLayout.addView(badgeImage);
            // This flag turns true 3000 ms later on the Timer's background thread, which then ends.
            // Channels without the badge set it true at once.
            _logoImageShowed = false;
            // The timer is local and cancels itself in its one run, so its thread ends after
            // setting the flag.
            final Timer logoTimer = new Timer();
            logoTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    _logoImageShowed = true;
                    logoTimer.cancel();
                }
            },3000);
        }
        else {
            _logoImageShowed = true;
        }

        // Runs on both paths, so every channel gets the age label.
        ShowAgeLimitTxt(logoLayout, size);
    }

    /**
     * Hides and removes the overlay on the UI thread. The null check is repeated inside the
     * runnable because HideSplash or onPrepared may remove it before the runnable runs.
     */
    private void closeLogoLayout() {
        if (logoLayout != null){
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(logoLayout != null) {
                        logoLayout.setVisibility(View.GONE);
                        mUnityPlayer.removeView(logoLayout);
                        logoLayout = null;
                    }
                }
            });
        }
    }

    /**
     * Adds the age label to the overlay. The text size scales with screen width against 1920
     * pixels, clamped to 1 to 1.5: at 1280 pixels the ratio 0.67 becomes 1 and gives 12 dp, at
     * 2560 it gives 16 dp, and at 3840 the ratio 2 is capped to 18 dp.
     */
    public static void ShowAgeLimitTxt(RelativeLayout logoLayout, Point size){
        float ratio = (float)size.x/1920;
        if (ratio < 1f) {
            ratio = 1f;
        }
        else if (ratio > 1.5f) {
            ratio = 1.5f;
        }
        final TextView infoTextView = new TextView(context);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        infoTextView.setLayoutParams(lp_tv);
        infoTextView.setText("建议年龄：6+");
        infoTextView.setTextColor(Color.WHITE);
        infoTextView.getPaint().setFakeBoldText(true);
        infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f*ratio);
        // Runs after the label is attached: it measures the text without bounds, then fixes the
        // view to that size with margins placing it 40 pixels from the right and bottom edges.
        infoTextView.post(new Runnable() {
            @Override
            public void run() {
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                infoTextView.measure(w, h);
                int height = infoTextView.getMeasuredHeight();
                int width = infoTextView.getMeasuredWidth();
                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams( width,height );
                // For example, on a 1920 by 1080 screen a 200 by 50 pixel label gets a left margin
                // of 1680 and a top margin of 990.
                rl.setMargins(  size.x - width - 40,size.y - height - 40, 40, 40 );
                infoTextView.setLayoutParams(rl);
                // Removing and re-adding the label makes the overlay lay it out again with the new
                // params.
                logoLayout.removeView(infoTextView);
                logoLayout.addView(infoTextView);

            }
        });


        // Added first with wrap-content params so the posted runnable runs after it is attached.
        logoLayout.addView(infoTextView);
    }

    //隐藏游戏初始化画面
    public void HideSplash()
    {
        if (logoLayout != null){
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(logoLayout != null) {
                        mUnityPlayer.removeView(logoLayout);
                        logoLayout = null;
                    }
                }
            });
        }
    }

    //显示Toast
    public void MakeToast(String content)
    {
        // Short toast shown with this activity.
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    //*********************************** 图片管理相关接口函数 **********************************************//
    public void SettingAvaterFormMobile(String strObjectName,String strFuncName,String strFileName,String strTypeName)
    {
        if(strFileName == null || strObjectName == null || strFuncName == null || strTypeName == null)
        {
            PicUtils.Log("at  [SettingAvaterFormMobile],some string is null!");

            PicUtils.Log("strObjectName = " + strObjectName);
            PicUtils.Log("strFuncName = " + strFuncName);
            PicUtils.Log("strFileName = " + strFileName);
            PicUtils.Log("strTypeName = " + strTypeName);

            return;
        }

        avaterIntent  = new Intent(this, PicUtils.class);
        avaterIntent.putExtra(CommonUtil.ENUM_PARAM.eParam_ObjectName.toString(), strObjectName);	//u3d中  接收消息的obj
        avaterIntent.putExtra(CommonUtil.ENUM_PARAM.eParam_FuncName.toString(), strFuncName);		//u3d中  接收消息的fun
        avaterIntent.putExtra(CommonUtil.ENUM_PARAM.eParam_FileName.toString(), strFileName);		//图片的文件名
        avaterIntent.putExtra(CommonUtil.ENUM_PARAM.eParam_OpenType.toString(), strTypeName);		//打开方式
        if(strTypeName.equals("1"))
        {
            if (PermissionUtils.checkPermission(android.Manifest.permission.CAMERA))
            {
                if (PermissionUtils.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    startActivity(avaterIntent);
                    avaterIntent = null;
                }
                else
                {
                    // With the camera granted but storage missing, storage is asked for under
                    // ASK_FOR_CAMERA, so the camera branch of the result handler starts the stored
                    // intent.
                    PermissionUtils.requestPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, ASK_FOR_CAMERA);
                }
            }
            else
            {
                PermissionUtils.requestPermission(this, android.Manifest.permission.CAMERA, ASK_FOR_CAMERA);
            }
        }
        else if(strTypeName.equals("2"))
        {
            if (PermissionUtils.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE))
            {
                startActivity(avaterIntent);
                avaterIntent = null;
            }
            else
            {
                // The photo branch of the result handler starts the stored intent once this is
                // granted.
                PermissionUtils.requestPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE, ASK_FOR_PHOTO);
            }
        }
    }

    // 判断是否都有读写本地文件的权限
    public boolean IsDownLoadGranted()
    {
        context = getApplicationContext();
        try {
            PackageManager pm  = context.getPackageManager();
            PackageInfo  pinfo = pm.getPackageInfo(context.getPackageName(), 0);
            int targetSdkVersion = pinfo.applicationInfo.targetSdkVersion;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return PermissionUtils.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * Saves a picture through PicUtils. Below Android 10 without write permission, it stores the
     * arguments, asks for the permission and returns; the ASK_FOR_SAVE_PHOTO branch calls this
     * method again with the stored values, which then passes the check.
     */
    public void SavePhoto(String strPath,String strName)
    {
        // Android10以后不需要弹窗了
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            if (!PermissionUtils.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                SavePhotoPath = strPath;
                SavePhotoName = strName;

                PermissionUtils.requestPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, ASK_FOR_SAVE_PHOTO);
                return;
            }
        }
        // Cleared so stored values from an earlier request cannot be replayed.
        SavePhotoPath = "";
        SavePhotoName = "";
        PicUtils.SavePhoto(this,strPath,strName);
    }

    //********************************** Utils类相关接口函数 **********************************************//
    int GetAndroidVersion()
    {
        // The API level as an integer, for example 29 on Android 10.
        return Build.VERSION.SDK_INT; // PS：Build.VERSION.RELEASE可以获取手机安卓版本的字符串
    }
    // 显示webview界面
    public void ShowWebView(String strUrl,String strTitle)
    {
        // The URL and title travel as extras under the CommonUtil parameter names to
        // WebViewActivity.
        Intent webIntent  = new Intent(this, WebViewActivity.class);
        webIntent.putExtra(CommonUtil.ENUM_PARAM.eParam_WebviewUrl.toString() , strUrl);
        webIntent.putExtra(CommonUtil.ENUM_PARAM.eParma_Title.toString(),strTitle);
        startActivity(webIntent);
    }

    //跳转APP Store
    public void GoAPPStore(String strAPPID)
    {
        // Tries the market: scheme first and falls back to the store web page; if no app can
        // handle either, nothing happens and the caller is not told.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + strAPPID));
        if (intent.resolveActivity(getPackageManager()) != null) { // 防止没装google市场
            startActivity(intent);
        }else{
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+strAPPID));
            if (intent.resolveActivity(getPackageManager()) != null) { // 防止没装googleplay
                startActivity(intent);
            }
        }
    }

    // 跳转到应用详情界面
    public void goPermissionSetting(){
        Log.d("goPermissionSetting", "goPermissionSetting: 跳往权限设置界面");
        // Opens the system settings page for this app, where the user can grant denied
        // permissions; a failed launch is only printed.
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        try{
            startActivity(localIntent);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private String GetApkChannel()
    {
        return UMUtils.getChannel(context);
    }

    public String GetRomType()
    {
        return OSUtils.getRomType().toString();
    }

    public int GetNetworkType(){
        return NetworkUtils.GetNetWorkType(this);
    }

    public boolean CopyTextToClipboard(String strText){
        return DeviceUtil.CopyTextToClipboard(this, strText);
    }

    public boolean IsInstalledPackage(String strPackage) {
        return DeviceUtil.IsInstalledPackage(strPackage);
    }

    public void JumpToOtherPackage(String strPack)
    {
        // Null or empty package names return without doing anything.
        if (strPack==null||strPack.length()==0)
            return;

        // Any exception from the lookup or the launch shows the not-installed toast instead of
        // reaching the caller.
        try
        {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(strPack);
            startActivity(intent);
        }
        catch (Exception e)
        {
            Toast.makeText(context, "没有安装", Toast.LENGTH_SHORT).show();
        }
    }

    //*********************************** 设备信息相关接口函数 ***********************************//
    // 获得设备的UUID
    public String GetDeviceUuid()
    {
        /*获取设备唯一标识码需要READ_PHONE_STATE权限,
        没有权限时先请求权限， 手动授权后， 方法就能正常调用了*/
        if(PermissionUtils.checkPermission(android.Manifest.permission.READ_PHONE_STATE))
        {
            return DeviceUtil.GetDeviceUuid();
        }
        else
        {
            PermissionUtils.requestPermission(this, android.Manifest.permission.READ_PHONE_STATE, ASK_FOR_READ_PHONE_STATE);
            return "";
        }
    }



    //获取系统版本号
    public String GetSystemVersion(){
        return Build.VERSION.RELEASE;
    }

    //获取总内存大小
    public int GetTotalRam(){
        return DeviceUtil.GetTotalRam();
    }

    //获取CPU最大频率
    public int GetMaxCPUFreq(){
        return DeviceUtil.GetMaxCpuFreq();
    }

    //获取设备Model
    public String GetSystemModel(){
        return android.os.Build.MODEL;
    }

    //获取设备厂商
    public String GetDeviceBrand(){
        return android.os.Build.BRAND;
    }

    //安装APK
    public void InstallApk(String packetPath)
    {
        Intent i = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        File file = new File(packetPath);
        FileProvider7.setIntentDataAndType(this,
                i, "application/vnd.android.package-archive", file, true);
        startActivity(i);
    }

    /**
     * Request codes matched in onRequestPermissionsResult. ASK_FOR_CAMERA_ONLY and
     * ASK_FOR_RECEIVE_BOOT_COMPLETED have no branch there, so those results reach the game only
     * through the JSON report.
     */
    private static final int ASK_FOR_PHOTO = 1000;		// 请求 选择照片权限
    private static final int ASK_FOR_CAMERA = 1001;		// 请求 拍照权限
    private static final int ASK_FOR_READ_PHONE_STATE = 1002;		// 请求读取手机状态权限
    private static final int ASK_FOR_INSTALL_PACKAGES = 1003;		// 请求安装权限
    private static final int ASK_FOR_CAMERA_ONLY = 1004;			// 请求相机权限
    private static final int ASK_FOR_SAVE_PHOTO = 1005;             // 请求存储图片权限
    private static final int ASK_FOR_RECEIVE_BOOT_COMPLETED = 1006;  //请求开机启动权限
    /**
     * Asks only when the permission is not already granted; the result reaches the game only
     * through the JSON report.
     */
    private void requestReceiveBootCompletedPermission(){
        if(!PermissionUtils.checkPermission(android.Manifest.permission.RECEIVE_BOOT_COMPLETED))
        {
            PermissionUtils.requestPermission(this, android.Manifest.permission.RECEIVE_BOOT_COMPLETED, ASK_FOR_RECEIVE_BOOT_COMPLETED);
        }
    }
    // 需要获取读取手机信息权限, 才能获取uuid
    private void requestPhoneStatePermission(){
        if(!PermissionUtils.checkPermission(android.Manifest.permission.READ_PHONE_STATE))
        {
            PermissionUtils.requestPermission(this, android.Manifest.permission.READ_PHONE_STATE, ASK_FOR_READ_PHONE_STATE);
        }
    }

    //要求相机权限
    public void requestCameraPermission()
    {
        // Asks under ASK_FOR_CAMERA_ONLY, so no pending picture intent is started when it is
        // granted.
        if(!PermissionUtils.checkPermission(android.Manifest.permission.CAMERA))
        {
            PermissionUtils.requestPermission(this, android.Manifest.permission.CAMERA, ASK_FOR_CAMERA_ONLY);
        }
    }
    //判断设备是否被Root
    public boolean IsDeviceRooted(){
        return RootUtil.isDeviceRooted();
    }
    //是否当前有调试器连接
    public boolean IsDebuggerConnected(){
        return Debug.isDebuggerConnected();
    }
    // 是否从未访问过
    public boolean isPermissionNeverAsked(String permission)
    {
        return PermissionUtils.isPermissionNeverAsked(this, permission);
    }
    // 检查权限
    public boolean CheckPermission(String permission)
    {
        return PermissionUtils.checkPermission(permission);
    }
    // 请求权限
    public void RequestPermission(String permission, int requestCode)
    {
        PermissionUtils.requestPermission(this, permission, requestCode);
    }
    // 请求权限
    public void RequestPermissions(String[] permissions, int requestCode)
    {
        PermissionUtils.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Every result is first reported to the game as JSON, then handled by request code. For
     * example, granting CAMERA alone sends
     * {"msg_type":"request_permission","result_list":"[{\"permission\":\"android.permission.CAMERA\",\"isget\":true}]"}.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        try
        {
            JSONObject msg = new JSONObject();
            msg.put("msg_type", "request_permission");
            List<JSONObject> perList = new ArrayList<>();
            for (int i=0;i<permissions.length;i++)
            {
                JSONObject permissionResult = new JSONObject();
                Boolean isGet = false;
                // A grantResults array shorter than permissions, such as an empty one after an
                // interrupted request, counts as not granted.
                if (grantResults.length>i&&grantResults[i]==PackageManager.PERMISSION_GRANTED)
                    isGet = true;
                permissionResult.put("permission",permissions[i]);
                permissionResult.put("isget",isGet);
                perList.add(permissionResult);
            }
            // Stored as the list's string form rather than as a JSON array, so the game has to
            // parse result_list a second time.
            msg.put("result_list",perList.toString());
            // Any exception while building or sending the report is swallowed, and the
            // code-specific handling below still runs.
            _u3dCallback.SendMessage(msg.toString());
        }
        catch (Exception e)
        {
        }
        // Each branch looks only at the first result, matching the single permission the methods
        // above request at a time.
        switch (requestCode) {
            case ASK_FOR_PHOTO:		// 选择照片
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(avaterIntent != null)
                    {startActivity(avaterIntent);}
                } else {
                    noPermission("请在【设置】中开启权限", android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                // Cleared on both outcomes so a later grant cannot start a stale picture request.
                avaterIntent = null;
            }break;

            case ASK_FOR_CAMERA:	// 拍照
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A camera grant still needs storage: it is asked for under the same code,
                    // and the pending intent waits for that result.
                    if(avaterIntent != null && !PermissionUtils.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        PermissionUtils.requestPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, ASK_FOR_CAMERA);
                        break;
                    }
                    if(avaterIntent != null)
                    {startActivity(avaterIntent);}
                } else {
                    noPermission("请在【设置】中开启权限", android.Manifest.permission.CAMERA);
                }
                avaterIntent = null;
            }break;

            case ASK_FOR_READ_PHONE_STATE:		// 读取手机状态
            {
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Sends the id to the game here because GetDeviceUuid already returned "" to
                    // its caller.
                    UnityPlayer.UnitySendMessage("DeviceEventHandle",
                            "ReceiveDeviceUuid", DeviceUtil.GetDeviceUuid());
                } else {
                    UnityPlayer.UnitySendMessage("DeviceEventHandle",
                            "ReceiveDeviceUuid", "");
                    noPermission("请在【设置】中开启权限", android.Manifest.permission.READ_PHONE_STATE);
                }
            }break;

            case ASK_FOR_INSTALL_PACKAGES:	// 安装apk
            {
                // Starts the stored install intent when granted and clears it either way.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(_installIntent != null)
                    {startActivity(_installIntent);}

                } else {
                    Toast.makeText(this, "请在【设置】中开启权限", Toast.LENGTH_SHORT).show();
                }
                _installIntent = null;
            }break;

            case ASK_FOR_SAVE_PHOTO: //存储图片
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Replays the save with the stored arguments; the permission now passes
                    // SavePhoto's check.
                    SavePhoto(SavePhotoPath,SavePhotoName);
                } else {
                    noPermission("请在【设置】中开启读写手机内存权限", android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }break;

        }

    }

    /**
     * Shows strTips as a short toast.
     */
    public void noPermission(String strTips, String strName)
    {
        MakeToast(strTips);
    }

    //*********************************** 视频播放相关接口函数 ***********************************//
    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * Waits for the first rendered video frame before removing the splash overlay, so the overlay
     * stays on screen until playback is actually visible.
     */
    @Override
    public void onPrepared(final MediaPlayer player) {
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    //开始播放了,隐藏loading界面
                    if (logoLayout != null) {
                        mUnityPlayer.removeView(logoLayout);
                        logoLayout = null;
                    }
                }
                return true;
            }
        });
    }

    public void UmengInit()
    {

        // Initialises the analytics SDK for the phone device type with a fixed app key.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");

    }

    public void UmengInit(String appId,String channel)
    {

    }

    /**
     * Creates the QQ and WeChat clients once, after the user accepts the privacy terms. Every
     * share method uses these fields, so it must run before any sharing.
     */
    public void OnPrivacyGranted()
    {
        if (mTencent == null) {
            // Declares consent to the QQ SDK before createInstance builds the client.
            Tencent.setIsPermissionGranted(true);
            // The file-provider authority is this package name followed by
            // ".android7.fileprovider".
            mTencent = Tencent.createInstance(Constants.QQ_APP_ID, getApplicationContext(), context.getPackageName() +".android7.fileprovider");
        }
        if (mWeixin == null) {
            mWeixin = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID, true);
            mWeixin.registerApp(Constants.WECHAT_APP_ID);
        }
    }

    /**
     * Passed to the QQ and Qzone share calls. Its overrides do nothing, so the outcome reported by
     * QQ never reaches the game; only the immediate report in Share does.
     */
    IUiListener shareListener = new BaseUiListener (){

        @Override
        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Filters QQ completion responses: a null response or an empty JSON object stops before
     * doComplete, so subclasses only see non-empty data. The cast expects the response to be a
     * JSONObject.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            doComplete(jsonResponse);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {

        }
    }


    /**
     * Routes to a platform by exact, case-sensitive name and then reports share state "1" at once.
     * For example, "WeChatMoments" calls ShareToWeChat with scene 1 and sends
     * {"msg_type":"share","share_state":"1","platform":"wechat"}. An unknown name shares nothing
     * but still reports platform "qq".
     */
    public void Share(String platform, String content){
        Log.d("Share", "Share: " + platform);
        String strPlatform = "qq";
        if (platform.equals("QQ")){
            ShareToQQ(content);
            strPlatform = "qq";
        }
        else if (platform.equals("QQZone")){
            ShareToQZone(content);
            strPlatform = "qq";
        }
        else if (platform.equals("WeChat")){
            ShareToWeChat(0, content);
            strPlatform = "wechat";
        }
        else if (platform.equals("WeChatMoments")){
            ShareToWeChat(1, content);
            strPlatform = "wechat";
        }
        // Sent right after the share request is handed off, before the other app returns any
        // result.
        String msg = ShareInfoPack("1", strPlatform);
        _u3dCallback.SendMessage(msg);
    }

    /**
     * Shares to WeChat from a JSON description: share_type picks a web page (url) or an image
     * (image_path), and title, des and image_url supply the text and thumbnail. scene comes from
     * Share: 0 for a chat, 1 for moments. Content that is not valid JSON is silently dropped; a
     * share_type other than the two handled leaves the media object null.
     */
    public void ShareToWeChat(int scene, String content) {
        try {
            WXMediaMessage.IMediaObject mediaObject = null;
            JSONObject shareJson = new JSONObject(content);

            String shareType = shareJson.optString("share_type");
            if (shareType.equals("web_page")) {
                mediaObject = new WXWebpageObject();
                ((WXWebpageObject) mediaObject).webpageUrl = shareJson.optString("url");
            }
            else if (shareType.equals("image")) {
                WXImageObject imgObject = new WXImageObject();
                String strImgPath = shareJson.optString("image_path");
                // When both checks pass, the local file path is replaced by a provider URI string
                // granted to the WeChat package.
                if (checkWXVersionValid() && checkAndroidNotBelowN()) {
                    File fileImg = new File(strImgPath);
                    strImgPath = FileProvider7.getFileUri("com.tencent.mm", context, fileImg);
                }
                imgObject.imagePath = strImgPath;
                mediaObject = imgObject;
            }

            WXMediaMessage msg = new WXMediaMessage(mediaObject);
            msg.title = shareJson.optString("title");
            msg.description = shareJson.optString("des");

            // The thumbnail is downloaded synchronously on the calling thread; a bad URL or a
            // failed download only skips the thumbnail and the share still goes out.
            String strImgUrl = shareJson.optString("image_url");
            if (strImgUrl != null && !strImgUrl.equals("")) {
                Bitmap bmpThumb = null;
                URL url = null;
                try {
                    url = new URL(strImgUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                if (url != null) {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        bmpThumb = BitmapFactory.decodeStream(is);
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bmpThumb != null) {
                    msg.setThumbImage(bmpThumb);
                }
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Tags the request with the share type followed by the current time in milliseconds,
            // such as "web_page" plus that number.
            req.transaction = shareType + System.currentTimeMillis();
            req.message = msg;
            req.scene = scene;
            // Needs the client made in OnPrivacyGranted.
            mWeixin.sendReq(req);
        } catch (JSONException e) {
        }
    }

    /**
     * Static entry for reporting WeChat's share result to the game with the platform fixed to
     * "wechat"; it relies on onCreate having set _u3dCallback.
     */
    public static void WinxinShareCallback(String state){
        String msg = ShareInfoPack(state, "wechat");
        _u3dCallback.SendMessage(msg);
    }

    public boolean checkWXVersionValid(){
        // Compares the API level the installed WeChat reports against a fixed minimum.
        return (mWeixin.getWXAppSupportAPI() >= 654314752);
    }

    public boolean checkAndroidNotBelowN(){
        // True on Android 7.0 (API 24) and later.
        return (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
    }

    /**
     * Shares to QQ from the same JSON format as ShareToWeChat. Web pages go as req_type 1 with
     * title, summary, image URL and target URL; images go as req_type 5 with a local path. Other
     * share types and invalid JSON send nothing.
     */
    public void ShareToQQ(String content)
    {
        try
        {
            JSONObject shareJson = new JSONObject(content);
            Bundle params = new Bundle();
            String shareType = shareJson.optString("share_type");
            if (shareType.equals("web_page")) {
                params.putInt("req_type", 1);
                params.putString("title", shareJson.optString("title"));
                params.putString("summary", shareJson.optString("des"));
                params.putString("imageUrl", shareJson.optString("image_url"));
                params.putString("targetUrl", shareJson.optString("url"));

                // Launched from Unity's current activity, with shareListener receiving QQ's
                // callbacks.
                mTencent.shareToQQ(UnityPlayer.currentActivity, params, shareListener);
            }
            else if (shareType.equals("image")){
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", shareJson.optString("image_path"));
                mTencent.shareToQQ(UnityPlayer.currentActivity, params, shareListener);
            }
        } catch (JSONException e) {
        }

    }

    /**
     * Shares to Qzone from the same JSON format. Web pages use req_type 1 through shareToQzone
     * with the image URL wrapped in a one-item list; images use req_type 3 through publishToQzone
     * with the local path in that list.
     */
    public void ShareToQZone(String content)
    {
        try
        {
            JSONObject shareJson = new JSONObject(content);
            Bundle params = new Bundle();
            String shareType = shareJson.optString("share_type");
            if (shareType.equals("web_page")){
                params.putInt("req_type", 1);
                params.putString("title", shareJson.optString("title"));
                params.putString("summary", shareJson.optString("des"));
                params.putString("targetUrl", shareJson.optString("url"));

                ArrayList<String> imageArray = new ArrayList<String>();
                imageArray.add(shareJson.optString("image_url"));
                params.putStringArrayList("imageUrl", imageArray);
                mTencent.shareToQzone(UnityPlayer.currentActivity, params, shareListener);
            }
            else if (shareType.equals("image"))
            {
                params.putInt("req_type", 3);
                ArrayList<String> imageArray = new ArrayList<String>();
                imageArray.add(shareJson.optString("image_path"));

                params.putStringArrayList("imageUrl", imageArray);
                mTencent.publishToQzone(UnityPlayer.currentActivity, params, shareListener);
            }
        }
        catch (JSONException e)
        {
        }
    }

    /**
     * Wraps a share result for the game; for example ("1", "qq") becomes
     * {"msg_type":"share","share_state":"1","platform":"qq"}. A JSON failure returns an empty
     * string.
     */
    static String ShareInfoPack(String state, String platform)
    {
        try {
            JSONObject order = new JSONObject();
            order.put("msg_type", "share");
            order.put("share_state", state);
            order.put("platform", platform);
            return order.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}

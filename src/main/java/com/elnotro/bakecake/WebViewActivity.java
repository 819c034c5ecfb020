/*
 * Shows a URL in a WebView under a toolbar with a title and a back button, kept in portrait except
 * during fullscreen video. onCreate reads the URL and title from the intent and configures the
 * WebView. The inner WebViewClient records finished pages in historyUrl and currentUrl, which
 * onBackPressed uses to step back. The inner WebChromeClient swaps the WebView for a fullscreen
 * video container and turns the screen to landscape. On destroy it tells the Unity object
 * "DeviceEventHandle" that the view closed.
 */
package com.elnotro.bakecake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnotro.learncolor.CommonUtil;
import com.elnotro.learncolor.R;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class WebViewActivity extends Activity implements View.OnClickListener{
    private WebView webView;

    /**
     * Holds the fullscreen video view; its GONE or VISIBLE state is what the chrome client checks
     * before showing or hiding.
     */
    private FrameLayout videoContainer = null;
    private FrameLayout toolBarView = null;

    /**
     * Kept as a field so onBackPressed can leave fullscreen video through onHideCustomView.
     */
    private WebChromeClient chromeClient = null;

    /**
     * Callback from onShowCustomView, invoked when the custom view is hidden so the WebView
     * restores its own player.
     */
    private CustomViewCallback myCallBack = null;

    /**
     * True between onShowCustomView and onHideCustomView; it routes back presses to closing the
     * video first.
     */
    private boolean fullScreenPlaying = false;

    /**
     * URL of the last finished page, set in onPageFinished; it is null until the first page
     * finishes.
     */
    private String currentUrl;

    /**
     * Starting URL from the intent; a back press while on it closes the activity.
     */
    private String initUrl;

    /**
     * Stack of earlier finished URLs; onPageFinished pushes the previous page or cuts the stack
     * back to a revisited one.
     */
    private ArrayList<String> historyUrl = new ArrayList<String>();
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_layout);

        HideBottomUIMenu();

        // 强制竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        toolBarView = findViewById(R.id.webview_toolbar);

        videoContainer = findViewById(R.id.videoContainer);
        videoContainer.setVisibility(View.GONE);

        Button backButton = findViewById(R.id.webview_toolbar_backBtn);
        backButton.setOnClickListener(this);

        Intent intent = getIntent();

        String sTitle = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParma_Title.toString());
        TextView toolBarTitle = findViewById(R.id.webview_toolbar_title);
        toolBarTitle.getPaint().setFakeBoldText(true);
        if (sTitle != null && sTitle.length() > 0) {
            toolBarTitle.setText(sTitle);
        }
        else {
            toolBarTitle.setText("");
        }

        String url = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParam_WebviewUrl.toString());

        webView = findViewById(R.id.web_view);

		// 先加载一个空白页
        webView.loadUrl("about:blank");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //允许js弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);

        webView.setWebViewClient(new WebViewClient());
        chromeClient = new WebChromeClient();
        webView.setWebChromeClient(chromeClient);

        //cache mode: do not use cache
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示

        // Appends a fixed token to the default user agent so served pages can recognise this
        // WebView.
        String userAgent = webView.getSettings().getUserAgentString() + " Rong/2.0";
        webSettings.setUserAgentString(userAgent);
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadWithOverviewMode(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            // On API 16 and up, pages loaded from file URLs may not read other files or any other
            // origin.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        initUrl = url;
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back-press order: leave fullscreen video if playing; close on the starting page;
        // otherwise load the newest history entry, or close when history is empty.
        if (fullScreenPlaying) {
            chromeClient.onHideCustomView();
        }
        else {
            if(initUrl.equals(currentUrl)){
                PushBackBtn();
            }
            else {
                if(!historyUrl.isEmpty()){
                    String mUrl=historyUrl.get(historyUrl.size() - 1);
                    webView.loadUrl(mUrl);
                }
                else{
                    PushBackBtn();
                }
            }
        }
    }

    @Override
    protected void  onPause(){
        super.onPause();

        // Injected script pauses the page's first video element while the activity is in the
        // background.
        String js = "javascript: var v=document.getElementsByTagName('video')[0]; v.pause();";
        webView.loadUrl(js);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        // Notifies method "DeviceWebViewClosed" on the Unity object "DeviceEventHandle".
        UnityPlayer.UnitySendMessage("DeviceEventHandle", "DeviceWebViewClosed", "");

        // The pause script must be issued before destroy, since the WebView cannot be used
        // afterwards.
        historyUrl.clear();

        String js = "javascript: var v=document.getElementsByTagName('video')[0]; v.pause();";
        webView.loadUrl(js);
        webView.destroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {

        // Only the toolbar back button is handled; it closes the activity directly, skipping the
        // history walk.
        switch (v.getId()) {
            case R.id.webview_toolbar_backBtn:
                PushBackBtn();
                break;
        }
    }
    /*
    * 返回按钮处理
    * */
    private void PushBackBtn(){
        /*
        * 返回场景逻辑
        * */
        super.onBackPressed();
    }

    /**
     * Hides the toolbar while video is fullscreen and shows it again afterwards.
     */
    private void SwitchVideoFullScreen(boolean full) {
        if (full) {
            // 全屏
            toolBarView.setVisibility(View.GONE);
        }
        else {
            // 非全屏
            toolBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same system-bar rules as MainActivity.HideBottomUIMenu, applied to this activity's window.
     */
    protected void HideBottomUIMenu()
    {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        { // lower api
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
    private class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Acts only while the container is hidden, so a second show request during fullscreen
            // is ignored.
            if (videoContainer.getVisibility() == View.GONE) {
                fullScreenPlaying = true;

                videoContainer.setVisibility(View.VISIBLE);
                videoContainer.addView(view);

                webView.setVisibility(View.GONE);

                myCallBack = callback;

                SwitchVideoFullScreen(true);

                // 强制横屏
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                super.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            // Acts only while the container is visible; onBackPressed also reaches this path.
            if (videoContainer.getVisibility() == View.VISIBLE) {
                fullScreenPlaying = false;

                String js = "javascript: var v=document.getElementsByTagName('video')[0]; v.pause();";
                webView.loadUrl(js);

                if (myCallBack != null) {
                    // Tells the WebView that its fullscreen view is gone before the container is
                    // emptied.
                    myCallBack.onCustomViewHidden();
                }

                // 强制竖屏
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                SwitchVideoFullScreen(false);

                webView.setVisibility(View.VISIBLE);

                videoContainer.removeAllViews();
                videoContainer.setVisibility(View.GONE);

                super.onHideCustomView();
            }
        }
    }

    private class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean shouldOverride = false;

            // Links ending in ".apk" go to the system as ACTION_VIEW and are not loaded here;
            // other URLs get the default handling.
            if (url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

                shouldOverride = true;
            } else {
                shouldOverride = super.shouldOverrideUrlLoading(view, url);
            }

            return shouldOverride;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so the page is not shown.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Example: starting on A, the stack grows to [A, B] once C finishes. Back loads B,
            // which is found at index 1, so the stack is cut to [A]. Back again loads A, which
            // cuts the stack to [], and since currentUrl is then the starting URL, the next back
            // closes the activity.
            if(historyUrl.contains(url)){
                int tIndex=historyUrl.indexOf(url);
                // 删除该地址及其之后的历史记录
                while (historyUrl.size() > tIndex) {
                    historyUrl.remove(historyUrl.size() - 1);
                }
            }
            else {
                if (currentUrl != null && !currentUrl.equals("about:blank")) {
                    historyUrl.add(currentUrl);
                }
            }
            currentUrl = url;

            // 页面加载完毕后自动播放视频
            String js = "javascript: var v=document.getElementsByTagName('video')[0]; v.play();";
            view.loadUrl(js);
        }
    }

    /**
     * 缩小字号，直到文本能放进给定宽度
     *
     * @param tv,maxWidth,text
     **/
    private void AdjustTvTextSize(TextView tv, int maxWidth, String text) {
        // Usable width is maxWidth minus both paddings minus a 10 px margin; if it is zero or
        // less, the size is left unchanged.
        int avaiWidth = maxWidth - tv.getPaddingLeft() - tv.getPaddingRight() - 10;

        if (avaiWidth > 0) {
            // Measuring on a copy of the paint leaves the TextView untouched until the final size,
            // which is applied once in pixels after the text drops below the usable width.
            TextPaint textPaintClone = new TextPaint(tv.getPaint());

            float trySize = textPaintClone.getTextSize(); // start with the default size
            while (textPaintClone.measureText(text) > avaiWidth) {
                trySize -= 1.0F;
                textPaintClone.setTextSize(trySize);
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }


    //	---切换屏幕方向---
    private void fullScreen() {
        //	---得到当前屏幕的显示方向---
        int ori = getResources().getConfiguration().orientation;
        //	---如果是竖屏---
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //	---设置屏幕为横屏---
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else {
            //	---设置屏幕为竖屏---
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}

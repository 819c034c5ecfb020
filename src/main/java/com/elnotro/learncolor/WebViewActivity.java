/*
 * Shows a web page whose URL and toolbar title arrive as intent extras, in a WebView with
 * JavaScript and DOM storage on. Back navigation does not use the WebView's own history:
 * onPageFinished keeps historyUrl and currentUrl up to date, and onBackPressed reloads the last
 * entry or leaves the activity once the first URL is reached. The inner chrome client moves
 * full-screen video into videoContainer, hides the toolbar and rotates the screen, then undoes all
 * of it on hide, with fullScreenPlaying recording which state is active. When the activity is
 * destroyed, Unity is told the page closed.
 */
package com.elnotro.learncolor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class WebViewActivity extends Activity implements View.OnClickListener {

    private FrameLayout videoContainer = null;
    private FrameLayout toolBarView = null;
    private WebView webView;
    private WebChromeClient chromeClient = null;
    private WebChromeClient.CustomViewCallback myCallBack = null;

    private  String initUrl;
    private  String currentUrl;
    private boolean fullScreenPlaying = false;
    /**
     * Set on the first finished page and never reset, so back presses before any page finishes
     * simply leave the activity.
     */
    private boolean isFinishWebLoading = false;
    /**
     * URLs of earlier finished pages in visiting order, never including about:blank or the current
     * page; it is trimmed when an entry is revisited and cleared when the activity exits.
     */
    private  ArrayList<String> historyUrl = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_layout);
        HideBottomUIMenu();
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        toolBarView = findViewById(R.id.webview_toolbar);
        videoContainer = findViewById(R.id.videoContainer);
        videoContainer.setVisibility(View.GONE);

        Button backBtn = findViewById(R.id.webview_toolbar_backBtn);
        backBtn.setOnClickListener(this);

        Intent intent = getIntent();
        String title = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParma_Title.toString());

        TextView titleText = findViewById(R.id.webview_toolbar_title);
        titleText.getPaint().setFakeBoldText(true);
        if (title != null && title.length() > 0) {
            titleText.setText(title);
        }
        else {
            titleText.setText("");
        }

        String url = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParam_WebviewUrl.toString());

        webView = findViewById(R.id.web_view);
        // Loading about:blank first means the first onPageFinished sees about:blank, which is kept
        // out of history, before the real URL loads at the end of onCreate.
        webView.loadUrl("about:blank");
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);

        webView.setWebViewClient(new WebViewClient());
        this.chromeClient = new WebChromeClient();
        webView.setWebChromeClient(chromeClient);
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //隐藏webview滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // userAgent追加自定义信息
        String userAgent = this.webView.getSettings().getUserAgentString();
        settings.setUserAgentString(userAgent + " Rong/2.0");

        settings.setSupportZoom(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadWithOverviewMode(true);
        // From API 17, scripts in file URLs may not read other file or cross-origin content, even
        // though file access itself is allowed above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        this.initUrl = url;
        webView.loadUrl(url);
    }

    // back键
    public void onBackPressed()
    {
        // Back first leaves full-screen video. Once a page has finished, it goes one step back
        // through historyUrl, and otherwise it exits. Example: history [A, B] with current C loads
        // B; onPageFinished then finds B at index 1 and trims history to [A].
        if(fullScreenPlaying)
        {
            chromeClient.onHideCustomView();
        }
        // 在网页加载完毕后 才处理返回事件
        else if(isFinishWebLoading)
        {
            //可回退操作
            if(currentUrl.equals(this.initUrl)) // 回到打开的第一个url了，就退出webview
            {
                PushBackBtn();
            }
            else // 否则，如果webview有回退栈，就回退
            {
                if(!historyUrl.isEmpty())
                {
                    String lastUrl = historyUrl.get(historyUrl.size() - 1);
                    webView.loadUrl(lastUrl);
                }
                else
                    PushBackBtn();
            }
        }
        else
            PushBackBtn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 防止退出后视频还在后台播放
        webView.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.pause();");
    }

    @Override
    protected void onDestroy() {
        // Unity receives the DeviceWebViewClosed message on its DeviceEventHandle object with an
        // empty argument; the history is then cleared, and the WebView is destroyed only after the
        // pause script is sent.
        super.onDestroy();
        // 通知unity网页已关闭
        UnityPlayer.UnitySendMessage("DeviceEventHandle", "DeviceWebViewClosed", "");
        // 清空回退栈历史记录
        historyUrl.clear();
        // 防止退出后视频还在后台播放
        webView.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.pause();");
        webView.destroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.webview_toolbar_backBtn)
        {
            PushBackBtn();
        }
    }

    private void PushBackBtn()
    {
        // Calls Activity's own onBackPressed through super, which skips the override above and so
        // cannot loop back into it; the toolbar button and every exit branch of back navigation
        // end here.
        historyUrl.clear();
        // 直接调用webview activity的onBackPressed方法
        super.onBackPressed();
    }

    private class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The GONE check makes a second show request while a video is already full screen do
            // nothing; the callback is kept so onHideCustomView can tell the WebView the custom
            // view is gone.
            if(videoContainer.getVisibility() == View.GONE)
            {
                fullScreenPlaying = true;

                videoContainer.setVisibility(View.VISIBLE);
                videoContainer.addView(view);
                webView.setVisibility(View.GONE);
                myCallBack=callback;
                SwitchVideoFullScreen(true);
                if (WebViewActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                super.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            // Runs only while the container is visible, so a back press and a page-driven hide
            // cannot undo the full-screen state twice; the WebView is restored before the
            // container is emptied and hidden.
            if(videoContainer.getVisibility() == View.VISIBLE)
            {
                fullScreenPlaying = false;
                // 退出全屏时暂停视频
                webView.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.pause();");
                if (myCallBack != null)
                    myCallBack.onCustomViewHidden();
                //切回竖屏
                if (WebViewActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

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
            // Links ending in .apk are handed to the system with ACTION_VIEW, and true is returned
            // so the WebView itself does not load them; other URLs get the default handling.
            if(url.endsWith(".apk"))
            {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                WebViewActivity.this.startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Any certificate error cancels the load instead of proceeding.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时取消加载
            handler.cancel();
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            // Revisiting a URL already in history removes it and everything after it; for example,
            // [A, B, C] finishing B leaves [A]. Otherwise the page that was current before this
            // one is appended, unless it is null or about:blank.
            if(historyUrl.contains(url))
            {
                // 回到历史中的页面时，截掉它及其之后的记录
                int delIndex = historyUrl.indexOf(url);
                while(delIndex < historyUrl.size())
                {
                    historyUrl.remove(delIndex);
                }
            }
            // about:blank 不计入历史
            else if(currentUrl != null && !currentUrl.equals("about:blank"))
                historyUrl.add(currentUrl);

            currentUrl = url;
            // Marks loading as finished, then the script starts the page's first video element.
            isFinishWebLoading = true;

            // 页面加载完成后播放页面中的第一个视频
            view.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.play();");
        }
    }

    private void AdjustTvTextSize(TextView tv, int width, String name)
    {
        // Available width is the given width minus both paddings and a further 10 pixels. Example:
        // 300 with 20 and 20 padding leaves 250, and the copied paint shrinks one pixel at a time
        // until the text measures at most 250, leaving the view's own paint untouched while
        // measuring.
        int toolBarWidth = width - tv.getPaddingLeft() - tv.getPaddingRight() - 10;
        if(toolBarWidth <= 0)
            return;

        TextPaint paint;
        paint = new TextPaint(tv.getPaint());

        //循环shrink字体的大小，直到文字宽度不超过可用宽度
        float orgSize = paint.getTextSize();
        while(paint.measureText(name) > toolBarWidth)
        {
            orgSize -= 1;
            paint.setTextSize(orgSize);
        }
        //赋值给当前控件的字体
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, orgSize);
    }

    /**
     * 隐藏虚拟按键
     */
    protected void HideBottomUIMenu(){
        // API 12 to 18 hide the navigation and status bars. From API 19 the sticky immersive flag
        // is added, so the bars reappear briefly on a swipe and hide again. On API 11 and below
        // nothing changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // below 4.4
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION       //隐藏虚拟按键
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;      //粘贴式

            this.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    private void fullScreen() {

        // Requests the orientation opposite to the current one.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//切换成横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {//切换成竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void SwitchVideoFullScreen(boolean videoFullScreen)
    {
        // The toolbar is hidden while video is full screen and shown again otherwise.
        if(videoFullScreen)
            toolBarView.setVisibility(View.GONE);
        else
            toolBarView.setVisibility(View.VISIBLE);
    }
}

/*
 * Plays a bundled video full screen and, when the intent names a Unity object, reports back to it
 * with an empty message. The report is sent on completion, pause and destroy, so a single run can
 * send it more than once. Pause and completion both finish the activity.
 */
package com.elnotro.learncolor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class VideoPlayActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private FrameLayout videoLayout = null;
    private VideoView  videoView    = null;
    private U3DCallback u3DCallback = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainActivity.HideBottomUIMenu(this);

        setContentView(R.layout.videoplay_layout);

        videoLayout = findViewById(R.id.videoLayout);
        videoView = findViewById(R.id.video_view);

        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);

        Intent intent = getIntent();
        String openType = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParam_OpenType.toString());
        if(openType.contains("logo"))
        {
            PlayVideo("file:///android_asset/", openType);
        }
        String objectName = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParam_ObjectName.toString());
        // Without an object name no callback is built, so every later SendMessage call is skipped.
        if(objectName != null && objectName.length() > 0) {
            String funcName = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParam_FuncName.toString());
            u3DCallback = new U3DCallback(objectName, funcName);
        }
    }

    private void PlayVideo(String PathHeader, String keyPath) {
        if (PathHeader.contains("file:///android_asset/")) {
            int vid = 0;
            // Only an exact "logo" maps to R.raw.logo. A key such as "logo_intro" passes the
            // contains check in onCreate but leaves vid at 0, giving a URI ending in "/0".
            if(keyPath.equals("logo")) vid = R.raw.logo;
            // The android.resource URI addresses the raw resource by its numeric id within this
            // package.
            final String path = "android.resource://" + getPackageName() + "/" + vid;
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        // Zero animation ids suppress the transition for the finish that follows, so leaving the
        // screen ends playback rather than pausing it.
        overridePendingTransition(0, 0);
        super.onPause();
        if (u3DCallback != null)
            u3DCallback.SendMessage("");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (u3DCallback != null)
            u3DCallback.SendMessage("");
        if(videoView != null)
            videoView.suspend();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        videoView.pause();
        if (u3DCallback != null)
            u3DCallback.SendMessage("");
        finish();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        videoView.start();
        // The background colour is cleared only once the first video frame renders, so any
        // background set on the view stays visible until then.
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
        });
    }
}

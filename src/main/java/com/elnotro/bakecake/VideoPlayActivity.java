/*
 * Plays the bundled logo video full screen, then reports back and closes. onCreate reads the open
 * type and callback target from the intent, and PlayVideo maps "logo" to a raw resource.
 * onCompletion, onPause and onDestroy each send an empty message through U3DCallback when one was
 * built, and onCompletion and onPause also finish the activity.
 */
package com.elnotro.bakecake;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.elnotro.learncolor.CommonUtil;
import com.elnotro.learncolor.R;
import com.elnotro.learncolor.U3DCallback;

public class VideoPlayActivity extends Activity implements MediaPlayer.OnCompletionListener {

    private FrameLayout videoLayout = null;
    private VideoView videoView = null;

    private U3DCallback u3DCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainActivity.HideBottomUIMenu(this);

        setContentView(R.layout.videoplay_layout);

        videoLayout = findViewById(R.id.videoLayout);

        videoView = findViewById(R.id.video_view);
        videoView.setOnCompletionListener(this);

        Intent intent = getIntent();
        // The open-type extra must be present, because contains is called on it;
        // MainActivity.ShowWelcomeVideo passes "logo".
        String strOpenType = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParam_OpenType.toString());

        if (strOpenType.contains("logo")) {
            // The asset prefix serves only as the marker PlayVideo checks; playback actually uses
            // a raw resource URI.
            PlayVideo("file:///android_asset/", strOpenType);
        }

        String strObjectName = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParam_ObjectName.toString());
        // The callback is built only when an object name is given; otherwise the end-of-video
        // events send nothing.
        if (strObjectName != null && strObjectName.length() > 0) {
            String strFuncName = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParam_FuncName.toString());
            u3DCallback = new U3DCallback(strObjectName, strFuncName);
        }
    }

    private void PlayVideo(String url, String fileName) {
        if (url.contains("file:///android_asset/")) {
            String uri = "android.resource://" + getPackageName() + "/";

            int id = 0;

            if (fileName.equals("logo")) {
                id = R.raw.logo;
            }

            uri += id;

            videoView.setVideoURI(Uri.parse(uri));
            videoView.start();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (u3DCallback != null) {
            u3DCallback.SendMessage("");
        }

        // Leaving the screen ends the video activity rather than resuming it later, which also
        // triggers onDestroy.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (u3DCallback != null) {
            u3DCallback.SendMessage("");
        }

        if (videoView != null) {
            videoView.suspend();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (u3DCallback != null) {
            u3DCallback.SendMessage("");
        }

        finish();
    }
}

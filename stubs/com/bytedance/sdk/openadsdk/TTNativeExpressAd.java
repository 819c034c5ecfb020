/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: a plain
 * ad network that fills every request with a placeholder ad once TTAdSdk.init and start have run.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: render() draws a plain placeholder whose close control reports a dislike. */
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * The interval is ignored in this stub, while in the Pangle SDK it sets how often a banner
     * carousel rotates.
     */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * This stub builds the view locally and reports success at once. The Pangle SDK renders the ad
     * template asynchronously.
     */
    public void render() {
        FrameLayout banner = new FrameLayout(context);
        banner.setBackgroundColor(Color.rgb(255, 193, 7));
        banner.setLayoutParams(new FrameLayout.LayoutParams(dp(slot.expressWidth), dp(slot.expressHeight)));
        TextView label = new TextView(context);
        label.setText("AD");
        label.setTextColor(Color.BLACK);
        banner.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "close", false);
                }
            }
        });
        banner.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        if (listener != null) {
            listener.onRenderSuccess(banner, slot.expressWidth, slot.expressHeight);
            listener.onAdShow(banner, 1);
        }
    }

    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}

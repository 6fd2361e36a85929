package com.norrovex.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrovex.uicompat.scale.ScaleSizeUtil;

import api.live.Advertisement;
import app.core.AdJumpHandler;
import app.core.TaskRunner2;
import app.image.glide.GlideImageLoader;

/**
 * Shows one pop-up ad: its image with a seconds countdown; RIGHT opens the ad's target. It hides
 * itself when the countdown ends and while a dialog covers the home screen.
 */
public class PopAdView extends FrameLayout {
    public static final String TAG = "PopAdView";

    /** Told when the ad has ended and the view hides. */
    public interface HideListener {
        void hide();
    }

    private final ImageView imageView;
    private final TextView countdownView;
    private Advertisement.Ad ad;
    private HideListener hideListener;
    private String pos = TAG;
    private boolean showDialog;
    private int remainingSeconds;

    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                HideListener listener = hideListener;
                release();
                if (listener != null) {
                    listener.hide();
                }
                return;
            }
            countdownView.setText(String.valueOf(remainingSeconds));
            TaskRunner2.getInstance().postReplacingDelayed(this, 1000);
        }
    };

    public PopAdView(@NonNull Context context) {
        this(context, null);
    }

    public PopAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        countdownView = new TextView(context);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setBackgroundColor(0x99000000);
        int padding = ScaleSizeUtil.getInstance().scaleWidth(12);
        countdownView.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        addView(countdownView, params);
        setVisibility(GONE);
    }

    /** Where the ad is shown, passed on with its click. */
    public void setPos(String pos) {
        this.pos = pos;
    }

    /** While a dialog covers the screen the ad stays hidden. */
    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void updateVisibility(boolean visible) {
        setVisibility(visible && !showDialog && ad != null ? VISIBLE : GONE);
    }

    public void showAd(Advertisement.Ad ad, Object host, HideListener listener) {
        release();
        if (ad == null) {
            return;
        }
        this.ad = ad;
        this.hideListener = listener;
        GlideImageLoader.loadSimple(getContext(), ad.getUrl(), imageView);
        remainingSeconds = ad.getDuration();
        countdownView.setVisibility(remainingSeconds > 0 ? VISIBLE : GONE);
        countdownView.setText(String.valueOf(remainingSeconds));
        updateVisibility(true);
        if (remainingSeconds > 0) {
            TaskRunner2.getInstance().postReplacingDelayed(countdownTask, 1000);
        }
    }

    /** Shows the ad again after a covering dialog has closed. */
    public void resume() {
        updateVisibility(true);
    }

    /** RIGHT on a shown ad opens its target; false when no ad is shown. */
    public boolean onRightKey() {
        if (ad == null || getVisibility() != VISIBLE) {
            return false;
        }
        Advertisement.Ad clicked = ad;
        release();
        AdJumpHandler.getInstance().handleAdClick(clicked, pos);
        return true;
    }

    public void release() {
        TaskRunner2.getInstance().cancel(countdownTask);
        ad = null;
        hideListener = null;
        imageView.setImageDrawable(null);
        setVisibility(GONE);
    }
}

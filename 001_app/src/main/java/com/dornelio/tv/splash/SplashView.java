/*
 * Presents a start-up advertisement made of an image, a countdown and a video frame, and ends it
 * on user input. A click ends it only when adInfo has a jump target, and then reports a skip. A
 * right-key press always ends it and reports completion. Both paths cancel the countdown first,
 * then dismiss the view. Dismissing notifies dismissCallback and detaches the view, and only then
 * is the inherited callBack informed.
 */
package com.dornelio.tv.splash;

import common.DismissListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.itv.live.R;
import com.tv.core.entity.ad.StartAdInfo;
import com.tv.core.ui.ISplashView;
import com.tv.core.ui.custom.CountdownTextView;

/**
 * {@link ISplashView} implementation: shows an advertisement with an image, a
 * countdown and a video frame. A click is handled only when the advertisement
 * has a jump target; the right key ends the advertisement.
 */
public class SplashView extends ISplashView
        implements View.OnClickListener, View.OnKeyListener {

    public ImageView adImage;
    public LinearLayout countdownLayout;
    public CountdownTextView countdownText;
    public FrameLayout videoFrame;

    /**
     * Must be set before a click arrives, since onClick reads it without a null check.
     */
    public StartAdInfo adInfo;

    /**
     * Optional; dismiss skips the notification while it is null.
     */
    public DismissListener dismissCallback = null;

    public SplashView(Context context) {
        this(context, null, 0);
    }

    public SplashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the advertisement layout and looks up its child views.
     */
    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.ad_boot, this, true);
        adImage = (ImageView) root.findViewById(R.id.iv_ad);
        countdownLayout = (LinearLayout) root.findViewById(R.id.ll_ad_countdown);
        countdownText = (CountdownTextView) root.findViewById(R.id.countdown);
        videoFrame = (FrameLayout) root.findViewById(R.id.frame_video);
    }

    /** Notifies the listener and removes this view from its parent. */
    @Override
    public void dismiss() {
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        // With no parent, as after an earlier dismiss, only the listener is notified.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a jump target the click is ignored and the advertisement keeps running.
        if (adInfo.getJump() != null) {
            countdownText.cancelCountdown();
            dismiss();
            if (callBack != null) {
                callBack.onAdSkipped(adInfo);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events act; key-up events fall through and return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    countdownText.cancelCountdown();
                    dismiss();
                    if (callBack != null) {
                        callBack.onAdFinished(adInfo);
                    }
                    // Returning true consumes the right key; other keys return false, so they pass
                    // on to other handlers.
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }
}

/*
 * Confirm/cancel dialog view with a title and two buttons scaled for the screen. setData fills the
 * text and decides which button gets focus first. Each focus change on either button is passed to
 * the tip listener. When enabled, the confirm button pulses while it does not have focus.
 */
package com.dornelio.tv.settings;

import common.CancelClickListener;
import common.ConfirmClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.tv.core.ui.settings.ICommonTipView;

public class CommonTipView extends ICommonTipView implements View.OnFocusChangeListener{

    public final TextView titleView;
    public final TextView confirmView;
    public final TextView cancelView;

    public CommonTipView(Context context) {
        this(context, null);
    }

    public CommonTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_common_tip, this, true);
        titleView = rootView.findViewById(R.id.tv_tip);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        cancelView = rootView.findViewById(R.id.tv_cancel);

        View contentView = rootView.findViewById(R.id.fl_content);
        // Only the content frame is scaled, so the dialog's size follows the screen density.
        ScaleSizeUtil.getInstance().scaleView(contentView);

        confirmView.setOnClickListener(new ConfirmClickListener(this));
        cancelView.setOnClickListener(new CancelClickListener(this));
        confirmView.setOnFocusChangeListener(this);
        cancelView.setOnFocusChangeListener(this);
    }

    @Override
    public void  setData(String title, String confirmContent, String cancelContent, boolean isConfirmFirst, boolean animateFocus) {
        // Saved before focus is requested, because requestFocus below can fire onFocusChange at
        // once and read this flag.
        this.animateFocus = animateFocus;
        titleView.setText(title);
        // A null button text keeps the layout's default label; the title is always replaced.
        if (confirmContent != null) confirmView.setText(confirmContent);
        if (cancelContent != null) cancelView.setText(cancelContent);
        // Both calls are made so the chosen button takes focus in touch mode too.
        if (isConfirmFirst) {
            confirmView.requestFocus();
            confirmView.requestFocusFromTouch();
        } else {
            cancelView.requestFocus();
            cancelView.requestFocusFromTouch();
        }
    }

    // scale animation
    public ScaleAnimation focusAnimation;
    public boolean animateFocus;
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Read into a local once, so the null check and the call use the same listener.
        ICommonTipView.TipListener sink = tipListener;
        if (sink != null) {
            // The listener hears of every focus change of either button.
            sink.onTipFocusChanged();
        }

        // Only the confirm button animates, and only when setData enabled it; cancel focus changes
        // just notify.
        if (v == confirmView && animateFocus) {
            if (hasFocus) {
                // Gaining focus stops the pulse.
                confirmView.clearAnimation();
            } else {
                // One animation is built on first use and reused after that.
                if (focusAnimation == null) {
                    // Scales from 95% to 105% about the centre for 300 ms, reversing without end,
                    // so the button pulses until it regains focus.
                    focusAnimation = new ScaleAnimation(0.95f, 1.05f, 0.95f, 1.05f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    focusAnimation.setDuration(300);
                    focusAnimation.setRepeatCount(Animation.INFINITE);
                    focusAnimation.setRepeatMode(Animation.REVERSE);
                }
                confirmView.startAnimation(focusAnimation);
            }
        }
    }
}

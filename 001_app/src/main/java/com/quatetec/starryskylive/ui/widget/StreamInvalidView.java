/*
 * Covers the player with a black panel when a channel's stream fails and counts down to an
 * automatic channel switch. attachTo empties a container and adds the panel, and the constructor
 * builds an icon, a message and a countdown hint. startCountdown fixes a deadline and posts this
 * Runnable on the TaskRunner2 handler. run then reposts itself every second to refresh the hint
 * until the deadline passes, when it starts tracking and asks the hosting SSHomeActivity to switch
 * channel. cancelCountdown stops the chain and detaches the panel; in last-channel mode the hint
 * stays fixed and no switch is scheduled.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.PopupAdManager;
import app.ui.dialog.DialogStack;
import app.image.glide.ImageUtils;
import app.channel2.ChannelPlayTracker;
import app.renmelix.RenmeLixManager;
import app.core.FeatureFlags;
import app.core.TaskRunner2;
import app.core.ViewUtil;

import com.itv.live.R;
import com.norrovex.base.widget.PopAdView;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.act.SSHomeActivity;

public class StreamInvalidView extends FrameLayout implements Runnable {
    public ImageView emptyIcon;
    public TextView emptyText;
    public TextView switchHint;
    public final String hintFormat = "即将自动换台 | %s";
    public boolean lastChannel = false;
    /**
     * Wall-clock time in milliseconds, set by startCountdown, after which run triggers the switch.
     */
    public long switchDeadline = 0;

    public StreamInvalidView(@NonNull Context context) {
        this(context, null);
    }

    public StreamInvalidView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreamInvalidView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 离线频道提示图
    public static ImageView createOfflineView(FrameLayout layout) {
        // Unlike attachTo, this keeps the container's children. It tints the container's
        // background and adds the offline image on top at fixed design coordinates, left 420 and
        // top 296, sized 915 by 450.
        ImageView imageView = new ImageView(layout.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.setBackgroundColor(layout.getContext().getResources().getColor(R.color.color_bg_common));
        LayoutParams layoutParams = new LayoutParams(ScaleSizeUtil.getInstance().scaleWidth(915), ScaleSizeUtil.getInstance().scaleHeight(450));
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.leftMargin = ScaleSizeUtil.getInstance().scaleWidth(420);
        layoutParams.topMargin = ScaleSizeUtil.getInstance().scaleHeight(296);
        layout.addView(imageView, layoutParams);
        ImageUtils.loadResource(imageView, R.drawable.ic_channel_offine);
        return imageView;
    }

    public static StreamInvalidView attachTo(FrameLayout layout) {
        if (layout == null) {
            return null;
        }
        StreamInvalidView t = new StreamInvalidView(layout.getContext());
        // The container is cleared so the panel is its only child, and the black background hides
        // whatever was behind it.
        layout.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(t, layoutParams);
        t.setBackgroundColor(0xff000000);
        return t;
    }

    public final void buildViews() { //创建view
        emptyIcon = new ImageView(getContext());
        emptyIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params;
        // Strict-region builds use a 350-unit square icon placed 291 units from the top; other
        // builds center a 443 by 316 icon.
        if (FeatureFlags.isRegionAllowedStrict()) {
            params = new FrameLayout.LayoutParams(ScaleSizeUtil.getInstance().scaleWidth(350), ScaleSizeUtil.getInstance().scaleHeight(350));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = ScaleSizeUtil.getInstance().scaleHeight(291);
        } else {
            params = new FrameLayout.LayoutParams(ScaleSizeUtil.getInstance().scaleWidth(443), ScaleSizeUtil.getInstance().scaleHeight(316));
            params.gravity = Gravity.CENTER;
        }
        addView(emptyIcon, params);
        ImageUtils.loadResourceWithContext(getContext(), R.drawable.ic_home_empty, emptyIcon, null);

        emptyText = new TextView(getContext());
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.stream_empty));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_txt60));
        // Only the last 13 characters of the string get the color_txt60 span; the rest keeps the
        // white_50 color set below.
        spannableString.setSpan(colorSpan, spannableString.length() - 13, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        emptyText.setText(spannableString);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setTextColor(getResources().getColor(R.color.white_50));
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleSizeUtil.getInstance().scaleTextSize(40));
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params2.topMargin = ScaleSizeUtil.getInstance().scaleHeight(728);
        addView(emptyText, params2);

        switchHint = new TextView(getContext());
        switchHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleSizeUtil.getInstance().scaleTextSize(35));
        if (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) {
            switchHint.setTextColor(0xCC1A1C29);
        } else {
            switchHint.setTextColor(getResources().getColor(R.color.white_80)); //80%
        }
        switchHint.setBackgroundResource(R.drawable.selector_exit_btn);
        switchHint.setGravity(Gravity.CENTER);
        int padding = ScaleSizeUtil.getInstance().scaleWidth(20);
        // Vertical padding is a quarter of the horizontal padding, so 20 design units across
        // become 5 units top and bottom.
        switchHint.setPadding(padding, padding / 4, padding, padding / 4);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END | Gravity.TOP;
        layoutParams.topMargin = ScaleSizeUtil.getInstance().scaleWidth(80);
        layoutParams.rightMargin = ScaleSizeUtil.getInstance().scaleWidth(80);
        addView(switchHint, layoutParams);
        // The hint starts at 30S, which matches the whole seconds the first run computes.
        switchHint.setText(String.format(hintFormat, "30S"));
    }

    public void cancelCountdown() {
        // Dropping pending callbacks ends the per-second chain, so no switch fires after the panel
        // is removed.
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
        ViewUtil.removeFromParent(this);
    }

    public final void init() {
        buildViews();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void showLastChannel(boolean isLastChannel) {
        // The flag is set before startCountdown because the first run, which is posted at once,
        // reads it.
        setLastChannel(isLastChannel);
        startCountdown();
    }

    public void startCountdown() {
        // The extra 300 ms makes the first tick compute 30300 / 1000 = 30 rather than 29, so the
        // hint counts from 30S down to 1S before the switch.
        switchDeadline = System.currentTimeMillis() + (30 * 1000 + 300);
        // Removing earlier posts first keeps only one countdown chain running when this is called
        // again.
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
        PopupAdManager.getInstance(getContext()).cancelAllTasks();
        TaskRunner2.getInstance().getHandler().post(this);
        // The product prompt check is skipped while the pop-up ad view is the current dialog over
        // the main content.
        final boolean showPopAd = DialogStack.isMainContentShowing() && TextUtils.equals(DialogStack.getCurrentTag(), PopAdView.TAG);
        if (!showPopAd) {
            RenmeLixManager.getInstance().checkProductPrompt();
        }
    }

    @Override
    public void run() {
        // Integer division truncates, so once less than one second remains the result is 0 and the
        // switch starts; for example, 900 ms left gives 0.
        final long seconds = (switchDeadline - System.currentTimeMillis()) / 1000;
        if (seconds <= 0) {
            Context c = getContext();
            // The switch happens only when the view's context is SSHomeActivity; otherwise the
            // chain simply ends.
            if (c instanceof SSHomeActivity) {
                ChannelPlayTracker.startTracking("频道播放失败换台");
                ((SSHomeActivity) c).startChannelSwitch();
            }
            return;
        }
        setVisibility(VISIBLE);
        // For the last channel, a fixed prompt replaces the countdown and nothing is reposted, so
        // no automatic switch happens.
        if (lastChannel) {
            switchHint.setText("频道失效，请按【上下】键换台");
        } else {
            switchHint.setText(String.format(hintFormat, seconds + "S"));
            TaskRunner2.getInstance().getHandler().postDelayed(this, 1000);
        }
    }

    // 最后一个频道
    public void setLastChannel(boolean lastChannel) {
        this.lastChannel = lastChannel;
    }
}

/*
 * Shows a small top-right loading badge with the channel text and an animated bar. Calling show
 * sets the text at once but makes the badge visible only after a 3-second delay, through a single
 * reused showRunnable, so a load that ends sooner never displays it. Calling cancel removes that
 * pending show and hides and detaches the badge on the main thread. The bar moves either as a
 * sliding TranslateAnimation or as a Glide-loaded GIF, depending on app channel and feature flags,
 * and it restarts each time the view becomes non-GONE.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.live.Channel;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.AppConfig2;
import app.core.FeatureFlags;
import app.core.TaskRunner2;
import app.core.ViewUtil;
import app.image.glide.GlideApp;
import com.bumptech.glide.request.RequestOptions;

public class PlayLoadingView extends RelativeLayout implements Runnable {

    public ImageView barView;
    /**
     * Created lazily and reused, so removeCallbacks(getShowRun()) targets the same object that was
     * posted. It is set to null after it runs or on cancel.
     */
    public Runnable showRunnable = null;
    public final Context context;

    public PlayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PlayLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public PlayLoadingView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * The container must be non-null because its context is read first. Margins are 40 scaled
     * height units from the top and 30 scaled width units from the right, and the container's old
     * children are removed.
     */
    public static PlayLoadingView attachTo(FrameLayout container) {
        Context context = container.getContext();
        PlayLoadingView view = new PlayLoadingView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        lp.topMargin = ScaleSizeUtil.getInstance().scaleHeight(40);
        lp.rightMargin = ScaleSizeUtil.getInstance().scaleWidth(30);
        container.removeAllViews();
        container.addView(view, lp);
        return view;
    }

    /**
     * Stops the bar animation after detaching, so the running animation does not survive a hide.
     */
    private void hideView() {
        setVisibility(View.GONE);
        ViewUtil.removeFromParent(PlayLoadingView.this);
        if(barView != null){
            barView.clearAnimation();
        }
    }

    /**
     * The feature flag decides whether the number is shown. Example: number 12 and name "A" give
     * "12  A", with two spaces.
     */
    private void updateText(Channel.PinDao pinDao) {
        TextView tvChannelInfo = findViewById(R.id.tv_channel_info);
        if(FeatureFlags.isLoginOrRegion()){
            tvChannelInfo.setText(pinDao.getPName());
        } else {
            tvChannelInfo.setText(pinDao.getPNumber() + "  " + pinDao.getPName());
        }
    }

    private Runnable getShowRun() {
        if(showRunnable == null) {
            showRunnable = new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.VISIBLE);
                    showRunnable = null;
                }
            };
        }
        return showRunnable;
    }



    public void cancel() {
        // If no show was pending, getShowRun builds a fresh runnable whose removal does nothing.
        // It is nulled right after.
        TaskRunner2.getInstance().getHandler().removeCallbacks(getShowRun());
        showRunnable = null;
        TaskRunner2.getInstance().postToMain(() -> hideView());
    }

    public final void initViews() {
        // Inflating with attachToRoot true returns this view, so the cast holds. When neither
        // branch applies, barView stays null and setVisibility skips the animation.
        RelativeLayout rlChannelInfo = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_playloading, this, true);
        if(AppConfig2.getAppChannel().equals(AppConfig2.packageAudiovisualLive)){
            barView = rlChannelInfo.findViewById(R.id.tv_channel_bar);
            int translateX = ScaleSizeUtil.getInstance().scaleWidth(202);
            // Slides the bar 202 scaled width units right in 200 ms, and it restarts from the
            // start endlessly.
            TranslateAnimation anim = new TranslateAnimation(0, translateX, 0, 0);
            anim.setFillBefore(true);
            anim.setDuration(200);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.RESTART);
            barView.startAnimation(anim);
        } else if(FeatureFlags.isRegionAllowedStrict()){
            barView = rlChannelInfo.findViewById(R.id.tv_channel_bar);
            loadGif();
        }
    }

    /**
     * Uses the same still drawable as both placeholder and error image. Any exception is swallowed
     * and the bar is left as it was.
     */
    public final void loadGif(){
        try {
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.kklive_loading_jt).error(R.drawable.kklive_loading_jt).centerCrop();
            GlideApp.with(context).load(R.drawable.kklive_loading).apply(requestOptions).into(barView);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * A null channel is ignored. Each call removes the pending show and posts it again, so
     * repeated calls restart the 3-second delay.
     */
    public void show(Channel.PinDao pinDao) {
        if(pinDao == null) {
            return;
        }
        TaskRunner2.getInstance().postToMain(() -> updateText(pinDao));
        TaskRunner2.getInstance().getHandler().removeCallbacks(getShowRun());
        TaskRunner2.getInstance().getHandler().postDelayed(getShowRun(), 3 * 1000);
    }

    @Override
    public void run() {
        setVisibility(View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        // The super call runs first, then GONE cancels any posted hide of this view. Other values
        // restart the bar, using flag checks that differ from initViews.
        super.setVisibility(visibility);
        if(visibility == View.GONE) {
            TaskRunner2.getInstance().getHandler().removeCallbacks(this);
        }else if(barView != null){
            if(FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()){
                int translateX = ScaleSizeUtil.getInstance().scaleWidth(202);
                TranslateAnimation anim = new TranslateAnimation(0, translateX, 0, 0);
                anim.setFillBefore(true);
                anim.setDuration(200);
                anim.setRepeatCount(Animation.INFINITE);
                anim.setRepeatMode(Animation.RESTART);
                barView.startAnimation(anim);
            } else if(FeatureFlags.isRegionAllowedStrict()){
                loadGif();
            }
        }
    }
}

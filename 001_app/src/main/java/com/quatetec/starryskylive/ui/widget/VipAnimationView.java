/*
 * Plays a VIP reveal on top of a caller's FrameLayout: a full-size frame-by-frame image sequence,
 * then two dark panels that slide apart and off screen, then removal. show attaches to the
 * container, rebuilds the children and starts a ValueAnimator that swaps drawable resources every
 * 60 ms. When that animator ends normally it calls slideAway, whose AnimatorSet end calls dismiss
 * and then the optional listenerAdapter. cancelAnimations is the shared teardown used by show and
 * dismiss, and run also starts slideAway, so the view can be posted as a Runnable.
 */
package com.quatetec.starryskylive.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.FeatureFlags;
import app.core.ViewUtil;

/**
 * vip动画
 */
public class VipAnimationView extends FrameLayout implements Runnable {

    /**
     * Both panels fill the layout; slideAway shifts each by half the screen width so that together
     * they cover the screen.
     */
    public View leftHalf,rightHalf;
    public ImageView frameImage;
    public FrameLayout container;
    /**
     * Set from FeatureFlags on each show; true selects 35 frame slots instead of 26.
     */
    public boolean useExtended = false;
    /**
     * Told of the end after dismiss once the slide-away finishes; may be null.
     */
    public AnimatorListenerAdapter listenerAdapter;

    /**
     * Builds an AnimationDrawable of drawables 1 to 25 at 60 ms each, 1500 ms in all.
     */
    private AnimationDrawable getAnimationDrawable(){
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_1),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_2),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_3),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_4),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_5),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_6),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_7),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_8),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_9),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_10),60);

        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_11),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_12),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_13),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_14),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_15),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_16),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_17),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_18),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_19),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_20),60);

        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_21),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_22),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_23),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_24),60);
        animationDrawable.addFrame(getResources().getDrawable( R.drawable.vip_animapint_25),60);
        return animationDrawable;
    }

    public VipAnimationView(@NonNull Context context) {
        super(context);
    }

    public VipAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VipAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The panels are added first and the image last, so the frame image draws above them; all
     * three fill this layout.
     */
    public final void buildViews() {
        leftHalf = new View(getContext());
        addView(leftHalf,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rightHalf = new View(getContext());
        addView(rightHalf,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 帧动画
        frameImage = new ImageView(getContext());
        frameImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(frameImage,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    public final void slideAway() {
        leftHalf.clearAnimation();
        rightHalf.clearAnimation();
        // The panels start with no background and get black_70 only here, so they appear at the
        // moment the frame image is hidden.
        leftHalf.setBackgroundColor(getResources().getColor(R.color.black_70));
        rightHalf.setBackgroundColor(getResources().getColor(R.color.black_70));
        frameImage.setVisibility(View.GONE);

        // With a 1920-pixel screen the left panel moves from -960 to -1920 and the right from 960
        // to 1920 over 1500 ms; each starts half on screen and ends fully off it.
        int screenWidth = (int) ScaleSizeUtil.getInstance().getScreenWidth();
        ObjectAnimator leftAnim = ObjectAnimator.ofFloat(leftHalf, "translationX", -screenWidth/2f, -screenWidth);
        leftAnim.setDuration(1500);
        ObjectAnimator rightAnim = ObjectAnimator.ofFloat(rightHalf, "translationX", screenWidth/2f, screenWidth);
        rightAnim.setDuration(1500);
        AnimatorSet set = new AnimatorSet();
        // 并发执行动画
        set.playTogether(leftAnim,rightAnim);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                // dismiss runs before the outside listener, so the view is already detached when
                // the caller hears of the end.
                super.onAnimationEnd(animation, isReverse);
                dismiss();
                if (listenerAdapter != null) {
                    listenerAdapter.onAnimationEnd(animation);
                }
            }
        });
        set.start();
    }

    // 隐藏
    public void dismiss(){
        // Nulling container after detaching makes a second dismiss only cancel, not detach again.
        cancelAnimations();
        if (container != null) {
            ViewUtil.detachFromLayout(this,container);
            container = null;
        }
    }

    public void show(FrameLayout container) {
        // Old children are removed before buildViews so repeated shows do not stack panels; then
        // the tree is scaled, any earlier run is cancelled and the frames start.
        removeAllViews();
        setVisibility(View.VISIBLE);
        this.container = container;
        useExtended = FeatureFlags.isLoginOrRegion();
        buildViews();
        ScaleSizeUtil.getInstance().scaleViewNew(this);
        cancelAnimations();
        startFrameAnimation();
    }

    public final void startFrameAnimation() {
        // Each slot lasts 60 ms; the animator counts linearly from 0 to frameCount - 1 and the
        // update listener shows ids[index].
        final int frameCount = useExtended ? 35 : 26;
        final int[] ids = new int[frameCount];
        ids[0] = R.drawable.vip_animapint_1;
        ids[1] = R.drawable.vip_animapint_2;
        ids[2] = R.drawable.vip_animapint_3;
        ids[3] = R.drawable.vip_animapint_4;
        ids[4] = R.drawable.vip_animapint_5;
        ids[5] = R.drawable.vip_animapint_6;
        ids[6] = R.drawable.vip_animapint_7;
        ids[7] = R.drawable.vip_animapint_8;
        ids[8] = R.drawable.vip_animapint_9;
        ids[9] = R.drawable.vip_animapint_10;
        ids[10] = R.drawable.vip_animapint_11;
        ids[11] = R.drawable.vip_animapint_12;
        ids[12] = R.drawable.vip_animapint_13;
        ids[13] = R.drawable.vip_animapint_14;
        ids[14] = R.drawable.vip_animapint_15;
        ids[15] = R.drawable.vip_animapint_16;
        ids[16] = R.drawable.vip_animapint_17;
        ids[17] = R.drawable.vip_animapint_18;
        ids[18] = R.drawable.vip_animapint_19;
        ids[19] = R.drawable.vip_animapint_20;
        ids[20] = R.drawable.vip_animapint_21;
        ids[21] = R.drawable.vip_animapint_22;
        ids[22] = R.drawable.vip_animapint_23;
        ids[23] = R.drawable.vip_animapint_24;
        ids[24] = R.drawable.vip_animapint_25;
        if (useExtended) {
            ids[25] = R.drawable.vip_animapint_26;
            ids[26] = R.drawable.vip_animapint_27;
            ids[27] = R.drawable.vip_animapint_28;
            ids[28] = R.drawable.vip_animapint_29;
            ids[29] = R.drawable.vip_animapint_30;
            ids[30] = R.drawable.vip_animapint_31;
            ids[31] = R.drawable.vip_animapint_32;
            ids[32] = R.drawable.vip_animapint_33;
            ids[33] = R.drawable.vip_animapint_34;
            ids[34] = R.drawable.vip_animapint_35;
        }
        frameAnimator = ValueAnimator.ofInt(0, frameCount - 1);
        // For example 35 slots run for 35 × 60 = 2100 ms.
        frameAnimator.setDuration(frameCount * 60L);
        frameAnimator.setRepeatCount(0);
        frameAnimator.setInterpolator(new LinearInterpolator());
        frameAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The index comes straight from the animated value, so it stays between 0 and
                // frameCount - 1, inside the array.
                int index = (int) animator.getAnimatedValue();
                frameImage.setImageResource(ids[index]);
            }
        });
        // cancelAnimations removes this listener before cancelling, so only a normal end starts
        // slideAway.
        frameAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This end callback is what starts the second phase, the sliding panels.
                slideAway();
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
            }
        });
        frameAnimator.start();
    }

    public ValueAnimator frameAnimator;

    /**
     * Exceptions are swallowed: called before buildViews, leftHalf is null and the method stops at
     * its first line.
     */
    public final void cancelAnimations() {
        try {
            leftHalf.clearAnimation();
            rightHalf.clearAnimation();

            if(frameAnimator != null){
                frameAnimator.removeAllListeners();
                frameAnimator.cancel();
                // Nulling lets a later call skip the animator block.
                frameAnimator = null;
            }

            if(frameImage != null){
                frameImage.clearAnimation();
                // Removes a pending post of this view's run from the image's message queue.
                frameImage.removeCallbacks(this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {
        // Starts the same second phase as the frame animator's normal end.
        slideAway();
    }

    public void setListenerAdapter(AnimatorListenerAdapter listenerAdapter) {
        this.listenerAdapter = listenerAdapter;
    }
}

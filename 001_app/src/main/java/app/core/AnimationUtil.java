/*
 * Plays scale, shake and resource animations on views, and sets the tag_animation_surprise tag on
 * a view while a scale or shake sequence runs. Scale sequences built by playScaleAnimation share
 * the static runningAnimators list. Each new call cancels every set in that list before starting
 * its own, and each set removes itself when it ends or is cancelled, so only the newest sequence
 * keeps running. Deselection falls back to scaleView, which uses the ViewPropertyAnimator instead
 * of ObjectAnimator. Shake sets are never added to the list, so a scale call does not cancel them.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.norrovex.base.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class AnimationUtil {

    /**
     * Static and shared by all views. A set is added right after it starts and is removed by its
     * own listener. The raw-typed getter returns this same list, not a copy.
     */
    public static final List<AnimatorSet> runningAnimators = new ArrayList<>();

    public static List getRunningAnimators() {
        return runningAnimators;
    }

    /**
     * Example: a selected view grows from 1 to 1.16 in 200 ms, then settles to 1.1 in another 200
     * ms, 400 ms in all.
     */
    public static void playSurprise(View targetView, boolean isSelected) {
        playScaleAnimation(targetView, isSelected, 1.16f, 1.1f, 200, 200);
    }

    public static void playSurpriseWithScale
            (final View targetView, boolean isSelected, float R2size, float R1size) {
        long step1Duration = 200;
        long step2Duration = 200;
        playScaleAnimation(targetView, isSelected, R2size, R1size, step1Duration, step2Duration);
    }


    /**
     * R2size is the peak scale and finalSize is the scale held after the second step. Both steps
     * start from fixed values (1, then R2size), so a view that is already scaled is first set back
     * to 1 when the first step begins.
     */
    public static void playScaleAnimation(final View targetView, boolean isSelected, float R2size, float finalSize, long step1Duration, long step2Duration) {
        if (targetView == null || DeviceInfo.isLegacyDevice()) {
            return;
        }
        // Marked true up front. The deselect branch clears it at once, and the selected path
        // clears it in the set's end listener.
        targetView.setTag(R.id.tag_animation_surprise, true);
        try {
            targetView.clearAnimation();
        } catch (Exception e) {
        }
        // Iterates a copy because cancelling a set calls its onAnimationCancel, which removes that
        // set from runningAnimators while the loop is still running.
        for (AnimatorSet animatorSet : new ArrayList<>(runningAnimators)) {
            if (animatorSet == null) {
                continue;
            }
            try {
                animatorSet.cancel();
            } catch (Exception e) {
            }
        }
        if (isSelected) {
            //先放大到 R2size
            ObjectAnimator objectAnimator1 = ObjectAnimator
                    .ofFloat(targetView, "scaleX", 1, R2size).setDuration(step1Duration);
            ObjectAnimator objectAnimator2 = ObjectAnimator
                    .ofFloat(targetView, "scaleY", 1, R2size).setDuration(step1Duration);
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.playTogether(objectAnimator1, objectAnimator2);

            //再缩放到 finalSize
            ObjectAnimator objectAnimator3 = ObjectAnimator
                    .ofFloat(targetView, "scaleX", R2size, finalSize).setDuration(step2Duration);
            ObjectAnimator objectAnimator4 = ObjectAnimator
                    .ofFloat(targetView, "scaleY", R2size, finalSize).setDuration(step2Duration);
            AnimatorSet animatorSet2 = new AnimatorSet();
            animatorSet2.playTogether(objectAnimator3, objectAnimator4);

            //两个动画依次执行
            final AnimatorSet animatorSet3 = new AnimatorSet();
            animatorSet3.playSequentially(animatorSet1, animatorSet2);
            // Animator.cancel also delivers onAnimationEnd after onAnimationCancel, so the tag is
            // cleared on cancellation too. Removing the set a second time does no harm, because
            // List.remove just returns false.
            animatorSet3.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    targetView.setTag(R.id.tag_animation_surprise, false);
                    try {
                        getRunningAnimators().remove(animatorSet3);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    try {
                        getRunningAnimators().remove(animatorSet3);
                    } catch (Exception e) {
                    }
                }
            });
            animatorSet3.start();
            runningAnimators.add(animatorSet3);
        } else {
            // Not selected: the view animates back to scale 1 over 250 ms, and the tag is cleared
            // at once without waiting for that animation.
            scaleView(targetView, 1);
            targetView.setTag(R.id.tag_animation_surprise, false);
        }
    }

    /**
     * view 反选改变大小
     */
    public static void scaleView(View view, float size) {
        if (view == null || DeviceInfo.isLmvDisabled()) {
            return;
        }
        try {
            // Hidden or gone views are skipped, so their current scale is left as it is.
            if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
                Log.e("AnimationUtil", "view is invisible,No need to execute animate");
                return;
            }
            // Cancelling first stops any earlier property animation, so the new target replaces it
            // instead of running alongside.
            view.animate().cancel();
            view.setVisibility(View.VISIBLE);
            view.animate().scaleX(size).scaleY(size).setDuration(250);
        } catch (IllegalArgumentException e) {
            Log.e("AnimationUtil", "illegalArgumentException :" + e.getMessage());
            view.setScaleX(1);
            view.setScaleY(1);
        }
    }

    /**
     * 播放Animation 资源
     *
     * @param animationResId
     */
    public static void startResAnimation(final View view, int animationResId) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Clears the previous view Animation so the loaded resource starts fresh. Views that are
        // not VISIBLE were already skipped above.
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animationResId);
        view.startAnimation(animation);
    }

    /**
     * 播放上下抖动动画
     *
     * @param isYticCrowded
     */
    public static void playShakeAnimation(final View shakeView, boolean isYticCrowded) {
        if (shakeView == null || DeviceInfo.isLegacyDevice()) {
            return;
        }
        shakeView.setTag(R.id.tag_animation_surprise, true);
        // This cancels only ViewPropertyAnimator work. An earlier shake set built with
        // ObjectAnimator keeps running.
        shakeView.animate().cancel();
        if (isYticCrowded) {
            // The offset is 15 passed through ScaleSizeUtil's height scaling. The view rises by it
            // twice and returns to 0 each time, taking 150+150+150+200 = 650 ms in total.
            int shakeOffset = ScaleSizeUtil.getInstance().scaleHeight(15);
            ObjectAnimator objectAnimator1 = ObjectAnimator
                    .ofFloat(shakeView, "translationY", 0, -shakeOffset).setDuration(150);
            ObjectAnimator objectAnimator2 = ObjectAnimator
                    .ofFloat(shakeView, "translationY", -shakeOffset, 0).setDuration(150);
            ObjectAnimator objectAnimator3 = ObjectAnimator
                    .ofFloat(shakeView, "translationY", 0, -shakeOffset).setDuration(150);
            ObjectAnimator objectAnimator4 = ObjectAnimator
                    .ofFloat(shakeView, "translationY", -shakeOffset, 0).setDuration(200);
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.playSequentially(objectAnimator1, objectAnimator2, objectAnimator3,objectAnimator4);
            animatorSet1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    shakeView.setTag(R.id.tag_animation_surprise, false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    shakeView.setTag(R.id.tag_animation_surprise, false);
                }
            });
            animatorSet1.start();
        } else {
            // Not crowded: no shake is played, and only the tag is cleared.
            shakeView.setTag(R.id.tag_animation_surprise, false);
        }
    }
}

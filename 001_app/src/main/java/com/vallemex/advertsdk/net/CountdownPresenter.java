/*
 * Drives a per-second skip countdown on an ad view. refresh reads the total and forced durations
 * and toggles the tag and countdown views on the main thread. If a total is set, it posts
 * countdownTask to the main handler. Each run decrements remainingSeconds, updates the skip and
 * countdown texts and reposts itself a second later. At zero it hides the texts, finishes the ad
 * if autoClose is set, and reports onCountdownEnd.
 */
package com.vallemex.advertsdk.net;

import android.view.View;

import com.vallemex.advertsdk.KkAdManager;
import com.vallemex.advertsdk.abc.AdController;
import com.vallemex.advertsdk.ui.XmlBaseAdView;

public class CountdownPresenter<V extends XmlBaseAdView, R extends AdInfo2> extends AdViewHolder<V, R> {

    public boolean hasTotalDuration;
    /**
     * The remaining-seconds value at or below which skipping is allowed. -1 means skipping is
     * allowed as soon as a total exists.
     */
    public int forcedSeconds = -1;
    public int remainingSeconds;
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The decrement comes before the display. For example, a total of 5 shows 4, 3, 2, 1,
            // and the fifth run reaches zero, about four seconds after refresh.
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                remainingSeconds = 0;
                DebugLog.info(StringDecoder.decode("", ""));
                if (getView() != null) {
                    getView().skipTipsDividerText.setVisibility(View.GONE);
                    getView().countdownTipsText.setVisibility(View.GONE);
                }
                if (renderer.listener != null) {
                    AdController.ErrorCallback callback = (AdController.ErrorCallback) renderer.listener;
                    if (callback.controller.autoClose) {
                        callback.controller.finishAd();
                    }
                    if (callback.controller.listener != null) {
                        callback.controller.listener.onCountdownEnd();
                    }
                }
                return;
            }
            // The task reposts only while the view exists, so a released view stops the countdown
            // without running the end handling.
            if (getView() != null) {
                if (canSkip()) {
                    getView().skipTipsText.setVisibility(View.VISIBLE);
                    getView().skipTipsDividerText.setVisibility(View.VISIBLE);
                } else {
                    getView().skipTipsText.setVisibility(View.GONE);
                    getView().skipTipsDividerText.setVisibility(View.GONE);
                }

                getView().countdownTipsText.setText(
                        getView().getResources().getString(
                                com.vallemex.advertsdk.R.string.countdown_text, remainingSeconds));
                // 延迟一秒之后递归调用自身，相当于每1s运行一次,可避免递归爆栈
                KkAdManager.getInstance().mainHandler.postDelayed(countdownTask, 1000);
            }
        }
    };

    private void updateViews() {
        if (getView() != null) {
            if (!hasTotalDuration) {
                getView().countdownTipsLayout.setVisibility(View.GONE);
            }
            if (data.displayTag) {
                getView().advertTagText.setVisibility(View.VISIBLE);
            } else {
                getView().advertTagText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refresh() {
        // A holder without a view throws here. AdViewPresenter.onShown catches this and reports it
        // through onError.
        if (getView() == null) {
            throw new NetworkException(StringDecoder.decode("", ""));
        }
        int total = data.totalDuration;
        int forcedDuration = data.forcedDuration;
        hasTotalDuration = total != -1;

        TaskExecutor taskExecutor = TaskExecutor.INSTANCE;
        MainThreadExecutor.INSTANCE.runOnMainThread(() -> updateViews());
        if (!hasTotalDuration) {
            return;
        }

        remainingSeconds = total;
        if (forcedDuration == -1) {
            forcedSeconds = -1;
        } else {
            // For example, total 10 and forced 3 give 7, so canSkip turns true once
            // remainingSeconds drops to 7.
            forcedSeconds = total - forcedDuration;
        }
        // Posting, rather than calling run, keeps every tick on the main handler's thread.
        KkAdManager.getInstance().mainHandler.post(countdownTask);
    }

    public boolean canSkip() {
        if (!hasTotalDuration) {
            return false;
        }
        if (forcedSeconds == -1) {
            return true;
        }
        return remainingSeconds <= forcedSeconds;
    }
}

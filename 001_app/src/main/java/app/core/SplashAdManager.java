/*
 * Shows one boot splash advertisement in a caller's FrameLayout and ends it through an AdCallback
 * after a per-second countdown. fetchAd asks AdManager for the "start" ads. AdFetchCallback falls
 * back to a cached encoded list when none arrive, picks the first valid ad not yet shown in the
 * current rotation, and posts showAd to the main thread. showAd plays a video or loads an image,
 * reports the impression, records the ad code and starts the countdown Runnable, which calls
 * onFinish once and clears the view references when time runs out. handleClick remembers the
 * clicked ad for getClickedAd and getProductAd and cuts the countdown short.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import api.live.Advertisement;
import api.live.Advertisement.Ad;
import api.live.Advertisement.AdList;

import app.ad.AdManager;
import app.callback2.BooleanListener;
import app.config.AppConfig;
import app.device.DeviceIdManager;
import app.http.ProtoUtil;
import app.image.glide.GlideImageLoader;
import app.main.GlobalContext;
import app.main.core.PrefsStore2;

import com.norrovex.base.R;
import com.norrovex.base.data.DataUploader;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import lib.utils.FileUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashAdManager {

    private static volatile SplashAdManager instance = null;
    /**
     * Replaced on every reportAdShow with a hash of the ad id, device UUID and current time;
     * setSessionKey can overwrite it.
     */
    private static String sessionKey = "";

    public SplashAdManager(Context context) {
        this.cache = new PrefsStore2(context, "advertisement");
    }

    /**
     * Only the first call's context is used, to open the "advertisement" preference store.
     */
    public static SplashAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SplashAdManager.class) {
                if (instance == null) {
                    instance = new SplashAdManager(context);
                }
            }
        }
        return instance;
    }

    public static void setSessionKey (String key){
        sessionKey = key;
    }

    /**
     * Does nothing when the name is empty. The uploaded sessionId is ChannelState's stream key,
     * read after switchSource has been given the ad id with source "splash".
     */
    public static void reportAdShow(String adName, String adId, String adType){
        if(TextUtils.isEmpty(adName))return;
        ChannelState.getInstance().switchSource(adId, "splash");
        sessionKey = FileUtils.hash(adId + "/" + DeviceIdManager.getInstance(GlobalContext.appContext).getUuid() +
                "/" + System.currentTimeMillis());
        Map<String, Object> map = new HashMap<>();
        map.put("adName", adName);
        map.put("adId", adId);
        map.put("adType", adType);
        map.put("sessionId", ChannelState.getStreamKey());
        DataUploader.uploadUm(GlobalContext.appContext, "boot_ad_show" , map);
    }

    public interface AdCallback {
        void onFinish();
    }

    /**
     * Built once and reused so that cancel(getCountdownTask()) removes exactly the pending
     * instance, since Handler matches Runnables by identity.
     */
    private Runnable countdownTask = null;
    private AdCallback callback = null;
    private TextView countdownView;
    /**
     * Milliseconds left; the countdown ends when a tick takes this below zero, not when it reaches
     * zero.
     */
    private long remainingMillis = 0;
    private Advertisement.Ad currentAd;
    private Advertisement.Ad clickedAd;
    private PrefsStore2 cache;
    private FrameLayout container = null;

    public void clearClickedAd() {
        this.clickedAd = null;
    }

    public void handleClick() {
        if (currentAd != null) {
            clickedAd = currentAd;

            Map<String, Object> map = new HashMap<>();
            map.put("adName", currentAd.getName());
            map.put("adId", currentAd.getCode());
            String adType = "图片";
            if (currentAd.getType() != null && currentAd.getType() == Advertisement.AdType.Video) {
                adType = "视频";
            }
            map.put("adType", adType);
            map.put("sessionId", ChannelState.getStreamKey());
            DataUploader.uploadUm(GlobalContext.appContext, "boot_ad_click", map);

            if (clickedAd != null && clickedAd.getJump() != null) {

                // A product-type jump enables the channel list; getProductAd later returns this
                // same clicked ad.
                if (clickedAd.getJump().getType() == Advertisement.JumpType.TypeProduct) {
                    AppConfig3.getInstance().channelListEnabled = true;
                }
            }
        }
        // With the value at 0, the next tick drops it to -1000 and finishes, so the splash closes
        // within a second of a click, even when no ad is current.
        remainingMillis = 0;
    }

    public Advertisement.Ad getClickedAd() {
        return clickedAd;
    }


    public Runnable getCountdownTask() {
        if (countdownTask == null) {
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    // Worked example: a 3-second ad starts at 3000 and shows "3"; the ticks show
                    // "2", "1" and "0", and the fourth tick reaches -1000 and finishes, about four
                    // seconds after showAd.
                    if (remainingMillis >= 0) remainingMillis -= 1000;
                    // Removes any other queued copy before deciding, so at most one tick stays
                    // pending.
                    TaskRunner2.getInstance().cancel(getCountdownTask());
                    if (remainingMillis < 0) {
                        if (callback != null) {
                            callback.onFinish();
                            // Nulling the callback makes onFinish fire only once, even if the
                            // Runnable runs again.
                            callback = null;
                        }
                        countdownView = null;
                        currentAd = null;
                        container = null;
                    } else {
                        String msg = String.valueOf(remainingMillis / 1000L);
                        if (countdownView != null) {
                            countdownView.setVisibility(View.VISIBLE);
                            countdownView.setText(msg);
                        }
                        TaskRunner2.getInstance().getHandler().postDelayed(getCountdownTask(), 1000);
                    }
                }
            };
        }
        return countdownTask;
    }

    /**
     * Returns the clicked ad only when its jump is a product type; returns null otherwise or after
     * clearClickedAd.
     */
    public Advertisement.Ad getProductAd() {
        if (clickedAd != null && clickedAd.getJump() != null) {
                if (clickedAd.getJump().getType() == Advertisement.JumpType.TypeProduct) {
                    return clickedAd;
                }
        }
        return null;
    }

    /**
     * A null callback stops before loading, because the flow could never report completion.
     */
    public void fetchAd(AdCallback result, FrameLayout container, TextView tv_hint) {
        if (result == null) {
            return;
        }
        AdManager.getInstance().loadAds(new AdFetchCallback(this, result, tv_hint, container), "start");
    }

    /**
     * The separator goes in front of each code, so the first stored code A gives "#_split_#A" and
     * splitting it yields an empty first entry.
     */
    public void recordShownAd(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        String old = this.cache.getStringOr("ad_sShow", "");
        old = old + "#_split_#" + code;
        this.cache.putString("ad_sShow", old);
    }

    /**
     * Bridges AdManager's load result to showAd, using the callback, countdown view and container
     * that were passed to fetchAd rather than the outer fields.
     */
    private class AdFetchCallback implements BooleanListener {
        private final AdCallback callback;
        private final TextView countdownView;
        private final FrameLayout container;
        private final SplashAdManager manager;

        AdFetchCallback(SplashAdManager manager, AdCallback callback, TextView countdownView, FrameLayout container) {
            this.manager = manager;
            this.callback = callback;
            this.countdownView = countdownView;
            this.container = container;
        }

        @Override
        public void onToggle(boolean isTrue) {
            AdManager mAdmanager = AdManager.getInstance();
            handleAdList(mAdmanager.getAdList());
        }


        private void handleAdList(AdList adList) {
            try {
                if (adList == null) {
                    // With no fresh list, falls back to the last encoded list saved under "ad_s";
                    // a fresh list is saved there for next time, wrapped in a Common.Respone with
                    // the list packed as Any.
                    String oldCacheStr = SplashAdManager.this.cache.getStringOr("ad_s", "");
                    if (!TextUtils.isEmpty(oldCacheStr)) {
                        adList = ProtoUtil.decodeBase64Proto(AdList.class, oldCacheStr);
                    }
                } else {
                    SplashAdManager.this.cache.putString("ad_s", ProtoUtil.encodeBase64(api.Common.Respone.newBuilder().setData(com.google.protobuf.Any.pack(adList)).build().toByteArray()));
                }
                if (adList == null || adList.getListCount() <= 0) {
                    this.callback.onFinish();
                    return;
                }
                List<Ad> list = adList.getListList();
                String adsShowKey = "ad_sShow";
                String oldShowStr = SplashAdManager.this.cache.getStringOr(adsShowKey, "");
                // With no display history, the first valid ad is shown.
                if (TextUtils.isEmpty(oldShowStr)) {
                    dispatchAd(findFirstValidAd(list));
                    return;
                }

                // Example: with ads A, B and C and history "#_split_#A", the split gives ["",
                // "A"], so B is the first valid unseen ad and is shown.
                List<String> adids = Arrays.asList(oldShowStr.split("#_split_#"));
                Ad ad = null;
                for (Ad item : list) {
                    if (isAdValid(item) && !TextUtils.isEmpty(item.getCode()) && !adids.contains(item.getCode())) {
                        ad = item;
                        break;
                    }
                }
                // Once every valid ad has been shown, the history is cleared and a new rotation
                // starts from the first valid ad.
                if (ad == null) {
                    SplashAdManager.this.cache.putString(adsShowKey, "");
                    ad = findFirstValidAd(list);
                }
                dispatchAd(ad);
            } catch (Exception e) {
                // Any failure ends the splash through onFinish instead of leaving the screen
                // waiting.
                this.callback.onFinish();
            }
        }

        private Ad findFirstValidAd(List<Ad> list) {
            if (list != null && !list.isEmpty()) {
                for (Ad item : list) {
                    if (isAdValid(item)) {
                        return item;
                    }
                }
            }
            return null;
        }

        /**
         * A null ad, meaning nothing valid was found, finishes at once; otherwise the ad is shown
         * on the main thread because that step touches views.
         */
        private void dispatchAd(Ad ad) {
            if (this.callback == null) {
                return;
            }
            if (ad == null) {
                this.callback.onFinish();
                return;
            }
            TaskRunner2.getInstance().postToMain(new AdShowTask(this, ad));
        }

        /**
         * An ad is valid with a URL, a positive duration, and server time divided by 1000 inside
         * [startTime, endTime), where the start is inclusive and the end exclusive.
         */
        private boolean isAdValid(Ad ad) {
            if (ad == null || TextUtils.isEmpty(ad.getUrl()) || ad.getDuration() <= 0) {
                return false;
            }
            long startupTime = AppConfig.getInstance().getServerTime() / 1000;
            if (startupTime < ad.getStartTime() || startupTime >= ad.getEndTime()) {
                return false;
            }
            return true;
        }

        private class AdShowTask implements Runnable {
            private final AdFetchCallback fetchCallback;
            private final Ad ad;

            AdShowTask(AdFetchCallback fetchCallback, Ad ad) {
                this.fetchCallback = fetchCallback;
                this.ad = ad;
            }

            @Override
            public void run() {
                // The countdown view is set before showAd, which then styles it and fills in its
                // text.
                setCountdownView(this.fetchCallback.manager, this.fetchCallback.countdownView);
                this.fetchCallback.manager.showAd(this.ad, this.fetchCallback.container, this.fetchCallback.callback);
            }
        }
    }

    public void showAd(Advertisement.Ad adItem, FrameLayout container, AdCallback callback) {
        // A missing ad, container or callback ends the splash at once whenever there is a callback
        // to tell.
        if (adItem == null || container == null || callback == null) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        this.callback = callback;
        this.currentAd = adItem;
        Context context = container.getContext();
        String adType = "";
        if (adItem.getType() == Advertisement.AdType.Video) {
            adType = "视频";
            PlayerController.getInstance().play(container, adItem.getUrl());
        } else {
            adType = "图片";
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Index 0 puts the image behind the container's existing children, such as the
            // countdown hint, and -1 is MATCH_PARENT for both width and height.
            container.addView(imageView, 0, new FrameLayout.LayoutParams(-1, -1));
            GlideImageLoader.loadWithPlaceholder(context, adItem.getUrl(), imageView, null);
        }
        reportAdShow(adItem.getName(), adItem.getCode(), adType);

        if (this.countdownView != null) {
            ScaleSizeUtil.getInstance().scaleView(countdownView);
            this.countdownView.setVisibility(View.VISIBLE);
            if (AppConfig2.isAudiovisualApp()) {
                int color = context.getResources().getColor(R.color.black_60);
                this.countdownView.setTextColor(color);
            }
            // Shows the full duration in seconds first; each tick then shows one less.
            this.countdownView.setText(String.valueOf(adItem.getDuration()));
        }
        this.remainingMillis = ((long) adItem.getDuration()) * 1000;
        recordShownAd(adItem.getCode());
        // Cancelling first keeps an earlier countdown from ticking alongside the new one.
        TaskRunner2.getInstance().cancel(getCountdownTask());
        TaskRunner2.getInstance().getHandler().postDelayed(getCountdownTask(), 1000);
    }

    /**
     * Static accessors for the instance fields: setters return the value they store, and
     * decrementRemaining returns the new remainder.
     */
    public static TextView setCountdownView(SplashAdManager splashAdManager, TextView countdownView) {
        splashAdManager.countdownView = countdownView;
        return countdownView;
    }

    public static TextView getCountdownView(SplashAdManager splashAdManager) {
        return splashAdManager.countdownView;
    }

    public static PrefsStore2 getCache(SplashAdManager splashAdManager) {
        return splashAdManager.cache;
    }

    public static long getRemainingMillis(SplashAdManager splashAdManager) {
        return splashAdManager.remainingMillis;
    }

    public static long decrementRemaining(SplashAdManager splashAdManager, long duration) {
        return splashAdManager.remainingMillis -= duration;
    }

    public static Advertisement.Ad setCurrentAd(SplashAdManager splashAdManager, Advertisement.Ad ad) {
        splashAdManager.currentAd = ad;
        return ad;
    }

    public static AdCallback getCallback(SplashAdManager splashAdManager) {
        return splashAdManager.callback;
    }

    public static AdCallback setCallback(SplashAdManager splashAdManager, AdCallback callback) {
        splashAdManager.callback = callback;
        return callback;
    }

    public static FrameLayout setContainer(SplashAdManager splashAdManager, FrameLayout container) {
        splashAdManager.container = container;
        return container;
    }

}

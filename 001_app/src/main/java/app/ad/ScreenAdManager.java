/*
 * Picks one full-screen ad for a channel, draws it into a given container, and counts and reports
 * its shows. loadAndShow reuses currentAd when the channel id matches lastChannelId. Otherwise it
 * takes the list from AdManager, keeps the ads that isAdValid accepts, and lets pickBestAd choose
 * by remaining allowance and repeat type. showAd then loads the image, switches the channel source
 * with the ad's code, and calls recordAd, which raises the count in showCounts and uploads a show
 * event. Those counts later make pickBestAd skip ads that have reached their limit.
 */
package app.ad;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import api.live.Advertisement;
import api.live.Channel;

import com.norrovex.base.data.DataUploader;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.ChannelState;
import app.core.TimeUtils;
import app.config.AppConfig;
import app.image.glide.GlideImageLoader;
import app.image.glide.ImageOptions;
import app.image.glide.ImagePosition;
import app.lifecycle.LivePlayer;
import app.main.GlobalContext;
import app.core.FeatureFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大屏广告管理
 *
 */
public class ScreenAdManager {

    public static ScreenAdManager instance;
    public String lastChannelId;
    /**
     * Per-code show counts raised by every recordAd call and never cleared here, so limits hold
     * for the life of the instance.
     */
    public final Map<String, Integer> showCounts = new HashMap<>();
    /**
     * Set only by loadAndShow; showAd reads it without a null check, so it must be set before
     * showAd runs.
     */
    public Advertisement.ScreenAd currentAd=null;

    /**
     * Creates the shared instance lazily on the first call, checking null again inside the class
     * lock before constructing it.
     */
    public static ScreenAdManager getInstance() {
        if (instance == null) {
            synchronized (ScreenAdManager.class) {
                if (instance == null) {
                    instance = new ScreenAdManager();
                }
            }
        }
        return instance;
    }

    public final void log(String s) {
    }

    /**
     * 数据是否有效
     */
    public final boolean isAdValid(Advertisement.ScreenAd ad, Channel.PinDao pinDao) {
        // An ad needs a positive show allowance and a code, and the channel needs an id, before
        // timing or placement is looked at.
        if (ad == null
                || ad.getNub() <= 0
                || TextUtils.isEmpty(ad.getCode())
                || pinDao == null
                || TextUtils.isEmpty(pinDao.getPid()))
        {
            log("adValid1: 无效");
            return false;
        }
        // Start and end are compared with getServerTime() divided by 1000, and both bounds are
        // inclusive.
        long time = AppConfig.getInstance().getServerTime()/1000L;
        if (ad.getStart() > time || ad.getEnd() < time) {
            log("adValid2: "+ad.getName()+",广告生效时间无效");
            return false;
        }
        //没有图片也是无效的
        if (ad.getAdtype()==null || TextUtils.isEmpty(ad.getAdtype().getUrl())) {
            log("adValid3: "+ad.getName()+", 图片地址为空");
            return false;
        }

        // No user-login condition applies to these ads; after the image check, placement alone
        // decides.
        Advertisement.ScreenPos pos = ad.getPos();
        if (pos == null) {
            log("adValid4: 无投放信息");
            return false;
        }

        //投放设置
        int pType = -1;
        // If reading the channel type throws, pType stays -1, so a type match then needs -1 in
        // ptypeList.
        try {
            pType = pinDao.getPType().getNumber();
        } catch (Exception ignore) {

        }
        String pinDaoId = pinDao.getPid();
        boolean hitTime = TimeUtils.anyInTimeRange(pos.getTimesList());
        List<Integer> ptypeList = pos.getPtypeList();
        List<String> pindaosList = pos.getPindaosList();
        boolean hitType = ptypeList!=null && !ptypeList.isEmpty() && ptypeList.contains(pType);
        boolean hitId = pindaosList!=null && !pindaosList.isEmpty() && pindaosList.contains(pinDaoId);

        // Reversed placement passes only when time, type and id all miss; e.g. a channel whose id
        // is listed fails even when no time range covers now.
        if (pos.getIsRev()) {
            boolean valid = !hitType && !hitId && !hitTime;
            if (valid) {
                log("adValid6 反向有效: "+ad.getName()+":"+ad.getCode()+", "+hitTime+", "+hitId+", "+hitType);
            } else {
                log("adValid6 反向无效: "+ad.getName()+":"+ad.getCode()+", "+hitTime+", "+hitId+", "+hitType);
            }
            return valid;
        } else {
            // Normal placement needs the time in range plus a type or id match; e.g. an empty
            // ptypeList and an empty pindaosList make it fail at any time.
            boolean valid = hitTime && (hitType || hitId);
            if (valid) {
                log("adValid7 正向有效: "+ad.getName()+":"+ad.getCode()+", "+hitTime+", "+hitId+", "+hitType);
            } else {
                log("adValid7 正向无效: "+ad.getName()+":"+ad.getCode()+", "+hitTime+", "+hitId+", "+hitType);
            }
            return valid;
        }

    }

    /**
     * 获取有效的数据
     */
    public final List<Advertisement.ScreenAd> filterValidAds(Channel.PinDao pinDao, List<Advertisement.ScreenAd> ads) {
        // Missing input yields a new empty list rather than null.
        if (pinDao==null || ads==null || ads.isEmpty()) {
            return new ArrayList<>();
        }
        List<Advertisement.ScreenAd> list = new ArrayList<>();
        for (Advertisement.ScreenAd ad : ads) {
            if (!isAdValid(ad, pinDao)) {
                continue;
            }
            list.add(ad);
        }
        return list;
    }

    /**
     * 获取展示的ad
     */
    public Advertisement.ScreenAd getCurrentAd() {
        return currentAd;
    }

    /**
     * 获取一个最优广告
     * @return 可能会返回null
     */
    public final Advertisement.ScreenAd pickBestAd(List<Advertisement.ScreenAd> ads) {
        if (ads==null || ads.isEmpty()) {
            return null;
        }

        //repeatType为1的广告取显示次数最少的，其余广告取第一个
        int optimal = -1;
        Advertisement.ScreenAd optimalAd = null;
        int nonOptimal = -1;
        Advertisement.ScreenAd nonOptimalAd = null;
        int optimalShown = -1;
        // Keeps the least-shown repeatType 1 ad (the earliest on ties) and the first ad of any
        // other repeat type, each with its index.
        for (int i=0;i<ads.size();i++) {
            Advertisement.ScreenAd ad = ads.get(i);
            if (ad==null) {
                continue;
            }
            int shownCount;
            if (!showCounts.containsKey(ad.getCode()) || showCounts.get(ad.getCode())==null) {
                shownCount = 0;
            } else {
                shownCount = showCounts.get(ad.getCode());
            }

            // Exhausted ads are skipped; e.g. nub 2 with a count of 2.
            if (shownCount >= ad.getNub()) {
                log(String.format("%s显示次数已经消耗完了", ad.getName()+": "+ad.getCode()));
                continue;
            }
            if (ad.getRepeatType() == 1) {
                if (optimalShown < 0 || optimalShown > shownCount) {
                    optimal = i;
                    optimalShown = shownCount;
                    optimalAd = ad;
                }
            } else {
                if (nonOptimalAd==null) {
                    nonOptimal = i;
                    nonOptimalAd = ad;
                }
            }
        }

        // Same tie-break as the selection rule: e.g. [A other type, B repeatType 1] gives
        // nonOptimal 0 < optimal 1, so A; [B repeatType 1 never shown, A other type] gives
        // optimalShown 0, so B. Without a non-repeat candidate, the repeat candidate is returned,
        // possibly null.
        if ((optimal < 0
                || nonOptimal < optimal
                || (optimalShown > 0 && (nonOptimal-optimal==1)))
                && nonOptimalAd != null)
        {
            return nonOptimalAd;
        }
        return optimalAd;
    }

    /**
     * 添加一个显示广告
     */
    public void recordAd(Advertisement.ScreenAd ad) {
        // Every call counts, with no check for the previous ad, so each showAd of the same cached
        // ad adds one; e.g. two shows on one channel leave the code at 2.
        if (ad==null || TextUtils.isEmpty(ad.getCode())) {
            return;
        }
        int count = 0;
        try {
            if (showCounts.containsKey(ad.getCode()) && showCounts.get(ad.getCode())!=null) {
                count = showCounts.get(ad.getCode());
            }
        } catch (Exception ignore) {

        }
        count++;
        showCounts.put(ad.getCode(), count);
        // The show event is sent only after the count is stored.
        uploadEvent(true, ad);
        log("recordAd:"+showCounts.toString());
    }

    /**
     * A true flag sends screen_ad_show and false sends screen_ad_click, with the same fields;
     * channelId is lastChannelId and a null group becomes an empty id.
     */
    public void uploadEvent(boolean showOrClick, Advertisement.ScreenAd ad) {
        if (ad == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", lastChannelId);
        Channel.PGroup group = LivePlayer.lastGroup;
        map.put("channelgroupId", group == null ?"":group.getGId());
        map.put("adId", ad.getCode());
        map.put("sessionId", ChannelState.getStreamKey());
        DataUploader.uploadUm(GlobalContext.appContext,showOrClick?"screen_ad_show":"screen_ad_click", map);
    }

    /**
     * Each call adds a new image view to the container and counts one more show of currentAd.
     */
    public final void showAd(FrameLayout container) {
        if (container==null) {
            return;
        }
        Context context = container.getContext();

        //显示广告
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Sizes of -1 mean MATCH_PARENT, so FIT_XY stretches the image over the whole container.
        container.addView(imageView, new FrameLayout.LayoutParams(-1,-1));
        ImageOptions options = new ImageOptions();

        // The image position uses a scaled height of 110 with the RIGHT anchor when the flag
        // holds, and a scaled height of 70 with BOTTOM_RIGHT otherwise.
        if (FeatureFlags.isLoginOrRegion()) {
            ImagePosition position = new ImagePosition(ScaleSizeUtil.getInstance().scaleHeight(110),0, ImagePosition.Anchor.RIGHT);
            options.setPosition(position);
        } else {
            ImagePosition position = new ImagePosition(ScaleSizeUtil.getInstance().scaleHeight(70),0, ImagePosition.Anchor.BOTTOM_RIGHT);
            options.setPosition(position);
        }

        GlideImageLoader.loadWithPlaceholder(context ,currentAd.getAdtype().getUrl(), imageView, options);

        // The source switch runs on every show, including reuse of the cached ad.
        ChannelState.getInstance().switchSource(currentAd.getCode(), "playbill");

        recordAd(currentAd);
    }


    /**
     * 加载并展示大屏广告
     */
    public void loadAndShow(FrameLayout screenAdContainer, Channel.PinDao pinDao) {
        //频道id相同时复用当前广告
        if (!TextUtils.isEmpty(lastChannelId) && pinDao!=null
                && TextUtils.equals(pinDao.getPid(), lastChannelId)
                && currentAd != null)
        {
            // Reuse skips filtering and picking and goes straight to showAd; this runs before the
            // container check, and showAd itself returns on a null container.
            showAd(screenAdContainer);
            return;
        } else {
            // Clearing first means any early return below leaves no current ad, so getCurrentAd
            // returns null.
            currentAd=null;
        }

        if (screenAdContainer == null) {
            return;
        }

        if (pinDao == null) {
            //没有频道数据是肯定没有广告
            return;
        }
        List<Advertisement.ScreenAd> rawAds = AdManager.getInstance().getScreenAdList();
        if (rawAds == null || rawAds.isEmpty()) {
            log("广告数据为空");
            return;
        }
        List<Advertisement.ScreenAd> ads = filterValidAds(pinDao, rawAds);
        Advertisement.ScreenAd ad = pickBestAd(ads);
        // When nothing survives, currentAd stays null and lastChannelId keeps its previous value.
        if (ad==null) {
            log(String.format("命中%s条，%s条有效，最终无有效数据",rawAds.size(), ads==null || ads.isEmpty() ?0:ads.size()));
            return;
        }
        currentAd = ad;
        // The channel id is stored only together with a picked ad, so the next call for this
        // channel reuses it.
        lastChannelId = pinDao.getPid();
        showAd(screenAdContainer);
    }


}

/*
 * Chooses one bottom-right ad for a channel and tracks how often each ad has been shown.
 * getAdForChannel takes the list from AdManager, keeps the ads that isAdValid accepts via
 * filterValidAds, and lets pickBestAd choose one. The choice is cached per channel id in
 * lastChannelId and currentAd. recordShow reports an exposure and raises the per-code count in
 * showCounts, which pickBestAd reads to skip ads whose count has reached getNub(). reset clears
 * the channel cache and the last shown code but keeps showCounts, so show limits last for the life
 * of the instance.
 */
package app.ad;

import android.text.TextUtils;

import api.live.Advertisement;
import api.live.Channel;

import com.norrovex.base.data.DataUploader;

import app.core.ChannelState;
import app.core.TimeUtils;
import app.config.AppConfig;
import app.lifecycle.LivePlayer;
import app.main.GlobalContext;
import app.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 右下角广告管理
 *
 */
public class RightButtonAdManager {

    public static RightButtonAdManager instance;
    public String lastChannelId;
    /**
     * Holds how many times recordShow has counted each ad code; pickBestAd reads a missing or null
     * entry as zero.
     */
    public final Map<String,Integer> showCounts = new HashMap<>();
    /**
     * Code of the last ad that recordShow counted; the same code is not counted again until a
     * different code is recorded or reset clears this field.
     */
    public String lastShownCode;
    public Advertisement.RightAd currentAd;

    /**
     * Creates the shared instance lazily on the first call, checking null again inside the class
     * lock before constructing it.
     */
    public static RightButtonAdManager getInstance() {
        if (instance == null) {
            synchronized (RightButtonAdManager.class) {
                if (instance == null) {
                    instance = new RightButtonAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 数据是否有效
     */
    public final boolean isAdValid(Advertisement.RightAd ad, Channel.PinDao pinDao) {
        // Rejects an ad with no show allowance (getNub() of zero or less) or no code, and a
        // channel without an id, before timing or placement is checked.
        if (ad == null || ad.getNub()<=0 || TextUtils.isEmpty(ad.getCode())
                || pinDao==null || TextUtils.isEmpty(pinDao.getPid())) {
            log("adValid -> 1");
            return false;
        }
        // Start and end are compared with getServerTime() divided by 1000, and both bounds are
        // inclusive.
        long time = AppConfig.getInstance().getServerTime()/1000L;
        if (ad.getStart() > time || ad.getEnd() < time) {
            log(String.format("时间无效 -> %s", ad.getName()+": "+ad.getCode()));
            return false;
        }
        //没有图片也是无效的
        if (ad.getAdtype()==null || TextUtils.isEmpty(ad.getAdtype().getUrl())) {
            log(String.format("图片无效 -> %s", ad.getName()+": "+ad.getCode()));
            return false;
        }

        Advertisement.RightPos pos = ad.getPos();
        Advertisement.RightAdType adtype = ad.getAdtype();
        if (pos==null || adtype==null) {
            log(String.format("类型无效 -> %s", ad.getName()+": "+ad.getCode()));
            return false;
        }
        //已登录用户这个无效
        if (adtype.getType()==4 && UserManager.getInstance().isLoggedIn()) {
            log(String.format("已登录无效 -> %s", ad.getName()+": "+ad.getCode()));
            return false;
        }

        //投放设置
        int pType = -1;
        // If reading the channel type throws, pType stays -1, so hitType is true only when
        // ptypeList itself contains -1.
        try {
            pType = pinDao.getPType().getNumber();
        } catch (Exception ignore) {

        }
        String pinDaoId = pinDao.getPid();
        boolean hitTime = TimeUtils.anyInTimeRange(pos.getTimesList());
        List<Integer> ptypeList = pos.getPtypeList();
        List<String> pindaosList = pos.getPindaosList();
        // A null or empty list never matches, so a placement that lists no types depends on the id
        // list, and the reverse.
        boolean hitType = ptypeList!=null && !ptypeList.isEmpty() && ptypeList.contains(pType);
        boolean hitId = pindaosList!=null && !pindaosList.isEmpty() && pindaosList.contains(pinDaoId);
        // A reversed placement passes only when type, id and time all miss. E.g. with ptypeList
        // [1, 2], an empty pindaosList, a time range covering now and pType 2, hitType and hitTime
        // are true, so the ad fails here but would pass the normal branch.
        if (pos.getIsRev()) {
            boolean isValid = !hitType && !hitId && !hitTime;
            if (isValid) {
                log(String.format("反向有效 -> %s, hitType = %s, hitId = %s, hitTime = %s",
                        ad.getName()+": "+ad.getCode(), hitType, hitId, hitTime));
            } else {
                log(String.format("反向无效 -> %s, hitType = %s, hitId = %s, hitTime = %s",
                        ad.getName()+": "+ad.getCode(), hitType, hitId, hitTime));
            }
            return isValid;
        } else {
            // A normal placement needs the current time inside one of its ranges plus a type or an
            // id match.
            boolean isValid = hitTime && (hitType || hitId);
            if (isValid) {
                log(String.format("正向有效 -> %s, hitType = %s, hitId = %s, hitTime = %s",
                        ad.getName()+": "+ad.getCode(), hitType, hitId, hitTime));
            } else {
                log(String.format("正向无效 -> %s, hitType = %s, hitId = %s, hitTime = %s",
                        ad.getName()+": "+ad.getCode(), hitType, hitId, hitTime));
            }
            return isValid;
        }

    }

    /**
     * 重置
     */
    public void reset() {
        // After this, the next getAdForChannel picks again even for the same channel, and the next
        // recordShow counts the same ad again.
        lastChannelId = null;
        currentAd = null;
        lastShownCode = null;
    }

    /**
     * 获取有效的数据
     */
    public final List<Advertisement.RightAd> filterValidAds(Channel.PinDao pinDao, List<Advertisement.RightAd> ads) {
        // Missing input yields a new empty list rather than null, so the result can go straight to
        // pickBestAd.
        if (pinDao==null || ads==null || ads.isEmpty()) {
            return new ArrayList<>();
        }
        List<Advertisement.RightAd> list = new ArrayList<>();
        for (Advertisement.RightAd ad : ads) {
            if (!isAdValid(ad, pinDao)) {
                continue;
            }
            list.add(ad);
        }
        return list;
    }

    /**
     * 获取一个最优广告
     * @return 可能会返回null
     */
    public final Advertisement.RightAd pickBestAd(List<Advertisement.RightAd> ads) {
        if (ads==null || ads.isEmpty()) {
            return null;
        }
        //repeatType为1的广告取显示次数最少的，其余广告取第一个
        int optimal = -1;
        Advertisement.RightAd optimalAd = null;
        int nonOptimal = -1;
        Advertisement.RightAd nonOptimalAd = null;
        int optimalShown = -1;
        // One pass keeps two candidates with their indexes: the repeatType 1 ad with the lowest
        // count, the earliest on ties because the comparison is strict, and the first ad of any
        // other repeat type.
        for (int i=0;i<ads.size();i++) {
            Advertisement.RightAd ad = ads.get(i);
            if (ad==null) {
                continue;
            }
            int shownCount;
            if (!showCounts.containsKey(ad.getCode()) || showCounts.get(ad.getCode())==null) {
                shownCount = 0;
            } else {
                shownCount = showCounts.get(ad.getCode());
            }
            // An ad is dropped once its count reaches getNub(); e.g. a nub of 3 after three
            // counted shows.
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

        // The non-repeat ad wins when there is no repeat candidate, when it comes earlier in the
        // list, or when the repeat candidate was shown before and the non-repeat ad sits right
        // after it. E.g. [A repeatType 1 shown once, B other type] gives optimal 0, nonOptimal 1,
        // optimalShown 1, so B is returned; if A was never shown, A is returned.
        if ((nonOptimal < optimal || optimal < 0
                || (optimalShown > 0 && (nonOptimal-optimal==1)))
                && nonOptimalAd != null) {
            return nonOptimalAd;
        }
        return optimalAd;
    }

    /**
     * 根据频道获取一个广告
     */
    public Advertisement.RightAd getAdForChannel(Channel.PinDao pinDao) {
        if (pinDao == null) {
            return null;
        }
        // The cached ad is returned for the same channel without filtering again, so counts
        // recorded since then are not re-checked until reset or a channel change.
        if (!TextUtils.isEmpty(this.lastChannelId) && TextUtils.equals(pinDao.getPid(), this.lastChannelId) && currentAd!=null) {
            log("相同的频道触发: "+lastChannelId+", "+currentAd.getName()+": "+currentAd.getCode());
            return currentAd;
        }

        List<Advertisement.RightAd> rawAds = AdManager.getInstance().getRightAdList();
        if (rawAds == null || rawAds.isEmpty()) {
            log("接口数据为空");
            return null;
        }

        List<Advertisement.RightAd> ads = filterValidAds(pinDao, rawAds);
        this.currentAd = pickBestAd(ads);
        // The id is stored even when nothing was picked; currentAd is then null, so the next call
        // for that channel picks again.
        lastChannelId = pinDao.getPid();
        return currentAd;
    }

    public final void log(String s) {
    }

    /**
     * 记录一次曝光
     */
    public void recordShow(Advertisement.RightAd ad) {
        // The upload comes before the duplicate check, so every non-null ad is reported even when
        // its count is not raised.
        uploadShowEvent(ad);
        if (ad==null || TextUtils.isEmpty(ad.getCode()) || TextUtils.equals(lastShownCode, ad.getCode())) {
            return;
        }

        int count = 0;
        try {
            if (showCounts.containsKey(ad.getCode()) && showCounts.get(ad.getCode())!=null) {
                count = showCounts.get(ad.getCode());
            }
        } catch (Exception ignore) {

        } finally {
            // Placed in finally so the count is written even if reading it throws; e.g. code X at
            // 2 becomes 3 and X becomes lastShownCode.
            count++;
            showCounts.put(ad.getCode(), count);
            lastShownCode = ad.getCode();
            log("record: " + showCounts.toString());
        }
    }

    public void uploadShowEvent(Advertisement.RightAd ad) {
        if (ad == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // channelId comes from the last getAdForChannel call; a null group is sent as an empty id.
        map.put("channelId", lastChannelId);
        Channel.PGroup group = LivePlayer.lastGroup;
        map.put("channelgroupId", group==null?"":group.getGId());
        map.put("adId", ad.getCode());
        map.put("sessionId", ChannelState.getStreamKey());
        DataUploader.uploadUm(GlobalContext.appContext,"right_button_ad_show", map);
    }
}

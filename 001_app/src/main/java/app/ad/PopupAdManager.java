/*
 * Schedules and shows the center popup ad and the side ads for the channel being played. On
 * construction it asks AdManager to load ads, splits them into popup and side lists, and fetches a
 * start-channel string. On a channel change, showAd cancels pending work and starts both flows.
 * Each flow filters its list by channel and validity, picks an ad with selectAd, and either
 * displays it at once or posts a delay task on the TaskRunner2 handler. A display retries after
 * 500 ms through a show task while another main dialog is up, and each display raises a per-code
 * show count that caps later picks.
 */
package app.ad;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import api.live.Advertisement;
import api.live.Channel;

import com.norrovex.base.data.DataUploader;
import com.norrovex.base.entity.StartChannelResp;

import app.main.GlobalContext;
import app.callback2.BooleanListener;
import app.callback2.PlaybackListener;
import app.channel.ChannelHelper;
import app.config.AppConfig;
import app.core.ChannelState;
import app.core.JsonUtils;
import app.core.TaskRunner2;
import app.core.TimeUtils;
import app.ui.dialog.DialogStack;
import app.http.ApiManager;
import app.http.HttpHelper;
import app.lifecycle.LivePlayer;
import app.ui.ad.AdDialogFragment;
import app.user.UserManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PopupAdManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    public static volatile PopupAdManager instance;

    /**
     * Show counts keyed by ad code, raised by recordShow and read by selectAd against each ad's
     * getNub limit; nothing here clears them, not even loadAds.
     */
    public final Map<String, Integer> sideShowCounts = new HashMap<>();
    public final Map<String, Integer> popupShowCounts = new HashMap<>();
    /**
     * Rebuilt by loadAds: Center ads go to popupAds and every other position goes here.
     */
    public final List<Advertisement.Ad> sideAds = new ArrayList<>();
    public final List<Advertisement.Ad> popupAds = new ArrayList<>();

    /**
     * Set by showAd; the display methods and scheduleNextShow do nothing while it is null.
     */
    public FragmentManager fragmentManager = null;

    /**
     * Pending retry runnables; each is nulled when it runs or is cancelled, so the getters build a
     * fresh one next time.
     */
    public Runnable sideShowTask = null, popupShowTask = null;

    public Channel.PinDao currentChannel = null;

    /**
     * Server time in ms when the last popup was shown or closed; -1 means unset, and showPopup
     * replaces any value of 0 or less with the current time.
     */
    public long lastPopupTime = -1;
    /**
     * Interval in seconds of the last displayed popup, added to the next popup's wait.
     */
    public int popupInterval = 0;

    /**
     * Last displayed ads, compared by code so that a repeat of the same ad skips its delay.
     */
    public Advertisement.Ad currentPopup = null, currentSideAd = null;

    public PlaybackListener adListener;

    /**
     * Resets lastPopupTime and starts both loads; popupAds and sideAds stay empty until
     * AdManager's callback, or the fallback, runs loadAds.
     */
    public PopupAdManager(Context context) {
        loadDialog();
        loadStartData();
    }

    /**
     * The context only matters on the first call, which builds the instance.
     */
    public static PopupAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PopupAdManager.class) {
                if (instance == null) {
                    instance = new PopupAdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Null ad, null pos or null pos type all give false.
     */
    public static boolean isPopupAd(Advertisement.Ad ad) {
        return ad != null && ad.getPos() != null && ad.getPos().getPos() != null && ad.getPos().getPos() == Advertisement.PosType.Center;
    }

    /**
     * Looks in the side map first, then the popup map, and writes to the map chosen by isPopupAd.
     * Example: code "a" with side count 2 becomes 3. Ads with an empty code are not counted.
     */
    public void recordShow(Advertisement.Ad ad) {
        if (ad == null) return;
        if (TextUtils.isEmpty(ad.getCode())) return;
        try {
            String key = ad.getCode();
            Integer count = null;
            if (sideShowCounts.containsKey(key)) {
                count = sideShowCounts.get(key);
            } else if (popupShowCounts.containsKey(key)) {
                count = popupShowCounts.get(key);
            }
            if (count == null) count = 0;
            int newCount = count + 1;
            if (isPopupAd(ad)) popupShowCounts.put(key, newCount);
            else sideShowCounts.put(key, newCount);
        } catch(Exception ignored) {}
    }

    public void setLastPopupTime(long time) {
        lastPopupTime = time;
    }

    /**
     * Only the first non-null listener is kept; later ones are ignored.
     */
    public void showAd(FragmentManager fragmentManager, Channel.PinDao channel, PlaybackListener listener) {
        if (adListener == null) adListener = listener;
        boolean same = currentChannel != null && ChannelHelper.isSameChannel(channel, currentChannel);
        // A repeat call for the current channel returns before cancelling, so pending tasks
        // survive it.
        if (same) return;
        cancelAllTasks();
        resetPopupState();

        log("showAd start");
        // Returning here leaves currentChannel unset, so the next call for the same channel runs
        // again.
        if (fragmentManager == null) {
            return;
        }

        currentChannel = channel;
        this.fragmentManager = fragmentManager;

        showPopup(channel, false, false);
        showSideAd(channel, false, false);
    }

    /**
     * isLoop marks a retry from PopupShowTask; isFollowShow skips the remaining wait.
     */
    public void showPopup(Channel.PinDao channel, boolean isLoop, boolean isFollowShow) {
        long now = AppConfig.getInstance().getServerTime();
        // The first call makes now the baseline, so the first popup waits its full duration.
        if (lastPopupTime <= 0) setLastPopupTime(now);
        if (popupAds.isEmpty()) return;

        List<Advertisement.Ad> tempList = filterByChannel(popupAds, channel);
        if (tempList.isEmpty()) {
            log("当前频道未命中大弹窗广告");
            return;
        }

        Advertisement.Ad ad = selectAd(tempList, this.popupShowCounts);
        if (ad == null) {
            log("大弹窗 无可展示广告，中断");
            return;
        }
        String code = ad.getCode();
        // The code is never empty after filtering, so a null currentPopup never counts as the same
        // code.
        boolean sameCode = TextUtils.equals(code, currentPopup == null ? "" : currentPopup.getCode());
        if (isLoop) {
            if (sameCode) {
                log(String.format("大弹窗循环后立即展示相同广告%s", ad.getName()));
                displayPopup(ad);
            } else {
                log(String.format("大弹窗循环后延迟%s秒展示%s", ad.getDelay(), ad.getName()));
                // A different ad after a retry waits only its own delay, in seconds.
                TaskRunner2.getInstance().getHandler().postDelayed(getPopupDelayTask(ad), ad.getDelay() * 1000L);
            }
            return;
        }

        // getServerTime() is used here as a millisecond clock, so elapsed and duration are whole
        // seconds. Example: delay 5, previous interval 30 and a close 20 s ago give a duration of
        // 35 and a post after 15 s. If the same ad is picked again only the interval counts, so 30
        // - 20 = 10 s.
        long elapsed = (now - lastPopupTime)/1000L;

        long duration = ad.getDelay() + popupInterval;
        if (sameCode) {
            duration = popupInterval;
            log(String.format("大弹窗:当前应该延迟%sS，只有上一个广告的间隔%s", duration, popupInterval));
        } else {
            log(String.format("大弹窗:当前应该延迟%sS，其中本次展示的广告延迟%s，上一个广告的间隔%s", duration, ad.getDelay(), popupInterval));
        }
        log("大弹窗: 上次展示时间："+this.lastPopupTime + ", 当前时间： " + now + ", 已经展示: " + elapsed + ", 剩余："+(elapsed - duration));

        // Example: duration 35 and elapsed 40 fall to the else branch and show at once.
        if (!isFollowShow && elapsed < duration) {
            log(String.format("大弹窗: 应该延迟%s秒展示%s，已展示%s秒，实际延迟%s秒", duration, ad.getName(), elapsed, duration - elapsed));

            // If a delay task is already held, that task and its original ad are posted instead.
            TaskRunner2.getInstance().getHandler().postDelayed(getPopupDelayTask(ad), (duration-elapsed) * 1000);
        } else {
            if (isFollowShow) log("正在展示弹窗后续: 大弹窗: 立即展示: "+ ad.getName());
            else log("大弹窗 : 播放成功时间超过延迟时间，立即展示: "+ ad.getName());
            displayPopup(ad);
        }
    }

    /**
     * Exceptions from the dialog calls are swallowed, so a failed show is not counted.
     */
    public final void displayPopup(Advertisement.Ad ad) {
        try {
            log("展示大弹窗广告——1");
            if (ad == null || fragmentManager == null) {
                log("展示大弹窗广告——return");
                return;
            }

            // Only closable ads wait; a non-closable popup shows even over another dialog.
            boolean isShowing = DialogStack.isMainContentShowing() && ad.getClose();
            // Another dialog with a different tag is up: retry in 500 ms. If the top dialog
            // carries the side ad tag, it is closed below and the popup replaces it.
            if (isShowing && !TextUtils.equals(DialogStack.getCurrentTag(), AdDialogFragment.className)) {
                //延迟一下然后展示
                scheduleNextShow(ad,true);
            } else {
                if (isShowing) {
                    DialogStack.dismissByTag(AdDialogFragment.className);
                    log("showAd 展示大弹窗，关闭右边弹窗");
                }

                // Stored so the next showPopup adds this ad's interval to its wait.
                popupInterval = ad.getInterval();
                currentPopup = ad;

                if (ad.getClose()) {
                    log("展示大弹窗广告——2: "+  ad.getName());
                    AdDialogFragment.showAd(ad, adListener, fragmentManager);
                } else {
                    log("展示大弹窗常驻——2: "+  ad.getName());
                    if (adListener != null) {
                        adListener.onAdShown(ad);
                    }
                    // A non-closable popup never triggers onPopupClosed, so its show time becomes
                    // the baseline here.
                    setLastPopupTime(AppConfig.getInstance().getServerTime());
                }
                recordShow(ad);
            }
        } catch(Exception ignored) {}
    }

    /**
     * Unlike displayPopup, this does not check the top dialog's tag and never touches
     * lastPopupTime.
     */
    public final void displaySideAd(Advertisement.Ad ad) {
        try {
            log("展示右边广告——1");
            if (ad == null || fragmentManager == null) return;
            if (DialogStack.isMainContentShowing() && ad.getClose()) {
                //延迟一下然后展示
                scheduleNextShow(ad,true);
            } else {
                currentSideAd = ad;
                if (ad.getClose()) {
                    log("展示右边弹窗——2: "+  ad.getName());
                    AdDialogFragment.showAd(ad, adListener, fragmentManager);
                } else {
                    log("展示右边常驻——2: "+  ad.getName());
                    if (adListener != null) {
                        adListener.onAdShown(ad);
                    }
                }
                recordShow(ad);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Never reads lastPopupTime, so side ads keep no spacing beyond each ad's own delay.
     */
    public void showSideAd(Channel.PinDao channel, boolean isLoop, boolean isFollowShow) {
        if (sideAds.isEmpty()) return;

        List<Advertisement.Ad> tempList = filterByChannel(sideAds, channel);
        if (tempList.isEmpty()) {
            log("当前频道未命中右边广告");
            return;
        }

        Advertisement.Ad ad = selectAd(tempList, this.sideShowCounts);
        if (ad == null) {
            log("右边 无可展示广告，中断");
            return;
        }
        String code = ad.getCode();
        boolean sameCode = TextUtils.equals(code, currentSideAd == null ? "" : currentSideAd.getCode());
        // Re-showing the current side ad skips its delay.
        if (sameCode) {
            log(String.format("右边弹窗立即展示相同广告%s", ad.getName()));
            displaySideAd(ad);
        } else {
            // Example: delay 3 gives 3000 ms; a follow-up show always waits 500 ms.
            long duration = ad.getDelay() * 1000L;
            if (isFollowShow) {
                log("正在展示弹窗后续: 右边弹窗: 立即展示: "+ ad.getName());
                duration = 500L;
            }
            log("右边延迟展示: " + ad.getName() + ", delay: " + (duration*1f/1000));
            TaskRunner2.getInstance().getHandler().postDelayed(getSideDelayTask(ad), duration);
        }
    }

    /**
     * Removes both popup runnables from the handler, nulls them so the getters build new ones, and
     * closes the center-tagged dialog.
     */
    public final void cancelPopupTasks() {
        if (popupDelayTask != null)  {
            TaskRunner2.getInstance().getHandler().removeCallbacks(popupDelayTask);
            popupDelayTask = null;
        }
        if (popupShowTask != null) {
            TaskRunner2.getInstance().getHandler().removeCallbacks(popupShowTask);
            popupShowTask = null;
        }
        DialogStack.dismissByTag(AdDialogFragment.centerClassName);
    }

    public void cancelAllTasks() {
        cancelSideTasks();
        cancelPopupTasks();
    }

    /**
     * Side counterpart of cancelPopupTasks; it closes the dialog with the side tag.
     */
    public final void cancelSideTasks() {
        if (sideShowTask != null) {
            TaskRunner2.getInstance().getHandler().removeCallbacks(sideShowTask);
            sideShowTask = null;
        }
        if (sideDelayTask != null) {
            TaskRunner2.getInstance().getHandler().removeCallbacks(sideDelayTask);
            sideDelayTask = null;
        }
        DialogStack.dismissByTag(AdDialogFragment.className);
    }

    /**
     * Restarts the popup wait from the moment the dialog closed.
     */
    public void onPopupClosed() {
        setLastPopupTime(AppConfig.getInstance().getServerTime());
        if (adListener != null) {
            adListener.onVisibilityChanged(true);
        }
    }

    /**
     * Lets the next showAd for the same channel go through and lets the same side ad wait its
     * delay again; currentPopup is kept.
     */
    public void clearCurrent() {
        currentChannel = null;
        currentSideAd = null;
    }

    /**
     * A held task keeps its original flag; callers cancel first when they need a new one.
     */
    public final Runnable getPopupShowTask(boolean isLoop) {
        if (popupShowTask == null) {
            popupShowTask = new PopupShowTask(isLoop);
        }
        return popupShowTask;
    }
    public PopupDelayTask popupDelayTask = null;
    /**
     * Returns the held task if there is one, so the ad argument only applies when none is pending.
     */
    public final PopupDelayTask getPopupDelayTask(Advertisement.Ad ad) {
        if (popupDelayTask == null) {
            popupDelayTask = new PopupDelayTask(ad);
        }
        return popupDelayTask;
    }

    public Runnable sideDelayTask = null;
    public final Runnable getSideShowTask(boolean isLoop) {
        if (sideShowTask == null) {
            sideShowTask = new SideShowTask(isLoop);
        }
        return sideShowTask;
    }

    public final Runnable getSideDelayTask(Advertisement.Ad ad) {
        if (sideDelayTask == null) {
            sideDelayTask = new SideDelayTask(ad);
        }
        return sideDelayTask;
    }

    // 在展示次数最少的单循环广告与第一个全循环广告之间按位置选择
    public final synchronized Advertisement.Ad selectAd(List<Advertisement.Ad> tempList, Map<String, Integer> show) {
        Advertisement.Ad oneLoopAd = null;
        Advertisement.Ad pre = null;
        int preIndex = -1;
        int oneLoopIndex = -1;
        int oneLoopCount = -1;
        if (tempList != null && !tempList.isEmpty()) {
            for(int i = 0; i < tempList.size(); i++) {
                Advertisement.Ad temp = tempList.get(i);
                if (temp == null) continue;
                int count = 0;
                if (show.containsKey(temp.getCode())) {
                    Integer countTemp = show.get(temp.getCode());
                    if (countTemp != null) {
                        count = countTemp;
                    }
                }

                // Only ads shown fewer times than their nub limit are eligible.
                if (count < temp.getNub()) {
                    if (temp.getRepeatType() == 1) {
                        // oneLoopAd keeps the first ad with the lowest count, while oneLoopIndex
                        // moves to the last ad with that count.
                        if (oneLoopCount < 0 || oneLoopCount > count) {
                            oneLoopAd = temp;
                            oneLoopCount = count;
                            oneLoopIndex = i;
                        }
                        if (oneLoopCount == count) {
                            oneLoopIndex = i;
                        }
                    } else {
                        if (pre == null) {
                            pre = temp;
                            preIndex = i;
                        }
                    }
                }
            }
            // && binds tighter than ||, so pre != null guards the whole condition.
            if ((preIndex < oneLoopIndex || oneLoopIndex < 0 || oneLoopCount > 0 && (preIndex - oneLoopIndex) == 1) && pre != null) {
                return pre;
            } else {
                return oneLoopAd;
            }
        } else {
            return pre;
        }
    }

    /**
     * Always returns a new list, empty for null or empty input or a null channel.
     */
    public final synchronized List<Advertisement.Ad> filterByChannel(List<Advertisement.Ad> from, Channel.PinDao channel) {
        List<Advertisement.Ad> list = new ArrayList<>();
        if (from == null || from.isEmpty()) return list;
        if (channel == null) return list;
        for (Advertisement.Ad ad : from) {
            boolean isDialog = isPopupAd(ad);
            if (isAdInvalid(ad)) continue;
            Advertisement.Pos pos = ad.getPos();
            boolean isInAreas = ChannelHelper.matchesPosType(pos, channel);
            List<?> pinDaos = pos.getPindaosList();
            boolean isInChannels = pinDaos != null && pinDaos.contains(channel.getPid());
            // Reverse targeting keeps ads that match neither the channel id nor its area; forward
            // targeting keeps ads that match either.
            if (pos.getIsRev()) {
                if (!isInChannels && !isInAreas) list.add(ad);
                else if(isDialog) log(ad.getName()+": 反向且命中，不展示");
            } else {
                if (isInChannels || isInAreas) list.add(ad);
                else if (isDialog) log(ad.getName()+": 正向且未命中，不展示");
            }
        }
        return list;
    }

    /**
     * True means skip the ad. It checks code, login state for Public ads, the start and end
     * window, size and count fields, position type, targeting data, then the time ranges.
     */
    public static boolean isAdInvalid(Advertisement.Ad ad) {
        if (ad == null || TextUtils.isEmpty(ad.getCode())) return true;

        if (ad.getType() == Advertisement.AdType.Public) {
            UserManager user = UserManager.getInstance();
            if (user.isLoggedIn()) {
                log(ad.getName()+": 已登录，失效");
                return true;
            }
        }

        // Start and end are compared in seconds and both bounds are inclusive; 5,000,999 ms gives
        // 5000, which is valid for [5000, 6000].
        long now = AppConfig.getInstance().getServerTime()/1000L;
        if (ad.getStartTime() > now || ad.getEndTime() < now) {
            log(ad.getName() + ": 时间失效: " + now  + ", [" +  ad.getStartTime() + ", " +  ad.getEndTime() + "]");
            return true;
        }

        if (ad.getWide() <= 0 || ad.getHigh() <= 0 || TextUtils.isEmpty(ad.getUrl()) || ad.getDuration() <= 0 || ad.getNub() <= 0 || ad.getPos() == null) {
            log(ad.getName() + ": " + String.format("其他失效宽: %s, 高: %s, 地址: %s, 展示时长: %s, 展示次数: %s", ad.getWide(), ad.getHigh(), ad.getUrl(), ad.getDuration(), ad.getNub()));
            return true;
        }

        Advertisement.Pos pos = ad.getPos();
        Advertisement.PosType posType = pos.getPos();
        if (posType != Advertisement.PosType.Center && posType != Advertisement.PosType.DownRight && posType != Advertisement.PosType.UpRight) {
            log(ad.getName()+": pos数据有误");
            return true;
        }

        // Forward targeting needs channel ids or type tags, otherwise nothing could match.
        if (!pos.getIsRev() && ((pos.getPindaosList() == null || pos.getPindaosList().isEmpty()) && (pos.getPtypeList() == null || pos.getPtypeList().isEmpty()))) {
            log(ad.getName()+": 正向投放，但是没有频道数据，且没有标签数据");
            return true;
        }
        List timesList = pos.getTimesList();
        if (timesList == null || timesList.isEmpty()) {
            log(ad.getName()+": 投放时间区间为空");
            return true;
        }
        // The meaning flips for reverse targeting: being inside any range makes the ad invalid.
        boolean isValid = TimeUtils.anyInTimeRange(timesList);
        if (pos.getIsRev()) {
            if (isValid) {
                log(ad.getName()+"反向: 投放时间区间未命中");
            }
            return isValid;
        }
        if (!isValid) {
            log(ad.getName()+"正向: 投放时间区间未命中");
        }
        return !isValid;
    }

    /**
     * Closes only the side-tagged dialog; pending tasks are left alone.
     */
    public void resetPopupState() {
        DialogStack.dismissByTag(AdDialogFragment.className);
    }

    /**
     * Synchronized with selectAd and filterByChannel, which also lock the instance.
     */
    public final synchronized void loadAds() {
        sideAds.clear();
        popupAds.clear();
        AdManager adManager = AdManager.getInstance();
        List<Advertisement.Ad> adList = adManager.getAds();
        if (adList == null || adList.isEmpty()) {
            log("广告数据为空");
            return;
        }
        // 处理广告数据
        for (Advertisement.Ad ad : adList) {
            // Ads with an unknown but non-null position go to sideAds; isAdInvalid drops them
            // later.
            if (ad == null || ad.getPos() == null || ad.getPos().getPos() == null) continue;
            if (ad.getPos().getPos() == Advertisement.PosType.Center) {
                popupAds.add(ad);
                StringBuilder builder = new StringBuilder();
                builder.append("接口返回大弹窗广告: ");
                builder.append(ad.getName()).append(", ");
                builder.append(ad.getRepeatType() == 1 ? "单循环"+ad.getNub()+"次" : "全循环"+ad.getNub()+"次");
                log(builder.toString());
            } else {
                sideAds.add(ad);
                StringBuilder builder = new StringBuilder();
                builder.append("接口返回右边广告: ");
                builder.append(ad.getName()).append(", ");
                builder.append(ad.getRepeatType() == 1 ? "单循环"+ad.getNub()+"次" : "全循环"+ad.getNub()+"次");
                log(builder.toString());
            }
        }
    }

    /**
     * The callback reloads whatever the result flag says.
     */
    public void loadDialog() {
        try {
            log("loadDialogData");
            setLastPopupTime(-1L);
            AdManager.getInstance().loadAds(new BooleanListener() {
                @Override
                public void onToggle(boolean result) {
                    reloadAds(PopupAdManager.this);
                }
            }, "pop", "screen", "right");
        } catch (Exception e) {
            // If the request throws, it splits whatever AdManager already holds.
            loadAds();
        }
    }

    /**
     * Stays at its initial value until a start-data response parses.
     */
    public static String startData = "";

    public final void loadStartData() {
        HttpHelper.enqueue(ApiManager.getInstance().buildStartCnRequest(), new HttpHelper.BaseCallback(){
            @Override
            public void onSuccess(Call call, Response response) {
                try {
                    // A null body, a parse error or an empty data array is swallowed and leaves
                    // startData unchanged.
                    startData = JsonUtils.parseObject(response.body().string(), StartChannelResp.class).getData()[0];
                } catch (Exception ignored) {}
            }
            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * true means retry the same ad soon; false means wait the ad's interval before the next ad.
     */
    public void scheduleNextShow(Advertisement.Ad ad, boolean isSameDelay) {
        if (ad == null) return;
        if (fragmentManager == null) return;
        // Example: true gives 500 ms; false with interval 0 gives 1000 ms, and with interval 30
        // gives 30000 ms.
        int tempDelay = isSameDelay ? 500 : Math.max(ad.getInterval(), 1) * 1000;
        String times = String.valueOf(tempDelay*1f/1000);
        log((isSameDelay ? "延迟" : "间隔")+times+(isSameDelay ? "秒重新展示" : "秒展示下一个") + (isPopupAd(ad) ? "大弹窗" : "右边弹窗"));
        if (isPopupAd(ad)) {
            // Cancelling first clears the cached task, so getPopupShowTask builds one with the
            // current flag.
            cancelPopupTasks();
            TaskRunner2.getInstance().getHandler().postDelayed(getPopupShowTask(isSameDelay), tempDelay);
        } else {
            cancelSideTasks();
            TaskRunner2.getInstance().getHandler().postDelayed(getSideShowTask(isSameDelay), tempDelay);
        }
    }

    /**
     * Sends a show or click event with the ad name, code, stream key and a type label.
     */
    public static void reportAdEvent(boolean show, Advertisement.Ad ad) {
        if (ad == null) return;
        Map<String, Object> map = new HashMap<>();
        String type;
        map.put("adName", ad.getName());
        map.put("adId", ad.getCode());
        map.put("sessionId", ChannelState.getStreamKey());
        Advertisement.AdType adType = ad.getType();
        if (adType == Advertisement.AdType.Img) type = "图片";
        else if (adType == Advertisement.AdType.Video) type = "视频";
        else if (adType == Advertisement.AdType.Charge) type = "支付";
        else if (adType == Advertisement.AdType.Public || adType == Advertisement.AdType.H5Url) type = "登录";
        else type = "其他";
        map.put("adType", type);
        DataUploader.uploadUm(GlobalContext.appContext, show ? "popup_ad_show" : "popup_ad_click", map);
    }

    /**
     * Re-runs selection for the last played channel rather than reusing the ad that was blocked.
     */
    public class PopupShowTask implements Runnable {
        public boolean isLoop = false;
        public PopupShowTask(boolean isLoop) {
            this.isLoop = isLoop;
        }
        @Override
        public void run() {
            // Cleared first so a reschedule made during showPopup creates a new task.
            popupShowTask = null;
            log("大弹窗间隔结束 展示下一个");
            // With isLoop true, showPopup takes its retry branch, so the flag passed second has no
            // effect there.
            showPopup(LivePlayer.lastPlayed, true, isLoop);
        }
    }
    public class SideShowTask implements Runnable {
        public boolean isLoop = false;
        public SideShowTask(boolean isLoop) {
            this.isLoop = isLoop;
        }
        @Override
        public void run() {
            sideShowTask = null;
            // The stored flag becomes isFollowShow, so a different side ad waits 500 ms.
            showSideAd(LivePlayer.lastPlayed, true, isLoop);
        }
    }

    public class PopupDelayTask implements Runnable {
        public final Advertisement.Ad ad;
        public PopupDelayTask(Advertisement.Ad ad) {
            this.ad = ad;
        }

        @Override
        public void run() {
            // Cleared before displaying so a later getPopupDelayTask builds a task for the new ad.
            popupDelayTask = null;
            runPopupTask(PopupAdManager.this, this.ad);
        }
    }

    public class SideDelayTask implements Runnable {
        public Advertisement.Ad ad;

        public SideDelayTask(Advertisement.Ad ad) {
            this.ad = ad;
        }

        @Override
        public void run() {
            // Cleared before displaying so a later getSideDelayTask builds a task for the new ad.
            sideDelayTask = null;
            runSideTask(PopupAdManager.this, this.ad);
        }
    }

    /**
     * Static bridges for the inner listener and tasks; each setter returns the value it stored.
     */
    public static void reloadAds(PopupAdManager manager) {
        manager.loadAds();
    }
    public static Runnable setSideShowTask(PopupAdManager manager, Runnable task) {
        return manager.sideShowTask = task;
    }
    public static Runnable setPopupShowTask(PopupAdManager manager, Runnable task) {
        return manager.popupShowTask = task;
    }
    public static Runnable setSideDelayTask(PopupAdManager manager, Runnable task) {
        return manager.sideDelayTask = task;
    }
    /**
     * Forwards to the display method, which does nothing when the fragment manager is null.
     */
    public static void runPopupTask(PopupAdManager manager, Advertisement.Ad ad) {
        manager.displayPopup(ad);
    }

    public static void runSideTask(PopupAdManager manager, Advertisement.Ad ad) {
        manager.displaySideAd(ad);
    }

    public static void log(String msg) {
    }
}

/*
 * Runs the trial-viewing flow for a live player as one shared instance: it fetches trial rules
 * over HTTP into sourceRenmeLix, huikanRenmeLix and pindaoRenmeLixList, then reacts to playback
 * callbacks (onChannelPlay, onStreamSwitched, onStreamChanged, onStreamFail) by starting one of
 * three trials. A stream trial switches to a level "2" stream for limited seconds, a channel trial
 * covers level-one channels, and a timeshift trial covers playback with a non-zero play time. Each
 * trial queues delayed messages on a main-looper Handler that show the countdown, show the sale
 * image and switch back, and notifyListenerReset cancels every pending message at once. Daily
 * usage counters live in AppConfig under keys that embed a formatted date, so limits apply per
 * date string.
 */
package app.renmelix;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import api.live.Channel;
import api.live.ProgramOuterClass;
import api.market.TryWatchOuterClass;

import com.norrovex.base.data.DataUploader;
import com.quatetec.tvsdk.plugin.PluginManager;

import app.main.GlobalContext;
import app.core.TimeUtils;
import app.core.ToastUtil;
import app.core.ChannelState;
import app.core.EpgCache;
import app.core.DeviceUtil;
import app.core.DeviceInfo;
import app.core.AppConfig3;
import app.core.TaskRunner2;
import app.lifecycle.LivePlayer;
import app.http.HttpHelper;
import app.http.ApiManager;
import app.http.ProtoUtil;
import app.config.AppConfig;
import app.user.UserManager;
import app.channel.ChannelHelper;
import app.callback2.BooleanListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 试看管理类
 */
public class RenmeLixManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile RenmeLixManager instance;

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static RenmeLixManager getInstance() {
        if (instance == null) {
            synchronized (RenmeLixManager.class) {
                if (instance == null) {
                    instance = new RenmeLixManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stream-trial rules. They are null until a fetch succeeds and are nulled again for members,
     * when trials are disabled, and at the start of every fetch result.
     */
    public TryWatchOuterClass.SourceRenmeLix sourceRenmeLix = null;
    /**
     * Timeshift-trial rules, read by canPlayTimeshift, checkRanges(isStream=false) and
     * startTimeshiftTrial.
     */
    public TryWatchOuterClass.HuikanRenmeLix huikanRenmeLix = null;
    /**
     * Starts true but is replaced by initSupportRenmeLix. Most public entry points return early or
     * report false while it is off.
     */
    public boolean trialEnabled = true;
    /**
     * Seconds still to show in the pre-switch countdown of a passive trial. The handler decrements
     * it each tick, and -1 means idle.
     */
    public int preCountdown = -1;
    /**
     * Start value of the countdown. The first tick sees it equal to preCountdown, uploads the
     * countdown event and sets it to -1, so each countdown is reported only once.
     */
    public int preCountdownTotal = -1;
    /**
     * Together with playingStreamIndex, this lets onChannelPlay skip a repeat start of the same
     * channel on the same stream. resetChannelState sets it to "" and resetTrialState sets it to
     * null, and both count as empty.
     */
    public String playingChannelId = null;
    public int playingStreamIndex = -1;
    /**
     * Pid of the channel whose level-one trial was last started. startMemberChannelTrial compares
     * against it so a repeated start on the same channel does not restart the timers.
     */
    public String trialChannelId = null;
    /**
     * Group passed to the last onChannelPlay. It supplies the group id for range checks, the
     * timeshift match and the reported parameters.
     */
    public Channel.PGroup channelGroup;
    /**
     * Pid of the channel running a timeshift trial. The MSG_SAVE_PLAY_COUNT_TIMESHIFT handler uses
     * it as the key for the timeshift counter.
     */
    public String timeshiftChannelId = null;
    /**
     * The three flags trialInProgress, timeshiftTrial and memberTrialActive are ORed by
     * isTrialActive, so any one of them being set makes a trial count as running.
     */
    public boolean trialInProgress = false;
    public boolean timeshiftTrial = false;
    public boolean memberTrialActive = false;
    /**
     * Set while a timeshift trial runs and cleared by resetTimeshiftState and by the member and
     * normal branches of onChannelPlay.
     */
    public boolean switchPending = false;
    /**
     * Chooses which daily counter and limit apply: the passive ones ("ktrySouce_p",
     * getLimitPassiveNum) when true, and the active ones ("ktrySouce_a", getLimitActiveNum) when
     * false.
     */
    public boolean passiveTrial = true;
    /**
     * Stream index the user picked by hand, or -1. onChannelPlay compares it with the index
     * actually playing to decide whether the trial is passive.
     */
    public int pendingStreamIndex = -1;
    /**
     * Counts playback failures during a stream trial. It resets on every onChannelPlay and once
     * the threshold in onStreamFail is reached.
     */
    public int streamFailCount = 0;
    public String saleImage;
    /**
     * 0 marks a stream trial, 1 a channel trial and 2 a timeshift trial. buildTrialParams uses it
     * to pick the label and the rule id it reports.
     */
    public int trialType = 0;
    /**
     * Seconds shown by each MSG_SHOW_DEFAULT_UI tick. It is set to the rule's limit minus the
     * delays spent before the countdown UI appears.
     */
    public int previewRemaining = 0;
    /**
     * Cleared when a timeshift trial starts and restored in the normal branch of onChannelPlay. It
     * is only exposed through isAutoSwitchEnabled.
     */
    public boolean autoSwitchEnabled = true;
    /**
     * Channel-trial rule matched by the last startMemberChannelTrial. buildTrialParams reads its
     * id when trialType is 1.
     */
    public TryWatchOuterClass.PindaoRenmeLix memberWatch = null;
    /**
     * Channel-level rules. handleResult replaces the list only when the response has entries;
     * otherwise it stays empty after clearTrialConfig.
     */
    public List<TryWatchOuterClass.PindaoRenmeLix> pindaoRenmeLixList = new ArrayList<>();

    /**
     * Bound to the main looper, so every delayed trial step runs on the UI thread whichever thread
     * scheduled it.
     */
    public final Handler handler = new TrialHandler();

    /**
     * Message codes handled by TrialHandler. notifyListenerReset removes all of them at once,
     * whatever trial queued them.
     */
    private static final int MSG_PRE_COUNTDOWN = 101;
    private static final int MSG_SWITCH_TRIAL_SOURCE = 102;
    private static final int MSG_SHOW_SALE_IMAGE_SOURCE = 103;
    private static final int MSG_SHOW_DEFAULT_UI = 104;
    private static final int MSG_SWITCH_NORMAL_SOURCE = 105;
    private static final int MSG_SHOW_SALE_IMAGE_MEMBER = 106;
    private static final int MSG_SWITCH_NORMAL_FREE_UI = 107;
    private static final int MSG_SAVE_PLAY_COUNT = 108;
    private static final int MSG_SHOW_SALE_IMAGE_TIMESHIFT = 109;
    private static final int MSG_SWITCH_NORMAL_FREE_UI_TIMESHIFT = 110;
    private static final int MSG_SAVE_PLAY_COUNT_TIMESHIFT = 111;

    /**
     * Receiver of every UI callback. Each use checks it for null, so trials still count and switch
     * streams without a listener.
     */
    public RenmeLixListener listener;

    public void setListener(RenmeLixListener listener) {
        this.listener = listener;
    }

    /**
     * Clears only the fetched rules. Runtime flags and pending messages are left to the reset
     * methods.
     */
    public void clearTrialConfig() {
        if (pindaoRenmeLixList != null) {
            pindaoRenmeLixList.clear();
        }
        sourceRenmeLix = null;
        huikanRenmeLix = null;
    }

    /**
     * Members and disabled trials skip the request and clear both the rules and the trial UI.
     * Otherwise the request runs asynchronously, and the rules are empty until the result arrives.
     */
    public void fetchRenmeLixConfig() {
        // 会员或者不支持试看，则不请求接口
        if (UserManager.getInstance().isMember() || !trialEnabled) {
            clearTrialConfig();
            notifyListenerReset();
            return;
        }

        // Parse errors are swallowed and leave renmeLix null, so a bad body is handled exactly
        // like a network failure.
        HttpHelper.enqueue(ApiManager.getInstance().buildRenmeLixRequest(), new HttpHelper.BaseCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                TryWatchOuterClass.RenmeLix renmeLix = null;
                try {
                    renmeLix = ProtoUtil.parseResponse(TryWatchOuterClass.RenmeLix.class, response.body().bytes());
                } catch (Exception ignored) {

                }
                handleResult(renmeLix);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handleResult(null);
            }

            // Clears the old rules first, so a null result leaves no rules from an earlier fetch
            // in place.
            public final void handleResult(TryWatchOuterClass.RenmeLix renmeLix) {
                logTrialMessage(String.format("init datas: %s", renmeLix == null ? "null" : renmeLix.toString()));
                clearTrialConfig();
                if (renmeLix == null) {
                    return;
                }

                // The list is copied from the response rather than kept as returned, so later
                // clear() calls act on a local list.
                List<TryWatchOuterClass.PindaoRenmeLix> pindao = renmeLix.getPindaoRenmeLixList();
                if (pindao != null && !pindao.isEmpty()) {
                    pindaoRenmeLixList = new ArrayList<>(renmeLix.getPindaoRenmeLixList());
                }
                sourceRenmeLix = renmeLix.getSourceList();
                huikanRenmeLix = renmeLix.getHuikanRenmeLix();
            }
        });
    }

    /**
     * Uses the first valid rule matching the channel or group and compares today's count under
     * "<pid>_<date>_pCount" with its limitNum. For example, with limitNum 3 and a count of 2 it
     * returns true; after the count is saved a third time it returns false.
     */
    public boolean hasPindaoTrialQuota(Channel.PinDao channel, Channel.PGroup channelGroup) {
        if (channel == null || TextUtils.isEmpty(channel.getPid())) {
            return false;
        }
        if (pindaoRenmeLixList == null || pindaoRenmeLixList.isEmpty()) {
            return false;
        }

        TryWatchOuterClass.PindaoRenmeLix pindaoTrialWatch = findPindaoTrialWatch(channel, channelGroup);
        if (pindaoTrialWatch == null) {
            return false;
        }

        // The count read here is the one incremented by MSG_SAVE_PLAY_COUNT, ten seconds into a
        // channel trial.
        String channelPlayCountKey = getChannelPlayCountKeyOf(channel.getPid());
        int playCount = AppConfig.getInstance().getOtherInt(channelPlayCountKey, 0);
        return playCount < pindaoTrialWatch.getLimitNum();
    }

    /**
     * Compares today's active-trial count with getLimitActiveNum(). It reads sourceRenmeLix
     * without a null check, so call it only after config has loaded.
     */
    public boolean hasActiveTrialQuota() {
        // Reads the same active counter that startSourceTrial increments when passiveTrial is
        // false.
        if (!trialEnabled) {
            return false;
        }
        String sourceCountKey = buildSourceKey("ktrySouce_a");
        int activeCount = AppConfig.getInstance().getOtherInt(sourceCountKey, 0);
        return activeCount < sourceRenmeLix.getLimitActiveNum();
    }

    /**
     * True when at least one entry in the current stream list's "levels" is "2" and the user is
     * not a member. It returns false when the map has no "levels" key.
     */
    public boolean hasVipLevel() {
        if (!trialEnabled) {
            return false;
        }
        Map<String, List<String>> streams = ChannelState.getInstance().getStreams();
        if (streams == null || streams.isEmpty() || !streams.containsKey("levels")) {
            return false;
        }
        // 会员不走试看
        if (UserManager.getInstance().isMember()) {
            return false;
        }
        List<String> levels = streams.get("levels");
        if (levels == null || levels.isEmpty()) {
            return false;
        }
        for (String level : levels) {
            if (TextUtils.equals(level, "2")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same checks as hasVipLevel, but looks only at the given index. An out-of-range index,
     * including -1, gives false.
     */
    public boolean isTrialStream(int index) {
        if (!trialEnabled) {
            return false;
        }
        Map<String, List<String>> streams = ChannelState.getInstance().getStreams();
        if (streams == null || streams.isEmpty() || !streams.containsKey("levels")) {
            return false;
        }
        // 会员不走试看
        if (UserManager.getInstance().isMember()) {
            return false;
        }
        List<String> levels = streams.get("levels");
        if (levels == null || levels.isEmpty() || index < 0 || index >= levels.size()) {
            return false;
        }

        String level = levels.get(index);
        return TextUtils.equals(level, "2");
    }

    /**
     * Becoming a member clears all runtime trial state and timers. The fetch that follows then
     * just clears the rules, because fetchRenmeLixConfig returns early for members.
     */
    public void onVipStateChanged() {
        if (UserManager.getInstance().isMember()) {
            resetTrialState();
        }
        fetchRenmeLixConfig();
    }

    /**
     * Opens the product dialog with -1 only while a level "2" stream exists and some trial flag is
     * set.
     */
    public void checkProductPrompt() {
        if (trialEnabled) {
            boolean hasVip = hasVipLevel();
            if (hasVip && isTrialActive()) {
                showProductDialog(-1);
            }
        }
    }

    /**
     * For channels that are not level-one, a manual switch restarts the trial bookkeeping.
     * resetTrialState also nulls playingChannelId, so the next onChannelPlay never takes the
     * same-stream early return.
     */
    public void switchStreamByIndex(int index) {
        Channel.PinDao channel = LivePlayer.lastPlayed;

        // 支持试看且非会员频道时，再处理试看状态
        if (trialEnabled && !ChannelHelper.isLevelOneChannel(channel)) {
            // 每次切换流时重置试看计时状态，清除之前的试看提示
            resetTrialState();
            // 点击试看源：主动试看；点击正常源：非主动试看(被动)
            boolean isTrial = isTrialStream(index);
            // A trial stream picked by hand counts as active. Any other pick marks the next
            // automatic trial as passive.
            passiveTrial = !isTrial;
            // The index is stored afterwards in pendingStreamIndex, where onChannelPlay compares
            // it with the playing index to derive passiveTrial.
            trialInProgress = isTrial;
            // 记录用户选择的源
            pendingStreamIndex = index;
        }

        // Reports the manual switch only when a channel has played. The stream change below
        // happens either way.
        if (channel != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("channelId", channel.getPid());
            params.put("channelName", channel.getPName());

            DataUploader.uploadUm(GlobalContext.appContext, "manual_switch_stream", params);
        }

        // 手动切源时始终切换，不论是否正在试看
        PluginManager.changeStreamByIndex(index);
    }

    /**
     * Only acts while a stream trial runs. It then clears both indices, so the next onChannelPlay
     * runs the full check and, with pendingStreamIndex at -1, treats any playing index as passive.
     */
    public void onStreamChanged(String streamId, long id) {
        if (!trialEnabled) {
            return;
        }
        // 非试看期间，不处理
        if (!trialInProgress) {
            return;
        }

        // 2 ： 主动
        if (id != 2) {
            // An id other than 2 forces passive mode. An id of 2 leaves the current mode
            // unchanged.
            passiveTrial = true;
        }
        // 清除手动选择索引
        pendingStreamIndex = -1;
        playingStreamIndex = -1;
    }

    /**
     * 频道起播成功时调用
     *
     * @param channelGroup 频道组
     * @param playTime     回看时间，0 表示非回看
     */
    public void onChannelPlay(Channel.PGroup channelGroup, long playTime) {
        // Three branches, checked in order: level-one channels start a channel trial, a positive
        // playTime starts a timeshift trial, and anything else goes through the stream-trial
        // checks.
        if (!trialEnabled) {
            return;
        }
        // Stored before the branch so that range checks and reported parameters in each trial use
        // this play's group.
        this.channelGroup = channelGroup;
        memberTrialActive = false;

        // Every successful start restarts failure counting for onStreamFail.
        streamFailCount = 0;
        Channel.PinDao entity = LivePlayer.lastPlayed;
        // Level-one channels clear the stream and timeshift state before the channel trial, so
        // only one trial kind stays flagged.
        if (ChannelHelper.isLevelOneChannel(entity)) {
            logTrialMessage("会员频道起播成功");
            switchPending = false;
            resetChannelState();
            resetTimeshiftState();
            startMemberChannelTrial(entity);
            return;
        }

        // Timeshift playback skips the same-stream check and starts or continues a timeshift trial
        // for the current channel.
        if (playTime > 0) {
            logTrialMessage("普通频道回看起播成功");
            resetChannelState();
            resetMemberChannelState();
            startTimeshiftTrial(entity, playTime);
            return;
        }

        // Live playback of a normal channel leaves timeshift mode, so the pending switch flag and
        // automatic switching are restored.
        switchPending = false;
        autoSwitchEnabled = true;

        resetMemberChannelState();
        resetTimeshiftState();

        // The pair comparison below prevents a restart when the player reports another start for
        // the same channel and stream, for example after rebuffering.
        int streamIndex = PluginManager.getCurrentStreamIndex();
        boolean sameStream = playingStreamIndex == streamIndex;
        boolean samePid = entity != null && !TextUtils.isEmpty(playingChannelId) && TextUtils.equals(playingChannelId, entity.getPid());
        // 新频道或新源，才走试看判断，不然就直接返回
        if (entity == null || (samePid && sameStream)) {
            // Returns without touching the UI or timers, so a trial that is already running keeps
            // its schedule.
            logTrialMessage("相同的源 中断流程: " + streamIndex + ", " + playingStreamIndex);
            return;
        }
        // 清除之前一切或者正在试看的 UI展示
        notifyListenerReset();

        // From here on a new channel or stream is playing. notifyListenerReset has already
        // cancelled all earlier timers, and the flags are rebuilt below.
        trialInProgress = false;
        // Worked case: the user picks index 2 by hand, so pendingStreamIndex is 2; when index 2
        // starts, 2 != 2 is false and the trial is active. An automatic start with
        // pendingStreamIndex -1 always gives passive.
        passiveTrial = pendingStreamIndex != streamIndex;
        pendingStreamIndex = -1;
        // Recorded before the member and rule checks, so even a start that leads to no trial
        // suppresses a repeat for the same pair.
        playingChannelId = entity.getPid();
        playingStreamIndex = streamIndex;

        // 会员不走试看
        if (UserManager.getInstance().isMember()) {
            logTrialMessage("VIP用户，中断流程");
            return;
        }

        // 没有VIP源
        if (!hasVipLevel()) {
            logTrialMessage("无vip源");
            return;
        }

        // checkSourceTrialValid 里面会区分被动、主动，判断次数
        if (!checkSourceTrialValid()) {
            logTrialMessage("无效数据");
            return;
        }

        // On a new channel, a normal stream schedules a passive switch to the trial stream, while
        // a level "2" stream starts the timed trial at once. On the same channel only the second
        // case applies.
        if (!samePid) {
            logTrialMessage("不同的频道，起播成功触发");
            boolean isVip = isCurrentStreamVip();
            if (!isVip) {
                logTrialMessage("触发被动换源");
                startPassiveSourceTrial();
            } else {
                if (isCurrentStreamVip()) {
                    logTrialMessage("起播VIP源");
                    if (listener != null) {
                        listener.showTrialStart();
                    }
                    startSourceTrial();
                }
            }
        } else {
            // Reached when the channel is the same but the stream index differs, so the trial
            // starts only if the new stream is level "2".
            logTrialMessage("同一个频道，起播成功触发");
            if (isCurrentStreamVip()) {
                logTrialMessage("起播VIP源");
                if (listener != null) {
                    listener.showTrialStart();
                }
                startSourceTrial();
            }
        }
    }

    /**
     * Marks a stream trial as running, so onStreamChanged and onStreamFail take effect, and
     * records the chosen index for the passive check in onChannelPlay.
     */
    public void onStreamSwitched(int streamIndex) {
        pendingStreamIndex = streamIndex;
        trialInProgress = true;
        // Any stream switch reported here is labelled as a stream trial for reporting, even if a
        // channel or timeshift trial set another type before.
        trialType = 0;
        Channel.PinDao entity = LivePlayer.lastPlayed;
        if (entity != null) {
            playingChannelId = entity.getPid();
        }
    }

    /**
     * Returns false only when it has given up and switched to a normal stream itself. Every other
     * case, including not being in a trial, returns true.
     */
    public boolean onStreamFail(int failStreamIndex) {
        if (!trialInProgress) {
            return true;
        }

        if (!trialEnabled) {
            return true;
        }

        if (UserManager.getInstance().isMember()) {
            return true;
        }

        // Failures on level-one channels never count toward the limit, because those channels use
        // the channel trial instead.
        Channel.PinDao entity = LivePlayer.lastPlayed;
        if (entity == null) {
            return true;
        }

        // 不是支持试看的频道
        if (ChannelHelper.isLevelOneChannel(entity)) {
            return true;
        }

        // The limit is the number of level "2" streams. With two such streams, the first failure
        // gives 1 < 2 and returns true; the second gives 2, records the flag and switches back.
        streamFailCount++;
        if (streamFailCount < countTrialLevels()) {
            // 主动切的源播放失败
            if (!passiveTrial) {
                // During an active trial, the failed index is kept as the manual pick, so the next
                // start on it stays active rather than passive.
                pendingStreamIndex = failStreamIndex;
            }
            return true;
        }
        // Reset before switching, so the next trial on another stream starts counting from zero.
        streamFailCount = 0;
        // 记录频道+日期
        String playFailCountKey = buildSourceKey(entity.getPid()) + "_streamFail";
        AppConfig.getInstance().putOtherBoolean(playFailCountKey, true);
        logTrialMessage("记录播放失败: " + playFailCountKey);
        // Passing false makes switchToNormalSource show the failure toast and skip the product
        // dialog.
        switchToNormalSource(false);
        return false;
    }

    public boolean isAutoSwitchEnabled() {
        return autoSwitchEnabled;
    }

    /**
     * The listener call must run on the main thread, so it is posted when called from elsewhere.
     * The resets that follow run straight away and cancel every pending trial message.
     */
    public void endTrial(boolean normalSource) {
        if (listener != null) {
            if (DeviceUtil.isMainThread()) {
                listener.setTrialVisible(normalSource);
            } else {
                TaskRunner2.getInstance().postToMain(() -> notifyTrialVisible(normalSource));
            }
        }
        notifyListenerReset();
        resetMemberChannelState();
        resetChannelState();
        resetTimeshiftState();
    }

    /**
     * Returns false only when both ids are empty. If only one is empty, canPlayTimeshift decides
     * based on the rule's range type.
     */
    public boolean checkHuikanAvailable(String pid, String channelGroupId) {
        if (TextUtils.isEmpty(pid) && TextUtils.isEmpty(channelGroupId)) {
            return false;
        }

        return canPlayTimeshift(pid, channelGroupId);
    }

    /**
     * Uses the same parameters as play_trial, so the report carries the current trialType and rule
     * id.
     */
    public void uploadMemberPopupShow() {
        Map<String, Object> params = buildTrialParams();
        DataUploader.uploadUm(GlobalContext.appContext, "member_popup_show", params);
    }

    /**
     * Only timeshift requests (isPremium == 2) are checked, for non-members on channels that are
     * not level-one; every other case is allowed at once.
     */
    public void checkPlayPermission(int isPremium, BooleanListener callback) {
        if (callback == null) {
            return;
        }
        // The last played channel decides the level-one shortcut, not the channel the request is
        // for.
        Channel.PinDao channel = LivePlayer.lastPlayed;
        // 会员频道，不走试看
        if (ChannelHelper.isLevelOneChannel(channel)) {
            callback.onToggle(true);
            return;
        }
        // The rule check below calls checkSourceTrialValid, which uses the stream-trial rules and
        // ranges even though this path is for timeshift.
        boolean isTimeShift = isPremium == 2;
        if (!isTimeShift || !trialEnabled) {
            callback.onToggle(true);
            return;
        }
        // 会员不走试看
        if (UserManager.getInstance().isMember()) {
            callback.onToggle(true);
            return;
        }
        // 主动模式，用于数据有效性检查，不消耗次数
        passiveTrial = false;
        // passiveTrial is set to false just before this call so that it checks the active counter.
        // It is then forced back to true on both outcomes, whatever it was before.
        boolean isAvailable = checkSourceTrialValid();
        if (!isAvailable) {
            // 还原初始模式
            passiveTrial = true;
            logTrialMessage("数据不合法");
            callback.onToggle(false);
            return;
        }

        // 还原初始模式
        passiveTrial = true;
        // The counter is compared here but not incremented. Only startSourceTrial spends it.
        boolean hasActiveTrialQuota = hasActiveTrialQuota();
        if (!hasActiveTrialQuota) {
            logTrialMessage("超过主动试看次数");
            callback.onToggle(false);
            return;
        }
        callback.onToggle(true);
    }

    /**
     * True if any trial kind is flagged. Callers use it to decide whether to open the product
     * dialog.
     */
    public boolean isTrialActive() {
        return trialInProgress || timeshiftTrial || memberTrialActive;
    }

    /**
     * Must run before trials can start. It sets the enable flag, passes it to the plugin, then
     * starts the first rule fetch.
     */
    public void initSupportRenmeLix() {
        // 开启了会员，就开启试看功能
        trialEnabled = AppConfig3.getInstance().vipOpen;
        // The plugin gets the same flag value so both sides agree on whether trials are supported.
        PluginManager.initSupportRenmeLix(trialEnabled);
        // The trial rules are loaded here at start; login and VIP changes reload them.
        fetchRenmeLixConfig();
    }

    /**
     * Returns true only when a trial was running, after asking for the product dialog. The trial's
     * timers keep running.
     */
    public boolean stopTrialIfActive() {
        if (!isTrialActive()) {
            return false;
        }
        showProductDialog(-1);
        return true;
    }

    /**
     * Called by the timeshift end message. It shows the toast, updates the UI on the main thread,
     * then clears every trial kind and its timers.
     */
    public void onMemberTrialEnd() {
        if (listener != null) {
            showTrialToast("会员专属回看试看结束，已切换至直播");
            // 规避ui线程问题
            if (DeviceUtil.isMainThread()) {
                listener.showTrialEnded();
            } else {
                TaskRunner2.getInstance().postToMain(() -> notifyTrialEnded());
            }
        }
        // Cancelling messages here also removes the end message that called this method, which is
        // harmless because it is already being handled.
        notifyListenerReset();
        resetMemberChannelState();
        resetChannelState();
        resetTimeshiftState();
    }

    /**
     * Full reset used on manual switches and on becoming a member. It sets passiveTrial to false,
     * so a start without a manual pick must derive its mode again in onChannelPlay.
     */
    public void resetTrialState() {
        preCountdown = -1;
        playingChannelId = null;
        trialChannelId = null;
        channelGroup = null;
        streamFailCount = 0;
        saleImage = null;
        // onChannelPlay recomputes this flag for every new stream, so the false set here only
        // lasts until the next start.
        passiveTrial = false;
        pendingStreamIndex = -1;
        previewRemaining = 0;
        switchPending = false;

        // Ends with notifyListenerReset, which removes every queued trial message, so no
        // switch-back or count-save fires after a reset.
        resetTimeshiftState();
        resetChannelState();
        resetMemberChannelState();

        notifyListenerReset();
    }

    /**
     * 源试看数据、投放范围、次数是否有效
     */
    public final boolean checkSourceTrialValid() {
        // 限制时长 > 0
        if (sourceRenmeLix == null || sourceRenmeLix.getLimitSeconds() <= 0) {
            // Checks run in order: rules loaded with a positive limit, not a member, the current
            // channel or group within range, and the counter for the current mode below its limit.
            logTrialMessage(sourceRenmeLix == null ? "source data null" : "[" + sourceRenmeLix.toString() + "]");
            return false;
        }

        // 会员不走试看
        if (UserManager.getInstance().isMember()) {
            logTrialMessage(sourceRenmeLix == null ? "source data null" : "[" + sourceRenmeLix.toString() + "]");
            return false;
        }

        // 投放范围需包含当前频道或频道组
        Channel.PinDao entity = LivePlayer.lastPlayed;
        // Missing channel or group values become "", which checkRanges rejects because of its
        // isEmpty checks.
        String ranges = sourceRenmeLix.getRanges();
        String pid = entity == null ? "" : entity.getPid();
        String gid = channelGroup != null ? channelGroup.getGId() : "";
        // The last argument, true, makes checkRanges read its range type from sourceRenmeLix.
        boolean isValid = checkRanges(ranges, pid, gid, true);
        if (!isValid) {
            logTrialMessage("投放无效");
            return false;
        }

        // 主动，被动， 次数判断
        String keyTrySourcePassive = buildSourceKey(passiveTrial ? "ktrySouce_p" : "ktrySouce_a");
        // Example: with passiveTrial true, getLimitPassiveNum 3 and a stored count of 3, the check
        // fails and no passive trial starts that day.
        int playCount = AppConfig.getInstance().getOtherInt(keyTrySourcePassive, 0);
        int limitNum = passiveTrial ? sourceRenmeLix.getLimitPassiveNum() : sourceRenmeLix.getLimitActiveNum();
        if (playCount >= limitNum) {
            logTrialMessage("超过试看次数: ");
            return false;
        }

        return true;
    }

    /**
     * 频道试看数据是否有效
     */
    public final boolean isValidTrialWatch(TryWatchOuterClass.PindaoRenmeLix item) {
        // A rule is usable only with a positive count limit, a positive time limit and a non-empty
        // range string. findPindaoTrialWatch skips any rule that fails this.
        if (item == null) {
            return false;
        }
        // 限制次数 > 0
        if (item.getLimitNum() <= 0) {
            return false;
        }
        // 限制时长 > 0
        if (item.getLimitSeconds() <= 0) {
            return false;
        }
        // 投放范围不为空
        return !TextUtils.isEmpty(item.getRanges());
    }

    /**
     * Range type 1 matches the channel pid and 2 matches the group id; any other type never
     * matches. Ids must match exactly after splitting on commas, with no trimming.
     */
    public final boolean matchesTrialRange(TryWatchOuterClass.PindaoRenmeLix item, Channel.PinDao targetChannel, Channel.PGroup targetGroup) {
        if (item == null) {
            return false;
        }

        String ranges = item.getRanges();
        if (TextUtils.isEmpty(ranges)) {
            return false;
        }

        // ranges 多个频道 id (RangeType=1) 或频道组 id (RangeType=2)
        String[] rangeIds = ranges.split(",");
        // Example: the ranges "a,b" with type 1 match pid "b" but not " b".
        List<String> rangeList = Arrays.asList(rangeIds);
        // 1: 频道
        // 2：频道组
        if (item.getRangeType() == 1) {
            // An empty pid never matches, even if the range list contains an empty entry.
            return targetChannel != null && !TextUtils.isEmpty(targetChannel.getPid())
                    && rangeList.contains(targetChannel.getPid());
        } else if (item.getRangeType() == 2) {
            return targetGroup != null && !TextUtils.isEmpty(targetGroup.getGId())
                    && rangeList.contains(targetGroup.getGId());
        }
        return false;
    }

    /**
     * Returns the first rule in list order that is valid and in range, so when rules overlap the
     * earlier one wins.
     */
    public final TryWatchOuterClass.PindaoRenmeLix findPindaoTrialWatch(Channel.PinDao channel, Channel.PGroup channelGroup) {
        if (pindaoRenmeLixList == null || pindaoRenmeLixList.isEmpty()) {
            return null;
        }

        for (TryWatchOuterClass.PindaoRenmeLix item : pindaoRenmeLixList) {
            if (!isValidTrialWatch(item)) {
                continue;
            }
            if (!matchesTrialRange(item, channel, channelGroup)) {
                continue;
            }

            return item;
        }

        return null;
    }

    /**
     * Tells whether the stream the plugin reports as current has level "2". Members always get
     * false.
     */
    public boolean isCurrentStreamVip() {
        Map<String, List<String>> streams = ChannelState.getInstance().getStreams();
        if (streams == null || streams.isEmpty() || !streams.containsKey("levels")) {
            return false;
        }
        // 会员不走试看
        if (UserManager.getInstance().isMember()) {
            return false;
        }
        List<String> levels = streams.get("levels");
        if (levels == null || levels.isEmpty()) {
            return false;
        }
        // An index outside the levels list, such as -1 before playback, gives false.
        int idx = PluginManager.getCurrentStreamIndex();
        if (idx < 0 || idx >= levels.size()) {
            return false;
        }
        return TextUtils.equals(levels.get(idx), "2");
    }

    /**
     * Number of level "2" entries, used as the failure threshold in onStreamFail. When it is 0,
     * the first failure already reaches the threshold.
     */
    public final int countTrialLevels() {
        Map<String, List<String>> streams = ChannelState.getInstance().getStreams();
        if (streams == null || streams.isEmpty() || !streams.containsKey("levels")) {
            return 0;
        }
        // 会员不走试看
        if (UserManager.getInstance().isMember()) {
            return 0;
        }
        List<String> levels = streams.get("levels");
        if (levels == null || levels.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < levels.size(); i++) {
            if (TextUtils.equals(levels.get(i), "2")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Spends one use of the counter for the current mode, then schedules the UI and the switch
     * back. The counter is incremented before the time limit is checked.
     */
    public final void startSourceTrial() {
        // Sets trialInProgress first, so onStreamFail and onStreamChanged act on this trial.
        trialInProgress = true;
        trialType = 0;

        String trialType = passiveTrial ? "被动" : "主动";
        // The counter key is the mode prefix plus the date string from buildSourceKey, so counts
        // restart when the date string changes.
        String keyTrySourcePassive = buildSourceKey(passiveTrial ? "ktrySouce_p" : "ktrySouce_a");
        int playCount = AppConfig.getInstance().getOtherInt(keyTrySourcePassive, 0);
        playCount += 1;
        // 主动，被动，保存次数
        AppConfig.getInstance().putOtherInt(keyTrySourcePassive, playCount);
        logTrialMessage(trialType + "试看次数已使用: " + playCount);

        // A missing config yields zeros, which take the early return below.
        String saleImage = sourceRenmeLix == null ? "" : sourceRenmeLix.getSaleImage();
        int saleImageDelay = sourceRenmeLix == null ? 0 : sourceRenmeLix.getSaleImageDelay();
        int saleImageShows = sourceRenmeLix == null ? 0 : sourceRenmeLix.getSaleImageShows();
        // Example: delay 5, shows 10 and limit 60. The sale image appears at 5 s, the countdown UI
        // starts at 15 s showing 45, and the switch back fires at 60 s.
        int totalDelay = saleImageDelay + saleImageShows;
        int limitSeconds = sourceRenmeLix == null ? 0 : sourceRenmeLix.getLimitSeconds();

        // With no time limit the trial ends at once, showing the failure toast without the product
        // dialog.
        if (limitSeconds <= 0) {
            logTrialMessage("试看总时长为0，切换到普通源");
            switchToNormalSource(false);
            return;
        }

        // Tags the current source with the stream-trial id before the play_trial report below.
        ChannelState.getInstance().switchSource("id_renmelix_stream", "renmelix_stream");
        uploadPlayTrial();

        // previewRemaining starts from the full limit and is reduced below by the delays that pass
        // before the countdown appears.
        previewRemaining = limitSeconds;
        // Without a sale-image phase, the remaining time is shown at once and the tick message
        // starts counting one second later.
        if (totalDelay <= 0) {
            logTrialMessage("直接展示默认UI");
            if (listener != null) {
                listener.showTrialRemaining(previewRemaining);
            }
            handler.sendEmptyMessageDelayed(MSG_SHOW_DEFAULT_UI, 1000);
        } else {
            if (TextUtils.isEmpty(saleImage)) {
                logTrialMessage("运营图为空，不展示");
            } else {
                logTrialMessage(String.format("延迟%sS展示运营图: %s", saleImageDelay, saleImage));
                // A delay of zero or less shows the image immediately rather than through a
                // message.
                if (saleImageDelay <= 0) {
                    if (listener != null) {
                        listener.showSaleImage(saleImage);
                    }
                } else {
                    // The delay is in seconds, so it is multiplied by 1000 as a long to avoid int
                    // overflow on large values.
                    handler.sendEmptyMessageDelayed(MSG_SHOW_SALE_IMAGE_SOURCE, saleImageDelay * 1000L);
                }
            }

            logTrialMessage(String.format("延迟%sS展示默认UI", totalDelay));
            // Time spent on the sale image comes off the countdown, so it reaches 0 close to the
            // moment the switch back fires.
            previewRemaining -= totalDelay;
            handler.sendEmptyMessageDelayed(MSG_SHOW_DEFAULT_UI, totalDelay * 1000L);
        }

        logTrialMessage(String.format("延迟%sS切回普通源", sourceRenmeLix.getLimitSeconds()));
        // Queued independently of the countdown ticks. Only notifyListenerReset can cancel it.
        handler.sendEmptyMessageDelayed(MSG_SWITCH_NORMAL_SOURCE, limitSeconds * 1000L);
    }

    /**
     * Passive flow: after getBeforeSeconds it switches to the first level "2" stream, optionally
     * counting down during the final seconds. Legacy devices and channels with a failure flag for
     * the date are skipped.
     */
    public final void startPassiveSourceTrial() {
        // Checked before anything else, so legacy devices never schedule a passive switch.
        if (DeviceInfo.isLegacyDevice()) {
            logTrialMessage("低性能设备 不走被动试看");
            return;
        }
        Channel.PinDao lastPlayed = LivePlayer.lastPlayed;
        if (lastPlayed != null && !TextUtils.isEmpty(lastPlayed.getPid())) {
            // Reads the flag written by onStreamFail with the same key format.
            String playFailCountKey = buildSourceKey(lastPlayed.getPid()) + "_streamFail";
            boolean otherBoolean = AppConfig.getInstance().getOtherBoolean(playFailCountKey, false);
            if (otherBoolean) {
                logTrialMessage("当天播放失败过");
                return;
            }

            // Reads sourceRenmeLix directly, so it relies on onChannelPlay having passed
            // checkSourceTrialValid first.
            long countdownDelay = sourceRenmeLix.getBeforeSeconds() * 1000L;
            logTrialMessage("被动试看源延迟: " + countdownDelay);

            // No waiting time means the switch happens at once, with no countdown.
            if (countdownDelay <= 0) {
                switchToTrialSource();
                return;
            }

            // Example: beforeSeconds 10 and previewCountdown 5. Ticks start at 5 s and show 5, 4,
            // 3, 2, 1 and 0, one per second, and the switch message fires at 10 s.
            int countdown = Math.min(sourceRenmeLix.getPreviewCountdown(), sourceRenmeLix.getBeforeSeconds());
            if (countdown > 0) {
                preCountdown = countdown;
                preCountdownTotal = countdown;
                // The first tick is delayed so the countdown ends on the switch time rather than
                // starting with it.
                handler.sendEmptyMessageDelayed(MSG_PRE_COUNTDOWN, (sourceRenmeLix.getBeforeSeconds() - countdown) * 1000L);
            }
            // Always queued when there is a delay, whether or not a countdown was started.
            handler.sendEmptyMessageDelayed(MSG_SWITCH_TRIAL_SOURCE, countdownDelay);
        }
    }

    /**
     * Ends the stream trial and changes to the first stream whose level is not "2". The flag picks
     * the end or failure toast, and only a timed end opens the product dialog with 15.
     */
    public final void switchToNormalSource(boolean endTrial) {
        trialInProgress = false;
        logTrialMessage("切回普通源");

        // Clears pending timers before switching, so a stream failure also cancels the scheduled
        // switch back and the countdown.
        notifyListenerReset();

        Map<String, List<String>> streams = ChannelState.getInstance().getStreams();
        if (streams == null || streams.isEmpty() || !streams.containsKey("levels")) {
            return;
        }
        // 会员不走试看
        if (UserManager.getInstance().isMember()) {
            return;
        }
        List<String> levels = streams.get("levels");
        if (levels == null || levels.isEmpty()) {
            return;
        }

        // Chooses the first non-"2" index. For levels ["2","1","2"] that is index 1.
        int targetIndex = -1;
        for (int i = 0; i < levels.size(); i++) {
            String level = levels.get(i);
            if (!TextUtils.equals(level, "2")) {
                targetIndex = i;
                break;
            }
        }

        // The toast is shown before the target is checked, so it also appears when no normal
        // stream exists.
        if (endTrial) {
            showTrialToast("超清画质试看结束");
        } else {
            showTrialToast("超清画质试看失败");
        }

        // When every stream is level "2" there is nothing to change to, so only the trial UI is
        // ended.
        if (targetIndex < 0) {
            endTrial(true);
            return;
        }
        // The plugin's stream change is expected to report back through the other callbacks.
        PluginManager.changeStreamByIndex(targetIndex);

        // Only the timer-driven end offers the product dialog. The failure path from onStreamFail
        // does not.
        if (endTrial) {
            showProductDialog(15);
        }
    }

    /**
     * Channel trial for level-one channels. It requires a matching rule, runs once per channel
     * until resetMemberChannelState, and schedules the image, countdown, end and count save.
     */
    public final void startMemberChannelTrial(Channel.PinDao entity) {
        // 会员，不显示该提示
        if (UserManager.getInstance().isMember()) {
            logTrialMessage("会员用户，不触发提示");
            return;
        }
        logTrialMessage("开始会员频道试看提示流程");
        // Uses the group stored by onChannelPlay, so the group range check applies to this play.
        memberWatch = findPindaoTrialWatch(entity, this.channelGroup);
        if (memberWatch  == null) {
            logTrialMessage("没有找到试看数据");
            return;
        }

        // saleImage, the active flag and the type are set even when the same-channel check below
        // then returns, so a repeat start keeps showing as an active channel trial.
        saleImage = memberWatch.getSaleImage();
        // memberTrialActive stays true until resetMemberChannelState runs, for example from
        // endTrial when the time limit message fires.
        memberTrialActive = true;
        trialType = 1;

        // Same channel as the running channel trial means the timers already queued are kept, not
        // restarted.
        if (entity == null || TextUtils.equals(trialChannelId, entity.getPid())) {
            logTrialMessage("相同的起播 中断频道试看流程");
            return;
        }
        // Clears other trials' timers before queuing this trial's own.
        notifyListenerReset();
        trialChannelId = entity.getPid();
        // Tags the current source with the channel-trial id before the play_trial report below.
        ChannelState.getInstance().switchSource("id_renmelix_channel", "renmelix_channel");
        uploadPlayTrial();
        // The sale image is shown after its delay, or after 500 ms when no delay is set, so it
        // always goes through the handler.
        int saleImageDelay = memberWatch.getSaleImageDelay();
        // The 500 ms path keeps the image on the main looper even when this method runs on another
        // thread.
        if (saleImageDelay <= 0) {
            handler.sendEmptyMessageDelayed(MSG_SHOW_SALE_IMAGE_MEMBER, 500L);
        } else {
            handler.sendEmptyMessageDelayed(MSG_SHOW_SALE_IMAGE_MEMBER, saleImageDelay * 1000L);
        }

        // Example: delay 3, shows 7 and limit 30. The image appears at 3 s, the countdown starts
        // at 10 s showing 20, and the trial ends at 30 s.
        int totalDelay = saleImageDelay + memberWatch.getSaleImageShows();
        // A limit shorter than the delays gives a negative value, and the first tick then stops
        // after showing it.
        previewRemaining = memberWatch.getLimitSeconds() - totalDelay;
        handler.sendEmptyMessageDelayed(MSG_SHOW_DEFAULT_UI, totalDelay * 1000L);
        // When this fires, endTrial(false) runs and the product dialog opens with -1.
        handler.sendEmptyMessageDelayed(MSG_SWITCH_NORMAL_FREE_UI, memberWatch.getLimitSeconds() * 1000L);
        // The count is saved 10 s in. A trial reset before then has this message removed and does
        // not count against the limit.
        handler.sendEmptyMessageDelayed(MSG_SAVE_PLAY_COUNT, 10000L);

        logTrialMessage("延迟" + memberWatch.getSaleImageDelay() + "S展示运营图，"
                + (memberWatch.getSaleImageDelay() + memberWatch.getSaleImageShows()) + "S展示默认UI，总试看" + memberWatch.getLimitSeconds() + "S");
    }

    /**
     * Builds the report parameters from the current trialType, the last played channel and stored
     * group; missing values become "".
     */
    public final Map<String, Object> buildTrialParams() {
        Map<String, Object> params = new HashMap<>();
        String trialTypeCn;
        // Any trialType other than 1 or 2 is labelled as a stream trial.
        if (trialType == 2) {
            trialTypeCn = "会员回看试看";
        } else if (trialType == 1) {
            trialTypeCn = "VIP频道试看";
        } else {
            trialTypeCn = "VIP源试看";
        }
        String trialId = "";
        // Reads the id from the rules object matching the current trial kind, so the id changes if
        // a new fetch replaces the rules.
        if (trialType == 0) {
            trialId = sourceRenmeLix != null ? String.valueOf(sourceRenmeLix.getId()) : "";
        } else if (trialType == 1) {
            trialId = memberWatch != null ? String.valueOf(memberWatch.getId()) : "";
        } else if (trialType == 2) {
            trialId = huikanRenmeLix != null ? String.valueOf(huikanRenmeLix.getId()) : "";
        }

        params.put("trialType", trialTypeCn);
        Channel.PinDao channel = LivePlayer.lastPlayed;
        params.put("channelId", channel == null ? "" : channel.getPid());
        params.put("channelName", channel == null ? "" : channel.getPName());
        params.put("channelgroupId", channelGroup == null ? "" : channelGroup.getGId());
        params.put("trialId", trialId);
        String activeOrPassive = "";
        // The active or passive label is filled in only for stream trials and is "" for the other
        // kinds.
        if (trialType == 0) {
            activeOrPassive = passiveTrial ? "被动" : "主动";
        }
        params.put("isActive", activeOrPassive);
        // The session id comes from ChannelState, so all reports for one playback session can
        // share it.
        params.put("sessionId", ChannelState.getStreamKey());
        return params;
    }

    /**
     * Reported each time a trial of any kind starts.
     */
    public final void uploadPlayTrial() {
        Map<String, Object> params = buildTrialParams();
        DataUploader.uploadUm(GlobalContext.appContext, "play_trial", params);
    }

    /**
     * Sent once per passive countdown, from the first countdown tick. Nothing is sent when no
     * channel has played.
     */
    public final void uploadTrialCountdown() {
        Channel.PinDao channel = LivePlayer.lastPlayed;
        if (channel == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("channelId", channel.getPid());
        params.put("channelName", channel.getPName());
        params.put("channelgroupId", channelGroup != null ? channelGroup.getGId() : "");
        DataUploader.uploadUm(GlobalContext.appContext, "trial_countdown", params);
    }

    /**
     * Clears only the stream-trial fields. Pending messages stay queued unless the caller also
     * calls notifyListenerReset.
     */
    public final void resetChannelState() {
        playingStreamIndex = -1;
        // Set to "" rather than null, but the samePid check in onChannelPlay treats both as empty.
        playingChannelId = "";
        trialInProgress = false;
    }

    /**
     * Hides the countdown, removes every message and callback on the trial handler, then tells the
     * listener to reset. Any caller therefore stops all scheduled switches of every trial kind.
     */
    public void notifyListenerReset() {
        if (listener != null) {
            // -1 is the value sent to the countdown display when a trial is reset.
            listener.updateCountdown(-1);
        }
        if (handler != null) {
            // A null token removes every pending message, including switch-back and count-save
            // messages.
            handler.removeCallbacksAndMessages(null);
        }
        if (listener != null) {
            // Called last, after the timers are cleared, so the listener cannot be driven by a
            // message that was queued before.
            listener.onTrialReset();
        }
    }

    /**
     * Timeshift trial. It clears its state when rules are missing, the user is a member, VIP is
     * off or there is no play time; it then needs range and quota checks and an EPG program status
     * of 1, loaded asynchronously.
     */
    public final void startTimeshiftTrial(Channel.PinDao entity, long playTime) {
        // Missing rules clear the timeshift state but leave the stream and channel state as
        // onChannelPlay set them.
        if (huikanRenmeLix == null) {
            resetTimeshiftState();
            return;
        }

        // 会员不走试看
        if (UserManager.getInstance().isMember()) {
            resetTimeshiftState();
            return;
        }

        // 未开启会员，不走试看
        if (!AppConfig3.getInstance().vipOpen) {
            resetTimeshiftState();
            return;
        }

        // 回放时间戳非0
        if (playTime <= 0) {
            resetTimeshiftState();
            return;
        }

        // Failing the range or count check returns without resetting, so any timeshift flags
        // already set are kept.
        if (entity == null || !canPlayTimeshift(
                entity.getPid(), channelGroup == null ? "" : channelGroup.getGId())) {
            return;
        }

        // The decision waits for the program lookup, so any UI and timer setup happens only when
        // this callback runs.
        EpgCache.getInstance().loadPrograms(entity.getPid(), playTime, new EpgCache.ProgramCallback() {
            @Override
            public void onResult(ProgramOuterClass.Programs apiPrograms) {
                // The program covering playTime is found first, and its status decides whether the
                // trial applies.
                ProgramOuterClass.Program p = EpgCache.getInstance().findProgramAt(apiPrograms, playTime);
                // Any status other than 1 clears the timeshift state and all pending trial
                // messages.
                int status = EpgCache.getInstance().checkProgramStatus(p, entity.getPid());
                // 节目状态不符，不走试看
                if (status != 1) {
                    resetTimeshiftState();
                    notifyListenerReset();
                    return;
                }
                // 相同的频道，已经在回看试看了，不管
                if (timeshiftTrial && entity != null && TextUtils.equals(timeshiftChannelId, entity.getPid())) {
                    return;
                }

                // Automatic switching stays off and a switch stays pending until a live play or a
                // reset clears them.
                autoSwitchEnabled = false;
                switchPending = true;
                timeshiftChannelId = entity.getPid();
                timeshiftTrial = true;
                trialType = 2;
                notifyListenerReset();
                // Tags the current source with the timeshift-trial id before the play_trial report
                // below.
                ChannelState.getInstance().switchSource("id_renmelix_timeshift", "renmelix_timeshift");
                uploadPlayTrial();

                // The image is shown after the rule's delay, or after 500 ms when none is set, the
                // same as in the channel trial.
                int delay = huikanRenmeLix.getSaleImageDelay();
                if (delay <= 0) {
                    handler.sendEmptyMessageDelayed(MSG_SHOW_SALE_IMAGE_TIMESHIFT, 500);
                } else {
                    handler.sendEmptyMessageDelayed(MSG_SHOW_SALE_IMAGE_TIMESHIFT, delay * 1000L);
                }

                // Example: delay 2, shows 8 and limit 60. The countdown starts at 10 s showing 50,
                // and the trial ends at 60 s with onMemberTrialEnd and the product dialog with 15.
                int totalDelay = delay + huikanRenmeLix.getSaleImageShows();
                previewRemaining = huikanRenmeLix.getLimitSeconds() - totalDelay;
                handler.sendEmptyMessageDelayed(MSG_SHOW_DEFAULT_UI, totalDelay * 1000L);
                // The end handler calls onMemberTrialEnd, which resets all trial kinds and shows
                // the end toast.
                handler.sendEmptyMessageDelayed(MSG_SWITCH_NORMAL_FREE_UI_TIMESHIFT, huikanRenmeLix.getLimitSeconds() * 1000L);
                // The timeshift count is saved 10 s in, under "<pid>_<date>_TsCount". A reset
                // before then removes the message.
                handler.sendEmptyMessageDelayed(MSG_SAVE_PLAY_COUNT_TIMESHIFT, 10000L);

                logTrialMessage("延迟" + huikanRenmeLix.getSaleImageDelay() + "S展示运营图，"
                        + (huikanRenmeLix.getSaleImageDelay() + huikanRenmeLix.getSaleImageShows()) + "S展示默认UI，总试看" + huikanRenmeLix.getLimitSeconds() + "S");

            }
        });
    }

    /**
     * True when the rules are usable and the ids are in range. The channel already running a
     * timeshift trial is allowed only with the same group, without a count check; any other
     * channel must be below the daily limit.
     */
    public final boolean canPlayTimeshift(String pid, String gid) {
        // A zero count limit or time limit disables timeshift trials entirely.
        if (huikanRenmeLix == null || huikanRenmeLix.getLimitNum() <= 0 || huikanRenmeLix.getLimitSeconds() <= 0) {
            return false;
        }
        // false selects huikanRenmeLix as the source of the range type in checkRanges.
        boolean isValid = checkRanges(huikanRenmeLix.getRanges(), pid, gid, false);
        if (!isValid) {
            logTrialMessage("投放无效");
            return false;
        }
        // A channel already in a timeshift trial is not counted again, so seeking within it keeps
        // the trial going.
        if (TextUtils.equals(timeshiftChannelId, pid)) {
            return TextUtils.equals(channelGroup == null ? "" : channelGroup.getGId(), gid);
        } else {
            // Example: limitNum 2 and a stored count of 2 for this channel on this date gives
            // false.
            String channelPlayCountKey = getTimeshiftCountKey(pid);
            int playCount = AppConfig.getInstance().getOtherInt(channelPlayCountKey, 0);
            return playCount < huikanRenmeLix.getLimitNum();
        }
    }

    /**
     * Clears the timeshift flags only. It does not cancel timers or touch autoSwitchEnabled.
     */
    public final void resetTimeshiftState() {
        timeshiftTrial = false;
        timeshiftChannelId = "";
        switchPending = false;
    }

    /**
     * Clearing trialChannelId lets the next start on the same level-one channel begin a new
     * channel trial.
     */
    public final void resetMemberChannelState() {
        trialChannelId = "";
        memberTrialActive = false;
    }

    /**
     * The isStream flag picks which rules supply the range type. Type 1 matches the pid and every
     * other type matches the group id, unlike matchesTrialRange, which requires exactly type 2 for
     * groups.
     */
    public final boolean checkRanges(String ranges, String pid, String channelGroupId, boolean isStream) {
        if (TextUtils.isEmpty(ranges)) {
            return false;
        }
        int rangesType = 1;

        // Repeats the loaded and member checks, so callers that only check ranges still refuse
        // members and missing rules.
        if (isStream) {
            if (sourceRenmeLix == null || sourceRenmeLix.getLimitSeconds() <= 0) {
                logTrialMessage(sourceRenmeLix == null ? "source data null" : "[" + sourceRenmeLix.toString() + "]");
                return false;
            }
            // 会员不走试看
            if (UserManager.getInstance().isMember()) {
                logTrialMessage(sourceRenmeLix == null ? "source data null" : "[" + sourceRenmeLix.toString() + "]");
                return false;
            }
            // Range type 0, an unset value, falls to the group branch below.
            rangesType = sourceRenmeLix.getRangeType();
        } else {
            // 限制时长 > 0
            if (huikanRenmeLix == null || huikanRenmeLix.getLimitSeconds() <= 0) {
                logTrialMessage(huikanRenmeLix == null ? "source data null" : "[" + huikanRenmeLix.toString() + "]");
                return false;
            }
            // 会员不走试看
            if (UserManager.getInstance().isMember()) {
                logTrialMessage(huikanRenmeLix == null ? "source data null" : "[" + huikanRenmeLix.toString() + "]");
                return false;
            }
            rangesType = huikanRenmeLix.getRangeType();
        }

        // ranges 多个频道 id (RangeType=1) 或频道组 id (RangeType=2)，空，过滤
        String[] rangesStr = ranges.split(",");
        // A string made only of commas, such as ",", splits into an empty array and is rejected
        // here.
        if (rangesStr == null || rangesStr.length <= 0) {
            logTrialMessage("试看数据没有投放频道、频道组");
            return false;
        }
        // Matching is exact per entry, so spaces around ids stop a match.
        List<String> rangesData = Arrays.asList(rangesStr);
        // 1: 频道
        // 其他：频道组
        if (rangesType == 1) {
            // The pid branch ignores the group id completely, and the group branch ignores the
            // pid.
            if (TextUtils.isEmpty(pid) || !rangesData.contains(pid)) {
                logTrialMessage("当前频道不支持试看1");
                return false;
            }
        } else {
            // Example: range type 2, ranges "g1,g2" and group "g2" pass; an empty group id fails
            // even if the pid matches.
            if (TextUtils.isEmpty(channelGroupId) || !rangesData.contains(channelGroupId)) {
                logTrialMessage("当前频道组不支持试看1");
                return false;
            }
        }
        return true;
    }

    /**
     * Run by the passive timer: it switches to the first level "2" stream and marks a stream trial
     * as running. When no such stream exists, nothing changes.
     */
    public void switchToTrialSource() {
        logTrialMessage("被动试看源开始: ");
        Map<String, List<String>> streams = ChannelState.getInstance().getStreams();
        if (streams == null || streams.isEmpty() || !streams.containsKey("levels")) {
            logTrialMessage("被动试看没有超清源1");
            return;
        }
        // 会员不走试看
        if (UserManager.getInstance().isMember()) {
            logTrialMessage("被动试看没有超清源1");
            return;
        }
        List<String> levels = streams.get("levels");
        if (levels == null || levels.isEmpty()) {
            logTrialMessage("被动试看没有超清源2");
            return;
        }

        // For levels ["1","2","2"] this picks index 1.
        int targetIndex = -1;
        for (int i = 0; i < levels.size(); i++) {
            String level = levels.get(i);
            if (TextUtils.equals(level, "2")) {
                targetIndex = i;
                break;
            }
        }

        logTrialMessage("被动试看源 index: " + targetIndex);
        // The flags are set before the stream change, so the callbacks from the switch see a trial
        // in progress.
        if (targetIndex >= 0) {
            trialInProgress = true;
            trialType = 0;
            PluginManager.changeStreamByIndex(targetIndex);
        }
    }

    /**
     * Zero or negative delays are sent right away instead of through the delayed queue.
     */
    public final void sendMessage(int what, long delayMillis) {
        if (handler == null) {
            return;
        }
        // The message is still handled through the looper, not inline, so the caller returns
        // before it runs.
        if (delayMillis <= 0L) {
            handler.sendEmptyMessage(what);
            return;
        }
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * Sends a broadcast, so whatever registers for "ACTION_SHOW_PRODUCTDIALOG" shows the dialog.
     * The number travels as "product_countdown"; callers here pass -1 or 15.
     */
    public void showProductDialog(int nextSeconds) {
        logTrialMessage("展示套餐: " + nextSeconds);

        // The action string must match the receiver's filter exactly.
        Intent intent = new Intent("ACTION_SHOW_PRODUCTDIALOG");
        intent.putExtra("product_countdown", nextSeconds);
        GlobalContext.appContext.sendBroadcast(intent);
    }

    /**
     * Posts to the main thread even when already on it, so the toast always appears after the
     * current task.
     */
    public final void showTrialToast(String message) {
        // Toast 需在主线程展示
        if (GlobalContext.appContext == null) {
            return;
        }

        // The message is captured from the call, so each toast keeps its own text.
        TaskRunner2.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showCenterToast(GlobalContext.appContext, message);
            }
        });
    }

    /**
     * Posted variant of listener.showTrialEnded. It checks the listener again because it may have
     * changed before the post runs.
     */
    private void notifyTrialEnded() {
        if (listener != null) {
            listener.showTrialEnded();
        }
    }

    private void notifyTrialVisible(boolean visible) {
        if (listener != null) {
            listener.setTrialVisible(visible);
        }
    }

    /**
     * Key for channel-trial counts, formatted as "<pid>_<date>_pCount", for example "c1_D_pCount"
     * for date string D.
     */
    public final String getChannelPlayCountKeyOf(String channelId) {
        String date = TimeUtils.formatDate(AppConfig.getInstance().getFreeSpace());
        return channelId + "_" + date + "_pCount";
    }

    /**
     * Joins the prefix and the date string with no separator, so "ktrySouce_a" with date string D
     * becomes "ktrySouce_aD".
     */
    public final String buildSourceKey(String pid) {
        String date = TimeUtils.formatDate(AppConfig.getInstance().getFreeSpace());
        return pid + date;
    }

    /**
     * Key for timeshift counts, formatted as "<pid>_<date>_TsCount" and read by canPlayTimeshift.
     */
    public final String getTimeshiftCountKey(String pid) {
        String date = TimeUtils.formatDate(AppConfig.getInstance().getFreeSpace());
        return pid + "_" + date + "_TsCount";
    }

    /**
     * Non-static inner handler that reads and writes the manager's fields directly. Each case
     * below is one step of a trial's schedule.
     */
    @SuppressLint("HandlerLeak")
    public class TrialHandler extends Handler {

        /**
         * The main looper makes every listener call from a message run on the UI thread.
         */
        public TrialHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * Cases that repeat requeue themselves one second later until their counter runs out.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg == null) {
                return;
            }
            // Codes without a case are ignored.
            switch (msg.what) {
                // Shows the current value, reports the first tick only, then decrements; it stops
                // after showing 0.
                case MSG_PRE_COUNTDOWN:
                    if (listener != null) {
                        listener.updateCountdown(preCountdown);
                    }
                    // True only on the first tick, because preCountdownTotal is then set to -1.
                    if (preCountdownTotal == preCountdown) {
                        preCountdownTotal = -1;
                        uploadTrialCountdown();
                    }
                    // Example: starting from 3, the ticks show 3, 2, 1 and 0; the value then
                    // becomes -1 and no further tick is queued.
                    preCountdown--;
                    if (preCountdown >= 0) {
                        handler.sendEmptyMessageDelayed(MSG_PRE_COUNTDOWN, 1000);
                    }
                    break;

                // Reads the current rules when the message fires, so an image missing by then
                // shows nothing.
                case MSG_SHOW_SALE_IMAGE_SOURCE:
                    notifySaleImage(sourceRenmeLix != null ? sourceRenmeLix.getSaleImage() : "");
                    break;
                case MSG_SHOW_SALE_IMAGE_TIMESHIFT:
                    notifySaleImage(huikanRenmeLix != null ? huikanRenmeLix.getSaleImage() : "");
                    break;

                // The passive switch itself runs on the main thread when the delay ends.
                case MSG_SWITCH_TRIAL_SOURCE:
                    switchToTrialSource();
                    break;

                // true marks a timed end, so switchToNormalSource shows the end toast and the
                // dialog with 15.
                case MSG_SWITCH_NORMAL_SOURCE:
                    switchToNormalSource(true);
                    break;

                // Uses the image stored when the channel trial began.
                case MSG_SHOW_SALE_IMAGE_MEMBER:
                    notifySaleImage(saleImage);
                    break;
                // Ends the channel trial through endTrial(false), then asks for the product dialog
                // with -1.
                case MSG_SWITCH_NORMAL_FREE_UI:
                    endTrial(false);
                    showProductDialog(-1);
                    break;
                // Ends the timeshift trial and asks for the product dialog with 15.
                case MSG_SWITCH_NORMAL_FREE_UI_TIMESHIFT:
                    onMemberTrialEnd();
                    showProductDialog(15);
                    break;

                // Shows previewRemaining, decrements it and repeats each second. With 2 it shows
                // 2, 1 and 0, then stops.
                case MSG_SHOW_DEFAULT_UI:
                    if (listener != null) {
                        listener.showTrialRemaining(previewRemaining);
                    }
                    // A negative starting value is shown once and stops at once.
                    previewRemaining--;
                    if (previewRemaining < 0) {
                        break;
                    }
                    handler.sendEmptyMessageDelayed(MSG_SHOW_DEFAULT_UI, 1000);
                    break;

                // Adds one to the channel-trial count for trialChannelId. A cleared id skips the
                // save.
                case MSG_SAVE_PLAY_COUNT:
                    if (TextUtils.isEmpty(trialChannelId)) {
                        break;
                    }
                    String channelPlayCountKey = getChannelPlayCountKeyOf(trialChannelId);
                    int playCount = AppConfig.getInstance().getOtherInt(channelPlayCountKey, 0);
                    playCount += 1;
                    AppConfig.getInstance().putOtherInt(channelPlayCountKey, playCount);
                    logTrialMessage("保存播放次数: " + channelPlayCountKey + ", playCount: " + playCount);
                    break;
                // Adds one to the timeshift count for timeshiftChannelId, the key canPlayTimeshift
                // compares with getLimitNum.
                case MSG_SAVE_PLAY_COUNT_TIMESHIFT:
                    if (TextUtils.isEmpty(timeshiftChannelId)) {
                        return;
                    }
                    String timeshiftCountKey = getTimeshiftCountKey(timeshiftChannelId);
                    int playCount2 = AppConfig.getInstance().getOtherInt(timeshiftCountKey, 0);
                    playCount2 += 1;
                    AppConfig.getInstance().putOtherInt(timeshiftCountKey, playCount2);
                    logTrialMessage("保存回看试看播放次数: " + timeshiftCountKey + ", playCount: " + playCount2);
                    break;
            }
        }

        /**
         * Empty or null URLs are dropped before reaching the listener.
         */
        public final void notifySaleImage(String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (listener != null) {
                listener.showSaleImage(url);
            }
        }

    }

    public static void logTrialMessage(String content) {
    }

    /**
     * Callbacks reached through the handler run on the main thread; endTrial and onMemberTrialEnd
     * post their calls when they run elsewhere.
     */
    public interface RenmeLixListener {
        void updateCountdown(int seconds);

        void showTrialStart();

        void showTrialEnded();

        void showTrialRemaining(int totalSeconds);

        void showSaleImage(String url);

        void onTrialReset();

        void setTrialVisible(boolean visible);
    }
}

/*
 * Drives live and time-shifted channel playback. It builds the video view and player engine, works
 * out which channel to play (splash-ad jump, intent, saved current pin, history, then fallback
 * groups) and hands the channel id to PluginManager. Shared state lives in currentChannel,
 * currentGroup, channelList and timeShiftOffset. Most play paths set these first through
 * setCurrentChannel and updateCurrentGroup, then go through startPlayWithChecks, reloadPlayer,
 * prepareAndPlay and playWithTracking. Engine events come back through the PlayerEventListener
 * callbacks. These update the static playState and the playing flag and forward to
 * PlaybackListener, PlayerView and LifecycleListener.
 */
package app.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;

import api.live.Advertisement;
import api.live.Channel;
import api.live.ProgramOuterClass;

import com.norrovex.base.R;
import com.norrovex.base.data.DataUploader;
import com.norrovex.base.player.LiveHost;
import com.quatetec.tvsdk.plugin.DecoderMode;
import com.quatetec.tvsdk.plugin.PluginManager;
import com.quatetec.tvsdk.utils.SpUtils;

import app.channel.ChannelGroups;
import app.channel.ChannelHelper;
import app.channel.ChannelManager;
import app.channel.GroupItem;
import app.channel2.ChannelActions;
import app.channel2.ChannelPlayTracker;
import app.config.AppConfig;
import app.core.AdJumpHandler;
import app.core.AppConfig2;
import app.core.AppConfig3;
import app.core.ChannelHistory;
import app.core.ChannelState;
import app.core.DeviceInfo;
import app.core.EpgCache;
import app.core.FavoriteManager;
import app.core.NetworkUtils;
import app.core.NumericInputBuffer;
import app.core.OfflineManager;
import app.core.RegionManager2;
import app.core.SplashAdManager;
import app.core.TaskRunner2;
import app.core.ToastUtil;
import app.ad.RightButtonAdManager;
import app.main.GlobalContext;
import app.playback.PlayerEventListener;
import app.playback.PlayerListener;
import app.player.ui.VideoPlayer;
import app.renmelix.RenmeLixManager;
import app.upload.server.WifiUploadServer;
import app.user.AdStatistics;
import app.user.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor registers this object as the LiveHost callback and the AdJumpHandler listener,
 * so engine and ad-jump events call back into the overridden methods below.
 */
public class LivePlayer implements PlayerEventListener {
    /**
     * The application context is stored rather than the caller's context, so this long-lived
     * object does not hold on to an Activity.
     */
    public final Context appContext;
    /**
     * Fully qualified because this class has the same simple name.
     */
    public final app.playback.LivePlayer playerEngine;
    public final VideoPlayer videoView;

    // 回调
    public PlaybackListener playbackListener;
    /**
     * Optional UI sink; every call on it in this class is guarded by a null check.
     */
    public PlayerView view;

    // 播放状态
    public static final int PLAY_STATE_STOP = 0;    // 停播
    public static final int PLAY_STATE_PLAYBACK = 1;
    public static final int PLAY_STATE_LIVE = 2;
    /**
     * Static, so the value is shared by all instances. It is written by the engine callbacks and
     * stopPlayer, and read by isStopped, isPlayingState and playChannelInternal.
     */
    public static int playState;

    public boolean restarting; // 是否正在重新启动播放
    public int timeShiftState; // 由 updateTimeShiftState() 根据 timeShiftOffset 计算
    public long playStartTime; // 设置于 onPause()
    public long timeShiftOffset; // 大于 0 时按回看播放
    /**
     * Position of the current channel in the last list searched. findNextInList, findPrevInList
     * and indexInList overwrite it.
     */
    public int channelIndex = -1;
    public Channel.PGroup currentGroup;
    public Channel.PinDao currentChannel;

    /**
     * Static copies survive this instance. onPause reads lastPlayed and lastGroup to report
     * look-back success and to save the channel state.
     */
    public static Channel.PGroup lastGroup;
    public static Channel.PinDao lastPlayed;
    /** The same channel as lastPlayed, under the name TipManager reads. */
    public static Channel.PinDao lastPlayedChannel;
    public boolean firstPlayReported; // 首次播放上报
    /**
     * Pins of currentGroup, refreshed whenever updateCurrentGroup resolves a group. Up/down
     * switching walks this list.
     */
    public List<Channel.PinDao> channelList;

    public SpUtils spUtils; // 用于读取 "play_cate"
    public long lastClickTime; // 切频道时控制事件抖动：300毫秒内直接忽略切频道消息
    public boolean playing;    // 当前是否播放中
    public PlayerListener playerListener;
    public LifecycleListener eventListener;
    public long lastBackPressTime;     // 退出时判断是否双击回直播：2秒内算做双击
    public long lastSwitchTime;

    /**
     * Order matters: the VideoPlayer is built from the engine's decoder type and position, then
     * handed back to the engine, attached to the parent and wired to the engine as its listener.
     * Only after that is the engine published to LiveHost.
     */
    public LivePlayer(Context context, ViewGroup view) {
        appContext = context.getApplicationContext();
        playerEngine = new app.playback.LivePlayer(appContext, null);
        playerEngine.setCallback(null);

        videoView = new VideoPlayer(context, playerEngine.getDecoderType(), playerEngine.getPosition(), PluginManager.getNeedRefreshRender());
        playerEngine.setMediaPlayer(videoView);

        attachVideoView(view);

        // The engine itself is passed as the PlayerListener, so prepare, info, error, completion,
        // seek and buffering events from the video view go straight to it.
        bindPlayerListener(playerEngine);
        LiveHost.setPlayControl(playerEngine);
        LiveHost.setLiveHostCallback(this);
        DataUploader.uploadUm(context, "player_create", null);
        AdJumpHandler.getInstance().setListener(this);
    }

    /**
     * Maps the code from the video view: 1 is hardware and 2 is software. Any other code, or a
     * missing view, falls back to the system decoder.
     */
    public DecoderMode getDecoderMode() {
        if (videoView == null) {
            return DecoderMode.DECODER_SYSTEM;
        }
        int code = videoView.getCurrentPlayer();
        if (code == 1) {
            return DecoderMode.DECODER_HARDWARE;
        } else if (code == 2) {
            return DecoderMode.DECODER_SOFTWARE;
        } else {
            return DecoderMode.DECODER_SYSTEM;
        }
    }

    /**
     * Chooses the list to step through from the "play_cate" preference. When it matches the
     * literal, the current group's channelList is searched. Otherwise the favorites are searched,
     * and an empty favorites list gives null. spUtils must be set before this is called.
     */
    public final Channel.PinDao pickNextChannel() {
        Channel.PinDao channel;
        String playCateType = spUtils.getString("play_cate", "");
        if ("favroity_id".equals(playCateType)) {
            channel = findNextInList(channelList);
        } else {
            List<Channel.PinDao> favorites = FavoriteManager.getInstance().getFavorites();
            if (favorites == null || favorites.size() == 0) {
                return null;
            }
            channel = findNextInList(favorites);
        }
        return channel;
    }

    /**
     * Returns null when channelList is null or empty, even if the favorites branch would otherwise
     * have been used.
     */
    public Channel.PinDao getNextChannel() {
        if(channelList==null|| channelList.isEmpty()){
            return null;
        }
        return pickNextChannel();
    }


    /**
     * Scans for the entry matching currentChannel by pid and buildId, then advances channelIndex
     * with wrap-around. For example, with 3 entries and the current one at index 2, channelIndex
     * becomes 0 and list[0] is returned. A null neighbour makes the loop continue with the match
     * still recorded, so the next pass advances again. If the current channel is absent, the
     * result is null.
     */
    public final Channel.PinDao findNextInList(List<Channel.PinDao> channelList) {
        Channel.PinDao channel = null;
        int indexFind = -1;
        for (int i = 0; i < channelList.size(); i++) {
            Channel.PinDao pinDao = channelList.get(i);
            if (currentChannel != null &&pinDao != null && pinDao.getPid().equals(currentChannel.getPid()) && TextUtils.equals(pinDao.getBuildId(), currentChannel.getBuildId())) {
                channelIndex = i;
                indexFind = i;
            }
            if (indexFind != -1) {
                if (channelIndex == channelList.size() - 1) {
                    channelIndex = 0;
                } else {
                    channelIndex++;
                }
                channel = channelList.size() > channelIndex ? channelList.get(channelIndex) : null;
                if (channel == null) {
                    continue;
                }
                return channel;
            }
        }
        return channel;
    }


    /**
     * Mirror of pickNextChannel, using findPrevInList on either channelList or the favorites list.
     */
    public final Channel.PinDao pickPrevChannel() {
        Channel.PinDao channelPre;
        String playCateType = spUtils.getString("play_cate", "");
        if ("favroity_id".equals(playCateType)) {
            channelPre = findPrevInList(channelList);
        } else {
            List<Channel.PinDao> favorites = FavoriteManager.getInstance().getFavorites();
            if (favorites == null || favorites.size() == 0) {
                return null;
            }
            channelPre = findPrevInList(favorites);
        }
        return channelPre;
    }

    public Channel.PinDao getCurrentChannel() {
        return this.currentChannel;
    }

    /** Pauses the picture, e.g. while the time-shift bar is dragged. */
    public void pausePlayback() {
        playerEngine.start3();
    }

    /** A time-shift trial has ended: the current channel plays live again. */
    public void onTrialEnded() {
        restartCurrent();
    }

    public Channel.PinDao getPrevChannel() {
        if(channelList==null|| channelList.isEmpty()){
            return null;
        }
        return pickPrevChannel();
    }

    /**
     * Scans from the end and steps channelIndex back with wrap-around. For example, with 4 entries
     * and the current one at index 0, it returns list[3]. Null neighbours are skipped the same way
     * as in findNextInList. The result is null when currentChannel is not in the list.
     */
    public final Channel.PinDao findPrevInList(List<Channel.PinDao> channelList) {
        Channel.PinDao channelPre=null;
        int preIndex = -1;
        for (int i = channelList.size() - 1; i >= 0; i--) {
            Channel.PinDao pinDao = channelList.get(i);
            if(currentChannel!=null&&pinDao!=null&& pinDao.getPid().equals(currentChannel.getPid()) && TextUtils.equals(pinDao.getBuildId(), currentChannel.getBuildId())){
                channelIndex=i;
                preIndex=i;
            }
            if(preIndex!=-1) {
                if (channelIndex == 0) {
                    channelIndex = channelList.size() - 1;
                }else{
                    channelIndex--;
                }
                channelPre = channelList.size() > channelIndex ? channelList.get(channelIndex) : null;
                if (channelPre == null) {
                    continue;
                }
                return channelPre;
            }
        }
        return channelPre;
    }



    /**
     * Returns -1 with no channel. While time-shifted, it returns the offset plus the time elapsed
     * since playStartTime. For example, an offset of 60000 with play started 5000 ms ago gives
     * 65000. Live playback returns 0, and playChannelInternal relies on that value.
     */
    public long getPlayedMillis() {
        if (currentChannel == null) {
            return -1;
        }
        long result = playStartTime == 0 ? 0 : System.currentTimeMillis() - playStartTime;
        return timeShiftOffset != 0 ? timeShiftOffset + result : 0;
    }

    public long getTimeShiftOffset() {
        return timeShiftOffset;
    }

    /**
     * intent.getAction() must be non-null; playDefaultChannel checks this before calling. An
     * unrecognised action gives null.
     */
    public final Channel.PinDao channelFromIntent(Intent intent) {
        Channel.PinDao channel = null;
        String action = intent.getAction();

        if (action.equals(ChannelActions.actionChangePre)) {
            channel = getPrevChannel();
        } else if (action.equals(ChannelActions.actionChangeNext)) {
            channel = getNextChannel();
        } else if (action.equals(ChannelActions.actionChangeById)) {
            String channelId = intent.getStringExtra(ChannelActions.channelIdKey);
            channel = ChannelManager.getInstance().findPinById(channelId);
        } else if (action.equals(ChannelActions.actionChangeByNum)) {
            int channelNum = intent.getIntExtra(ChannelActions.channelNumKey, -1);
            channel = ChannelManager.getInstance().findPinByNumber(channelNum);
        } else if (action.equals(ChannelActions.actionChangeByName)) {
            String channelName = intent.getStringExtra(ChannelActions.channelNameKey);
            channel = ChannelManager.getInstance().findPinByNameContains(channelName);
        }

        return channel;
    }

    /**
     * stopAndRelease goes through stopPlayer and resetTimeShift, so the offset is cleared and the
     * restart plays live. Passing the same channel means setCurrentChannel reports no change, so
     * the GC and ad reset are skipped.
     */
    public void restartCurrent() {
        stopAndRelease();
        setCurrentChannel(currentChannel);
        startPlayWithChecks(true);
    }

    public boolean isLastChannel() {
        boolean result;
        // indexOf uses equals, so a matching copy of the channel counts, not only the same object.
        result = channelList == null || currentChannel == null ? false : channelList.indexOf(currentChannel) == channelList.size() - 1;
        return result && ChannelManager.getInstance().isLastGroup(currentGroup);
    }

    public boolean isRestarting() {
        return restarting;
    }

    public boolean isStopped() {
        return playState == PLAY_STATE_STOP;
    }

    /**
     * Only consumed while time-shifted. The first press shows a toast and records the time, and a
     * second press within 2000 ms returns to live. For example, presses at 10000 and 11500 restart
     * live, but a second press at 13000 only shows the toast again.
     */
    public boolean handleBackPress() {
        if (timeShiftOffset > 0) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                showToast("再按一次退出回到直播");
                lastBackPressTime = currentTime;
            } else {
                restartCurrent();
            }
            return true;
        }
        return false;
    }

    /**
     * Tries sources in a fixed order: the clicked splash ad's jump, the launch intent,
     * ChannelManager's current pin, history, the first pin of the CCTV group, and finally the
     * first pin of any group. Only a history hit supplies a non-zero localCode for group lookup.
     */
    public void playDefaultChannel(Intent intent) {
        ChannelPlayTracker.startTracking("开机进入");

        Advertisement.Ad clickedAd = SplashAdManager.getInstance(appContext).getClickedAd();
        Channel.PinDao channel = null;

        if (clickedAd != null && clickedAd.getJump() != null) {
            Advertisement.Jump jump = clickedAd.getJump();
            Advertisement.JumpType jumpType = jump.getType();

            if (jumpType == Advertisement.JumpType.TypePindao) {
                String channelId = jump.getUrl();
                if (!TextUtils.isEmpty(channelId)) {
                    channel = ChannelManager.getInstance().findPinByPid(channelId);
                }
            } else if (jumpType == Advertisement.JumpType.TypeProgram) {
                String channelId = jump.getUrl();
                if (!TextUtils.isEmpty(channelId)) {
                    channel = ChannelManager.getInstance().findPinByPid(channelId);
                }

                if (channel != null) {
                    long startTime = 0;
                    try {
                        Map<String, String> params = jump.getParamsMap();
                        startTime = Long.parseLong(params.get("start_time"));
                    } catch (Exception e) {
                    }

                    if (startTime > 0) {
                        // Returns here because playProgramAt loads the EPG and starts playback
                        // from its own callback.
                        playProgramAt(channel, startTime);
                        return;
                    }
                }
            }
        }

        if (channel == null && intent != null && intent.getAction() != null) {
            String from = intent.getStringExtra("from");
            // Intents carrying this "from" value are ignored for channel selection.
            if (!"lejia_zm_xc".equals(from)) {
                channel = channelFromIntent(intent);
            }
        }
        if (channel == null) {
            channel = ChannelManager.getInstance().findCurrentPin();
        }
        int localCode = 0;
        if (channel == null) {
            channel = ChannelHistory.getInstance().getLatest();
            if (channel != null) {
                localCode = ChannelHistory.getInstance().getLastLocalFlag();
            }
        }

        if (channel == null) {
            // The first fallback picks the first non-null pin of the group ChannelGroups
            // identifies as CCTV.
            Channel.PGroup cctvGroup = null;
            List<Channel.PGroup> allGroups = ChannelManager.getInstance().getGroups();
            for (Channel.PGroup group : allGroups) {
                if (ChannelGroups.isCctvGroup(group)) {
                    cctvGroup = group;
                    break;
                }
            }
            if (cctvGroup != null) {
                List<Channel.PinDao> pins = ChannelManager.getInstance().getPinsOf(cctvGroup);
                if (pins != null && !pins.isEmpty()) {
                    for (Channel.PinDao pin : pins) {
                        if (pin == null) {
                            continue;
                        }
                        channel = pin;
                        break;
                    }
                }
            }

            if (channel == null) {
                // The second fallback picks the first pin of the first non-null group whose pin
                // list is non-empty.
                for (Channel.PGroup group : allGroups) {
                    if (group == null) {
                        continue;
                    }
                    List<Channel.PinDao> pins = group.getPsList();
                    if (pins == null || pins.isEmpty()) {
                        continue;
                    }
                    channel = pins.get(0);
                    break;
                }
            }
        }

        if (channel == null) {
            ToastUtil.showLongCenterToast(GlobalContext.appContext, "查询频道失败，请稍候重启试试~");
        } else {
            playChannelWithIndex(channel, localCode);
        }
    }

    /**
     * The restarting flag stays set until the engine reports back through onSeek or onPause, both
     * of which clear it.
     */
    public void reloadPlayerRestart() {
        restarting = true;
        playerEngine.start3();
    }

    public void setView(PlayerView view) {
        this.view = view;
    }

    // 检查网络、频道与会员权限，通过后开始播放
    public boolean startPlayWithChecks(boolean autoPlay) {
        // 1. 网络检查
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            // 网络异常：重置状态并终止，返回 false
            ChannelPlayTracker.reset();
            return false;
        }

        // 2. 频道检查
        if (currentChannel == null) {
            // 当前频道为空：无法播放，重置状态并终止，返回 false
            ChannelPlayTracker.reset();
            return false;
        }

        // 3. 频道权限检查
        if (ChannelHelper.isLevelTwoChannel(currentChannel) && !UserManager.getInstance().isLoggedIn()) {
            // Playback is stopped before the view is told, so nothing keeps playing behind the
            // forbidden screen.
            stopAndRelease();
            ChannelPlayTracker.reset();
            if (view != null) {
                view.onPlayForbidden();
            }
            // 未登录：无法播放，返回 false
            return false;
        }

        // This gate only applies when time-shifted, the channel is not level-one, vipOpen is set
        // and the user is not a member. It blocks only when the EPG status of the program at that
        // offset is 1 and RenmeLixManager reports no look-back allowance. currentGroup must be
        // non-null here.
        if (timeShiftOffset > 0 && !ChannelHelper.isLevelOneChannel(currentChannel) && AppConfig3.getInstance().vipOpen && !UserManager.getInstance().isMember()) {
            ProgramOuterClass.Program program = EpgCache.getInstance().getCurrentProgram(currentChannel, timeShiftOffset);
            int result = program != null ? EpgCache.getInstance().checkProgramStatus(program, currentChannel.getPid()) : 0;
            if (result == 1) {
                boolean renmeLix = RenmeLixManager.getInstance().checkHuikanAvailable(currentChannel.getPid(), currentGroup.getGId());
                if (!renmeLix) {
                    stopAndRelease();
                    ChannelState.getInstance().switchSource("id_programTs", "dialog_program_timeshift");
                    ChannelPlayTracker.reset();
                    PluginManager.initStopChannel(currentChannel.getPid(), timeShiftOffset);
                    if (view != null) {
                        view.onVipRequired();
                    }
                    return false;
                }
            }
        }

        // Level-one channels need membership or a remaining trial quota from RenmeLixManager.
        // Without either, playback stops, the VIP source is switched and the view shows the VIP
        // prompt.
        if (ChannelHelper.isLevelOneChannel(currentChannel) && !UserManager.getInstance().isMember()) {
            boolean hasQuota = RenmeLixManager.getInstance().hasPindaoTrialQuota(currentChannel, currentGroup);
            if (!hasQuota) {
                stopAndRelease();
                ChannelState.getInstance().switchSource("id_bgVip", "bg_vip_channel");
                ChannelPlayTracker.reset();
                PluginManager.initStopChannel(currentChannel.getPid(), timeShiftOffset);
                if (view != null) {
                    view.onVipRequired();
                }
                return false;
            }
        }

        // 4. 设置播放追踪信息
        String groupName = (currentGroup != null) ? currentGroup.getGName() : "";
        String groupId = (currentGroup != null) ? currentGroup.getGId() : "";
        ChannelPlayTracker.setChannelInfo(currentChannel.getPName(), currentChannel.getPid(), currentChannel.getTagCode(), groupName, groupId, "", currentChannel.getPType(), ChannelHelper.isAdChannel(currentChannel), false);

        reloadPlayer();
        return true;
    }

    public void prepareAndPlay() {
        // The state is recomputed before playing so timeShiftState matches the offset that
        // playWithTracking will use.
        updateTimeShiftState();
        playWithTracking();
    }

    public void reloadPlayer() {
        prepareAndPlay();
    }

    /**
     * An explicit targetGroup wins. Otherwise the group is looked up from the channel and
     * localCode. If nothing resolves, the previous group and channelList are kept unchanged.
     */
    public void updateCurrentGroup(Channel.PinDao channel, Channel.PGroup targetGroup, int localCode) {
        if (channel == null) {
            return;
        }
        Channel.PGroup resolved = targetGroup != null ? targetGroup : ChannelManager.getInstance().findGroupContainingPin(channel, localCode);
        if (resolved != null) {
            currentGroup = resolved;
            lastGroup = resolved;
            channelList = ChannelManager.getInstance().getPinsOf(resolved);
        }
    }

    public final boolean playChannelOnce(Channel.PinDao channel) {
        return playChannelInternal(channel, false);
    }

    public final void playChannelWithIndex(Channel.PinDao channel, int localCode) {
        updateCurrentGroup(channel, null, localCode);
        // Uploads the "fPlay" event once per instance. playProgramAt shares the same
        // firstPlayReported flag, so only the first path to play reports it.
        if (!firstPlayReported) {
            firstPlayReported = true;
            String cName = channel == null ? "null" : channel.getPName();
            Map<String, Object> params = new HashMap<>();
            params.put("CName", cName);
            DataUploader.uploadUm(appContext, "fPlay", params);
        }
        playChannelOnce(channel);
    }

    public boolean isPlayingState() {
        return playState == PLAY_STATE_LIVE;
    }

    /**
     * The upload and the toast sit in one try block. Any exception is swallowed, and an exception
     * before the toast also suppresses it.
     */
    public void reportLoginSuccess(Context context) {
        try {
            Map<String, Object> params = new HashMap<>();
            String positionStr = AdStatistics.getInstance().getPositionName();
            params.put("loginSource", positionStr);
            Channel.PinDao current = getCurrentChannel();
            params.put("channelId", current == null ? "" : current.getPid());
            Channel.PGroup group = getCurrentGroup();
            params.put("channelgroupId", group != null ? group.getGId() : "");
            DataUploader.uploadUm(context, "login_success", params);
            ToastUtil.showLongCenterToast(context, "登录成功");
        } catch (Exception e) {
        }
    }

    // 时移：从指定位置播放当前频道
    public void seekTo(long position) {
        // Only positive positions are handled. Zero or negative values do nothing, so seekTo
        // cannot be used to return to live.
        if (position > 0 && currentChannel != null) {
            playChannelAt(currentChannel, position);
        }
    }

    /**
     * startTimeSec is in seconds and is converted to milliseconds for the EPG load. A null EPG
     * result, or no program covering the time, falls back to playing the channel live.
     */
    public final void playProgramAt(Channel.PinDao channel, long startTimeSec) {
        if (channel == null) {
            return;
        }
        EpgCache.getInstance().loadPrograms(channel, startTimeSec * 1000, new EpgCache.ProgramCallback() {
            @Override
            public void onResult(ProgramOuterClass.Programs programs) {
                if (programs == null) {
                    playChannelWithIndex(channel, 0);
                } else {
                    ProgramOuterClass.Program target = null;
                    List<ProgramOuterClass.Program> programsList = programs.getProgramsList();
                    if (programsList != null && !programsList.isEmpty()) {
                        for (ProgramOuterClass.Program program : programsList) {
                            if (program == null) {
                                continue;
                            }
                            // Picks the program with start <= t < end. For example, a program
                            // spanning 1000 to 2000 matches t = 1500 but not t = 2000.
                            if (program.getStart() > startTimeSec || program.getEnd() <= startTimeSec) {
                                continue;
                            }
                            target = program;
                            break;
                        }
                    }

                    if (target == null) {
                        playChannelWithIndex(channel, 0);
                    } else {
                        if (!firstPlayReported) {
                            firstPlayReported = true;
                            String cName = channel == null ? "null" : channel.getPName();
                            Map<String, Object> params = new HashMap<>();
                            params.put("CName", cName);
                            DataUploader.uploadUm(appContext, "fPlay", params);
                        }
                        // Playback begins at the matched program's start, not at the requested
                        // time. The cast makes the multiplication by 1000 use long arithmetic.
                        playChannelAt(channel, (long) target.getStart() * 1000);
                    }
                }
            }
        });
    }

    public void playChannelAt(Channel.PinDao channel, long timeShiftMillis) {
        playChannelAtGroup(channel, null, timeShiftMillis);
    }

    public void playChannelAtGroup(Channel.PinDao channel, Channel.PGroup specifiedGroup, long timeShiftMillis) {
        // Requires a positive offset; live playback goes through playChannelInGroup or
        // playChannelOnce instead.
        if (channel == null || timeShiftMillis <= 0) {
            return;
        }
        if (view != null) {
            view.onPlayPrepare();
        }

        // resetTimeShift also zeroes playStartTime, so getPlayedMillis counts from the new
        // position.
        resetTimeShift();
        this.timeShiftOffset = timeShiftMillis;
        // The channel is replaced only when isSameChannel says it differs, so seeking within the
        // same channel does not fire onChannelChanged.
        if (!ChannelHelper.isSameChannel(currentChannel, channel)) {
            setCurrentChannel(channel);
        }
        updateCurrentGroup(channel, specifiedGroup, 0);

        if (view != null) {
            view.onChannelSelected(channel);
        }

        // 统一处理会员检查和播放触发
        startPlayWithChecks(true);
    }

    public boolean playChannelInGroup(Channel.PinDao channel, Channel.PGroup group) {
        updateCurrentGroup(channel, group, 0);
        return playChannelOnce(channel);
    }

    /**
     * A missing pid posts a toast through TaskRunner2 to the main thread. A start of 0 or less
     * plays live in the pin's own group, and a positive start time-shifts.
     */
    public void playChannelById(String pid, long start) {
        Channel.PinDao channel = ChannelManager.getInstance().findPinByPid(pid);
        if (channel == null) {
            TaskRunner2.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showCenterToast(GlobalContext.appContext, "频道不存在");
                }
            });
            return;
        }
        if (start <= 0) {
            playChannelInGroup(channel, ChannelManager.getInstance().findGroupOfPin(channel));
        } else {
            playChannelAt(channel, start);
        }
    }

    /**
     * Re-resolves the playing channel after the channel data changes. The self-build group is
     * matched by name against the WifiUploadServer list, favorites by number, pid and name, and
     * any other group by number, pid and name. If no match is found, it switches to the first CCTV
     * pin, and failing that it calls playDefaultChannel.
     */
    public void syncChannelList() {
        Channel.PinDao current = getCurrentChannel();
        if (current != null) {
            List<Channel.PinDao> targetList = null;
            if (ChannelGroups.isSelfBuildGroup(currentGroup)) {
                targetList = WifiUploadServer.getInstance(GlobalContext.appContext).getChannelList();
                if (targetList != null && !targetList.isEmpty()) {
                    GroupItem item = ChannelGroups.createSelfBuildGroup();
                    // The uploaded list is registered as a group before looking it up by id, so
                    // currentGroup points at the freshly added group.
                    ChannelManager.getInstance().addGroupWithPins(item.getGroup(), targetList);
                    currentGroup = ChannelManager.getInstance().findGroupById("ID_GROUP_SELFBUILD");
                    Channel.PinDao target = null;
                    for (Channel.PinDao pinDao : targetList) {
                        if (pinDao == null) {
                            continue;
                        }
                        if (TextUtils.equals(pinDao.getPName(), current.getPName())) {
                            target = pinDao;
                            break;
                        }
                    }
                    if (target != null) {
                        // Live playback clears currentChannel so that playChannelInternal's
                        // same-channel early return does not apply. Time-shifted playback keeps
                        // the offset and replays through playSelectedChannel.
                        if (timeShiftOffset == 0) {
                            currentChannel = null; // 如果频道一致，也强制切换频道列表
                            playChannelInGroup(target, currentGroup);
                        } else {
                            currentChannel = target;
                            playSelectedChannel();
                        }
                    }
                    // Once the uploaded list is non-empty, this returns even if no pin matched,
                    // leaving the current playback untouched.
                    return;
                }
            }

            if (ChannelGroups.isFavGroup(currentGroup)) {
                targetList = FavoriteManager.getInstance().getFavorites();
                if (targetList != null && !targetList.isEmpty()) {
                    Channel.PinDao target = null;
                    for (Channel.PinDao pinDao : targetList) {
                        if (pinDao == null) {
                            continue;
                        }
                        boolean equals = pinDao.getPNumber() == current.getPNumber() && TextUtils.equals(pinDao.getPid(), current.getPid()) && TextUtils.equals(pinDao.getPName(), current.getPName());
                        if (equals) {
                            target = pinDao;
                            break;
                        }
                    }
                    if (target != null) {
                        if (timeShiftOffset == 0) {
                            currentChannel = null; // 如果频道一致，也强制切换频道列表
                            playChannelInGroup(target, currentGroup);
                        } else {
                            currentChannel = target;
                            playSelectedChannel();
                        }
                    }
                    // Same as the self-build branch: a non-empty favorites list ends the sync even
                    // when no entry matched.
                    return;
                }
            }

            // The channel's group is looked up again, with the old group as a hint, because the
            // old group object may no longer match ChannelManager's data.
            currentGroup = ChannelManager.getInstance().findGroupForPin(currentChannel, currentGroup);
            if (currentGroup != null) {
                targetList = ChannelManager.getInstance().getPinsOf(currentGroup);
            }
            Channel.PinDao target = null;
            boolean foundSameChannel = false;
            if (targetList != null && !targetList.isEmpty()) {
                for (Channel.PinDao pinDao : targetList) {
                    if (pinDao == null) {
                        continue;
                    }
                    boolean equals = pinDao.getPNumber() == current.getPNumber() && TextUtils.equals(pinDao.getPid(), current.getPid()) && TextUtils.equals(pinDao.getPName(), current.getPName());
                    if (equals) {
                        target = pinDao;
                        foundSameChannel = true;
                        break;
                    }
                }
            }
            if (foundSameChannel) {
                if (timeShiftOffset == 0) {
                    currentChannel = null; // 如果频道一致，也强制切换频道列表
                    playChannelInGroup(target, currentGroup);
                } else {
                    currentChannel = target;
                    playSelectedChannel();
                }
                return;
            }
        }
        List<Channel.PGroup> groups = ChannelManager.getInstance().getGroups();
        Channel.PGroup group = null;
        for (Channel.PGroup pGroup : groups) {
            if (ChannelGroups.isCctvGroup(pGroup)) {
                group = pGroup;
                break;
            }
        }
        if (group != null) {
            List<Channel.PinDao> pins = group.getPsList();
            if (pins != null && !pins.isEmpty()) {
                Channel.PinDao defaultSwitchTo = pins.get(0);
                playChannelInGroup(defaultSwitchTo, group);
                return;
            }
        }

        playDefaultChannel(null);
    }

    /**
     * UI hooks driven by this class. All calls are guarded by a null view check.
     */
    public interface PlayerView {
        void onChannelSelected(Channel.PinDao channelDao);
        void onPlayFailed();
        void onPlayForbidden();

        boolean isPlaybackObscured();
        void onPlayStarted();

        void onPlayPrepare();

        void onChannelChanged(Channel.PinDao channel, boolean changed);
        void onVipRequired();
        void onBufferProgress(int progress);

        void onNoSignal(Channel.PinDao channel, boolean isForbidden);

        void onRenderStart();

        void onPlaybackStateChanged(int state);
    }

    /**
     * Receives playback lifecycle notifications from the engine callbacks and from
     * playWithTracking.
     */
    public interface PlaybackListener {
        void onPlaybackStart(Channel.PinDao channel);
        void onPlaybackPause();
        void onPlaybackStop();
        void onPlaybackResume();

        void onProgramEnd();

        void onStateChanged();
    }

    /**
     * Used by switchChannelWithCallback to report that a target channel was chosen.
     */
    public interface ResultCallback {
        void onResult(boolean isSuccess);
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    /**
     * Maps the offset to a state: 0 when not time-shifted, 2 when the offset is at most
     * getServerTime(), and 1 when it is larger.
     */
    public void updateTimeShiftState() {
        if (timeShiftOffset <= 0) {
            timeShiftState = 0;
        } else if (timeShiftOffset <= AppConfig.getInstance().getServerTime()) {
            timeShiftState = 2;
        } else if (timeShiftOffset > AppConfig.getInstance().getServerTime()) {
            timeShiftState = 1;
        }
    }

    /**
     * Any stop also ends time-shift mode, because resetTimeShift clears the offset and the play
     * clock.
     */
    public void stopPlayer() {
        playState = PLAY_STATE_STOP;
        playStartTime = 0;
        playing = false;
        resetTimeShift();
        PluginManager.stopPlay();
    }

    /**
     * onReplay notifies onProgramEnd and releases the engine after PluginManager has been told to
     * stop.
     */
    public void stopAndRelease() {
        stopPlayer();
        onReplay();
    }

    /**
     * Applies the ratio to the engine and also persists it through AppConfig.
     */
    public void setAspectRatio(int aspectRatio) {
        playerEngine.prepareAt(aspectRatio);
        AppConfig.getInstance().setDisplayMode(aspectRatio);
    }

    @Override
    public void onStart() {
        // Marks the state live and forwards onPlaybackPause followed by onStateChanged to the
        // listener.
        playState = PLAY_STATE_LIVE;
        if (playbackListener != null) {
            playbackListener.onPlaybackPause();
            playbackListener.onStateChanged();
        }
    }

    @Override
    public void onReady() {
        // Playback is stopped and released before the lifecycle listener's onStart2 runs.
        stopAndRelease();
        if (eventListener != null) {
            eventListener.onStart2();
        }
    }

    public void setEventListener(LifecycleListener listener) {
        eventListener = listener;
    }

    @Override
    public void onFinish() {
        if (eventListener != null) {
            eventListener.onStop2();
        }
    }

    @Override
    public void onStop() {
        // Stops and releases first, then tells the lifecycle listener to show loading.
        stopAndRelease();
        if (eventListener != null) {
            eventListener.onLoading();
        }
    }

    @Override
    public void onSeek() {
        if (playbackListener != null) {
            playbackListener.onPlaybackStop();
        }
        // The state moves to PLAYBACK and the restarting flag set by reloadPlayerRestart is
        // cleared.
        playState = PLAY_STATE_PLAYBACK;
        restarting = false;
        if (playbackListener != null) {
            playbackListener.onStateChanged();
        }
    }

    @Override
    public void onPause() {
        // This handler runs when playback actually begins. It reports look-back success while
        // time-shifted, saves the channel state, notifies listeners, records history and the last
        // channel id, and tells the view rendering has started.
        if (timeShiftOffset > 0) {
            String channelId = lastPlayed != null ? lastPlayed.getPid() : "";
            String groupId = lastGroup != null ? lastGroup.getGId() : "";
            AdStatistics.getInstance().reportLookBackSuccess(channelId, groupId);
        }
        if (lastPlayed != null) {
            ChannelState.getInstance().setChannel(lastPlayed.getPid(), timeShiftOffset > 0);
        }

        if (playbackListener != null) {
            playbackListener.onPlaybackStart(currentChannel);
        }
        // The play clock is set only once per play. A repeated callback does not reset the elapsed
        // time used by getPlayedMillis.
        if (playStartTime == 0) {
            playStartTime = System.currentTimeMillis();
        }
        ChannelPlayTracker.markPlaySuccess();
        playState = PLAY_STATE_LIVE;
        restarting = false;
        if (playbackListener != null) {
            playbackListener.onStateChanged();
        }
        playing = true;

        ChannelHistory.getInstance().addHistory(currentChannel);
        if (currentChannel != null) {
            AppConfig2.saveLastChannelId(currentChannel.getPid());
        }
        if (view != null) {
            view.onRenderStart();
        }
    }

    @Override
    public void onResume() {
    }



    @Override
    public void onSpeedChange(int speed) {
        if (view != null) {
            view.onBufferProgress(speed);
        }
    }

    @Override
    public void onReport(Map<String, String> map, long l) {}

    @Override
    public void onRetry() {
        String message = "播放回看失败，已为您返回直播！";
        try {
            // The play clock is zeroed inside the try, before the resource lookup.
            playStartTime = 0;
            Resources res = appContext.getResources();
            message = res.getString(R.string.live_time_shift_play_failed);
        } catch (Exception e) {
        }
        showToast(message);
        resetTimeShift();

        // 统一处理会员检查和播放触发
        startPlayWithChecks(true);
        if (view != null) {
            view.onPlayFailed();
        }
    }

    @Override
    public void onReplay() {
        if (playbackListener != null) {
            playbackListener.onProgramEnd();
        }
        // onProgramEnd is sent before the engine is released.
        playerEngine.release();
    }

    @Override
    public void onEnded() {}

    @Override
    public void onDurationChanged(long l) {
    }

    @Override
    public void onStreamError(boolean isAuthError, boolean needSwitchSource, String newUrl) {
    }

    @Override
    public void onPlaybackStateChanged(int code, boolean flag, boolean extra) {
        if (view != null) {
            view.onPlaybackStateChanged(code);
        }
    }

    @Override
    public void onRelease() {
        playerEngine.release();
    }

    @Override
    public void onSwitchNext() {
        // The engine asks for the next channel; this goes through the normal debounced up switch.
        switchChannel(true);
    }

    /**
     * Empty messages are dropped. The toast is posted through TaskRunner2 to the main thread, so
     * this may be called from any thread.
     */
    public final void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        TaskRunner2.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showCenterToast(appContext, msg);
            }
        });
    }

    /**
     * Looks up the target by pid in the current group, or in ChannelManager's default group, and
     * falls back to the first pin. If the chosen pin differs from the target, start is forced to
     * 0. For example, if the target is missing, the first pin plays live rather than at the old
     * offset. An empty group falls through to playDefaultChannel.
     */
    public void restoreChannelInGroup(Channel.PinDao target, long start) {
        Channel.PGroup targetGroup = ChannelManager.getInstance().findGroupOrDefault(currentGroup);
        List<Channel.PinDao> pins = ChannelManager.getInstance().getPinsOf(targetGroup);
        if (pins != null && !pins.isEmpty()) {
            String targetPid = target != null ? target.getPid() : "";
            Channel.PinDao pin = null;
            for (Channel.PinDao pinDao : pins) {
                if (pinDao == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(targetPid) && TextUtils.equals(targetPid, pinDao.getPid())) {
                    pin = pinDao;
                    break;
                }
            }
            if (pin == null) {
                pin = pins.get(0);
            }

            if (!TextUtils.equals(pin.getPid(), targetPid)) {
                start = 0;
            }

            if (start == 0) {
                // Clearing currentChannel makes playChannelInternal restart even when the pin is
                // already the current one.
                currentChannel = null; // 如果频道一致，也强制切换频道列表
                playChannelInGroup(pin, targetGroup);
            } else {
                playChannelAt(pin, start);
            }
        } else {
            playDefaultChannel(null);
        }
    }

    // 切频道，支持回调，bool 类型表示切频道是否成功
    public boolean switchChannelWithCallback(final boolean up, final ResultCallback callback) {
        if (currentChannel == null) {
            return false;
        }

        // triggerClick runs before the debounce, so even ignored presses reach PluginManager.
        PluginManager.triggerClick();

        long now = System.currentTimeMillis();
        // Presses within 300 ms are dropped. For example, presses at 1000 and 1200 ms keep only
        // the first, and lastClickTime is not updated by the dropped one.
        if (now - lastClickTime < 300) return false;
        lastClickTime = now;

        int step = up ? 1 : -1;
        // With the "KEY_Turn_Key" preference set, up and down are inverted.
        boolean reverse = AppConfig.getInstance().getBoolean("KEY_Turn_Key", false);
        if (reverse) {
            step = -step;
        }

        // Tries to resolve the group once more before giving up, for example when playback started
        // without a group.
        if (currentGroup == null || channelList == null || channelList.isEmpty()) {
            updateCurrentGroup(currentChannel, currentGroup, 0);
        }

        if (currentGroup == null || channelList == null) {
            return false;
        }

        ChannelManager manager = ChannelManager.getInstance();
        Channel.PinDao target = null;

        // 当前列表为空时切到相邻分组
        if (channelList.isEmpty()) {
            if (step > 0) {
                Channel.PGroup nextGroup = manager.nextGroupWithPins(currentGroup);
                if (nextGroup == null) {
                    showToast("已经到最后了");
                    return false;
                }
                currentGroup = nextGroup;
                channelList = ChannelManager.getInstance().getPinsOf(currentGroup);
                target = channelList.get(0);
            } else {
                Channel.PGroup prevGroup = manager.previousGroupWithPins(currentGroup);
                if (prevGroup == null) {
                    showToast("已经是第一个了");
                    return false;
                }
                currentGroup = prevGroup;
                channelList = ChannelManager.getInstance().getPinsOf(currentGroup);
                target = channelList.get(channelList.size() - 1);
            }

            if (callback != null) {
                callback.onResult(true);
            }
            playChannelOnce(target);
            return true;
        }

        // 跨区域切换逻辑
        if (ChannelGroups.isAllLocalGroup(currentGroup)) {
            List<Channel.PinDao> areaList = ChannelManager.getInstance().getPinsInSameArea(currentChannel);
            int currentIndex = areaList.indexOf(currentChannel);
            int newIndex = currentIndex + step;

            if (newIndex >= areaList.size()) { // 下一个
                String siblingCode = RegionManager2.getSiblingCode(currentChannel.getArea(), true);
                if (!TextUtils.isEmpty(siblingCode)) {
                    areaList = ChannelManager.getInstance().getPinsForArea(siblingCode);
                    newIndex = 0;
                }
            }

            if (newIndex >= areaList.size()) {
                Channel.PGroup nextGroup = manager.nextGroupWithPins(currentGroup);
                if (nextGroup == null) {
                    showToast("已经到最后了");
                    return false;
                }
                currentGroup = nextGroup;
                channelList = ChannelManager.getInstance().getPinsOf(currentGroup);
                target = channelList.get(0);
            } else if (newIndex < 0) { // 上一个
                // Stepping below 0 jumps to the last pin of the previous sibling area. If there is
                // no sibling or it is empty, newIndex stays negative and the previous group's last
                // pin is used.
                String siblingCode = RegionManager2.getSiblingCode(currentChannel.getArea(), false);
                if (!TextUtils.isEmpty(siblingCode)) {
                    areaList = ChannelManager.getInstance().getPinsForArea(siblingCode);
                    newIndex = areaList.size() - 1;
                    if (newIndex >= 0) {
                        target = areaList.get(newIndex);
                    }
                }

                if (newIndex < 0) {
                    Channel.PGroup prevGroup = manager.previousGroupWithPins(currentGroup);
                    if (prevGroup == null) {
                        showToast("已经是第一个了");
                        return false;
                    }
                    currentGroup = prevGroup;
                    channelList = ChannelManager.getInstance().getPinsOf(currentGroup);
                    target = channelList.get(channelList.size() - 1);
                }
            } else {
                target = areaList.get(newIndex);
            }
        } else {
            // 同组内切换
            int currentIndex = channelList.indexOf(currentChannel);
            int newIndex = currentIndex + step;

            // Past either end of the list, the neighbouring group with pins is used: its first pin
            // going forward, its last pin going back. If there is no such group, a toast is shown
            // and false is returned.
            if (newIndex >= channelList.size()) {
                Channel.PGroup nextGroup = manager.nextGroupWithPins(currentGroup);
                if (nextGroup == null) {
                    showToast("已经到最后了");
                    return false;
                }
                currentGroup = nextGroup;
                channelList = ChannelManager.getInstance().getPinsOf(currentGroup);
                target = channelList.get(0);
            } else if (newIndex < 0) {
                Channel.PGroup prevGroup = manager.previousGroupWithPins(currentGroup);
                if (prevGroup == null) {
                    showToast("已经是第一个了");
                    return false;
                }
                currentGroup = prevGroup;
                channelList = ChannelManager.getInstance().getPinsOf(currentGroup);
                target = channelList.get(channelList.size() - 1);
            } else {
                target = channelList.get(newIndex);
            }
        }

        // The callback is told of success before playback is attempted.
        if (callback != null) {
            callback.onResult(true);
        }
        playChannelOnce(target);
        return true;
    }

    public boolean switchChannel(boolean up) {
        return switchChannelWithCallback(up, null);
    }

    @Override
    public void onAuthResult(boolean b, String s) {

    }

    public final void bindPlayerListener(PlayerListener listener) {
        // The same listener object is not rebound. Any other listener replaces all six video-view
        // listeners at once.
        if (playerListener != listener) {
            videoView.setOnPreparedListener(listener);
            videoView.setOnInfoListener(listener);
            videoView.setOnErrorListener(listener);
            videoView.setOnCompletionListener(listener);
            videoView.setOnSeekCompleteListener(listener);
            videoView.setOnBufferingUpdateListener(listener);
            playerListener = listener;
        }
    }

    public void attachVideoView(ViewGroup parent) {
        if (parent != null) {
            // Existing children are removed so the parent only holds the video surface.
            // Keep-screen-on is set even when no parent is given.
            parent.removeAllViews();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            parent.addView(videoView.getView(), params);
        }
        videoView.getView().setKeepScreenOn(true);
    }

    /**
     * Requires a non-null currentChannel, which is dereferenced directly. Missing group fields are
     * reported as "空". Tracking params must reach PluginManager before the play call.
     */
    public final void playWithTracking() {
        Channel.PinDao channel = currentChannel;
        Map<String, String> map = new HashMap<>();
        map.put("channelNum", String.valueOf(channel.getPNumber()));
        map.put("channelName", channel.getPName());
        Channel.PGroup group = currentGroup;
        map.put("categoryName", group == null ? "空" : group.getGName());
        group = currentGroup;
        map.put("categoryId", group == null ? "空" : group.getGId());
        group = currentGroup;
        map.put("categoryType", group == null ? "空" : group.getTagCode());
        map.put("channelTag", channel.getTagCode());
        map.put("channelArea", channel.getArea());
        map.put("vipChannel", String.valueOf(ChannelHelper.isLevelOneChannel(currentChannel)));
        map.put("startModel", String.valueOf(ChannelPlayTracker.getChannelCode()));
        map.put("startType", ChannelPlayTracker.getChannelFrom());
        PluginManager.setTrackParams(map);
        String channelId = channel.getPid();

        if (playbackListener != null) {
            playbackListener.onPlaybackResume();
        }

        long offset = this.timeShiftOffset;
        // A positive offset plays the time-shifted stream. Otherwise the time-shift state is
        // cleared and the live stream is played.
        if (offset > 0) {
            PluginManager.playTsChannel(channelId, offset);
        } else {
            resetTimeShift();
            PluginManager.playChannel(channelId);
        }
    }

    /**
     * Replays only for a level-one channel without membership, or when the user is not logged in;
     * the second case clears time shift first. Other users get no replay here. skipPlayingCheck
     * bypasses the same-channel early return, and onPlayStarted is always sent.
     */
    public final void playSelectedChannel() {
        updateCurrentGroup(currentChannel, currentGroup, 0);
        Channel.PinDao channelDao = currentChannel;
        if (ChannelHelper.isLevelOneChannel(channelDao) && !UserManager.getInstance().isMember()) {
            playChannelInternal(channelDao, true);
        } else if (!UserManager.getInstance().isLoggedIn()) {
            resetTimeShift();
            playChannelInternal(channelDao, true);
        }
        if (view != null) {
            view.onPlayStarted();
        }
    }

    public void resetTimeShift() {
        timeShiftOffset = 0;
        playStartTime = 0;
        updateTimeShiftState();
    }

    public boolean setCurrentChannel(Channel.PinDao pinDao) {
        // The change check compares references, so an equal but distinct channel object counts as
        // a change and triggers the GC and ad reset.
        boolean channelChanged = pinDao != currentChannel;
        currentChannel = pinDao;
        lastPlayed = pinDao;
        lastPlayedChannel = pinDao;
        // lastGroup takes the group current at call time. Callers that change the group afterwards
        // rely on updateCurrentGroup to update it again.
        lastGroup = currentGroup;
        if (channelChanged) {
            DeviceInfo.triggerGc();
            RightButtonAdManager.getInstance().reset();
        }

        if (view != null) {
            view.onChannelChanged(pinDao, channelChanged);
        }

        return true;
    }

    public int indexInList() {
        // A missing list or a missing channel is clamped to 0, so callers always get a usable
        // index.
        channelIndex = channelList == null ? -1 : channelList.indexOf(currentChannel);
        if (channelIndex < 0) {
            channelIndex = 0;
        }
        return channelIndex;
    }

    public Channel.PGroup getCurrentGroup() {
        return currentGroup;
    }

    @Override
    public void onHeadersUpdated(Map<String, String> headers) {

    }

    /**
     * Returns true only when startPlayWithChecks passes. A null channel clears lastSwitchTime and
     * returns false.
     */
    public final boolean playChannelInternal(Channel.PinDao channel, boolean skipPlayingCheck) {
        if (channel == null) {
            lastSwitchTime = 0;
            return false;
        }

        // Any partly typed channel number is discarded when a channel is played.
        NumericInputBuffer.getInstance().reset();

        // Without skipPlayingCheck, re-selecting the channel already playing live returns false
        // without restarting, because getPlayedMillis is 0 for live playback.
        if (channel.equals(currentChannel) && !skipPlayingCheck) {
            if (timeShiftOffset == 0 && playState != PLAY_STATE_STOP) {
                boolean pendingPlay = view != null && view.isPlaybackObscured() && playState == PLAY_STATE_STOP;
                if (!pendingPlay && getPlayedMillis() == 0) {
                    return false;
                }
            }
        }

        boolean isForbidden = OfflineManager.getInstance().isPinBlocked(channel);
        if (view != null) {
            view.onNoSignal(channel, isForbidden);
        }
        // Playback is stopped and the channel becomes current even when it is blocked, so a
        // blocked channel is shown as selected but is never started.
        stopPlayer();
        setCurrentChannel(channel);

        if (isForbidden) {
            return false;
        }

        boolean started = false;
        // 统一处理会员检查和播放触发
        started = startPlayWithChecks(true);
        return started;
    }
}

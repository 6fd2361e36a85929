/*
 * Plays a live or time-shift channel: it loads the channel's stream sources, picks one, resolves
 * its final play address in PlayUrlTask and hands the result to PlayerBridge. playChannel or
 * playTimeShift first reset the state, then setSources picks a start index, and playCurrentSource
 * calls startPlay. The task posts MSG_PARSE_SUCCESS or MSG_PARSE_FAIL to a main-looper handler,
 * which either plays the address through onParserSuccess or moves on through switchToNextStream.
 * timeShiftStart decides which of the two source lists every navigation method reads, and
 * CycleCounter limits how many passes over that list are made before an error is reported.
 */
package com.quatetec.plugin.live;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import api.live.Stream;

import com.quatetec.plugin.config.ConfigStore;
import com.quatetec.plugin.player.base.BasePlayController;
import com.quatetec.plugin.decoder.DecoderController;
import com.quatetec.plugin.decoder.DecoderType;
import com.quatetec.plugin.net.SourceListener;
import com.quatetec.plugin.playback.PlayTypeStore;
import com.quatetec.plugin.live.source.PlayDataSource;
import com.quatetec.plugin.live.stats.PlayStatistics;
import com.quatetec.plugin.strategy.BufferTimer;
import com.quatetec.plugin.strategy.CompleteStrategy;
import com.quatetec.plugin.strategy.CycleCounter;
import com.quatetec.plugin.strategy.ErrorStrategy;
import com.quatetec.plugin.strategy.LoadTimeoutHandler;
import com.quatetec.plugin.strategy.StreamRepository;
import com.quatetec.plugin.p2p.P2PManager;
import com.quatetec.plugin.spider.SpiderAgent;
import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.spider.sites.ProxyStreamSpider;
import com.quatetec.plugin.utils.PluginLogger;
import com.quatetec.plugin.utils.SpiderHelper;
import com.quatetec.plugin.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LivePlayController extends BasePlayController {
    private static final String TAG = "b";
    /**
     * Message codes for the main-thread handler; PlayUrlTask posts the last two after it resolves
     * an address.
     */
    private static final int MSG_START_PLAY = 1;
    private static final int MSG_PARSE_FAIL = 2;
    private static final int MSG_PARSE_SUCCESS = 3;
    /**
     * Holds the last live URL per channel, keyed by channel id, so that setSources can start the
     * next visit from that source.
     */
    private ConfigStore configStore;
    /**
     * Holds a play type saved together with a build key; when the type is 1, the player restart
     * and timer cancellation happen at video rendering start instead of in onPlaybackStart.
     */
    private PlayTypeStore buildInfoStore;
    /**
     * Counts rendering starts under decoder mode 0 while the play type is not 1; once it passes
     * five, play type 1 is saved for this build.
     */
    private int errorCount = 0;

    /**
     * Both callbacks drop any result for a channel other than the current one, so a late reply
     * that arrives after the user changes channel, or after reset clears channelId, is ignored.
     */
    private final SourceListener streamListener = new SourceListener() {
        @Override
        public void onError(String channelId, Throwable exp) {
            if (TextUtils.isEmpty(LivePlayController.this.channelId) || !LivePlayController.this.channelId.equals(channelId))
                return;
            PluginLogger.i("load streams onError, channelId:" + channelId + ",exp:" + Log.getStackTraceString(exp));
            handleError();
        }

        @Override
        public void onSourcesLoaded(String channelId, List<Stream.Source> sources, List<Stream.Source> timeShiftSources) {
            if (TextUtils.isEmpty(LivePlayController.this.channelId) || !LivePlayController.this.channelId.equals(channelId))
                return;
            // A null or empty live list is treated as a failed load even when time-shift sources
            // came back.
            if (null == sources || sources.isEmpty()) {
                PluginLogger.i("load streams, streams is null/empty...");
                handleError();
            } else {
                PluginLogger.i("load streams success...");
                setSources(sources, timeShiftSources);
            }
        }

    };

    /**
     * Used to fetch a list of streams for the channel.
     */
    private StreamRepository streamLoader;
    /**
     * The time-shift start time. A value not greater than 0 means live playback.
     */
    private long timeShiftStart;
    /**
     * Uptime in milliseconds at which time-shift playback really began; it stays unset for live
     * playback and reset puts it at -1.
     */
    private long startUptime;
    /**
     * Milliseconds that startPlay adds once to timeShiftStart, so that a restart after completion
     * resumes later in the programme instead of at the original start time.
     */
    private long timeShiftOffset;
    /**
     * A list of streams for fetching live.
     */
    private List<Stream.Source> liveSources;
    /**
     * A list of streaming media for obtaining time-shift.
     */
    private List<Stream.Source> timeShiftSources;
    /**
     * Position in whichever list timeShiftStart selects, liveSources or timeShiftSources.
     */
    private int sourceIndex;
    /**
     * The address currently being played.
     */
    private String playUrl;
    private DecoderController decoderManager;
    /**
     * The pending address resolution; each startPlay and each resetPlayback cancels it before
     * anything else runs.
     */
    private PlayUrlTask playTask;
    /**
     * Last resolved data source; onPlaybackStart reads its seek and duration, and onPlayCompletion
     * reads its end time.
     */
    private PlayDataSource parseResult;
    /**
     * Handles the loading timeout.
     * @see LoadTimeoutHandler
     */
    private LoadTimeoutHandler loadTimer;
    /**
     * Timeout in handling buffering.
     * @see BufferTimer
     */
    private BufferTimer bufferTimer;
    /**
     * Handling the end of playback.
     * @see CompleteStrategy
     */
    private CompleteStrategy playTimer;
    /**
     * Error handling.
     * @see ErrorStrategy
     */
    private ErrorStrategy errorTimer;
    /**
     * Sources built from setPendingUrls; the next playChannel uses them once in place of a network
     * request and then clears them.
     */
    private List<Stream.Source> pendingSources;
    /**
     * Index at which the current pass over the list started; switchToNextStream marks a full cycle
     * each time it comes back to it.
     */
    private int firstSourceIndex;
    private Stream.Source currentLiveSource;
    private Stream.Source currentTimeShiftSource;

    /**
     * Bound to the main looper, so results posted from PlayUrlTask reach the player bridge on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            PluginLogger.i("handleMessage, msg.what:" + msg.what);
            switch (msg.what) {
                case MSG_START_PLAY:
                    startPlay(decoderManager.getType());
                    break;
                case MSG_PARSE_FAIL:
                    // A failure is acted on only when isParsing() is false.
                    if (!isParsing()) {
                        switchToNextStream("获取播放地址失败，下一个");
                    }
                    break;
                case MSG_PARSE_SUCCESS:
                    // The object is the PlayDataSource that PlayUrlTask attached to the message.
                    PlayDataSource playDataSource = (PlayDataSource) msg.obj;
                    onParserSuccess(playDataSource);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * initControllers must come first, because it creates decoderManager and the timers that later
     * calls rely on.
     */
    public LivePlayController() {
        initControllers();
        initStores();
    }

    private void initStores() {
        configStore = new ConfigStore(SpiderHelper.getAppContext());
        buildInfoStore = new PlayTypeStore(SpiderHelper.getAppContext());
        // The key joins the build time and the OS release; when a new system build changes it, the
        // saved play type is cleared so that detection starts again.
        String today = Build.TIME + "_" + Build.VERSION.RELEASE;
        if (!today.equals(buildInfoStore.getPlayTypeTime()))
            buildInfoStore.clear();
    }

    private void handleError() {
        PluginLogger.i("handleError============>");
        PlayerBridge.handleError();
    }

    private void onParserSuccess(PlayDataSource playDataSource) {
        PluginLogger.i("onParserSuccess...");
        parseResult = playDataSource;
        // A result player type of 2 keeps the decoder that DecoderController currently reports.
        // For example, expected 2 with current 1 gives 1, and expected 3 always gives 3.
        int expectMode = playDataSource.getPlayerType();
        int currentMode = decoderManager.getDecoder();
        int realPlayMode = expectMode == 2 ? currentMode : expectMode;
        PluginLogger.i("cur decoder====>" + realPlayMode);
        // Mode 0 keeps the default decoder, while 1 and 3 first release the decoder and then
        // select mode 1 or 0. Any other value leaves the decoder as it is.
        switch (realPlayMode) {
            case 0:
                PlayerBridge.useDefaultDecoder();
                break;
            case 1:
                PlayerBridge.releaseDecoder();
                PlayerBridge.setDecoderMode(1);
                break;
            case 3:
                PlayerBridge.releaseDecoder();
                PlayerBridge.setDecoderMode(0);
                break;
        }
        String playUrl = parseResult.getUrl();
        Map<String, String> headers = parseResult.getHeaders();
        PluginLogger.i("onParserSuccess playUrl=====>" + playUrl);
        PlayerBridge.play(playUrl, headers);
    }

    /**
     * Initialize handlers involved in play control
     */
    private void initControllers() {
        streamLoader = new StreamRepository();
        loadTimer = new LoadTimeoutHandler(this);
        bufferTimer = new BufferTimer(this);
        playTimer = new CompleteStrategy(this);
        errorTimer = new ErrorStrategy(this);
        decoderManager = new DecoderController(SpiderHelper.getAppContext());
    }

    @Override
    public int getDecoderType() {
        return decoderManager.getSavedDecoder();
    }

    @Override
    public boolean isDecoderEnabled() {
        return decoderManager.isDecodeConfigured();
    }

    @Override
    public void playNextSource() {
        // hasNoSources already reports the empty list to PlayerBridge, so there is nothing more to
        // do here.
        if (hasNoSources()) return;
        int sourceIndex = this.sourceIndex + 1;
        // The index wraps forward: with 3 sources, index 2 moves to 3, which becomes 0.
        int sourceListSize = timeShiftStart > 0 ? timeShiftSources.size() : liveSources.size();
        if (sourceIndex >= sourceListSize) sourceIndex = 0;
        playSourceAt(sourceIndex);
    }

    /**
     * Called when playback completes. Updates the time-shift offset and stops the timers.
     */
    @Override
    public void onPlayCompletion() {
        PluginLogger.i(TAG, "onCompletion");
        if (null != parseResult && !TextUtils.isEmpty(playUrl) && parseResult.getEndTime() > 0 && playUrl.startsWith("vaci://")) {
            timeShiftOffset = parseResult.getEndTime() * 1000 - timeShiftStart + 2000;
        } else if (startUptime > 0) {
            // Otherwise, once time-shift playback has started, the offset is the elapsed uptime
            // plus 5 seconds. For example, a start 60000 ms ago gives 65000.
            startUptime = startUptime - 5 * 1000;
            timeShiftOffset = SystemClock.uptimeMillis() - startUptime;
        }
        loadTimer.cancelTimer();
        bufferTimer.stopTimer();
        playTimer.handleComplete();
    }

    /**
     * Actual playback has started
     *
     * @see PlayerBridge#restartPlayer()
     * @see PlayTypeStore#getPlayType()
     */
    @Override
    public void onPlaybackStart() {
        // In time-shift mode the start uptime is kept for onPlayCompletion; in live mode a working
        // source clears the count of failed passes.
        if (timeShiftStart > 0) {
            startUptime = SystemClock.uptimeMillis();
        } else {
            CycleCounter.reset();
        }
        // Unless the play type is 1, playback start is where the player restart and the timer
        // stops happen. With type 1 onPlayerInfo does this at rendering start.
        boolean internalPlay = (buildInfoStore.getPlayType() == 1);
        if (!internalPlay) {
            PlayerBridge.restartPlayer();
            bufferTimer.stopTimer();
            loadTimer.cancelTimer();
        }
        if (null != parseResult) {
            long duration = parseResult.getDuration();
            long seekTo = parseResult.getSeekTo();
            // A seek happens only when both duration and seek position are positive; the position
            // is cast to int for the bridge.
            if (duration > 0 && seekTo > 0) {
                PlayerBridge.seekTo((int) parseResult.getSeekTo());
            }
        }
    }

    /**
     * Loop through streaming media and play the previous one.<br/>
     *
     * @see #playSourceAt(int)
     * @see #sourceIndex
     * @see #liveSources
     * @see #timeShiftSources
     */
    @Override
    public void playPreviousSource() {
        if (hasNoSources()) return;
        int sourceIndex = this.sourceIndex - 1;
        // The index wraps backward: index 0 moves to the last entry of the active list.
        if (sourceIndex < 0) {
            sourceIndex = timeShiftStart > 0 ? timeShiftSources.size() - 1 : liveSources.size() - 1;
        }
        playSourceAt(sourceIndex);
    }

    /**
     * Stops and restarts playback of the current source with the current decoder.
     */
    @Override
    public void replay() {
        // The decoder is read before the reset, so the same mode is restarted.
        int type = decoderManager.getDecoder();
        resetPlayback();
        startPlay(type);
    }

    /**
     * Reset the playback state of the current channel.
     */
    @Override
    public void reset() {
        // Does nothing when no channel is active, so a second call in a row makes no change.
        if (TextUtils.isEmpty(channelId)) return;
        resetPlayback();
        channelId = "";
        // -1 marks live mode until playTimeShift sets a start time after this reset.
        timeShiftStart = -1;
        startUptime = -1;
        timeShiftOffset = 0;
        sourceIndex = 0;
        liveSources = null;
        currentLiveSource = null;
        timeShiftSources = null;
        currentTimeShiftSource = null;
        CycleCounter.reset();
        bufferTimer.reset();
        loadTimer.reset();
        playTimer.reset();
        errorTimer.reset();

    }

    /**
     * Reset playback logic and shut down playback
     *
     * @see LoadTimeoutHandler
     * @see BufferTimer
     * @see ProxyStreamSpider
     * @see #reset()
     */
    private void resetPlayback() {
        // A throwable from any step ends the sequence at that step and is ignored.
        try {
            PlayerBridge.stopPlayer();
            // Messages that are already queued are removed, so a result from an older resolution
            // cannot start playing after the reset.
            handler.removeMessages(MSG_START_PLAY);
            handler.removeMessages(MSG_PARSE_FAIL);
            handler.removeMessages(MSG_PARSE_SUCCESS);
            if (playTask != null) {
                playTask.cancel();
                playTask = null;
            }
            loadTimer.cancelTimer();
            bufferTimer.stopTimer();
            ProxyStreamSpider.stopPlayback();
        } catch (Throwable ignore) {
        }
    }

    /**
     * Interrupt playback and clear the current playback address
     *
     * @see #resetPlayback()
     * @see P2PManager#stopPlay(String)
     */
    @Override
    public void stopPlaying() {
        resetPlayback();
        // playUrl is the link last set in startPlay, without any time-shift suffix.
        P2PManager.getInstance().stopPlay(playUrl);
    }

    /**
     * Switch the decoding mode of the video and restart playback.
     *
     * @see DecoderController
     */
    @Override
    public void switchDecoder() {
        // The decoder is toggled first, then the new mode is read and playback restarts with it.
        decoderManager.toggleDecoder();
        int realPlayMode = decoderManager.getDecoder();
        resetPlayback();
        startPlay(realPlayMode);
    }

    private void playCurrentSource() {
        resetPlayback();
        PlayerBridge.clearSurface();
        if (decoderManager != null)
            startPlay(decoderManager.getType());
        else
            handler.sendEmptyMessageDelayed(MSG_START_PLAY, 0);
    }

    /**
     * Initiate a request for a media address.
     *
     * @param decoderType Expected decoder types
     * @see DecoderController#loadType(String)
     * @see DecoderController#getType()
     * @see #onParserSuccess(PlayDataSource)
     * @see PlayUrlTask
     */
    private void startPlay(int decoderType) {
        String streamId = null, playLink = null;
        // A pending offset is applied only after time-shift playback really started, and it is
        // applied once. For example, start 990000 with offset 12000 resumes at 1002000, and the
        // offset goes back to 0.
        if (timeShiftStart > 0 && startUptime > 0) {
            if (timeShiftOffset > 0) {
                timeShiftStart += timeShiftOffset;
                timeShiftOffset = 0;
            }
        }
        // In time-shift mode the player is told the start time and the current time-shift source
        // is used. In live mode the source's URL is also saved as the channel's cached URL for the
        // next visit.
        if (timeShiftStart > 0) {
            PlayerBridge.seekTimeShift(timeShiftStart);
            if (null != currentTimeShiftSource) {
                streamId = currentTimeShiftSource.getSourceId();
                playLink = currentTimeShiftSource.getUrl();
            }
        } else if (null != currentLiveSource) {
            streamId = currentLiveSource.getSourceId();
            playLink = currentLiveSource.getUrl();
            configStore.putValue(channelId, playLink);
        }
        // An empty link counts as a failed source and moves on through switchToNextStream, which
        // also counts cycles.
        if (TextUtils.isEmpty(playLink)) {
            switchToNextStream("stream url empty, switch next...");
        } else {
            PluginLogger.i("startPlay: " + decoderType + ", streamId: " + (TextUtils.isEmpty(streamId) ? "" : streamId) + ", playLink: " + playLink + ", index: " + sourceIndex);
            playUrl = playLink;
            // The load timeout is 8000 ms once at least one full cycle has been marked, or on one
            // specific device model and board pair; otherwise it is 4000 ms.
            boolean hasMultiSource = CycleCounter.getCount() > 0;
            boolean firstSpeed = ("LED32K610X3D".equals(Build.MODEL) && "mt5505".equals(Build.BOARD));
            long loadingTimeOut = hasMultiSource || firstSpeed ? 8000 : 4000;
            PluginLogger.i("beginLoadTimer, loadingTimeOut:" + loadingTimeOut);
            loadTimer.cancelTimer();
            loadTimer.sendEmptyMessageDelayed(1, loadingTimeOut);
            // Time-shift links get BaseSpider.defaultValue and the start time appended, but only
            // for the task; the playUrl field keeps the bare link.
            if (timeShiftStart > 0) playLink += BaseSpider.defaultValue + timeShiftStart;
            // The previous task is flagged as cancelled so that its result is never posted.
            if (null != playTask) {
                playTask.cancel();
            }
            playTask = new PlayUrlTask();
            // The parse mode comes from getType, and the player type comes from the argument;
            // switchDecoder, for example, passes getDecoder().
            playTask.setParseMode(decoderManager.getType());
            playTask.setPlayerType(decoderType);
            playTask.setUrl2(playLink);
            playTask.execute();
        }
    }

    @Override
    public void reportSourceError(int decoderType) {
        // The decoder type is saved against the current channel id.
        decoderManager.saveDecoderType(channelId, decoderType);
    }

    @Override
    public int getSourceIndex() {
        return sourceIndex;
    }

    /**
     * Get a list of urls for live playback or time-shift playback.
     * The returned <code>Map</code> contains four lists of strings for
     * titles, names, identifiers and playing addresses. The lists are indexed correspondingly.
     *
     * @return <code>Map</code> of a list of streaming media.
     */
    @Override
    public Map<String, List<String>> getStreamMap() {
        // Returns null when the active list is null or empty; the "Ts" or "Live" prefix only
        // labels the log lines.
        String prefix = "Live";
        List<Stream.Source> sources = null;
        if (timeShiftStart > 0) {
            prefix = "Ts";
            if (null != timeShiftSources && !timeShiftSources.isEmpty()) sources = timeShiftSources;
        } else if (null != liveSources && !liveSources.isEmpty()) {
            sources = liveSources;
        }
        Map<String, List<String>> map = null;
        if (null != sources) {
            List<String> title = new ArrayList<>();
            List<String> name = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            List<String> urls = new ArrayList<>();
            map = new HashMap<>();
            for (int i = 0; i < sources.size(); i++) {
                Stream.Source source = sources.get(i);
                String value;
                // Null entries are skipped, but titles keep the original position: with a null at
                // index 1, the titles are 源1 and 源3 while each list holds two entries.
                if (null == source) continue;
                value = source.getName();
                String id = source.getSourceId();
                String url = source.getUrl();
                name.add(value);
                // A missing id becomes an empty string so that all four lists stay the same
                // length.
                if (TextUtils.isEmpty(id)) {
                    ids.add("");
                } else {
                    ids.add(id);
                }
                urls.add(url);
                title.add("源" + (i + 1));
                PluginLogger.i(prefix + "_getCurrentStreams," + "id:" + id + ",name:" + value + ",url:" + url);
            }
            map.put("title", title);
            map.put("name", name);
            map.put("ids", ids);
            map.put("urls", urls);
        }
        return map;
    }

    /**
     * Check whether there are any currently available streams and report it to the player if there are none.
     *
     * @return <code>true</code> if there are no media sources, otherwise <code>false</code>.
     * @see #liveSources
     * @see #timeShiftSources
     */
    private boolean hasNoSources() {
        // Besides the check itself, an empty list is reported to PlayerBridge, so callers only
        // need to return.
        boolean isEmpty;
        if (timeShiftStart > 0) {
            isEmpty = timeShiftSources == null || timeShiftSources.isEmpty();
            if (isEmpty) PlayerBridge.handleNoTimeShiftSource();
        } else {
            /** For live sources.*/
            isEmpty = liveSources == null || liveSources.isEmpty();
            if (isEmpty) PlayerBridge.handleError();
        }
        return isEmpty;
    }

    /**
     * Requests a streaming data source. The ability to start a playback source for a live channel.
     *
     * @param channelId Live channel identification.
     * @see #resetPlayback()
     * @see #streamLoader
     * @see #setSources(List, List)
     */
    @Override
    public void playChannel(String channelId) {
        PluginLogger.i("LivePlayController playChannel:" + channelId);
        PlayStatistics.startNewSession();
        // reset clears channelId, so stream replies for the previous channel are dropped until the
        // new id is set below.
        reset();
        PlayerBridge.prepare();
        // The decoder type saved for this channel is loaded before any source plays.
        decoderManager.loadType(channelId);
        this.channelId = channelId;
        // Pending sources are played as a live list with no time-shift list and are used only
        // once; without them the sources are requested over the network.
        if (null != this.pendingSources && !this.pendingSources.isEmpty()) {
            setSources(pendingSources, null);
            pendingSources = null;
        } else {
            PluginLogger.i("start load streams...");
            streamLoader.requestSources(channelId, streamListener);
        }
    }

    /**
     * Switches to the next video source.
     * Process this method in the following order:
     * <ol>
     * <li>To determine whether there is a media source, if not, end playback.</li>
     * <li>Increment the index value in the source list; if the new source is the first available source,
     * mark a completed cycle.</li>
     * <li>If the cycles are exhausted, the playback cannot continue.</li>
     * </ol>
     * Finally <code>playCurrentSource()</code> logic is invoked to play the stream data.
     *
     * @param reason The description of the message to be output.
     * @see #sourceIndex
     * @see #firstSourceIndex
     */
    public void switchToNextStream(String reason) {
        PluginLogger.i("negativeNextStream,reason:" + reason);
        // A switch is recorded with code 1 here, while playSourceAt records code 0.
        PlayStatistics.recordSourceSwitch(1);
        if (hasNoSources()) return;
        boolean lastRoom;
        if (timeShiftStart > 0) {
            // With 3 sources and firstSourceIndex 1, the index moves 1 to 2 to 0 to 1, and coming
            // back to 1 marks one cycle.
            sourceIndex++;
            if (sourceIndex >= timeShiftSources.size()) sourceIndex = 0;
            if (sourceIndex == firstSourceIndex) CycleCounter.markCycle();
            lastRoom = CycleCounter.isExhausted();
            if (lastRoom) {
                PlayerBridge.handleNoTimeShiftSource();
            } else {
                currentTimeShiftSource = timeShiftSources.get(sourceIndex);
                playCurrentSource();
                return;
            }
        } else {
            sourceIndex++;
            if (sourceIndex >= liveSources.size()) sourceIndex = 0;
            if (sourceIndex == firstSourceIndex) CycleCounter.markCycle();
            lastRoom = CycleCounter.isExhausted();
            // When the passes are used up in live mode, both timers stop before the error is
            // reported. In time-shift mode only the missing source is reported.
            if (lastRoom) {
                bufferTimer.stopTimer();
                loadTimer.cancelTimer();
                PlayerBridge.handleError();
            } else {
                currentLiveSource = liveSources.get(sourceIndex);
                playCurrentSource();
                return;
            }
        }
    }

    @Override
    public void setDecoderType(int decodeType) {
        decoderManager.saveDecoder(decodeType);
    }

    /**
     * Callback for playback information.
     *
     * @see PlayTypeStore#getPlayType()
     */
    @Override
    public boolean onPlayerInfo(int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                bufferTimer.startTimer();
                PlayerBridge.showBuffering();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                bufferTimer.stopTimer();
                PlayerBridge.hideBuffering();
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // Rendering start is the restart point when the play type is 1. Otherwise, each
                // rendering start under decoder mode 0 adds to errorCount.
                boolean internalPlay = (buildInfoStore.getPlayType() == 1);
                if (internalPlay) {
                    PlayerBridge.restartPlayer();
                    bufferTimer.stopTimer();
                    loadTimer.cancelTimer();
                } else {
                    int currentMode = decoderManager.getDecoder();
                    if (currentMode == 0) {
                        errorCount++;
                        // The sixth such event saves play type 1 under the current build key.
                        if (errorCount > 5) {
                            buildInfoStore.savePlayInfo(1, Build.TIME + "_" + Build.VERSION.RELEASE);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Every info code is reported as handled.
        return true;
    }

    @Override
    public int getCurrentDecoder() {
        return decoderManager.getDecoder();
    }

    @Override
    public void reportPlayError(String reason) {
        PlayerBridge.reportEvent(channelId, sourceIndex, reason);
    }

    @Override
    public boolean isSpecialChannel(String channelId) {
        String playUrl = ProxyStreamSpider.playUrl;
        // True only for a non-empty channel id that equals the static ProxyStreamSpider.playUrl.
        return !TextUtils.isEmpty(channelId) && TextUtils.equals(channelId, ProxyStreamSpider.playUrl);
    }

    /**
     * Initiate playback of the first available data source.<br/>
     * This method is invoked in the following places:
     * <ul>
     * <li>When initiating playback of live video, and getting a list of available streaming media.</li>
     * <li>When initiating playback of time-shift video, and get a list of available streaming media.</li>
     * </ul>
     *
     * @param sources A list of streaming media addresses for live broadcasting.
     * @see #liveSources
     * @see #sourceIndex
     * @see #timeShiftSources
     */
    private void setSources(List<Stream.Source> sources, List<Stream.Source> timeShiftSources) {
        liveSources = sources;
        this.timeShiftSources = timeShiftSources;
        // In time-shift mode, the first entry that is not null and has a non-empty URL becomes the
        // start index; if there is none, the missing source is reported.
        if (timeShiftStart > 0) {
            int size = timeShiftSources == null ? 0 : timeShiftSources.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    Stream.Source source;
                    if (null == (source = this.timeShiftSources.get(i)) || TextUtils.isEmpty(source.getUrl()))
                        continue;
                    firstSourceIndex = i;
                    sourceIndex = firstSourceIndex;
                    currentTimeShiftSource = source;
                    break;
                }
            }
            if (null == currentTimeShiftSource) {
                PlayerBridge.handleNoTimeShiftSource();
            } else {
                playCurrentSource();
            }
        } else {
            int size = sources == null ? 0 : sources.size();
            if (size != 0) {
                int index = -1;
                Stream.Source selectSource = null;
                // The cached URL is used only while open_config is on. A matching entry becomes
                // the start, and otherwise the first entry is used. For example, a cache equal to
                // entry 2's URL starts at 2, and no match starts at 0.
                String cachedUrl = configStore.getValue(channelId);
                boolean hasCache = !TextUtils.isEmpty(cachedUrl) && configStore.isOpenConfig();
                for (int i = 0; i < size; i++) {
                    Stream.Source source = this.liveSources.get(i);
                    if (hasCache) {
                        if (TextUtils.equals(cachedUrl, source.getUrl())) {
                            firstSourceIndex = i;
                            sourceIndex = firstSourceIndex;
                            currentLiveSource = source;
                            break;
                        } else {
                            if (selectSource == null) {
                                index = i;
                                selectSource = source;
                            }
                        }
                    } else {
                        index = i;
                        selectSource = source;
                        firstSourceIndex = index;
                        sourceIndex = index;
                        currentLiveSource = selectSource;
                        break;
                    }
                }
                // When no cached URL matched, playback falls back to the first entry remembered in
                // the loop.
                if (null == currentLiveSource) {
                    firstSourceIndex = index;
                    sourceIndex = index;
                    currentLiveSource = selectSource;
                }
            }
            // An empty list leaves currentLiveSource null, because reset cleared it, and this is
            // reported as an error.
            if (null == currentLiveSource) {
                PlayerBridge.handleError();
            } else {
                playCurrentSource();
            }
        }
    }

    /**
     * Start time-shift playback of a channel.
     *
     * @param timeShiftStart The time-shift start time.<br/>
     */
    @Override
    public void playTimeShift(String channelId, long timeShiftStart) {
        PluginLogger.i("playTimeShift channelId:" + channelId + ",playTime:" + timeShiftStart);
        PlayStatistics.startNewSession();
        reset();
        PlayerBridge.prepare();
        decoderManager.loadType(channelId);
        this.channelId = channelId;
        // The start time is set after reset, which puts it back to -1. Time-shift always requests
        // sources over the network and ignores pending sources.
        this.timeShiftStart = timeShiftStart;
        streamLoader.requestSources(channelId, streamListener);
    }

    /**
     * Set a list of cached streams.
     *
     * @param params Pass in a list of supported live streaming media.
     */
    @Override
    public void setPendingUrls(Map<String, List<String>> params) {
        if (params == null || params.isEmpty()) return;
        // Only the "url" key is read; empty entries are skipped, and if none remain the list is
        // empty, which playChannel treats as no pending sources.
        List<String> urls = params.get("url");
        if (urls == null || urls.isEmpty()) return;
        List<Stream.Source> pendingUrls = new ArrayList<>();
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) continue;
            pendingUrls.add(Stream.Source.newBuilder().setUrl(url).build());
        }
        pendingSources = pendingUrls;
    }

    /**
     * Handles an error reported by the player.
     *
     * @param what  Error code.
     * @param extra An additional error code.
     * @see LoadTimeoutHandler
     */
    @Override
    public void onMediaError(int what, int extra) {
        PlayerBridge.reportEvent(channelId, sourceIndex, "media error:what:" + what + ",extra:" + extra);
        // The timers stop before errorTimer decides what to do, so no timeout fires during error
        // handling.
        loadTimer.cancelTimer();
        bufferTimer.stopTimer();
        errorTimer.handleError();
    }

    @Override
    public void switchDecoderMode(DecoderType decoderType) {
        int currentMode = decoderManager.getDecoder();
        // The enum ordinal picks the mode: 0 resets, 1 selects the first mode, 2 the third and 3
        // the second.
        switch (decoderType.ordinal()) {
            case 0:
                decoderManager.resetMode();
                break;
            case 1:
                decoderManager.selectFirstMode();
                break;
            case 2:
                decoderManager.selectThirdMode();
                break;
            case 3:
                decoderManager.selectSecondMode();
                break;
            default:
                break;
        }
        // Playback restarts only when the effective decoder really changed.
        if (currentMode != decoderManager.getDecoder()) {
            int newMode = decoderManager.getDecoder();
            resetPlayback();
            startPlay(newMode);
        }
    }

    /**
     * Play a data source at the specified location.
     *
     * @param index The position of the index value.
     * @see #hasNoSources()
     * @see #liveSources
     * @see PlayStatistics#recordSourceSwitch(int)
     */
    @Override
    public int playSourceAt(int index) {
        // Returns -100 when there are no sources or the index is out of range, and 0 once playback
        // of the source has started. firstSourceIndex is left unchanged.
        int code = -100;
        PlayStatistics.recordSourceSwitch(0);
        if (hasNoSources()) return code;
        List<Stream.Source> sources = timeShiftStart > 0 ? timeShiftSources : liveSources;
        if (index < 0 || index >= sources.size()) return code;
        sourceIndex = index;
        if (timeShiftStart > 0) currentTimeShiftSource = timeShiftSources.get(sourceIndex);
        else currentLiveSource = liveSources.get(sourceIndex);
        playCurrentSource();
        code = 0;
        return code;
    }

    /**
     * Resolves one link with SpiderAgent.crawl and posts the outcome to the controller's handler;
     * a player type of 2 means no preference.
     */
    private class PlayUrlTask extends BackgroundTask {
        /**
         * Volatile, so a cancel from the main thread is seen by doInBackground.
         */
        private volatile boolean cancelled;
        private String url;
        private int parseMode;
        private int playerType;

        PlayUrlTask() {
            cancelled = false;
            parseMode = 2;
            playerType = 2;
        }

        void setUrl2(String parseUrl) {
            url = parseUrl;
        }

        void setPlayerType(int playerType) {
            this.playerType = playerType;
        }

        void cancel() {
            cancelled = true;
        }

        void setParseMode(int mode) {
            parseMode = mode;
        }

        @Override
        protected Object doInBackground() {
            // The flag is checked before and after the crawl; the crawl itself runs to the end
            // either way.
            if (cancelled) {
                PluginLogger.i("Cancel play");
                return null;
            }
            String url = this.url;
            String result = SpiderAgent.crawl(SpiderHelper.getAppContext(), url);
            PlayDataSource playDataSource = null;
            if (!TextUtils.isEmpty(result)) {
                // A reply starting with "{" is parsed as JSON with url, headers and player fields;
                // any other non-empty reply is taken as the play address itself.
                if (result.startsWith("{")) {
                    try {
                        JSONObject json = new JSONObject(result);
                        playDataSource = getDataSource(json);
                    } catch (Throwable e) {
                        PluginLogger.i("getDataSource exp:" + Log.getStackTraceString(e));
                    }
                } else {
                    playDataSource = new PlayDataSource(result);
                    int playerType = this.playerType;
                    // One fixed address, or any reply that contains a particular host, forces
                    // player type 1.
                    if (!TextUtils.isEmpty(result) && (result.equals("http://live.cgtn.com/1000/prog_index.m3u8") || result.contains("aikan.miguvideo.com"))) {
                        playerType = 1;
                    }
                    this.playerType = playerType;
                    playDataSource.setPlayerType(playerType);
                }
            }
            if (cancelled) {
                PluginLogger.i("Cancel play2");
                return null;
            }
            // An empty reply, JSON without a url, or a parse exception all end here as a parse
            // failure.
            if (null == playDataSource) {
                PluginLogger.i("playDataSource null,MSG_PARSE_FAIL");
                handler.sendEmptyMessage(MSG_PARSE_FAIL);
            } else {
                PluginLogger.i("getPlayDataSource result==>" + playDataSource.getUrl());
                Message message = handler.obtainMessage(MSG_PARSE_SUCCESS, playDataSource);
                handler.sendMessage(message);
            }
            return null;
        }

        private PlayDataSource getDataSource(JSONObject json) {
            PlayDataSource playDataSource;
            String urlString = "url";
            // A missing or empty url makes the result null.
            String urlValue = json.optString(urlString);
            if (StringUtils.isEmpty(urlValue)) {
                playDataSource = null;
            } else {
                Map<String, String> headers = new HashMap<>();
                JSONObject jsonHeaders = json.optJSONObject("headers");
                if (null != jsonHeaders) {
                    Iterator<String> iterator = jsonHeaders.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Each header value is stored with a single space in front of the JSON
                        // value.
                        String value = " " + jsonHeaders.optString(key);
                        headers.put(key, value);
                    }
                }
                playDataSource = new PlayDataSource(urlValue);
                // A missing player field, or a value of 2, takes the task's player type instead.
                int playerType = json.optInt("player", 2);
                if (playerType == 2) playerType = this.playerType;
                playDataSource.setPlayerType(playerType);
                // Missing numbers read as 0, so onPlaybackStart skips the seek and
                // onPlayCompletion uses the uptime branch.
                playDataSource.setSeekTo(json.optLong("seekTo"));
                playDataSource.setDuration(json.optLong("duration"));
                playDataSource.setEndTime(json.optLong("endTime"));
                playDataSource.setHeaders(headers);
            }
            return playDataSource;
        }
    }
}

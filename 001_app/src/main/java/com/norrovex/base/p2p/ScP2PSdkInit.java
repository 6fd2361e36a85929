/*
 * Drives the AlraVo peer-to-peer engine through static methods: initSDK configures it and
 * registers exception logging, parseUrl turns a stream URL into an engine URL,
 * updateBufferedPosition feeds the player's buffer position, and stop halts sharing. Each parse
 * hooks a player interactor that reads positions from LiveHost and, once per process, a statistics
 * listener that adds traffic to static totals and uploads a share rate. initSDK must come first;
 * before it, parseUrl can only return the URL unchanged when the engine instance is null.
 */
package com.norrovex.base.p2p;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alravo.core.p2p.EngineExceptionListener;
import com.alravo.core.p2p.P2pConfig;
import com.alravo.core.p2p.P2pStatisticsListener;
import com.alravo.core.p2p.PlayerInteractor;
import com.alravo.core.tracking.TrackerZone;
import com.alravo.core.utils.EngineException;
import com.alravo.core.utils.LogLevel;
import com.alravo.sdk.AlraVo;
import com.norrovex.base.data.DataUploader;
import com.norrovex.base.player.LiveHost;
import com.quatetec.tvsdk.utils.ContextProvider;

import e.m.a.b0.d_2;
import e.m.a.t.a;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static wrapper around AlraVo. The counters are static, so they are shared by every stream in
 * the process.
 */
public class ScP2PSdkInit {

    private static final String TAG = "sc_p2p_sdk";
    /**
     * Reset to 0 on each parse, so a new stream never reports the previous stream's buffer.
     */
    private static long bufferedPosition = 0;
    private static double totalP2pDownloaded = 0;
    private static double totalHttpDownloaded = 0;
    private static double totalP2pUploaded = 0;
    /**
     * Keeps the statistics listener to a single registration, since the totals it adds to would
     * otherwise be counted more than once per report.
     */
    private static boolean statisticsListenerAdded = false;

    private static String _parseUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            AlraVo engine = AlraVo.getInstance();
            if (engine != null) {
                bufferedPosition = 0;
                bindEventListener();
                // Returns the input untouched when it is empty or the engine is null.
                url = engine.parseStreamUrl(url);
            }
        }
        return url;
    }

    private static void bindEventListener() {
        AlraVo engine = AlraVo.getInstance();
        if (engine != null) {
            // Replaced on every parse, so the engine always reads from the current LiveHost
            // position.
            engine.setPlayerInteractor(new PlayerInteractor() {
                @Override
                public long onBufferedDuration() {
                    try {
                        // bufferedDuration = bufferedPosition - currentPosition
                        return bufferedPosition - LiveHost.getCurrentPosition();
                    } catch (Throwable e) {
                        // -1 is reported when the position lookup throws.
                        return -1;
                    }
                }

                @Override
                public long onCurrentPosition() {
                    return LiveHost.getCurrentPosition();
                }
            });

            if (!statisticsListenerAdded) {
            statisticsListenerAdded = true;
            engine.addP2pStatisticsListener(new P2pStatisticsListener() {
                @Override
                public void onHttpDownloaded(int bytesHttpDownloadedPerSecond) {
                   log("onHttpDownloaded:" + bytesHttpDownloadedPerSecond);
                   totalHttpDownloaded += bytesHttpDownloadedPerSecond;
                   return;
                }

                @Override
                public void onP2pDownloaded(int bytesP2pDownloadedPerSecond, int peerCount) {
                    log("onP2pDownloaded:" + bytesP2pDownloadedPerSecond);
                    totalP2pDownloaded += bytesP2pDownloadedPerSecond;

                    log(String.format(Locale.CHINA, "onP2pDownloaded: %.2fMB", totalP2pDownloaded / 1024));
                    // Share rate is P2P bytes over all bytes, so 300 P2P and 100 HTTP give 0.75.
                    // Both totals at 0 give NaN, which follows from double division.
                    float shareRage = ((float)(totalP2pDownloaded / (totalHttpDownloaded + totalP2pDownloaded)));
                    log("share rate: " + shareRage);
                    Context context = ContextProvider.getContext();
                    Map<String,Object> map = new HashMap<>();
                    map.put("share_rate", shareRage);
                    map.put("uuid", a.f(context).h());
                    map.put("is_vip", d_2.j().t());
                    map.put("user_id", d_2.j().p());
                    // Uploads on every P2P report, with user and device fields attached to the
                    // rate.
                    DataUploader.uploadUm(context,"sc_p2p_analysis" ,map);
                }

                @Override
                public void onP2pUploaded(int bytesP2pUploadedPerSecond, int peerCount) {
                    totalP2pUploaded += bytesP2pUploadedPerSecond;
                    log(String.format(Locale.CHINA, "onP2pUploaded: %.2fMB", totalP2pUploaded / 1024));
                }

                @Override
                public void onPeers(@NonNull List<String> peers) {
                    log(String.format(Locale.CHINA, "onPeers: %d", peers.size()));
                }

                @Override
                public void onServerConnected(boolean isServerConnected) {
                    log(String.format(Locale.CHINA, "Connected: %s", isServerConnected ? "Yes" : "No"));
                    log(String.format("Peer ID: %s", AlraVo.getInstance().getConfig()));
                }
            });
            }
        }
    }

    public static void initSDK(Context context) {
        P2pConfig config = new P2pConfig.Builder()
                .trackerZone(TrackerZone.HongKong)
                .p2pEnabled(true)
                .logEnabled(false)
                .logLevel(LogLevel.INFO)
                .announce("https://gz.web3-lab.com:2096/v1")
                .logPersistent(true)
                .build();

        AlraVo.init(context, "YOUR_P2P_TOKEN", config);
        AlraVo engine = AlraVo.getInstance();
        if (engine != null) {
            // Each listener only logs the stack trace, so engine errors are never rethrown to the
            // app.
            engine.registerExceptionListener(new EngineExceptionListener() {
                @Override
                public void onOtherException(@NonNull EngineException e) {
                    log("onOtherException: " + Log.getStackTraceString(e));
                }

                @Override
                public void onSchedulerException(@NonNull EngineException e) {
                    log("onSchedulerException: " + Log.getStackTraceString(e));
                }

                @Override
                public void onSignalException(@NonNull EngineException e) {
                    log("onSignalException: " + Log.getStackTraceString(e));
                }

                @Override
                public void onTrackerException(@NonNull EngineException e) {
                    log("onTrackerException: " + Log.getStackTraceString(e));
                }
            });
        }
    }


    private static void log(String s) {
        Log.i(TAG, s);
    }

    public static String parseUrl(String url) {
        String newUrl = _parseUrl(url);
        log("parsedUrl, url:" + url + ",parsedUrl:" + newUrl);
        return newUrl;
    }

    public static void stop(){
        // Any throwable from the engine is swallowed so that stopping never breaks playback
        // teardown.
        try {
            AlraVo engine = AlraVo.getInstance();
            if (engine != null) {
                engine.stopP2p();
            }
         }catch (Throwable throwable){

        }
    }

    /**
     * The int value becomes the minuend in onBufferedDuration, so it must use the same units as
     * LiveHost.getCurrentPosition.
     */
    public static void updateBufferedPosition(int position){
        bufferedPosition = position;
    }
}

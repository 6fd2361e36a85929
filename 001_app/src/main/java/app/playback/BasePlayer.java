/*
 * Abstract base for players that drive a VideoPlayer, keeping the decoder choice and display mode
 * passed to it. The constructor performs a one-time decoder setup through PluginManager, then
 * reads the default decoder type and display mode. Nothing plays until setMediaPlayer supplies the
 * player; every control method returns quietly while it is null and swallows errors from the
 * player. Subclasses supply the PlayerListener callbacks.
 */
package app.playback;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.quatetec.tvsdk.plugin.DecoderMode;
import com.quatetec.tvsdk.plugin.PluginManager;

import java.util.List;
import java.util.Map;

import app.channel2.ChannelPlayTracker;
import app.config.AppConfig;
import app.player.ui.VideoPlayer;

/**
 * BasePlayer 是视频播放器的核心控制类，它负责管理视频播放器的底层操作和硬件相关的属性
 */
public abstract class BasePlayer implements PlayerListener {
    /**
     * Null until setMediaPlayer is called, and each control method checks it first.
     */
    public VideoPlayer mediaPlayer;
    public final Context context;
    public final AudioManager audioManager;
    /**
     * Holds a display mode that is passed to setAspectRatio, not a time offset.
     */
    public int position;
    /**
     * Static, so it is shared by all players and reset to 0 whenever any player is constructed.
     */
    public static int playCount;
    /** 解码器类型: // 0:自动 1:硬解 2:软解 */
    public int decoderType;
    public BasePlayer(Context context) {
        this.context = context;
        // 初始化默认解码器
        if (app.core.AppConfig.getBuildNumber() >= DecoderMode.DECODER_SYSTEM.toInt() && app.core.AppConfig.getBuildNumber() <= DecoderMode.DECODER_SOFTWARE.toInt()) {
            if (!AppConfig.getInstance().isDecoderInit()) {
                PluginManager.toggleDecoder(DecoderMode.valueOf(app.core.AppConfig.getBuildNumber()), 1, false);
                AppConfig.getInstance().enableDecoderInit();
            }
        }
        // 初始化和检测解码类型
        initDecoderType();
        // 初始化播放视频位置
        initPosition();
        playCount = 0;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
    /**
     * 获取播放视频位置
     */
    public int getPosition() {
        return position;
    }
    /** 获取解码器类型 */
    public int getDecoderType() {
        return decoderType;
    }

    /** 获取当前播放位置（毫秒） */
    public int getCurrentPosition() {
        // Reports 0 both when no player is set and when the player throws, so a 0 alone does not
        // mean the start of the video.
        if (mediaPlayer == null) {
            return 0;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (Throwable th) {
            return 0;
        }
    }
    /**
     * 初始化播放视频位置
     */
    public void initPosition() {
        // 初始化播放视频位置
        position = AppConfig.getInstance().getDisplayMode();
    }

    /**
     * 初始化和检测解码类型
     */
    public void initDecoderType() {
        // 初始化播放模式(硬解或者软解)
        DecoderMode defaultDecodeMode = PluginManager.getDefaultDecoderType();
        // Hardware maps to 1 and software to 2; any other mode, including the system decoder, maps
        // to 0 (automatic).
        switch (defaultDecodeMode) {
            case DECODER_HARDWARE:
                decoderType = 1;
                break;
            case DECODER_SOFTWARE:
                decoderType = 2;
                break;
            default:
                decoderType = 0;
                break;
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        try {
            return mediaPlayer.isPlaying();
        } catch (Throwable th) {
            return false;
        }
    }

    /** 暂停播放 */
    public void start3() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.pause();
        } catch (Throwable th) {

        }
    }

    /**
     * 跳转到指定播放位置
     * @param position 毫秒
     */
    public void seekTo(int position) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            Log.i("kkl_log","seekTo : " + position);
            mediaPlayer.seekTo(position);
        } catch (Throwable th) {

        }
    }

    /**
     * 设置解码器类型
     */
    public void setDecoderType(int playType) {
        // Maps 0 to software (2) and any other value, such as 1 or 5, to hardware (1). Automatic
        // (0) is reachable only through useAutoDecoder or initDecoderType.
        decoderType = playType == 0 ? 2 : 1;
    }

    /**
     * 设置 VideoPlayer 引用
     */
    public void setMediaPlayer(@NonNull VideoPlayer player) {
        mediaPlayer = player;
    }
    /** 设置视频路径然后开播 */
    public void setVideoPath(String path, Map<String, String> headers) {
        // Uses the stored decoderType, and reaches any subclass override of openVideo.
        openVideo(path, headers, decoderType);
    }

    public void openVideo(String videoPath, Map<String, String> headers, int decoderType) {
        if (mediaPlayer == null || TextUtils.isEmpty(videoPath)) {
            return;
        }
        try {
            // Tracking step: the id at the current stream index in the "ids" list is reported to
            // ChannelPlayTracker, or "empty" when it is unavailable. Failures here are logged and
            // do not stop the data source from being set below.
            Map<String, List<String>> currentStreams = PluginManager.getCurrentStreams();
            String currentStreamId = "";
            int currentStreamIndex = PluginManager.getCurrentStreamIndex();
            if (currentStreams != null && !currentStreams.isEmpty()) {
                List<String> ids = currentStreams.get("ids");
                if (ids != null && ids.size() > currentStreamIndex) {
                    currentStreamId = ids.get(currentStreamIndex);
                }
            }
            ChannelPlayTracker.addStream(TextUtils.isEmpty(currentStreamId) ? "empty" : currentStreamId, decoderType);
        } catch (Throwable th) {
            Log.i("n_v_tag", "host setVideoPath exp:" + Log.getStackTraceString(th));
        }

        try {
            // Passes the decoderType argument, not the field, so a call can use another decoder
            // without changing the stored choice.
            mediaPlayer.setDataSource(videoPath, headers, decoderType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停or播放
     */
    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.start4();
        } catch (Throwable th) {
        }
    }
    /**
     * 释放资源
     */
    public void release() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.stop();
        } catch (Throwable th) {
        }
    }

    /**
     * 初始化播放视频位置
     */
    public void prepareAt(int position) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // position is stored only after setAspectRatio returns, so a failed call keeps the
            // previous value.
            mediaPlayer.setAspectRatio(position);
            this.position = position;
        } catch (Throwable th) {
        }
    }

    /** 使用自动解码模式 */
    public void useAutoDecoder() {
        decoderType = 0;
    }

    /** 使用硬件解码模式 */
    public void useHardwareDecoder() {
        this.decoderType = 1;
    }
}

package app.playback;

import java.util.Map;

/**
 * PlayerEventListener 是一个接口，用于接收视频或直播播放过程中发生的各种事件和状态变化，
 * 使调用方能够根据这些回调更新界面、记录日志或执行相应逻辑
 */
public interface PlayerEventListener {
    /** 播放开始 */
    void onStart();

    /** 播放停止 */
    void onStop();

    /** 播放结束 */
    void onFinish();

    /** 播放暂停 */
    void onPause();

    /** 播放恢复 */
    void onResume();

    /** 播放速度改变 */
    void onSpeedChange(int speed);

    /** 请求头更新 */
    void onHeadersUpdated(Map<String, String> headers);

    /** 认证结果 */
    void onAuthResult(boolean success, String info);

    /** 播放流错误 */
    void onStreamError(boolean fatal, boolean retrying, String message);

    /** 播放可释放 */
    void onRelease();

    /** 播放报告 */
    void onReport(Map<String, String> params, long position);

    /** 播放重播 */
    void onReplay();

    /** 播放重试 */
    void onRetry();

    /** 播放时长改变 */
    void onDurationChanged(long duration);

    /** 播放准备 */
    void onReady();

    /** 播放完成 */
    void onEnded();

    /** 播放状态改变 */
    void onPlaybackStateChanged(int state, boolean playWhenReady, boolean playing);

    /** 播放seek */
    void onSeek();

    /** 切到下一个频道 */
    void onSwitchNext();
}

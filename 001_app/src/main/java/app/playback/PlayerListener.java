package app.playback;

import app.player.ui.VideoPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * PlayerListener 是一个接口，用于监听视频或直播播放过程中的各种事件和状态变化，
 * 它继承了多个播放器相关的侦听器接口，从而可以同时处理准备、信息、错误、完成、
 * 跳转完成和缓冲更新等回调，使得调用方能够在同一个接口中统一处理播放器事件
 */
public interface PlayerListener extends VideoPlayer.PreparedListener, VideoPlayer.InfoListener, VideoPlayer.ErrorListener, VideoPlayer.CompletionListener, VideoPlayer.SeekCompleteListener, IMediaPlayer.OnBufferingUpdateListener {
}

package com.vallemex.advertsdk.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vallemex.advertsdk.ui.view.VideoAdView;
import com.vallemex.advertsdk.ui.video.player.VideoView;

/** Shows a video ad: plays it, counts down, and reports it shown once it plays. */
public class VideoAdBinder extends AdViewPresenter<VideoAdView, AdInfo2> implements VideoView.OnStateChangeListener {

    @Override
    public void bindData(VideoAdView view, AdInfo2 model) {
        view.videoView.addOnStateChangeListener(this);
        view.videoView.setUrl(model.adModel.res.url);
        view.videoView.start();
    }

    @Override
    public VideoAdView createView(@NonNull Context context, AdContainer container) {
        return new VideoAdView(context, container);
    }

    @Override
    public AdViewHolder<VideoAdView, AdInfo2> createPresenter() {
        return new CountdownPresenter<>();
    }

    @Override
    public void onDetach(VideoAdView view) {
        view.videoView.removeOnStateChangeListener(this);
        view.videoView.release();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PLAYING) {
            onShown();
        } else if (playState == VideoView.STATE_ERROR && listener != null) {
            listener.onError(new NetworkException(StringDecoder.decode("", "")));
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }
}

/*
 * Loading overlay showing the current channel name, a network-speed readout and an animated GIF.
 * It is shown through its handler: message 1, which LiveView.hideControls posts with a delay,
 * binds the channel name. When a name exists, the handler starts the speed view, loads the GIF and
 * makes the overlay visible. hide removes that pending message and the speed view's own message 1.
 */
package com.dornelio.tv.live;

import common.ImageLoader;
import common.PlaybackManager;

import android.content.Context;
import android.text.TextUtils;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrovex.uicompat.scale.ScaleFrameLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.itv.live.R;
import com.tv.core.ui.custom.NetSpeedView;

import java.lang.ref.WeakReference;

public class PlayLoadingView extends ScaleFrameLayout {
    public static final int DEFAULT_VALUE;

    public final LoadingHandler handler;
    public final TextView channelNameView;
    public final NetSpeedView netSpeedView;
    public final ImageView animationView;

    static {
        DEFAULT_VALUE = 0;
    }

    public PlayLoadingView(Context context) {
        this(context, null);
    }

    public PlayLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
        channelNameView = (TextView) contentView.findViewById(R.id.tv_loading_channel_name);
        netSpeedView = (NetSpeedView) contentView.findViewById(R.id.nsv_loading_net_speed);
        animationView = (ImageView) contentView.findViewById(R.id.iv_loading_animation);
        handler = new LoadingHandler(this);
    }

    /**
     * Removing the pending show message before hiding stops a queued message from showing the
     * overlay again right afterwards.
     */
    public void hide() {
        if (handler != null) {
            handler.removeMessages(1);
        }
        NetSpeedView speedView = netSpeedView;
        speedView.setVisibility(GONE);
        Handler speedHandler = speedView.speedHandler;
        if (speedHandler != null) {
            speedHandler.removeMessages(1);
        }
        setVisibility(GONE);
    }

    /**
     * Returns whether a channel name exists to show. With no current channel or an empty name it
     * hides the whole overlay, and the handler uses false to skip showing it.
     */
    public final boolean bindChannelName() {
        if (PlaybackManager.currentChannel == null ||
                TextUtils.isEmpty(PlaybackManager.currentChannel.name)) {
            hide();
            return false;
        } else {
            channelNameView.setText(PlaybackManager.currentChannel.name);
            return true;
        }
    }

    /**
     * The weak reference lets a delayed show message outlive the view without holding it, and the
     * main looper keeps the view work on the UI thread.
     */
    public static class LoadingHandler extends Handler {
        public final WeakReference<PlayLoadingView> viewRef;

        public LoadingHandler(PlayLoadingView view) {
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayLoadingView view = viewRef.get();
            if (msg.what == 1 && view != null) {
                int state = PlayLoadingView.DEFAULT_VALUE;
                if (view.bindChannelName()) {
                    NetSpeedView speedView = view.netSpeedView;
                    // Hide the speed display when traffic stats are unsupported
                    if (TrafficStats.getUidRxBytes(speedView.getContext().getApplicationInfo().uid) == -1L) {
                        speedView.setVisibility(View.GONE);
                    } else {
                        // Any queued speed message is dropped before updateSpeed runs, so a
                        // restart does not leave an older one pending.
                        Handler speedHandler = speedView.speedHandler;
                        if (speedHandler != null) {
                            speedHandler.removeMessages(1);
                        }
                        speedView.setVisibility(View.VISIBLE);
                        speedView.updateSpeed();
                    }
                    Context context = view.getContext();
                    ImageView animation = view.animationView;
                    RequestOptions options = ImageLoader.defaultOptions;
                    // Errors from Glide are caught and printed, so a failed GIF load does not stop
                    // the overlay from being made visible below.
                    try {
                        RequestManager requestManager = Glide.with(context);
                        Integer gifRes = R.drawable.gif_loading;
                        ((RequestBuilder) requestManager.asGif().load(gifRes)).apply(options).into(animation);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Visibility is set last, and only when a channel name was bound.
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

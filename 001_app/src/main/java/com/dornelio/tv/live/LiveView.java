/*
 * Live-playback screen that inflates layout_live and maps the ILiveView callbacks onto its
 * overlays: player container, shopping banner, invalid-channel panel with countdown, channel
 * number, time-shift tip, volume/brightness gesture bar, playbill, loading overlay, offline panel
 * and clock. Most callbacks toggle a single overlay. The heavier ones fill the playbill from
 * PlaybackManager.currentChannel and ProgramRepository, show the invalid-channel panel with a QR
 * code and a countdown that reports back to PlaybackManager, and start a network retry guarded by
 * NetworkOfflineView.retrying. The constructor sets every field before any callback can run.
 */
package com.dornelio.tv.live;

import common.AppServices;
import common.ImageLoader;
import common.RemoteSessionManager;
import common.BuildInfo;
import common.ProgramRepository;
import common.NetworkRetryCallback;
import common.DateFormats;
import common.PluginHolder;
import common.PlayBillLoadCallback;
import common.ChannelInfo;
import common.PlaybackManager;

import android.content.Context;
import android.text.TextUtils;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.tv.core.entity.ContentEntity;
import com.tv.core.ui.ILiveView;
import com.tv.core.ui.custom.CountdownView;
import com.tv.core.ui.custom.ProgressBarView;

import java.util.List;
import java.util.Locale;

public class LiveView extends ILiveView {
    public final FrameLayout playerContainer;
    public final ImageView shoppingBanner;
    public final LinearLayout channelInvalidLayout;
    public final ChannelInvalidView channelInvalidView;
    public final CountdownView channelInvalidCountdown;
    public final TextView channelNumView;
    public final FrameLayout shiftTipView;
    public final View shiftTipBar;
    public final TextView shiftTipText;
    public final FrameLayout gestureView;
    public final View gestureBar;
    public final ProgressBarView gestureProgress;
    public final PlayBillView playBillView;
    public final PlayLoadingView loadingView;
    public final NetworkOfflineView networkOfflineView;
    public final View clockView;

    public LiveView(Context context) {
        this(context, null);
    }

    public LiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_live, this, true);
        playerContainer = (FrameLayout) contentView.findViewById(R.id.fl_live_player_container);
        shoppingBanner = (ImageView) contentView.findViewById(R.id.iv_live_shopping_banner);
        channelInvalidView = (ChannelInvalidView) contentView.findViewById(R.id.civ_live_channel_invalid);
        channelInvalidLayout = (LinearLayout) contentView.findViewById(R.id.ll_live_channel_invalid);
        channelInvalidCountdown = (CountdownView) contentView.findViewById(R.id.cv_live_channel_invalid);
        channelNumView = (TextView) contentView.findViewById(R.id.tv_live_channel_num);
        shiftTipView = (FrameLayout) contentView.findViewById(R.id.fl_live_shift_tip);
        // The tip's bar and text are looked up inside shiftTipView instead of the whole layout.
        shiftTipBar = shiftTipView.findViewById(R.id.v_live_shift_tip);
        shiftTipText = (TextView) shiftTipView.findViewById(R.id.tv_live_shift_tip);
        gestureView = (FrameLayout) contentView.findViewById(R.id.fl_live_gesture);
        gestureBar = contentView.findViewById(R.id.v_live_gesture);
        gestureProgress = (ProgressBarView) contentView.findViewById(R.id.pbv_live_gesture);
        playBillView = (PlayBillView) contentView.findViewById(R.id.pbv_live_playbill);
        loadingView = (PlayLoadingView) contentView.findViewById(R.id.plv_live_loading);
        networkOfflineView = (NetworkOfflineView) contentView.findViewById(R.id.nov_network_offline);
        clockView = contentView.findViewById(R.id.dcv_live_clock);
        // Scales the tip, playbill and loading overlay to the screen; showShoppingBanner and
        // setControlsVisible also use this shared ScaleSizeUtil instance.
        ScaleSizeUtil screenScaler = ScaleSizeUtil.getInstance();
        screenScaler.scaleView(shiftTipView);
        screenScaler.scaleView(playBillView);
        screenScaler.scaleView(loadingView);
        // The clock setting is read only here; setMuted changes the clock's visibility afterwards.
        clockView.setVisibility(AppServices.settings.isClockEnabled() ? VISIBLE : GONE);
    }

    @Override
    public void showLoading() {
        // Hides the channel number that setPlayerType shows.
        channelNumView.setVisibility(GONE);
    }

    @Override
    public void hideLoading() {
        // Hides the banner that showShoppingBanner shows.
        shoppingBanner.setVisibility(GONE);
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return playerContainer;
    }

    @Override
    public void showStreamInvalid() {
        // Hides the tip that setFullScreen shows.
        shiftTipView.setVisibility(GONE);
    }

    @Override
    public void showPlayFail() {
        // Hides the gesture bar that setDisplayMode and setProgress show; onTouchUp does the same.
        gestureView.setVisibility(GONE);
    }

    @Override
    public void hidePlayFail() {
        // Hides both invalid-channel views and cancels the countdown that setControlsVisible
        // starts; reset calls this too.
        channelInvalidView.setVisibility(GONE);
        channelInvalidLayout.setVisibility(GONE);
        channelInvalidCountdown.cancelCountdown();
    }

    @Override
    public void showChannelSwitch() {
        loadingView.hide();
    }

    @Override
    public void hideChannelSwitch() {
        playBillView.hide();
    }

    @Override
    public void showShoppingBanner(String url, int duration, int delay) {
        // A null or empty url returns early and leaves the banner as it was.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        // Sizes are given for a 1920x1080 design and scaled to the screen
        // duration and delay act as width and height in 1920x1080 design pixels. On a 1280x720
        // screen, 300 becomes 1280/1920*300 = 200 and 150 becomes 720/1080*150 = 100.
        layoutParams.width = (int) (ScaleSizeUtil.getInstance().getScreenWidth() / 1920.0F * duration);
        layoutParams.height = (int) (ScaleSizeUtil.getInstance().getScreenHeight() / 1080.0F * delay);
        shoppingBanner.setLayoutParams(layoutParams);
        // Clearing the drawable first stops an earlier banner image from showing while the new url
        // loads.
        shoppingBanner.setImageDrawable(null);
        shoppingBanner.setVisibility(VISIBLE);
        ImageLoader.loadUrl(getContext(), url, shoppingBanner);
    }

    @Override
    public void setControlsVisible(boolean invalid) {
        ChannelInvalidView invalidView = channelInvalidView;
        // The QR code is only loaded when the panel is first shown
        if (invalidView.getVisibility() != VISIBLE) {
            invalidView.setVisibility(VISIBLE);
            ImageLoader.loadResource(invalidView.getContext(), R.drawable.bg_qr_code, invalidView.qrBackgroundView);
            // The QR size is the p_380 dimension passed through scaleWidth, so the bitmap is built
            // at the scaled size.
            int qrSize = ScaleSizeUtil.getInstance().scaleWidth((int) invalidView.getResources().getDimension(R.dimen.p_380));
            Bitmap qrBitmap = DateFormats.createQrCode(DateFormats.getQrContent(), qrSize, 0);
            ImageLoader.loadBitmap(invalidView.getContext(), qrBitmap, invalidView.qrView);
        }
        // true picks the limited-channel title and false the invalid-channel title; stop passes
        // false.
        invalidView.titleView.setText(invalid ? R.string.live_channel_limited_title : R.string.live_channel_invalid_title);
        ChannelInfo channelInfo = PlaybackManager.currentChannel;
        // With no current channel, the name view keeps its earlier text.
        if (channelInfo != null) {
            invalidView.channelNameView.setText(channelInfo.name);
        }
        channelInvalidLayout.setVisibility(VISIBLE);
        // Each call starts the countdown again. Ticks do nothing, and the finish calls
        // PlaybackManager.onChannelInvalidTimeout unless hidePlayFail cancels it first.
        channelInvalidCountdown.startCountdown(new CountdownView.CountdownListener() {
            @Override
            public void onCountdownTick(int seconds) {
            }

            @Override
            public void onCountdownFinished() {
                PlaybackManager.instance.onChannelInvalidTimeout();
            }
        });
    }

    @Override
    public void hideControls() {
        PlayLoadingView view = loadingView;
        // A visible loading overlay only refreshes its channel name, and hides itself if there is
        // none. Otherwise message 1 is rescheduled for 2000 ms, so repeated calls push the show
        // back instead of queuing several.
        if (view.getVisibility() == VISIBLE) {
            view.bindChannelName();
        } else {
            Handler handler = view.handler;
            if (handler != null) {
                handler.removeMessages(1);
                view.handler.sendEmptyMessageDelayed(1, 2000L);
            }
        }
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        // true gives the shifting background, icon and text in colorWhite_80; false gives the
        // advancing ones in colorWhite_100. Either way the tip then becomes visible.
        if (fullScreen) {
            shiftTipView.setBackgroundResource(R.drawable.bg_timeshift_tip);
            shiftTipBar.setBackgroundResource(R.drawable.ic_timeshift_tip);
            shiftTipText.setText(R.string.live_time_shift_shifting);
            shiftTipText.setTextColor(getResources().getColor(R.color.colorWhite_80));
        } else {
            shiftTipView.setBackgroundResource(R.drawable.bg_advance_tip);
            shiftTipBar.setBackgroundResource(R.drawable.ic_advance_tip);
            shiftTipText.setText(R.string.live_time_shift_advancing);
            shiftTipText.setTextColor(getResources().getColor(R.color.colorWhite_100));
        }
        shiftTipView.setVisibility(VISIBLE);
    }

    @Override
    public void setPlayerType(int playerType) {
        // The value is shown as a plain decimal, e.g. 12 shows "12".
        channelNumView.setText(String.valueOf(playerType));
        channelNumView.setVisibility(VISIBLE);
    }

    @Override
    public void setDisplayMode(int displayMode) {
        // Values above zero get the normal volume icon, and zero or below the silent one; the same
        // value sets the progress bar.
        gestureBar.setBackgroundResource(displayMode > 0 ? R.drawable.ic_volume_normal : R.drawable.ic_volume_silent);
        gestureProgress.setProgress(displayMode);
        gestureView.setVisibility(VISIBLE);
    }

    @Override
    public void setMuted(boolean muted) {
        // true shows the clock and false hides it, overriding the setting read in the constructor.
        clockView.setVisibility(muted ? VISIBLE : GONE);
    }

    @Override
    public void setProgress(int progress) {
        // Values above zero get the light brightness icon, and zero or below the dark one; the
        // value also sets the progress bar.
        gestureBar.setBackgroundResource(progress > 0 ? R.drawable.ic_brightness_light : R.drawable.ic_brightness_dark);
        gestureProgress.setProgress(progress);
        gestureView.setVisibility(VISIBLE);
    }

    @Override
    public void onResume() {
        PlayBillView view = playBillView;
        ChannelInfo channelInfo = PlaybackManager.currentChannel;
        // A missing channel, or one with an empty name or id, goes to the else branch, which hides
        // the playbill and cancels its pending auto-hide.
        if (channelInfo != null && !TextUtils.isEmpty(channelInfo.name) && !TextUtils.isEmpty(channelInfo.id)) {
            // Re-inflate when the channel number setting has changed
            boolean newMode = AppServices.settings.isChannelNumberEnabled();
            if (view.hasChannelNum != newMode) {
                if (newMode) {
                    view.inflateWithChannelNum();
                } else {
                    view.inflateWithoutChannelNum();
                }
                // Stored after re-inflating, so the next resume re-inflates only if the setting
                // changes again.
                view.hasChannelNum = newMode;
            }
            TextView channelNumText = view.channelNumView;
            // Null when only the layout without a number has ever been inflated.
            if (channelNumText != null) {
                // Pads the number to four digits: 7 shows "0007", while 12345 stays "12345".
                channelNumText.setText(String.format(Locale.CHINA, "%04d", Integer.valueOf(channelInfo.number)));
            }
            view.channelNameView.setText(channelInfo.name);
            view.timeshiftTag.setVisibility(channelInfo.timeShift ? VISIBLE : GONE);
            view.advanceTag.setVisibility(channelInfo.advance ? VISIBLE : GONE);
            int type = channelInfo.type;
            // Channels of types 1 to 4 get no program lookup; both title rows show the placeholder
            // instead.
            if (type != 1 && type != 2 && type != 3 && type != 4) {
                String channelId = channelInfo.id;
                ProgramRepository playbillRepository = ProgramRepository.instance;
                List<ContentEntity> contentEntities = playbillRepository.getCachedPrograms(channelId, false);
                // On a cache miss, placeholders show at once, and loadPrograms for today is given
                // a PlayBillLoadCallback wrapping this view.
                if (contentEntities == null) {
                    view.setPrograms(null);
                    PlayBillLoadCallback playbillListener = new PlayBillLoadCallback(view);
                    playbillRepository.loadPrograms(channelId, DateFormats.today(), playbillListener);
                } else {
                    // On a cache hit, the entries are turned into titles; setPrograms shows the
                    // first two.
                    view.setPrograms(playbillRepository.toProgramTitles(contentEntities));
                }
            } else {
                view.currentProgram.setText(R.string.playbill_program_placeholder);
                view.nextProgram.setText(R.string.playbill_program_placeholder);
            }
            view.setVisibility(VISIBLE);
            Handler handler = view.handler;
            if (handler != null) {
                // Restarts the auto-hide: message 1 fires after 4000 ms and calls hide. Removing
                // the old message first keeps an earlier resume from cutting this display short.
                handler.removeMessages(1);
                view.handler.sendEmptyMessageDelayed(1, 4000L);
            }
        } else {
            view.hide();
        }
    }

    @Override
    public void release() {
        NetworkOfflineView view = networkOfflineView;
        // compareAndSet lets only the first call through until reset clears the flag, so repeated
        // calls start at most one retry.
        if (view.retrying.compareAndSet(false, true)) {
            NetworkRetryCallback retryCallback = new NetworkRetryCallback(view);
            PluginHolder plugin = RemoteSessionManager.sessionPlugin;
            String[] dnsArray = null;
            if (plugin != null) {
                Class<?> pluginClass = plugin.pluginClass;
                if (pluginClass != null) {
                    try {
                        // Asks the session plugin class for its DNS list by passing the method
                        // name getDNSArray to DateFormats.invokeStatic; any Throwable is logged
                        // and the list stays null.
                        dnsArray = (String[]) DateFormats.invokeStatic(null, pluginClass, "getDNSArray", new Object[0]);
                    } catch (Throwable e) {
                        Log.e("Plugin", "", e);
                    }
                }
            }
            // resolve also runs with a null list when there is no plugin, no plugin class or the
            // lookup failed.
            BuildInfo.resolve(dnsArray, retryCallback);
        }
    }

    @Override
    public void reset() {
        // Hides the offline panel, clears retrying so release can start a new retry, and stops the
        // panel's countdown.
        NetworkOfflineView view = networkOfflineView;
        view.setVisibility(GONE);
        view.retrying.set(false);
        view.countdownView.cancelCountdown();
        // A channel that plays again also clears the invalid-channel panel of the last one.
        hidePlayFail();
    }

    /** Playback failed for good: the invalid-channel panel counts down to the next channel. */
    @Override
    public void stop() {
        setControlsVisible(false);
    }

    /** A touch gesture ended: its volume/brightness bar goes. */
    @Override
    public void onTouchUp() {
        gestureView.setVisibility(GONE);
    }
}

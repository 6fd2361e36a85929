/*
 * Runs the live TV home screen: initView builds a LivePlayer over the play container, and this
 * activity takes its callbacks through the PlayerView, PlaybackListener, LifecycleListener and
 * PlaybackListener interfaces, switching overlays such as the loading view, stream-invalid view,
 * VIP and login backgrounds, play bill and ad banners. Input arrives from remote keys (onKeyDown),
 * touch gestures (GestureHandler), the numeric input buffer and two broadcast receivers, and most
 * routes end in livePlayer.playChannelInGroup or switchChannelWithCallback. The channel list
 * (contentFragment), the menu (dialogFragment) and the time-shift dialog are shared state.
 * isContentActive, isOverlayShown and isBlocking read that state to decide which popups may
 * appear. Most methods assume initView has already set livePlayer and the container views.
 */
package com.quatetec.starryskylive.ui.act;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.live.Advertisement;
import api.live.Channel;
import api.live.ProgramOuterClass;

import com.itv.live.R;
import com.norrovex.base.SSBaseActivity;
import com.norrovex.base.util.SafeToast;
import com.norrovex.base.widget.PopAdView;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.maincontent.data.DataUtil;
import com.quatetec.starryskylive.ui.widget.LoginBackgroundView;
import com.quatetec.starryskylive.ui.widget.PlayBillView;
import com.quatetec.starryskylive.ui.widget.PlayLoadingView;
import com.quatetec.starryskylive.ui.widget.ShopBannerView;
import com.quatetec.starryskylive.ui.widget.StreamInvalidView;
import com.quatetec.starryskylive.ui.widget.TvLiveClock;
import com.quatetec.starryskylive.ui.widget.VipAnimationView;
import com.quatetec.starryskylive.ui.widget.VipBackgroundView;

import app.core.ChannelCache;
import app.core.ChannelState;
import app.core.DeviceUtil;
import app.core.AppConfig3;
import app.core.FeatureFlags;
import app.core.FragmentSwitcher;
import app.core.NetFlags;
import app.core.NumericInputBuffer;
import app.core.SystemInfo;
import app.core.ToastUtil;
import app.core.ViewUtil;
import app.config.AppConfig;
import app.main.BaseBindingFragment;
import app.main.BaseDialogFragment;
import app.main.GlobalContext;
import app.lifecycle.LivePlayer;
import app.lifecycle.LifecycleListener;
import app.sce.SceManager;
import app.user.UserManager;
import app.ad.PopupAdManager;
import app.channel.ChannelHelper;
import app.channel.ChannelManager;
import app.channel.GroupItem;
import app.channel2.ChannelPlayTracker;
import app.renmelix.RenmeLixManager;
import app.ui.dialog.DialogStack;
import app.ui.ad.AdDialogFragment;
import app.socket.SocketClient;
import app.upload.server.WifiUploadServer;
import app.dialog.ExitDialogFragment;
import app.dialog.PaySuccessDialog;
import app.dialog.PositionedDialogFragment;
import app.dialog.RightAdDialogFragment;
import app.dialog.TrialCountdownDialog;
import app.dialog.VipCountdownDialog;
import app.live.dialog.AppointmentDialog;
import app.live.dialog.ConfirmDialog;
import app.live.dialog.MainContentFragment;
import app.live.dialog.MenuDialog;
import app.live.dialog.ProductDialog;
import app.live.maincontent2.LiveChannelFragment;
import app.menu.panel.SideMenuDialog;
import app.ui.menu.MenuFragment;
import app.testdialog.TestDialog;
import app.reminder.ChannelPlayability;
import app.reminder.IdleMonitor;
import app.reminder.IntentRouter;
import app.reminder.TipManager;
import app.reminder.TouchZoneUtil;
import live.timeshift.ui.TimeShiftDialog;
import app.live.main.speed.SpeedMonitor;

import java.util.List;

import org.json.JSONObject;

public class SSHomeActivity extends SSBaseActivity implements LivePlayer.PlayerView, LivePlayer.PlaybackListener, LifecycleListener, app.callback2.PlaybackListener {

    /**
     * Static, so every instance shares one player and each initView replaces it; isOverlayShown,
     * the trial listener and the receivers all reach playback through this field.
     */
    public static LivePlayer livePlayer;

    /**
     * Becomes true on the first single tap, so the touch-capability probe in onSingleTapUp runs
     * once per activity.
     */
    public boolean touched;
    /**
     * Kept so unregisterReceivers can detach it from LocalBroadcastManager in finish.
     */
    public PlayerActionReceiver playerReceiver;
    /**
     * The channel list panel, built lazily by showContent and reused afterwards; its isActive
     * result drives isContentActive and therefore most popup gating.
     */
    public BaseBindingFragment contentFragment;
    /**
     * The menu most recently built by showMenu; isMenuShown tests whether it is still added.
     */
    public BaseDialogFragment dialogFragment;
    public TimeShiftDialog timeShiftDialog;
    /**
     * Set to null by hideBill, and showPlayBill attaches a fresh view whenever this is null or not
     * visible.
     */
    public PlayBillView playBillView;
    /**
     * Exists only between showLoadingView and stopLoading, which sets it back to null;
     * setLoadSpeedText relies on that null to drop late speed updates.
     */
    public PlayLoadingView loadingView;
    public TextView contentNumView;
    public TvLiveClock screenTimeView;
    public PopAdView popAdView;
    public ShopBannerView shopBannerView;
    public VipBackgroundView vipBackgroundView;
    public LoginBackgroundView loginBackgroundView;
    public FrameLayout backgroundContainer;
    public RelativeLayout playContainer;
    public SpeedMonitor speedMonitor;
    public GestureDetector gestureDetector;
    public StreamInvalidView streamInvalidView;
    public VipAnimationView vipAnimationView;
    /**
     * Non-null only while onNoSignal has the offline view attached to backgroundContainer.
     */
    public ImageView noSignalView = null;
    /**
     * Server time of the last ACTION_PLAYER broadcast that PlayerActionReceiver accepted, used for
     * its 300 ms repeat filter.
     */
    public long lastActionTime = 0L;

    /**
     * Writes the flag that isLive reads; onStart sets it true, and onStop, onDestroy and finish
     * set it false.
     */
    public static void setFirstLaunch(boolean z) {
        app.core.AppConfig.setFirstLaunch(z);
    }

    /** True between onStart and onStop: the home screen is live. */
    public static boolean isLive() {
        return app.core.AppConfig.isFirstLaunch();
    }

    /**
     * The base activity inflates this layout, which supplies every R.id container looked up here.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * The container views must be found before LivePlayer is constructed, because the player
     * receives playContainer directly.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void initView() {
        super.initView();

        contentNumView = findViewById(R.id.main_content_num);
        backgroundContainer = findViewById(R.id.main_background_container);
        screenTimeView = findViewById(R.id.main_screentime);
        gestureDetector = new GestureDetector(this, new GestureHandler());
        playContainer = findViewById(R.id.main_playcontainer);
        livePlayer = new LivePlayer(this, playContainer);
        // All three listeners are wired before playDefaultChannel, so callbacks fired while the
        // first channel starts already reach this activity.
        livePlayer.setView(this);
        livePlayer.setPlaybackListener(this);
        livePlayer.setEventListener(this);
        // The launch intent goes to the player, which picks the first channel from it;
        // refreshRunnable passes null to the same method.
        livePlayer.playDefaultChannel(getIntent());
        // Receivers are registered only after livePlayer exists, because almost every handler
        // calls into it.
        registerReceivers();

        // The buffer collects digit keys: onDigitsChanged mirrors the typed text in
        // contentNumView, and onNumberEntered hides that view and plays the channel with that
        // number.
        NumericInputBuffer.getInstance().setListener(new NumericInputBuffer.NumericInputListener() {
            @Override
            public void onNumberEntered(int number) {
                contentNumView.setVisibility(View.GONE);
                Channel.PinDao pin = ChannelManager.getInstance().findPinByNumber(number);
                // An unknown number gives a toast and stops here, so tracking is started only for
                // numbers that resolve to a channel.
                if (pin == null) {
                    ToastUtil.showCenterToast(SSHomeActivity.this, "没有找到频道~");
                    return;
                }

                ChannelPlayTracker.startTracking("数字键");

                // The channel's own group is looked up so playback keeps its group context rather
                // than the current one.
                Channel.PGroup group = ChannelManager.getInstance().findGroupOfPin(pin);
                livePlayer.playChannelInGroup(pin, group);
            }

            @Override
            public void onDigitsChanged(String text) {
                if (TextUtils.isEmpty(text)) {
                    contentNumView.setVisibility(View.GONE);
                } else {
                    contentNumView.setVisibility(View.VISIBLE);
                    contentNumView.setText(text);
                }

            }
        });


        // TipManager builds its tip dialogs through this activity.
        TipManager.getInstance(this).setDialogFactory(this);

        // The channel list opens at startup only when the remote config enables it.
        if (AppConfig3.getInstance().channelListEnabled) {
            showDefaultContent();
        }

        RenmeLixManager.getInstance().setListener(createRenmeLixListener());
        // Keys injected through DeviceUtil are routed into the same onKeyDown handling as physical
        // remote keys.
        DeviceUtil.listener = this::onKeyDown;
    }


    /**
     * Two receivers are set up. MainActionReceiver handles app actions plus connectivity changes
     * and is registered RECEIVER_NOT_EXPORTED, so other apps cannot deliver to it.
     * PlayerActionReceiver listens only for ACTION_PLAYER through the in-process
     * LocalBroadcastManager.
     */
    public final void registerReceivers() {
        MainActionReceiver receiver = new MainActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("playChannel");
        filter.addAction("playChannelTs_special");
        filter.addAction("showScreenTime");
        filter.addAction("ACTION_Appointment_SHOW");
        filter.addAction("ACTION_Appointment_PLAY");
        filter.addAction("showDelSelfBuild");
        filter.addAction("refreshSelfBuild");
        filter.addAction("ACTION_TriggerRePlay");
        filter.addAction("ACTION_Success");
        filter.addAction("ACTION_SHOWMAIN");
        filter.addAction("ACTION_login_Success");
        filter.addAction("ACTION_logout_Success");
        filter.addAction("com.ss.ACTION_KeyCode");
        filter.addAction("ACTION_REFRESH_DIALOGSHOW");
        filter.addAction("ACTION_REFRESH_DIALOGHIDE");
        filter.addAction("ACTION_TIP_SHOWOK");
        filter.addAction("ACTION_SHOW_PRODUCTDIALOG");
        filter.addAction("ACTION_SHOW_CHILDDIALOG");
        filter.addAction("ACTION_SHOWTSTIP");
        filter.addAction("ACTION_SHOWTMENU");
        filter.addAction("ACTION_BUFFERTMENU");
        filter.addAction("ACTION_SHOWCOLLECT");
        // A system action; MainActionReceiver handles it first and only reconnects the socket
        // client.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);


        playerReceiver = new PlayerActionReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(playerReceiver, new IntentFilter("ACTION_PLAYER"));
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onPause() {
        // The list's bindings are torn down on every pause, whether or not the list is visible.
        super.onPause();
        if (contentFragment != null) {
            contentFragment.onDestroyBinding();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The socket client is initialised on every resume, which pairs with the disconnect in
        // onStop.
        SocketClient.getInstance().init(this, null);

        SceManager.getInstance().release(GlobalContext.appContext);
    }


    @Override
    public void onDestroy() {
        // Clears the live and logging flags in case onStop did not already clear them.
        super.onDestroy();
        setFirstLaunch(false);
        NetFlags.setLoggingEnabled(false);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (popAdView == null) {
            return;
        }
        popAdView.setShowDialog(isOverlayShown());
        popAdView.updateVisibility(visible);
    }

    @Override
    public void onChannelChanged(Channel.PinDao pin, boolean fromResume) {
        setStreamInvalid(false);
        showPlayBill(pin);
        if (fromResume) {
            setVipAnimation(false);
            releaseShopBanner();
            releaseAdBanner();
            RenmeLixManager.getInstance().resetTrialState();
            hideVipAnimation();

            PopupAdManager.getInstance(this).loadDialog();
            PopupAdManager.getInstance(this).clearCurrent();


            onPlayPrepare();
        }
    }


    @Override
    public void onPlaybackStateChanged(int state) {

    }


    public final void showMenu() {
        // While the channel list is showing, the menu key does nothing.
        if (isContentActive()) {
            // 频道列表显示时不弹出菜单
            return;
        }

        String tagName = MenuDialog.TAG;
        // Any menu already shown is dismissed before a new one is built, and failures while
        // dismissing are swallowed so the new menu still appears.
        if (dialogFragment != null && dialogFragment.isAdded()) {
            try {
                dialogFragment.dismissAllowingStateLoss();
                DialogStack.dismissByTag(tagName);
            } catch (Exception ignored) {
            }
        }

        // The flags pick the menu type. With login disabled and no restriction, lite mode gets
        // MenuFragment and other modes get MenuDialog; any other combination gets SideMenuDialog.
        if (!FeatureFlags.isLoginEnabled() && !FeatureFlags.isRestricted()) {
            if (FeatureFlags.isLiteMode()) {
                dialogFragment = new MenuFragment(livePlayer, getSupportFragmentManager());
            } else {
                dialogFragment = new MenuDialog(livePlayer);
            }
        } else {
            dialogFragment = new SideMenuDialog(livePlayer, getSupportFragmentManager());
        }


        DialogStack.show(dialogFragment, getSupportFragmentManager(), tagName);
    }

    /**
     * Passes through to the bill's own delayed hide; onRenderStart calls it once the first frame
     * is drawn.
     */
    public final void scheduleBillHide() {
        if (playBillView != null) {
            playBillView.scheduleHide();
        }
    }


    public final void showPlayBill(Channel.PinDao pinDao) {
        // A null pin is ignored, so callers may pass livePlayer.getCurrentChannel() unchecked.
        if (pinDao == null) {
            return;
        }


        if (playBillView == null || playBillView.getVisibility() != View.VISIBLE) {
            // attachTo may return null, which the next check covers; a bill that is attached but
            // hidden is replaced rather than reshown.
            playBillView = PlayBillView.attachTo(findViewById(R.id.main_playbillContainer));
        }

        if (playBillView == null) {
            return;
        }

        // The overlay state lets the bill adapt when the list or main content dialog is on top.
        playBillView.show(pinDao, isOverlayShown());
    }

    public final boolean isTimeShiftShown() {
        return timeShiftDialog != null && timeShiftDialog.isAdded();
    }

    /**
     * The reference is dropped so the next showPlayBill attaches a new bill.
     */
    public final void hideBill() {
        if (playBillView == null) {
            return;
        }

        playBillView.hide();
        playBillView = null;
    }


    /**
     * 设置权益界面
     */
    public final void showProductPanel(int countdown) {
        // Any VIP or login background is closed first so the product dialog is not left beneath
        // it; the right key passes -1 when a VIP background is up.
        closeVipBackgrounds();

        ProductDialog.showProductDialog(countdown, getSupportFragmentManager(), PopAdView.TAG);
    }


    /**
     * 显示时移界面
     */
    public final void showTimeShiftDialog(long initShiftTime) {
        // Time shift is refused outright while a VIP or login background covers the player.
        if (isVipShown()) {
            return;
        }

        Channel.PinDao currentPin = livePlayer.getCurrentChannel();
        // A null pin, or one ChannelPlayability says cannot play, gives a toast instead of a
        // dialog.
        if (!ChannelPlayability.canPlayChannel(currentPin) || currentPin == null) {
            //如果频道不存在或者无法播放
            ToastUtil.showLongCenterToast(this, "当前频道暂无可播放节目单");
            return;
        }
        // The list is hidden, and any previous dialog is dismissed both directly and through
        // DialogStack by tag, so only one time-shift dialog is live.
        hideContentFragment();

        dismissTimeShift();
        DialogStack.dismissByTag(TimeShiftDialog.TAG);

        int TYPE_TIME_SHIFT = 1;
        int TYPE_OFFSET = 2;
        // Loop channels open the dialog in offset mode (2); every other type opens in time-shift
        // mode (1).
        int type = currentPin.getPType() == Channel.PType.PTypeLoop ? TYPE_OFFSET : TYPE_TIME_SHIFT;
        timeShiftDialog = new TimeShiftDialog(livePlayer, type);
        Bundle bundle = new Bundle();
        // The arrow keys pass -1 here; playChannelTs_special passes its rights value as the
        // starting time.
        bundle.putLong("initTime", initShiftTime);
        timeShiftDialog.setArguments(bundle);
        // Keys the dialog forwards come back through onKeyEvent into onKeyDown.
        timeShiftDialog.setRemoteKeyListener(this);
        DialogStack.show(timeShiftDialog, getSupportFragmentManager(), TimeShiftDialog.TAG);
    }

    public boolean isOverlayShown() {

        // True when either the channel list or the main content dialog is up; countdowns, tips and
        // the ad and bill views use it to stay out of the way.
        if (isContentActive()) {
            // 如果频道列表正在显示，返回 true
            return true;
        }

        if (DialogStack.isMainContentShowing()) {
            // 如果是主要内容对话框正在显示，返回 true
            return true;
        }
        return false;
    }

    public final void dismissTimeShift() {
        // dismissAllowingStateLoss lets this run even after state has been saved.
        if (timeShiftDialog != null && timeShiftDialog.isAdded()) {
            timeShiftDialog.dismissAllowingStateLoss();
        }
    }


    @Override
    public void onStart() {
        // The live flag is raised before super.onStart, so anything checking isLive during the
        // base start already sees true.
        setFirstLaunch(true);
        NetFlags.setLoggingEnabled(true);
        super.onStart();
    }

    @Override
    public void onStop() {
        // After the flags are cleared, play tracking is flushed and the socket is closed.
        // System.exit then ends the whole process, so no later lifecycle callback runs in it.
        setFirstLaunch(false);
        NetFlags.setLoggingEnabled(false);
        super.onStop();
        ChannelPlayTracker.flushAndReset();

        SocketClient.getInstance().disconnect();

        System.exit(0);
    }


    @Override
    public void finish() {
        // Only the local PlayerActionReceiver is unregistered here, before the base finish.
        setFirstLaunch(false);
        NetFlags.setLoggingEnabled(false);
        unregisterReceivers();
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.getMessage();
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (gestureDetector != null) {
                return gestureDetector.onTouchEvent(event);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return true;
    }

    public final void hideVipAnimation() {
        if (vipAnimationView != null) {
            vipAnimationView.dismiss();
        }
    }

    /**
     * Bridges the trial and sale manager to the screen. Each callback checks isBlocking or
     * isOverlayShown before showing anything, so trial popups never cover the list, a menu or the
     * product dialog.
     */
    public final RenmeLixManager.RenmeLixListener createRenmeLixListener() {
        return new RenmeLixManager.RenmeLixListener() {
            @Override
            public void showSaleImage(String s) {
                // An empty image reference, a sale image already up, or any blocking panel skips
                // the popup.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                if (DialogStack.isShowingTag(PositionedDialogFragment.TAG)) {
                    return;
                }

                if (isBlocking()) {
                    return;
                }
                if (isContentActive()) {
                    hideContentFragment();
                }
                // The main content dialog is closed so the sale image is not drawn behind it.
                if (DialogStack.isMainContentShowing()) {
                    DialogStack.dismissCurrent();
                }
                PositionedDialogFragment.show(getSupportFragmentManager(), s, 53, 1920, 270, 0, 0);

            }

            @Override
            public void showTrialStart() {

                if (isBlocking()) {
                    return;
                }

                setVipAnimation(true);
            }


            @Override
            public void updateCountdown(int seconds) {
                // A negative value closes the countdown. Otherwise it is drawn unless an overlay
                // is up: for example, seconds 30 with the channel list open shows nothing.
                if (seconds < 0) {
                    DialogStack.dismissByTag(VipCountdownDialog.TAG);
                    return;
                }

                if (isOverlayShown()) {
                    return;
                }

                VipCountdownDialog.showCountdown(getSupportFragmentManager(), seconds);
            }

            @Override
            public void showTrialRemaining(int i) {
                // The sale image is dismissed before the trial countdown appears. If the main
                // content dialog is showing, the countdown is skipped, but the sale image stays
                // dismissed.
                if (i > 0 && LivePlayer.playState == 2) {
                    DialogStack.dismissByTag(PositionedDialogFragment.TAG);
                    if (DialogStack.isMainContentShowing()) {
                        return;
                    }
                    TrialCountdownDialog.showCountdown(getSupportFragmentManager(), i);
                }
            }

            @Override
            public void showTrialEnded() {
                // The player decides what happens when the trial runs out.
                if (livePlayer != null) {
                    livePlayer.onTrialEnded();
                }
            }

            @Override
            public void onTrialReset() {
                // All three trial-related dialogs are closed by tag.
                DialogStack.dismissByTag(TrialCountdownDialog.TAG);
                DialogStack.dismissByTag(PositionedDialogFragment.TAG);
                DialogStack.dismissByTag(VipCountdownDialog.TAG);
            }

            @Override
            public void setTrialVisible(boolean b) {
                // Playback stops and the VIP background goes up. Only the case where b is true and
                // nothing blocks calls bindChannel; the other cases just update the background's
                // channel view with the current channel and played time.
                if (livePlayer != null) {
                    livePlayer.stopAndRelease();
                }
                DialogStack.dismissByTag(TrialCountdownDialog.TAG);
                attachVipBackground();
                hideBill();
                if (b) {
                    if (isBlocking()) {
                        vipBackgroundView.updateChannelView(livePlayer.getCurrentChannel(), livePlayer.getPlayedMillis());
                    } else {
                        vipBackgroundView.bindChannel(livePlayer.getCurrentChannel(), livePlayer.getPlayedMillis());
                    }

                } else {
                    vipBackgroundView.updateChannelView(livePlayer.getCurrentChannel(), livePlayer.getPlayedMillis());
                }
            }
        };
    }

    // =========================================================================
    // 进度条加载动画
    // =========================================================================

    public void startChannelSwitch() {
        // true asks the player for the next channel, the same direction the down keys use.
        livePlayer.switchChannel(true);
    }

    public void showLoadingView() {
        // The view and monitor are created once each and reused; start(false) begins sampling
        // speed, which is fed to setLoadSpeedText.
        if (loadingView == null) {
            loadingView = PlayLoadingView.attachTo(backgroundContainer);
        }
        if (speedMonitor == null) {
            speedMonitor = new SpeedMonitor(this::setLoadSpeedText);
        }

        speedMonitor.start(false);
        loadingView.show(livePlayer.getCurrentChannel());
    }


    public void stopLoading() {
        // Exceptions are swallowed, so calling this before showLoadingView has ever run returns
        // quietly.
        try {
            speedMonitor.stop();
            loadingView.cancel();
            loadingView = null;
        } catch (Exception ignored) {
        }
    }

    private void setLoadSpeedText(String speedText) {
        // Updates that arrive after stopLoading find loadingView null and are dropped.
        if (loadingView == null) {
            return;
        }
        TextView loadSpeedView = loadingView.findViewById(R.id.tv_video_tips_load_speed);
        if (loadSpeedView == null) {
            return;
        }
        loadSpeedView.setText(speedText);
    }

    @Override
    public void onKeyEvent(int keyCode, KeyEvent event) {
        onKeyDown(keyCode, event);
    }


    // =========================================================================
    // 频道播放和切换
    // =========================================================================

    public final void playChannelById(String channelId, String tag) {
        // An unknown id returns silently, before tracking starts. The three playChannelBy methods
        // differ only in the lookup key, and the tag names the input source for
        // ChannelPlayTracker.
        Channel.PinDao targetPin = ChannelManager.getInstance().findPinByPid(channelId);
        if (targetPin == null) {
            return;
        }
        ChannelPlayTracker.startTracking(tag);
        Channel.PGroup group = ChannelManager.getInstance().findGroupOfPin(targetPin);
        livePlayer.playChannelInGroup(targetPin, group);
    }

    public final void playChannelByNum(int num, String tag) {
        // Used by the voice number command; a number with no channel does nothing, unlike the
        // numeric keypad path, which shows a toast.
        Channel.PinDao targetPin = ChannelManager.getInstance().findPinByNumber(num);
        if (targetPin == null) {
            return;
        }
        ChannelPlayTracker.startTracking(tag);
        Channel.PGroup group = ChannelManager.getInstance().findGroupOfPin(targetPin);
        livePlayer.playChannelInGroup(targetPin, group);
    }

    public final void playChannelByName(String name, String tag) {
        // Name lookup is left entirely to ChannelManager; no match means no playback and no
        // tracking.
        Channel.PinDao targetPin = ChannelManager.getInstance().findPinByName(name);
        if (targetPin == null) {
            return;
        }
        ChannelPlayTracker.startTracking(tag);
        Channel.PGroup group = ChannelManager.getInstance().findGroupOfPin(targetPin);
        livePlayer.playChannelInGroup(targetPin, group);
    }

    // =========================================================================
    // 内容面板显示/隐藏
    // =========================================================================

    public final void showDefaultContent() {
        // With no product id and no config, the list opens on the current group with the default
        // "channel" tag.
        showContent(null, null);
    }

    public final void showContent(String productId, String config) {
        // The bill and any time-shift dialog are closed first, and the product id is cleared so a
        // value from an earlier call does not carry over.
        hideBill();
        ChannelState.getInstance().setProductId("");
        dismissTimeShift();
        String sgTag = "member";
        String sgCID = "adId";
        String tag = "";
        String tCID = "";
        // config is JSON with optional "member" and "adId" keys. For example,
        // {"member":"vip","adId":"A1"} sets the tag "vip" and the product id "A1". "{}" or
        // malformed JSON leaves the tag empty, so it falls back to "channel".
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject js = new JSONObject(config);
                tag = js.optString(sgTag);
                tCID = js.optString(sgCID);
                if (!TextUtils.isEmpty(tCID)) {
                    ChannelState.getInstance().setProductId(tCID);
                }
            } catch (Exception ignore) {
            }
            BaseBindingFragment.setChannelTag(TextUtils.isEmpty(tag) ? "channel" : tag);
        } else {
            BaseBindingFragment.setChannelTag("channel");
        }

        // Digits typed before the list opened are discarded so they are not committed as a channel
        // number later.
        NumericInputBuffer.getInstance().reset();
        // The fragment type is fixed on first creation; later changes to the feature flags do not
        // swap it.
        if (contentFragment == null) {

            if (!FeatureFlags.isLoginEnabled() && !FeatureFlags.isRestricted()) {
                if (FeatureFlags.isLiteMode()) {
                    contentFragment = new LiveChannelFragment();
                } else {
                    contentFragment = new MainContentFragment();
                }
            } else {
                contentFragment = new app.live.maincontent.MainContentFragment();
            }
        }
        contentFragment.setDataListener(livePlayer);


        // productId is matched against group ids. For example, "g5" selects the group whose GId is
        // "g5", and no match falls back to the current group. Either way the position comes from
        // livePlayer.indexInList.
        if (!TextUtils.isEmpty(productId)) {
            List<GroupItem> list = DataUtil.getTypes();
            Channel.PGroup pGroup = null;
            if (list != null && !list.isEmpty()) {
                for (GroupItem item : list) {
                    if (item != null && item.getGroup() != null && TextUtils.equals(item.getGroup().getGId(), productId)) {
                        pGroup = item.getGroup();
                        break;
                    }
                }
            }
            pGroup = pGroup == null ? livePlayer.getCurrentGroup() : pGroup;
            contentFragment.setGroup(pGroup, livePlayer.indexInList());
        } else {
            contentFragment.setGroup(livePlayer.getCurrentGroup(), livePlayer.indexInList());
        }
        // Once the fragment is shown, its callback may ask for the OK tip through
        // showOkTipIfNeeded.
        FragmentSwitcher.showFragmentWithListener(this, contentFragment, R.id.main_content_container, this::showOkTipIfNeeded);
        // The collect tip is offered with whether the player is still active.
        TipManager.getInstance(this).tryCollectTip(!livePlayer.isStopped());
    }

    // 频道列表是否正在显示
    public boolean isContentActive() {
        // A list that was never built counts as not showing.
        return (contentFragment == null) ? false : contentFragment.isActive();
    }

    public boolean isMenuShown() {
        // A menu that was built but has since been dismissed is no longer added, so it does not
        // count.
        return (dialogFragment != null && dialogFragment.isAdded());
    }

    public final void hideContentFragment() {
        // Nothing happens if the list was never created.
        if (contentFragment == null) {
            return;
        }
        contentFragment.hideFragment();
    }


    // =========================================================================
    // VIP / 会员背景
    // =========================================================================

    @Override
    public void onPlayPrepare() {
        // Hides whichever backgrounds are up, but keeps the view objects so they can be
        // reattached.
        if (vipBackgroundView != null && vipBackgroundView.isDisplayed()) {
            vipBackgroundView.hideFrom(backgroundContainer);
        }
        if (loginBackgroundView != null && loginBackgroundView.isDisplayed()) {
            loginBackgroundView.hideFrom(backgroundContainer);
        }
    }

    public boolean isBlocking() {
        // Besides the list and the menu, the product dialog counts, because showProductPanel shows
        // it under PopAdView.TAG.
        return isContentActive() || isMenuShown() || DialogStack.isShowingTag(PopAdView.TAG);
    }

    public final void setStreamInvalid(boolean b) {
        // true creates the view on demand and shows it with last-channel state; false cancels its
        // countdown and drops the reference. false with no view does nothing.
        if (b && streamInvalidView == null) {
            streamInvalidView = StreamInvalidView.attachTo(backgroundContainer);
        }
        if (streamInvalidView == null) {
            return;
        }
        if (b) {
            streamInvalidView.showLastChannel(livePlayer.isLastChannel());
        } else {
            streamInvalidView.cancelCountdown();
            streamInvalidView = null;
        }
    }

    public final void setVipAnimation(boolean b) {
        // false only detaches the view, which is kept for reuse; true creates it on first need,
        // attaches it and starts it.
        if (!b) {
            ViewUtil.detachFromLayout(vipAnimationView, backgroundContainer);
            return;
        }
        if (vipAnimationView == null) {
            vipAnimationView = new VipAnimationView(this);
        }
        ViewUtil.attachToLayout(vipAnimationView, backgroundContainer);
        vipAnimationView.show(backgroundContainer);
    }

    public final boolean isVipShown() {
        // Gives the same result as isAnyBackgroundShown; showTimeShiftDialog uses it to refuse
        // time shift.
        return (vipBackgroundView != null && vipBackgroundView.isDisplayed()) || (loginBackgroundView != null && loginBackgroundView.isDisplayed());
    }

    /** Menus refuse stream, ratio and decoder changes while a background covers the player. */
    public boolean isSwitchLocked() {
        return isAnyBackgroundShown();
    }

    /**
     * Same test as isSwitchLocked: true while either background is displayed.
     */
    public boolean isOperationBlocked() {
        return isAnyBackgroundShown();
    }

    /**
     * Also true exactly while a VIP or login background is displayed.
     */
    public boolean isHomeMenuShowing() {
        return isAnyBackgroundShown();
    }

    /** The VIP background draws no QR while something blocks. */
    public boolean isQrBlocked() {
        return isBlocking();
    }

    /** Countdowns stop ticking while the list or the main content dialog is showing. */
    public boolean isCountdownSuppressed() {
        return isOverlayShown();
    }

    public boolean isAnyBackgroundShown() {
        // Only backgrounds that are attached and displayed count, not views that merely exist.
        if (vipBackgroundView != null && vipBackgroundView.isDisplayed()) {
            return true;
        }
        return loginBackgroundView != null && loginBackgroundView.isDisplayed();
    }

    public void closeVipBackgrounds() {
        // Uses close, unlike onPlayPrepare, which uses hideFrom on the container.
        if (vipBackgroundView != null && vipBackgroundView.isDisplayed()) {
            vipBackgroundView.close();
        }
        if (loginBackgroundView != null && loginBackgroundView.isDisplayed()) {
            loginBackgroundView.close();
        }
    }

    public void attachVipBackground() {
        // Loading is stopped first so the spinner and speed monitor do not keep running under the
        // background; the view is created once and reused.
        stopLoading();
        if (vipBackgroundView == null) {
            vipBackgroundView = new VipBackgroundView(this);
        }
        ViewUtil.attachToLayout(vipBackgroundView, backgroundContainer);
    }

    @Override
    public void onStateChanged() {
        // 切换频道后隐藏时移面板
        if (timeShiftDialog != null && timeShiftDialog.isPanelVisible()) {
            timeShiftDialog.closeDialog();
        }
    }

    @Override
    public void onPlayFailed() {
        dismissTimeShift();
    }

    @Override
    public void onPlayStarted() {
        // The previous channel's ad is released and the popup manager cleared before asking for
        // this channel's ad.
        releaseAdBanner();
        PopupAdManager.getInstance(this).clearCurrent();
        PopupAdManager.getInstance(this).showAd(getSupportFragmentManager(), livePlayer.getCurrentChannel(), this);
    }

    @Override
    public void onRenderStart() {
        RenmeLixManager.getInstance().onChannelPlay(livePlayer.getCurrentGroup(), livePlayer.getPlayedMillis());
        IdleMonitor.getInstance().setCount(0);
        setStreamInvalid(false);
        scheduleBillHide();
        long playedMillis = livePlayer.getPlayedMillis();
        // With the clock setting on (default true), the clock gets the played offset. With it off,
        // the text still appears during catch-up: played 5000 shows the text, played 0 hides the
        // clock.
        if (AppConfig.getInstance().getBoolean("KEY_Time_Screen", true)) {
            screenTimeView.setPlayback(playedMillis > 0L, playedMillis);
        } else if (playedMillis > 0L) {
            screenTimeView.setText("回看中");
            screenTimeView.setVisibility(View.VISIBLE);
        } else {
            screenTimeView.setVisibility(View.GONE);
        }
        Channel.PinDao pin = livePlayer.getCurrentChannel();
        stopLoading();
        bindShopBanner(pin);
        // No popup ad is shown during a trial; the dialog data is reloaded and any banner is
        // released instead.
        if (RenmeLixManager.getInstance().isTrialActive()) {
            PopupAdManager.getInstance(this).loadDialog();
            releaseAdBanner();
        } else {
            PopupAdManager.getInstance(this).showAd(getSupportFragmentManager(), pin, this);
        }
        // An open time-shift dialog is refreshed for the newly rendered stream.
        if (isTimeShiftShown()) {
            timeShiftDialog.refresh();
        }
    }

    @Override
    public boolean isPlaybackObscured() {
        // The stream-invalid view or the VIP background counts as covering playback; the login
        // background does not.
        if (streamInvalidView != null && streamInvalidView.isShowing()) {
            return true;
        }
        return vipBackgroundView != null && vipBackgroundView.isDisplayed();
    }

    @Override
    public void onChannelSelected(Channel.PinDao pin) {
        showPlayBill(pin);
    }

    /** The loading view shows the speed measured by speedMonitor. */
    @Override
    public void onBufferProgress(int speed) {
    }

    @Override
    public void onNoSignal(Channel.PinDao pin, boolean show) {
        if (show) {
            if (noSignalView == null) {
                noSignalView = StreamInvalidView.createOfflineView(backgroundContainer);
            }
        } else if (noSignalView != null) {
            backgroundContainer.setBackgroundColor(0);
            backgroundContainer.removeView(noSignalView);
            noSignalView = null;
        }
    }

    // =========================================================================
    // 角标/广告
    // =========================================================================

    public final void bindShopBanner(Channel.PinDao pin) {
        // Attached once to its container and reused; each render rebinds it to the current
        // channel's ad.
        if (shopBannerView == null) {
            shopBannerView = ShopBannerView.attachTo(findViewById(R.id.main_shopContainer));
        }
        shopBannerView.bindAd(pin);
    }

    public final void releaseShopBanner() {
        // Dropping the reference makes the next bindShopBanner attach a fresh view.
        ViewUtil.removeFromParent(shopBannerView);
        shopBannerView = null;
    }

    @Override
    public void onAdShown(Advertisement.Ad ad) {
        // On first use the pop container is emptied and the ad view is added at MATCH_PARENT (-1)
        // in both directions.
        if (ad == null) {
            return;
        }

        FrameLayout container = findViewById(R.id.main_popContainer);
        if (popAdView == null) {
            popAdView = new PopAdView(this);
            container.removeAllViews();
            container.addView(popAdView, new FrameLayout.LayoutParams(-1, -1));
        }
        // The overlay state is passed before each ad so the view knows whether a dialog is on top.
        popAdView.setShowDialog(isOverlayShown());
        popAdView.showAd(ad, null, null);
    }

    public final void releaseAdBanner() {
        // release is called once and the reference cleared, so a second call is a no-op.
        if (popAdView == null) {
            return;
        }
        popAdView.release();
        popAdView = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart2() {
        setStreamInvalid(true);
    }

    @Override
    public void onStop2() {
        setStreamInvalid(true);
    }

    @Override
    public void onPlaybackStart(Channel.PinDao pin) {
        setStreamInvalid(false);
        // Each channel start gives the time-shift and menu tips their chance (TipManager decides).
        TipManager.getInstance(this).tryTsTip();
        TipManager.getInstance(this).tryMenuTip();
    }

    @Override
    public void onPlaybackPause() {
        stopLoading();
    }

    @Override
    public void onPlaybackResume() {
        showLoadingView();
        setStreamInvalid(false);
    }

    @Override
    public void onPlaybackStop() {
        showLoadingView();
        setStreamInvalid(false);
        // The stream-change tip is checked with the time-shift offset only when the player still
        // reports a playing state.
        if (livePlayer.isPlayingState()) {
            TipManager.getInstance(this).checkStreamChange(livePlayer.getTimeShiftOffset());
        }
    }

    @Override
    public void onLoading() {
        setStreamInvalid(true);
    }

    @Override
    public void onVipRequired() {
        attachVipBackground();
        if (isBlocking()) {
            vipBackgroundView.setChannel(livePlayer.getCurrentChannel(), livePlayer.getPlayedMillis());
            return;
        }
        hideBill();
        vipBackgroundView.bindChannel(livePlayer.getCurrentChannel(), livePlayer.getPlayedMillis());
    }

    @Override
    public void onProgramEnd() {
        IdleMonitor.getInstance().restart();
    }

    @Override
    public void onPlayForbidden() {
        hideBill();
        stopLoading();
        if (loginBackgroundView == null) {
            loginBackgroundView = new LoginBackgroundView(this);
        }
        ViewUtil.attachToLayout(loginBackgroundView, backgroundContainer);
        loginBackgroundView.bindChannel(livePlayer.getCurrentChannel(), livePlayer.getPlayedMillis());
    }

    /**
     * Reloads the channel list from the cache. On success, members also get a refresh, the popup
     * ad data is reloaded, and if the current channel is no longer listed the default channel
     * plays. On failure a toast is shown, with different text for members.
     */
    public final Runnable refreshRunnable = () -> {
        Channel.Plist plist = readCachedPlist();
        if (ChannelManager.getInstance().load(plist)) {
            if (UserManager.getInstance().isMember()) {
                ChannelManager.getInstance().refresh();
            }
            PopupAdManager.getInstance(this).loadDialog();
            Channel.PinDao current = livePlayer.getCurrentChannel();
            if (ChannelManager.getInstance().findPinByPid(current.getPid()) == null) {
                livePlayer.playDefaultChannel(null);
            }
        } else {
            if (UserManager.getInstance().isMember()) {
                SafeToast.showLongToast(this, "请重启应用后刷新您的会员权益");
            } else {
                SafeToast.showLongToast(this, "操作成功");
            }
        }
    };

    public final Channel.Plist readCachedPlist() {
        // The cache holds base64 text of a Plist protobuf; any failure while reading, decoding or
        // parsing returns null.
        try {
            String base64 = ChannelCache.getInstance(this).getCachedJson();
            return Channel.Plist.parseFrom(Base64.decode(base64, Base64.DEFAULT));
        } catch (Throwable ignored) {
        }
        return null;
    }
    // =========================================================================
    // 遥控器键响应
    // =========================================================================

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled here; key-up and other actions go to the default
        // handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }

        // Digits feed the numeric buffer unless the list is open, and a consumed digit ends
        // handling.
        if (!isContentActive() && NumericInputBuffer.getInstance().inputDigit(keyCode)) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back unwinds one layer per press: a child fragment, the list, the top dialog,
                // the bill, then the player's own back handling. Only when all of these decline
                // does the exit dialog appear. After removing a child fragment, a visible list
                // re-registers its events.
                if (FragmentSwitcher.removeCurrentFragment(this)) {
                    if (isContentActive()) {
                        contentFragment.registerEvents();
                    }
                    return true;
                }
                if (contentFragment != null && contentFragment.hideFragment()) {
                    return true;
                }
                if (DialogStack.dismissCurrent()) {
                    return true;
                }
                if (playBillView != null && playBillView.getVisibility() == View.VISIBLE) {
                    hideBill();
                    return true;
                }
                if (livePlayer.handleBackPress()) {
                    return true;
                }
                String exitTag = ExitDialogFragment.TAG;
                // Any existing exit dialog is dismissed first, so repeated presses show just one.
                DialogStack.dismissByTag(exitTag);
                DialogStack.show(new ExitDialogFragment(), getSupportFragmentManager(), exitTag);
                return true;

            case KeyEvent.KEYCODE_MENU:
                showMenu();
                return true;

            case KeyEvent.KEYCODE_DEL:
                // Opens the test dialog and still passes the key on to the default handling.
                String testTag = TestDialog.className;
                DialogStack.dismissByTag(testTag);
                DialogStack.show(new TestDialog(this), getSupportFragmentManager(), testTag);
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                // While the list is open these keys belong to it, so they are swallowed here.
                if (isContentActive()) {
                    return true;
                }
                // Down keys move to the next channel and up keys to the previous one; tracking
                // starts only when the switch succeeds.
                boolean nextPin = keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN;

                livePlayer.switchChannelWithCallback(nextPin, success -> {
                    if (success) {
                        ChannelPlayTracker.startTracking("上下键");
                    }
                });
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right is tried against a chain of handlers and the first one that takes it wins:
                // stop the trial, open the product panel over a VIP background, swallow it under a
                // login background, the bill's screen ad, the pop ad, the right ad dialog, and
                // finally time shift.
                if (RenmeLixManager.getInstance().stopTrialIfActive()) {
                    return true;
                }
                if (vipBackgroundView != null && vipBackgroundView.isDisplayed()) {
                    showProductPanel(-1);
                    return true;
                }
                if (loginBackgroundView != null && loginBackgroundView.isDisplayed()) {
                    return true;
                }
                if (playBillView != null && playBillView.showScreenAd()) {
                    return true;
                }
                if (popAdView != null && popAdView.onRightKey()) {
                    return true;
                }
                if (!RightAdDialogFragment.show(getSupportFragmentManager(), livePlayer.getCurrentChannel())) {
                    showTimeShiftDialog(-1L);
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left always tries time shift, whose own checks may refuse it.
                showTimeShiftDialog(-1L);
                return true;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // OK and Enter open the channel list on the current group.
                showDefaultContent();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    // =========================================================================
    // 广播接收器
    // =========================================================================

    public class PlayerActionReceiver extends BroadcastReceiver {
        /**
         * Handles voice-style player commands. Each accepted command hides the channel list and
         * then switches by number, direction, id or name.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"ACTION_PLAYER".equals(intent.getAction())) {
                return;
            }
            // 300ms 内的重复指令忽略
            if (AppConfig.getInstance().getServerTime() - lastActionTime < 300L) {
                return;
            }
            lastActionTime = AppConfig.getInstance().getServerTime();
            hideContentFragment();

            String action = intent.getStringExtra("ACTION_NAME");
            if ("ACTION_CHANGE_CHANNEL".equals(action)) {
                String channelNum = intent.getStringExtra("CHANGE_CHANNEL_NUM");
                if (TextUtils.isEmpty(channelNum)) {
                    return;
                }
                // A number that does not parse, such as "12a", is dropped without feedback.
                try {
                    playChannelByNum(Integer.parseInt(channelNum), "语音数字");
                } catch (Exception e) {
                    e.getMessage();
                }
            } else if ("ACTION_NEXT_CHANNEL".equals(action)) {
                livePlayer.switchChannelWithCallback(true, success -> {
                    if (success) {
                        ChannelPlayTracker.startTracking("语音上下键");
                    }
                });
            } else if ("ACTION_PRE_CHANNEL".equals(action)) {
                livePlayer.switchChannelWithCallback(false, success -> {
                    if (success) {
                        ChannelPlayTracker.startTracking("语音上下键");
                    }
                });
            } else if ("ACTION_PLAY_CHANNEL_ID".equals(action)) {
                String channelId = intent.getStringExtra("PLAYER_ACTIVITY_CHANNEL_ID_INTENT_KEY");
                if (TextUtils.isEmpty(channelId)) {
                    return;
                }
                playChannelById(channelId, "语音id");
            }
            else if ("ACTION_PLAY_CHANNEL_NAME".equals(action)) {
                String name = intent.getStringExtra("CHANGE_CHANNEL_NAME");
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                playChannelByName(name, "语音名称");
            }
        }
    }

    /**
     * Dispatches the app actions registered in registerReceivers; each case returns after
     * handling, and unhandled actions fall to the default case.
     */
    public class MainActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    SocketClient.getInstance().onNetworkChanged();
                    return;
                case "ACTION_SHOW_PRODUCTDIALOG":
                    // The product dialog is not stacked over a blocking panel; a missing countdown
                    // extra becomes -1.
                    if (isBlocking()) {
                        return;
                    }
                    int state = intent.getIntExtra("product_countdown", -1);
                    showProductPanel(state);
                    return;
                case "ACTION_SHOW_CHILDDIALOG":
                    // IntentRouter turns the intent into a fragment, which is placed in the child
                    // content container; a null result shows nothing.
                    BaseDialogFragment fragment = IntentRouter.routeSpecialIntent(intent);
                    if (fragment != null) {
                        FragmentSwitcher.showFragment(getSupportFragmentManager().beginTransaction(), fragment, R.id.main_childcontent);
                    }
                    return;
                case "showDelSelfBuild":
                    try {
                        ConfirmDialog.showDialog(getSupportFragmentManager(), "清空自建频道", "清空自建频道将会删除当前所有的自建频道，\n请问确定要清空吗?", "清空", "取消");
                    } catch (Exception ignored) {
                    }
                    return;
                case "ACTION_REFRESH_DIALOGHIDE":
                    // Backgrounds are hidden, not detached, and a visible pop ad resumes with the
                    // current overlay state.
                    if (vipBackgroundView != null) {
                        vipBackgroundView.hide();
                    }
                    if (loginBackgroundView != null) {
                        loginBackgroundView.hide();
                    }
                    if (popAdView != null && popAdView.getVisibility() == View.VISIBLE) {
                        popAdView.setShowDialog(isOverlayShown());
                        popAdView.resume();
                    }
                    return;
                case "ACTION_TIP_SHOWOK":
                    // tip_default defaults to true when the extra is missing.
                    TipManager.getInstance(SSHomeActivity.this).showTip(SSHomeActivity.this, intent.getBooleanExtra("tip_default", true));
                    return;
                case "ACTION_SHOWTSTIP":
                    // The ad dialog is dismissed before the time-shift tip so they do not overlap;
                    // nothing happens while an overlay is up.
                    if (!isOverlayShown()) {
                        DialogStack.dismissByTag(AdDialogFragment.className);
                        TipManager.getInstance(SSHomeActivity.this).showTsTip(SSHomeActivity.this);
                    }
                    return;
                case "ACTION_SHOWTMENU":
                    // Same as the time-shift tip, except the menu tip is forced.
                    if (!isOverlayShown()) {
                        DialogStack.dismissByTag(AdDialogFragment.className);
                        TipManager.getInstance(SSHomeActivity.this).forceShowMenuTip(SSHomeActivity.this);
                    }
                    return;
                case "ACTION_BUFFERTMENU":
                    // The non-forced menu tip leaves any ad dialog in place.
                    if (!isOverlayShown()) {
                        TipManager.getInstance(SSHomeActivity.this).showMenuTip(SSHomeActivity.this);
                    }
                    return;
                case "ACTION_SHOWCOLLECT":
                    // The collect tip only makes sense while the list is open.
                    if (isContentActive()) {
                        TipManager.getInstance(SSHomeActivity.this).showCollectTip(SSHomeActivity.this);
                    }
                    return;
                case "ACTION_TriggerRePlay":
                    // A login background is removed once the user is logged in, otherwise
                    // refreshed. A VIP background restores the saved channel and shift time once
                    // the user is a member, otherwise refreshed. With neither shown, the channel
                    // list is simply resynced.
                    if (loginBackgroundView != null && loginBackgroundView.isDisplayed()) {
                        if (UserManager.getInstance().isLoggedIn()) {
                            loginBackgroundView.hideFrom(backgroundContainer);
                        } else {
                            loginBackgroundView.refresh();
                        }
                        livePlayer.syncChannelList();
                    } else if (vipBackgroundView != null && vipBackgroundView.isDisplayed()) {
                        if (UserManager.getInstance().isMember()) {
                            onPlayPrepare();
                            livePlayer.restoreChannelInGroup(vipBackgroundView.getChannel(), vipBackgroundView.getShiftTime());
                        } else {
                            vipBackgroundView.refresh();
                        }
                    } else {
                        livePlayer.syncChannelList();
                    }

                    // After any of the three branches, the list is repointed to the current group
                    // and told whether it is visible.
                    if (contentFragment != null) {
                        contentFragment.setGroup(livePlayer.getCurrentGroup(), livePlayer.indexInList());
                        contentFragment.onVisibilityChanged(isContentActive());
                    }
                    return;
                case "ACTION_Appointment_SHOW":
                    // The extra holds a serialized ProgramChannel; bytes that fail to parse show
                    // nothing.
                    if (intent.hasExtra("program")) {
                        ProgramOuterClass.ProgramChannel programChannel = null;
                        try {
                            programChannel = ProgramOuterClass.ProgramChannel.parseFrom(intent.getByteArrayExtra("program"));
                        } catch (Exception ignored) {
                        }
                        if (programChannel == null) {
                            return;
                        }
                        AppointmentDialog.showDialog(programChannel, getSupportFragmentManager());
                    }
                    return;
                case "ACTION_Appointment_PLAY":
                    // The channel is resolved by id and build id from the appointment; a program
                    // with no Program or no matching channel stops here, and playback starts with
                    // no group.
                    if (intent.hasExtra("program")) {
                        ProgramOuterClass.ProgramChannel programChannel = null;
                        Channel.PinDao pinChannel = null;
                        try {
                            programChannel = ProgramOuterClass.ProgramChannel.parseFrom(intent.getByteArrayExtra("program"));
                            if (programChannel.getProgram() == null) {
                                return;
                            }
                            String channelID = programChannel.getChannelID();
                            String channelBId = programChannel.getChannelBId();
                            pinChannel = ChannelManager.getInstance().findPinByIdAndBuildId(channelID, channelBId);
                            if (pinChannel == null) {
                                return;
                            }
                        } catch (Exception ignored) {
                        }
                        livePlayer.playChannelInGroup(pinChannel, null);
                    }
                    return;

                case "showScreenTime":
                    // The setting toggles the clock and its ticking, and catch-up playback forces
                    // the clock visible with text regardless of the setting.
                    boolean enable = AppConfig.getInstance().getBoolean("KEY_Time_Screen", true);
                    screenTimeView.setVisibility(enable ? View.VISIBLE : View.GONE);
                    if (enable) {
                        screenTimeView.resume();
                    } else {
                        screenTimeView.pause();
                    }
                    if (livePlayer.getPlayedMillis() > 0) {
                        //正在时移观看
                        screenTimeView.setVisibility(View.VISIBLE);
                        screenTimeView.setText("回看中");
                    }
                    return;
                case "playChannel":
                    // categoryId optionally picks the group, and channelNum is used as the build
                    // id. Ids with selfBuildPrefix are looked up by WifiUploadServer; all others
                    // by ChannelManager.
                    if (intent.hasExtra("channelId")) {
                        String playId = intent.getStringExtra("channelId");
                        if (TextUtils.isEmpty(playId)) {
                            return;
                        }
                        Channel.PGroup group;
                        if (intent.hasExtra("categoryId")) {
                            String categoryId = intent.getStringExtra("categoryId");
                            group = ChannelManager.getInstance().findGroupById(categoryId);
                        } else {
                            group = null;
                        }
                        String channelNum = null;
                        if (intent.hasExtra("channelNum")) {
                            try {
                                channelNum = intent.getStringExtra("channelNum");
                            } catch (Exception ignored) {
                            }
                        }
                        onPlayPrepare();
                        Channel.PinDao pin = playId.startsWith(ChannelHelper.selfBuildPrefix)
                                ? WifiUploadServer.getInstance(SSHomeActivity.this).findPin(playId)
                                : ChannelManager.getInstance().findPinByIdAndBuildId(playId, channelNum);
                        livePlayer.playChannelInGroup(pin, group);
                    }
                    return;
                case "playChannelTs_special":
                    if (!intent.hasExtra("cId")) {
                        return;
                    }

                    // Any child fragment and the list are cleared before the direct play.
                    FragmentSwitcher.removeCurrentFragment(SSHomeActivity.this);
                    hideContentFragment();
                    // 直接播放频道ID
                    String channelId = intent.getStringExtra("cId");
                    // ts is the start time for playback and defaults to 0.
                    long recordTime = intent.getLongExtra("ts", 0L);
                    livePlayer.playChannelById(channelId, recordTime);
                    long countdown = intent.getLongExtra("rights", 0L);
                    // 直接进入回看
                    if (recordTime == 0L && countdown > 0L) {
                        // The time-shift dialog opens only when ts is 0 and rights is positive.
                        // For example, ts 0 with rights 600 opens it at 600, while ts 5000 opens
                        // nothing.
                        showTimeShiftDialog(countdown);
                    }
                    return;
                case "com.ss.ACTION_KeyCode":
                    int code = intent.getIntExtra("KeyCode", -1);
                    // A missing KeyCode extra reads as -1 and is ignored; others are re-injected
                    // as a down and up pair.
                    if (code < 0) {
                        return;
                    }
                    DeviceUtil.sendKeyDownUp(code);
                    return;
                case "ACTION_Success":
                    // The top dialog is replaced by the payment success dialog. Its keys map to
                    // the home actions: down moves to the next channel and up to the previous, as
                    // in onKeyDown.
                    DialogStack.dismissCurrent();
                    BaseDialogFragment dialog = new PaySuccessDialog(new PaySuccessDialog.ActionListener() {
                        @Override
                        public void onMenuPressed() {
                            showMenu();
                        }

                        @Override
                        public void onOkPressed() {
                            showDefaultContent();
                        }

                        @Override
                        public void onUpPressed() {
                            livePlayer.switchChannel(false);
                        }

                        @Override
                        public void onDownPressed() {
                            livePlayer.switchChannel(true);
                        }
                    });
                    DialogStack.show(dialog, getSupportFragmentManager(), PaySuccessDialog.TAG);
                    return;
                case "ACTION_SHOWMAIN":
                    // Rebuilds the config JSON that showContent reads, with keys "member" and
                    // "adId", and uses categoryId as the group id to open. For example, member
                    // "vip" without memberADId gives {"member":"vip"}.
                    JSONObject data = new JSONObject();
                    String enterId = intent.hasExtra("categoryId") ? intent.getStringExtra("categoryId") : "";
                    if (intent.hasExtra("member")) {
                        String mem = intent.getStringExtra("member");
                        if (!TextUtils.isEmpty(mem)) {
                            try {
                                data.put("member", mem);
                            } catch (Exception ignore) {
                            }
                        }
                    }
                    if (intent.hasExtra("memberADId")) {
                        String ad = intent.getStringExtra("memberADId");
                        if (!TextUtils.isEmpty(ad)) {
                            try {
                                data.put("adId", ad);
                            } catch (Exception ignore) {
                            }
                        }
                    }
                    showContent(enterId, data.toString());
                    return;
                case "ACTION_logout_Success":
                    // Logging out from another device gives a toast and closes the list.
                    ToastUtil.showLongCenterToast(SSHomeActivity.this, "您已在其他设备登录，当前设备退出登录");
                    hideContentFragment();
                    return;
                case "ACTION_login_Success":
                    // The player reports the login itself.
                    livePlayer.reportLoginSuccess(SSHomeActivity.this);
                    return;
                case "refreshSelfBuild":
                    // Only a list that was already built is refreshed.
                    if (contentFragment != null) {
                        contentFragment.refreshSelfBuild();
                    }
                    return;
                default:
                    break;
            }
        }
    }

    private void showOkTipIfNeeded(boolean force) {
        // The OK tip is shown only when showContent's fragment callback passes true.
        if (!force) {
            return;
        }
        TipManager.getInstance(this).showOkTip();
    }

    public final void unregisterReceivers() {
        // Only the local receiver is detached here.
        if (playerReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(playerReceiver);
        }
    }

    /**
     * Turns touches into home actions: vertical flings switch channels, and taps open the menu or
     * the list depending on the zone.
     */
    public class GestureHandler implements GestureDetector.OnGestureListener {
        public final double flingDistance = ScaleSizeUtil.getInstance().scaleWidth(10);
        /**
         * Both thresholds are scaled to screen width, so a swipe must cover about 120 design units
         * at a speed above 200.
         */
        public final int swipeDistance = ScaleSizeUtil.getInstance().scaleWidth(120);
        public final int swipeVelocity = ScaleSizeUtil.getInstance().scaleWidth(200);
        public final int maxTapCount = 15;
        /**
         * Recorded on each down event.
         */
        public float downX = 0;

        @Override
        public boolean onDown(MotionEvent event) {
            downX = event.getX();
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
        }

        @Override
        public boolean onFling(MotionEvent motionEventOne, MotionEvent motionEventTwo, float velocityX, float velocityY) {
            // No flings while the list is open. An upward fling moves to the next channel and a
            // downward one to the previous. For example, y from 800 to 600 is 200 upward, past a
            // threshold of 120, so the next channel plays if the vertical speed is high enough.
            if (isContentActive()) {
                return false;
            }
            if (motionEventOne.getY() - motionEventTwo.getY() > swipeDistance && Math.abs(velocityY) > swipeVelocity) {
                livePlayer.switchChannelWithCallback(true, success -> {
                    if (success) {
                        ChannelPlayTracker.startTracking("手势上下键");
                    }
                });
                return true;
            }
            if (motionEventTwo.getY() - motionEventOne.getY() > swipeDistance && Math.abs(velocityY) > swipeVelocity) {
                livePlayer.switchChannelWithCallback(false, success -> {
                    if (success) {
                        ChannelPlayTracker.startTracking("手势上下键");
                    }
                });
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEventOne, MotionEvent motionEventTwo, float distanceX, float distanceY) {
            if (isContentActive()) {
                return false;
            }
            if (motionEventOne != null && motionEventTwo != null) {
                motionEventTwo.getX();
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent event) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (!touched) {
                if (event.getSize() > 0 || event.getPressure() > 0) {
                    SystemInfo.getInstance(getApplicationContext()).setTouchSupport(true);
                    SystemInfo.getInstance(getApplicationContext()).updateMode(getApplicationContext());
                }
                touched = true;
            }
            if (TouchZoneUtil.isLeftZone(SSHomeActivity.this, event.getX())) {
                hideContentFragment();
                showMenu();
            } else {
                showDefaultContent();
            }
            return false;
        }
    }
}

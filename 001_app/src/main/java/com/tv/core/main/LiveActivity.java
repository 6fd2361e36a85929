/*
 * Runs the full-screen live TV screen. It stacks a live view under a splash view and hands the
 * live view's player container to the process-wide playback manager. It turns remote keys, touch
 * and broadcast intents into channel switches and dialogs. Three receivers feed it, each holding
 * the activity only through a weak reference: one on the local broadcast bus for app actions, one
 * for connectivity and IP-info sync, and one for mounted media. Dialogs are fragments found by
 * fixed tags, so an existing one is reused or dismissed rather than stacked. Cleanup runs once,
 * from finish or onDestroy, and ends by killing the process.
 */
package com.tv.core.main;

import common.AppServices;
import common.AppointmentModels;
import common.ChannelInfo;
import common.ConfigHolder;
import common.DateFormats;
import common.IntentActions;
import common.NetworkState;
import common.PermissionChecker;
import common.PlaybackManager;
import common.PlayerHost;
import common.PluginHolder;
import common.RemoteSessionManager;
import common.SettingsHost;
import common.StreamItem;
import common.TimeShiftSupport;
import common.TipDialog;
import common.Category;
import common.ChannelSwitchTask;
import common.ChannelNumberRunnable;
import common.ActivateDialog;
import common.ApkUpdateDialog;
import common.DeviceRegistry;
import common.DelayedRefreshRunnable;
import common.ExitDialog;
import common.ExitRetainDialog;
import common.GuideTipDialog;
import common.KeyHandler;
import common.LaunchHandler;
import common.LoginDialog;
import common.MenuDialog;
import common.NetworkDisconnectedDialog;
import common.PermissionRequest;
import common.AppDialog;
import common.SharedDialog;
import common.UpdateManager;
import common.AppointmentDialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.NetworkUtils;
import app.upload.server.WifiUploadServer;

import com.iflytek.xiri.AppService;
import com.tv.core.R;
import com.tv.core.channel.usb.USBService;
import com.tv.core.ui.ILiveView;
import com.tv.core.ui.ISplashView;
import com.tv.core.ui.appointment.IAppointmentView;
import com.umeng.analytics.MobclickAgent;
import com.dornelio.tv.live.LiveView;
import com.dornelio.tv.splash.SplashView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 全屏直播界面
 *
 */
public class LiveActivity extends BaseActivity implements LaunchHandler.Listener,
        PlaybackManager.Listener {

    /**
     * Static, so it is shared by every instance in the process. compareAndSet on it lets finish
     * and onDestroy both try to release, and only the first caller actually runs release.
     */
    public static final AtomicBoolean cleanedUp;
    /**
     * True between onStart and onStop. finish also clears it, so the flag drops as soon as exit
     * begins.
     */
    public static boolean isForeground;
    /**
     * Registered on the local broadcast bus in onCreate; release unregisters it and nulls the
     * field so a second pass skips it.
     */
    public ActionReceiver actionReceiver;
    /**
     * Registered with the activity context for system broadcasts in onCreate; release unregisters
     * it and nulls the field.
     */
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Holds the digit buffer, the timer and the pending switch task used by onKeyDown; while this
     * is null, onKeyDown passes every key straight to the superclass.
     */
    public KeyHandler keyHandler;
    public ILiveView liveView;
    public ISplashView splashView;
    /**
     * Stored by onNewIntent and consumed, then cleared, by a later onResume once channel
     * categories are loaded.
     */
    public Intent pendingIntent;
    /**
     * Makes onResume skip the pending-intent handling on the first resume that follows onCreate.
     */
    public boolean firstResume = true;
    /**
     * Decides whether back resets playback and whether a reconnect resets playback or reruns the
     * launch flow. It also gates media-mount handling and the disconnected dialog.
     */
    public boolean liveMode = false;
    /**
     * Set only when the disconnected dialog is shown, so a later reconnect triggers recovery only
     * after such a dialog has appeared.
     */
    public boolean networkDisconnected = false;
    public long timestamp = -1L;
    public MediaMountReceiver mediaReceiver;

    static {
        cleanedUp = new AtomicBoolean(false);
    }

    /**
     * May be null; onTouchEvent tests it before use and otherwise falls back to the live view's
     * touch-up handling.
     */
    public GestureDetector gestureDetector;

    /**
     * Shows or updates the appointment dialog for an ad received by broadcast. A login or
     * activation dialog already on screen blocks it outright, and nothing is queued for later.
     * Otherwise the channel-switch overlay and every other known dialog are closed, so the
     * appointment is the only dialog in front.
     */
    public static void showAppointmentDialog(final LiveActivity activity, final AppointmentModels.Appointment ad) {
        // Locking on the activity serialises callers that hold the same activity, so two callers
        // cannot both find no dialog and each create one.
        synchronized (activity) {
            if (activity.isFinishing()) {
                return;
            }
            final FragmentManager fragmentManager = activity.getSupportFragmentManager();
            final AppDialog loginDialog = (AppDialog) fragmentManager.findFragmentByTag("LoginDialog");
            if (loginDialog != null && loginDialog.isShowing()) {
                return;
            }
            final AppDialog activateDialog = (AppDialog) fragmentManager.findFragmentByTag(ActivateDialog.TAG);
            if (activateDialog != null && activateDialog.isShowing()) {
                return;
            }
            activity.liveView.hideChannelSwitch();
            final AppDialog tipDialog = (AppDialog) fragmentManager.findFragmentByTag("CommonTipDialog");
            if (tipDialog instanceof TipDialog) {
                ((TipDialog) tipDialog).dismiss();
            }
            final AppDialog exitRetainDialog = (AppDialog) fragmentManager.findFragmentByTag("ExitDialog");
            if (exitRetainDialog instanceof ExitRetainDialog) {
                ((ExitRetainDialog) exitRetainDialog).dismiss();
            }
            final AppDialog exitDialog = (AppDialog) fragmentManager.findFragmentByTag("ExitDialog");
            if (exitDialog instanceof ExitDialog) {
                ((ExitDialog) exitDialog).dismiss();
            }
            final AppDialog menuDialog = (AppDialog) fragmentManager.findFragmentByTag("MenuDialog");
            if (menuDialog instanceof MenuDialog) {
                ((MenuDialog) menuDialog).dismiss();
            }
            final AppDialog settingsDialog = (AppDialog) fragmentManager.findFragmentByTag("SettingsDialog");
            if (settingsDialog instanceof SettingsHost) {
                ((SettingsHost) settingsDialog).dismiss();
            }
            final AppDialog sharedDialog = (AppDialog) fragmentManager.findFragmentByTag("SharedDialog");
            if (sharedDialog instanceof SharedDialog) {
                ((SharedDialog) sharedDialog).dismiss();
            }
            final AppDialog timeShiftDialog = (AppDialog) activity.getSupportFragmentManager().findFragmentByTag("TimeShiftDialog");
            if (timeShiftDialog instanceof PlayerHost) {
                ((PlayerHost) timeShiftDialog).dismiss();
            }
            final AppDialog appDialog = (AppDialog) fragmentManager.findFragmentByTag("AppointmentDialog");
            // An appointment dialog already showing is updated in place instead of adding a second
            // one under the same tag.
            if (appDialog instanceof AppointmentDialog && appDialog.isShowing()) {
                final AppointmentDialog appointmentDialog = (AppointmentDialog) appDialog;
                appointmentDialog.ad = ad;
                // The view can be null before the dialog has built its layout, so the ad field
                // carries the data until the view exists.
                final IAppointmentView view = appointmentDialog.appointmentView;
                if (view != null) {
                    view.setData(ad);
                }
            } else {
                // A new dialog gets the ad before show, so it has its data whether or not the view
                // exists yet.
                final AppointmentDialog appointmentDialog = new AppointmentDialog();
                appointmentDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentDialogTheme);
                appointmentDialog.ad = ad;
                final IAppointmentView view = appointmentDialog.appointmentView;
                if (view != null) {
                    view.setData(ad);
                }
                appointmentDialog.show(fragmentManager, "AppointmentDialog");
            }
        }
    }

    @Override
    public void finish() {
        LiveActivity.isForeground = false;
        super.finish();
        // Only the first of finish and onDestroy to reach this check runs release; the other finds
        // the flag already set.
        if (LiveActivity.cleanedUp.compareAndSet(false, true)) {
            this.release();
        }
    }

    @Override
    public void onBackPressed() {
        final PlaybackManager playbackManager = PlaybackManager.instance;
        // In live mode with a non-zero playback position, back resets playback instead of offering
        // to exit.
        if (this.liveMode && playbackManager.getPosition() != 0L) {
            playbackManager.resetPlayback();
        } else if (!this.isFinishing()) {
            this.liveView.hideChannelSwitch();
            final FragmentManager fragmentManager = this.getSupportFragmentManager();
            // An exit dialog already under the tag is reused, so repeated back presses do not
            // stack dialogs.
            final AppDialog appDialog = (AppDialog) fragmentManager.findFragmentByTag("ExitDialog");
            ExitDialog exitDialog;
            if (appDialog instanceof ExitDialog) {
                exitDialog = (ExitDialog) appDialog;
            } else {
                (exitDialog = new ExitDialog()).setStyle(DialogFragment.STYLE_NORMAL, R.style.BlackDialogTheme);
            }
            exitDialog.show(fragmentManager, "ExitDialog");
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // On API 23 and later without write-storage permission, a runtime request is made with
        // request code 1. checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission
        // is held. Code 1 is matched again in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
            // Rejects null or empty permission names before any request is made.
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.isEmpty(permissions[i])) {
                    throw new IllegalArgumentException("Permission request for permissions "
                            + Arrays.toString(permissions) + " must not contain null or empty values");
                }
            }
            if (Build.VERSION.SDK_INT >= 23) {
                this.requestPermissions(permissions, 1);
            } else {
                new Handler(Looper.getMainLooper()).post(new PermissionRequest(permissions, this, 1));
            }
        }
        // The live view is added first and the splash view second, so the splash draws on top of
        // the live view inside the content frame.
        final FrameLayout frameLayout = (FrameLayout) findViewById(android.R.id.content);
        frameLayout.addView((View) (this.liveView = new LiveView(this)));
        frameLayout.addView((View) (this.splashView = new SplashView(this)));
        // App-level actions such as channel changes, login and activation notices, ads and
        // refreshes arrive on the in-process local broadcast bus.
        this.actionReceiver = new ActionReceiver(this);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IntentActions.CHANNEL_UP);
        intentFilter.addAction(IntentActions.CHANNEL_DOWN);
        intentFilter.addAction(IntentActions.CHANGE_CHANNEL_BY_ID);
        intentFilter.addAction(IntentActions.CHANGE_CHANNEL_BY_NUMBER);
        intentFilter.addAction(IntentActions.CHANGE_CHANNEL_BY_NAME);
        intentFilter.addAction(IntentActions.APK_UPDATE);
        intentFilter.addAction(IntentActions.USB_DIY);
        intentFilter.addAction(IntentActions.LOGIN_TO_BIND);
        intentFilter.addAction(IntentActions.LOGIN_EXPIRED);
        intentFilter.addAction(IntentActions.LOGIN_KICKED_OUT);
        intentFilter.addAction(IntentActions.ACTIVATE_EXPIRED);
        intentFilter.addAction(IntentActions.ACTIVATE_WILL_EXPIRE);
        intentFilter.addAction(IntentActions.SHOW_AD);
        intentFilter.addAction(IntentActions.REFRESH_LIVE);
        intentFilter.addAction(IntentActions.CONFIG_CHANGED);
        intentFilter.addAction(IntentActions.DEVICE_CHANGED);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.actionReceiver, intentFilter);
        // IP-info sync and connectivity changes are system broadcasts, so this receiver is
        // registered with the activity context itself.
        this.connectivityReceiver = new ConnectivityReceiver(this);
        final IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.ralredor.action.IP_INFO_SYNCED");
        intentFilter2.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(this.connectivityReceiver, intentFilter2);
        this.mediaReceiver = new MediaMountReceiver(this);
        // MEDIA_MOUNTED broadcasts carry a file URI as data. A filter without a data scheme does
        // not match intents that have data, so the file scheme is required for this receiver to
        // fire.
        final IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("android.intent.action.MEDIA_MOUNTED");
        intentFilter3.addDataScheme("file");
        this.registerReceiver(this.mediaReceiver, intentFilter3);
        // Starts the launch flow with the intent that opened the activity; this activity is the
        // launch handler's listener.
        new LaunchHandler(this, this.getIntent()).start();
        // The playback manager is a singleton; from here on it reports to this activity and
        // renders into the live view's player container.
        final PlaybackManager playbackManager = PlaybackManager.instance;
        final ViewGroup playerContainer = this.liveView.getPlayerContainer();
        playbackManager.listener = this;
        playbackManager.playerContainer = playerContainer;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Keys are handled only when a key handler exists and only on the first down event of a
        // press. Held-key repeats and other actions fall through to the superclass.
        final KeyHandler handler = this.keyHandler;
        if (handler != null) {
            boolean handled = false;
            PermissionChecker.userIdle = false;
            if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
                // the guide tip is shown once before any other key is handled
                if (!KeyHandler.guideTipShown && !(KeyHandler.guideTipShown =
                        AppServices.instance.storage.prefs.getBoolean("key_guide_tip_shown", false))) {
                    // If the static flag is false, the stored preference is read into it. Only
                    // when that is also false is the guide tip shown and the key consumed. Once
                    // the flag is true, later keys skip the storage read.
                    handler.activity.showGuideTip(false);
                    handled = true;
                } else if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
                    // Menu opens settings. Center and Enter skip this whole branch and open the
                    // menu dialog in the final else.
                    if (keyCode == KeyEvent.KEYCODE_MENU) {
                        handler.activity.showSettingsDialog();
                        handled = true;
                    } else {
                        final PlaybackManager playbackManager = PlaybackManager.instance;
                        // Left and right open time-shift only when the current channel supports
                        // time shift or advance playback and time-shift support does not block it.
                        // Otherwise a not-supported toast appears.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            final ChannelInfo channel = PlaybackManager.currentChannel;
                            if (channel != null && (channel.timeShift || channel.advance)
                                    && !TimeShiftSupport.instance.isBlocked(channel)) {
                                handler.activity.showTimeShiftDialog();
                            } else {
                                Toast.makeText(handler.activity, R.string.live_time_shift_not_support, Toast.LENGTH_SHORT).show();
                            }
                        }
                        final AppServices appServices = AppServices.instance;
                        // When the channel-key setting is not normal, the directions are swapped:
                        // up calls channelDown and down calls channelUp.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
                            if (appServices.isChannelKeyNormal()) {
                                playbackManager.channelUp();
                            } else {
                                playbackManager.channelDown();
                            }
                            handled = true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                            if (!appServices.isChannelKeyNormal()) {
                                playbackManager.channelUp();
                            } else {
                                playbackManager.channelDown();
                            }
                            handled = true;
                        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                            // digits are collected into a channel number that is switched to after a delay
                            final int digit = keyCode - KeyEvent.KEYCODE_0;
                            // Each digit appends to the number, and the number restarts at the new
                            // digit once it would exceed four digits. For example, 123 then 4
                            // gives 1234; then 5 gives 12345, which is over 9999, so it becomes 5.
                            if ((handler.channelNumber = handler.channelNumber * 10 + digit) > 9999) {
                                handler.channelNumber = digit;
                            }
                            final LiveActivity activity = handler.activity;
                            final int channelNumber = handler.channelNumber;
                            // The typed number is shown on the UI thread right away, before the
                            // switch itself happens.
                            activity.runOnUiThread(new ChannelNumberRunnable(activity, channelNumber));
                            // Any pending switch is cancelled and a new one scheduled, so the
                            // switch fires 3000 ms after the last digit, not after the first.
                            final TimerTask task = handler.switchTask;
                            if (task != null) {
                                task.cancel();
                                handler.switchTask = null;
                            }
                            final ChannelSwitchTask switchTask = new ChannelSwitchTask(handler, playbackManager);
                            handler.switchTask = switchTask;
                            handler.timer.schedule(switchTask, 3000L);
                            handled = true;
                        }
                    }
                } else {
                    handler.activity.showMenuDialog();
                    handled = true;
                }
            }
            if (handled) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the remote session, then passes the current channel id with FALSE to the
        // AppService call. Any failure there, including no current channel, is swallowed so
        // pausing never throws.
        RemoteSessionManager.pause();
        try {
            AppService.ؠ(AppServices.instance.xiriContext, PlaybackManager.currentChannel.id, Boolean.FALSE);
        } catch (Throwable t) {
        }
    }

    @Override
    public void onRequestPermissionsResult(final int n, final String[] array, final int[] array2) {
        super.onRequestPermissionsResult(n, array, array2);
        // Only the storage request (code 1) is considered. An empty result array, which the
        // platform delivers when the request is interrupted, is ignored.
        if (n == 1 && array2.length > 0) {
            // 0 is PERMISSION_GRANTED. When permission is granted and the update manager is not
            // busy, network state is refreshed on the shared executor, off the main thread; the
            // other outcomes show the refusal toast.
            if (array2[0] == 0x0 && !UpdateManager.instance.isBusy()) {
                AppServices.instance.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        NetworkState.instance.refresh();
                    }
                });
            } else {
                Toast.makeText(this.getApplicationContext(), R.string.exception_permission_refused, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final List<Category> categories = PlaybackManager.categories;
        // An intent from onNewIntent is applied only after the first resume and once categories
        // are loaded; otherwise pendingIntent is kept for a later resume. A null pending intent
        // makes handleChannelIntent reset playback.
        if (categories != null && !categories.isEmpty() && !this.firstResume) {
            this.handleChannelIntent(this.pendingIntent, PlaybackManager.instance);
            this.pendingIntent = null;
        }
        this.firstResume = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        LiveActivity.isForeground = true;
    }

    @Override
    public void onStop() {
        LiveActivity.isForeground = false;
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        final GestureDetector detector = this.gestureDetector;
        // A gesture the detector consumes ends handling here. Otherwise an up event notifies the
        // live view before the default handling runs.
        if (detector != null && detector.onTouchEvent(motionEvent)) {
            return true;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.liveView.onTouchUp();
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Tears down in order: the receivers, the upload server, the remote-session plugin, the
     * player, pending appointment messages, analytics and the executor, and finally the process
     * itself. The process is killed last so every earlier step has run. Each receiver field is
     * nulled after unregistering.
     */
    public final void release() {
        if (this.actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.actionReceiver);
            this.actionReceiver = null;
        }
        if (this.connectivityReceiver != null) {
            this.unregisterReceiver(this.connectivityReceiver);
            this.connectivityReceiver = null;
        }
        if (this.mediaReceiver != null) {
            this.unregisterReceiver(this.mediaReceiver);
            this.mediaReceiver = null;
        }
        // The local HTTP server (the channel upload server) closes its socket and connections
        // and waits for its thread.
        final WifiUploadServer uploadServer = WifiUploadServer.instance;
        if (uploadServer != null) {
            uploadServer.stopServer();
        }
        final PluginHolder sessionPlugin = RemoteSessionManager.sessionPlugin;
        // The plugin's static shutDown method is called reflectively with no target object; a
        // failure is logged and cleanup continues.
        if (sessionPlugin != null && sessionPlugin.pluginClass != null) {
            try {
                DateFormats.invoke(null, sessionPlugin.pluginClass, "shutDown", new Object[0]);
            } catch (Throwable t) {
                Log.e("Plugin", "", t);
            }
        }
        final PlaybackManager playbackManager = PlaybackManager.instance;
        playbackManager.releasePlayer();
        playbackManager.shutdown();
        final AppointmentModels appointmentModels = AppointmentModels.instance;
        // Removing every queued callback before clearing the list means no scheduled appointment
        // runs during shutdown.
        appointmentModels.handler.removeCallbacksAndMessages(null);
        appointmentModels.appointments.clear();
        MobclickAgent.onKillProcess(this.getApplicationContext());
        // shutdownNow interrupts running tasks and discards queued ones rather than waiting for
        // them.
        AppServices.instance.executor.shutdownNow();
        // Ends the process outright, so nothing after release runs in this process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * true shows the activation dialog, reusing one already under its tag. false shows the login
     * dialog with the activation-jump argument set, then logs analytics event value 1 and ignores
     * any failure there.
     */
    public void showActivateDialog(final boolean b) {
        if (this.isFinishing()) {
            return;
        }
        if (b) {
            final FragmentManager fragmentManager = this.getSupportFragmentManager();
            final String tag = ActivateDialog.TAG;
            final AppDialog appDialog = (AppDialog) fragmentManager.findFragmentByTag(tag);
            ActivateDialog activateDialog;
            if (appDialog instanceof ActivateDialog) {
                activateDialog = (ActivateDialog) appDialog;
            } else {
                (activateDialog = new ActivateDialog()).setStyle(DialogFragment.STYLE_NORMAL, R.style.BlackDialogTheme);
            }
            activateDialog.show(fragmentManager, tag);
        } else {
            this.showLoginDialog(true);
            try {
                MobclickAgent.onEvent(this, "l_in", "1");
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Needs a non-empty file path, version name and feature text; if any is empty, the request is
     * dropped. The dialog is built on the UI thread, and finishing is checked again inside the
     * runnable because the activity may start finishing before it runs.
     */
    public void showApkUpdateDialog(final String s, final String s2, final String s3, final boolean b, final boolean b2) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s2) || TextUtils.isEmpty(s3)) {
            return;
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LiveActivity.this.isFinishing()) {
                    return;
                }
                final ApkUpdateDialog apkUpdateDialog = new ApkUpdateDialog();
                apkUpdateDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.BlackDialogTheme);
                final Bundle arguments = new Bundle();
                arguments.putString("file_path", s);
                arguments.putString("version_name", s2);
                arguments.putString("feature_content", s3);
                arguments.putBoolean("is_force_update", b);
                arguments.putBoolean("is_manual_update", b2);
                apkUpdateDialog.setArguments(arguments);
                apkUpdateDialog.show(LiveActivity.this.getSupportFragmentManager(), "ApkUpdateDialog");
            }
        });
    }

    /**
     * Any tip dialog already under the shared tag is dismissed first, so only the newest message
     * stays on screen.
     */
    public void showCommonTipDialog(final String s, final TipDialog.Callback tipDialogCallback) {
        if (this.isFinishing()) {
            return;
        }
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final AppDialog tipDialog = (AppDialog) fragmentManager.findFragmentByTag("CommonTipDialog");
        if (tipDialog instanceof TipDialog) {
            ((TipDialog) tipDialog).dismiss();
        }
        final TipDialog tipDialog2 = TipDialog.newInstance();
        tipDialog2.setContent(s, true, tipDialogCallback);
        tipDialog2.show(fragmentManager, "CommonTipDialog");
    }

    /**
     * The flag is passed as the is_gesture_guide argument. The key path passes false. A new dialog
     * is created on every call.
     */
    public void showGuideTip(final boolean b) {
        if (this.isFinishing()) {
            return;
        }
        this.liveView.hideChannelSwitch();
        final GuideTipDialog guideTipDialog = new GuideTipDialog();
        final Bundle arguments = new Bundle();
        arguments.putBoolean("is_gesture_guide", b);
        guideTipDialog.setArguments(arguments);
        guideTipDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialogTheme);
        guideTipDialog.show(this.getSupportFragmentManager(), "GuideTipDialog");
    }

    /**
     * An existing login dialog is reused as it is, so is_jump_activate is set only when a new
     * dialog is created.
     */
    public void showLoginDialog(final boolean b) {
        if (this.isFinishing()) {
            return;
        }
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final AppDialog appDialog = (AppDialog) fragmentManager.findFragmentByTag("LoginDialog");
        LoginDialog loginDialog;
        if (appDialog instanceof LoginDialog) {
            loginDialog = (LoginDialog) appDialog;
        } else {
            loginDialog = new LoginDialog();
            final Bundle arguments = new Bundle();
            arguments.putBoolean("is_jump_activate", b);
            loginDialog.setArguments(arguments);
            loginDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.BlackDialogTheme);
        }
        loginDialog.show(fragmentManager, "LoginDialog");
    }

    /**
     * Hides the channel-switch overlay and creates a fresh menu dialog on each call.
     */
    public void showMenuDialog() {
        if (this.isFinishing()) {
            return;
        }
        this.liveView.hideChannelSwitch();
        final MenuDialog menuDialog = new MenuDialog();
        menuDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentDialogTheme);
        menuDialog.show(this.getSupportFragmentManager(), "MenuDialog");
    }

    /**
     * Marks the activity as disconnected before showing, which lets handleNetworkChange recover
     * when the network returns. A dialog already under the tag is reused.
     */
    public final void showNetworkDisconnectedDialog() {
        if (this.isFinishing()) {
            return;
        }
        this.networkDisconnected = true;
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final AppDialog appDialog = (AppDialog) fragmentManager.findFragmentByTag("NetworkDisconnectedDialog");
        NetworkDisconnectedDialog networkDisconnectedDialog;
        if (appDialog instanceof NetworkDisconnectedDialog) {
            networkDisconnectedDialog = (NetworkDisconnectedDialog) appDialog;
        } else {
            (networkDisconnectedDialog = new NetworkDisconnectedDialog()).setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialogTheme);
        }
        networkDisconnectedDialog.show(fragmentManager, "NetworkDisconnectedDialog");
    }

    public void showSettingsDialog() {
        if (this.isFinishing()) {
            return;
        }
        this.liveView.hideChannelSwitch();
        // A NullPointerException anywhere while gathering state is caught, and the settings dialog
        // is then simply not shown.
        try {
            final SettingsHost settingsHost = new SettingsHost();
            settingsHost.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialogTheme);
            final PlaybackManager playbackManager = PlaybackManager.instance;
            final List<StreamItem> streamItems = playbackManager.getStreamItems();
            // The stream index defaults to 0. It is replaced by the plugin's getCurrentStreamIndex
            // when a plugin class is loaded; a failed call is logged and 0 is kept.
            int int1 = 0;
            final PluginHolder sessionPlugin = RemoteSessionManager.sessionPlugin;
            if (sessionPlugin != null && sessionPlugin.pluginClass != null) {
                try {
                    int1 = (Integer) DateFormats.invoke(null, sessionPlugin.pluginClass, "getCurrentStreamIndex", new Object[0]);
                } catch (Throwable t) {
                    Log.e("Plugin", "", t);
                }
            }
            settingsHost.streams = streamItems;
            settingsHost.currentIndex = int1;
            settingsHost.currentChannel = PlaybackManager.currentChannel;
            settingsHost.device = DeviceRegistry.INSTANCE.device;
            settingsHost.playMode = playbackManager.getSourceType();
            // Display mode codes are remapped for the settings dialog: 0 to 1, 3 to 0, 4 to 3, 5
            // to 2, and any other value to 4. For example, a stored 5 shows as 2, and a stored 1
            // shows as 4.
            final int displayMode = playbackManager.channelState.session.settings.displayMode;
            settingsHost.displayMode = 4;
            if (displayMode == 0) {
                settingsHost.displayMode = 1;
            } else if (displayMode == 3) {
                settingsHost.displayMode = 0;
            } else if (displayMode == 4) {
                settingsHost.displayMode = 3;
            } else if (displayMode == 5) {
                settingsHost.displayMode = 2;
            }
            settingsHost.appId = AppServices.instance.getAppId();
            settingsHost.region = AppServices.instance.getRegion();
            settingsHost.show(this.getSupportFragmentManager(), "SettingsDialog");
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Reuses a time-shift dialog already under its tag, after hiding the channel-switch overlay.
     */
    public void showTimeShiftDialog() {
        if (this.isFinishing()) {
            return;
        }
        this.liveView.hideChannelSwitch();
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final AppDialog appDialog = (AppDialog) fragmentManager.findFragmentByTag("TimeShiftDialog");
        PlayerHost timeShiftDialog;
        if (appDialog instanceof PlayerHost) {
            timeShiftDialog = (PlayerHost) appDialog;
        } else {
            (timeShiftDialog = new PlayerHost()).setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialogTheme);
        }
        timeShiftDialog.show(fragmentManager, "TimeShiftDialog");
    }

    /**
     * Takes the connected state and a weak reference, so the receiver never keeps the activity
     * alive. A reconnect acts only if a disconnect was flagged: it clears the flag and dismisses
     * the dialog. It then resets playback in live mode or reruns the launch flow otherwise. A
     * disconnect shows the dialog only in live mode.
     */
    public static void handleNetworkChange(final boolean b, final WeakReference<LiveActivity> weakReference) {
        if (weakReference == null || weakReference.get() == null) {
            return;
        }
        final LiveActivity liveActivity = weakReference.get();
        if (b) {
            if (liveActivity.networkDisconnected) {
                liveActivity.networkDisconnected = false;
                final AppDialog appDialog = (AppDialog) liveActivity.getSupportFragmentManager().findFragmentByTag("NetworkDisconnectedDialog");
                if (appDialog instanceof NetworkDisconnectedDialog) {
                    ((NetworkDisconnectedDialog) appDialog).dismiss();
                }
                if (liveActivity.liveMode) {
                    PlaybackManager.instance.resetPlayback();
                } else {
                    new LaunchHandler(liveActivity, liveActivity.getIntent()).start();
                }
            }
        } else if (liveActivity.liveMode) {
            liveActivity.showNetworkDisconnectedDialog();
        }
    }

    /**
     * For CHANGE_CHANNEL actions, selects a channel by id, by number (-1 when the extra is
     * missing) or by name. A null intent, any other action, or a failed selection all fall back to
     * resetPlayback, so every path ends in either a selection or a reset.
     */
    public final void handleChannelIntent(final Intent intent, final PlaybackManager playbackManager) {
        boolean b = false;
        if (intent == null) {
            playbackManager.resetPlayback();
        } else {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.contains("CHANGE_CHANNEL")) {
                if (action.equals(IntentActions.CHANGE_CHANNEL_BY_ID)) {
                    b = playbackManager.selectChannelById(intent.getStringExtra("channel_id"));
                } else if (action.equals(IntentActions.CHANGE_CHANNEL_BY_NUMBER)) {
                    b = playbackManager.selectChannelByNumber(intent.getIntExtra("channel_num", -1));
                } else if (action.equals(IntentActions.CHANGE_CHANNEL_BY_NAME)) {
                    b = playbackManager.selectChannelByName(intent.getStringExtra("channel_name"));
                }
            }
            if (!b) {
                playbackManager.resetPlayback();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same one-time guard as finish; whichever of the two runs first performs release.
        if (LiveActivity.cleanedUp.compareAndSet(false, true)) {
            this.release();
        }
    }

    @Override
    public boolean onKeyUp(final int n, final KeyEvent keyEvent) {
        return super.onKeyUp(n, keyEvent);
    }

    @Override
    public void onNewIntent(final Intent pendingIntent) {
        super.onNewIntent(pendingIntent);
        // Only stored here; the next eligible onResume applies it and then clears it.
        this.pendingIntent = pendingIntent;
    }

    public void refreshLiveView() {
        // runOnUiThread runs at once when called on the UI thread and posts otherwise, so callers
        // on any thread can hide the loading indicator.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveActivity.this.liveView.hideLoading();
            }
        });
    }

    public void reloadLiveView() {
        // Posts the live view reset to the UI thread, the same way refreshLiveView does, so it can
        // be called from any thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveActivity.this.liveView.reset();
            }
        });
    }

    public void stopLiveView() {
        // Stops the live view on the UI thread, so it can be called from any thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveActivity.this.liveView.stop();
            }
        });
    }

    /**
     * Passes the path of newly mounted file-scheme media to the USB service. It returns early when
     * the activity is alive but not in live mode, and when the context, intent, data or path is
     * missing or empty.
     */
    public static class MediaMountReceiver extends BroadcastReceiver {
        /**
         * A weak reference, so a registered receiver does not keep a finished activity alive.
         */
        public final WeakReference<LiveActivity> activityRef;

        public MediaMountReceiver(final LiveActivity referent) {
            this.activityRef = new WeakReference<LiveActivity>(referent);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final LiveActivity liveActivity = this.activityRef.get();
            if (liveActivity != null && !liveActivity.liveMode) {
                return;
            }
            if (context == null || intent == null) {
                return;
            }
            final Uri data = intent.getData();
            if (data == null) {
                return;
            }
            final String path = data.getPath();
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // The mounted path travels as the mounted_path extra on the service intent.
            final Intent intent2 = new Intent(context, USBService.class);
            intent2.putExtra("mounted_path", path);
            DateFormats.startService(context, intent2);
        }
    }

    /**
     * IP-info sync makes the config holder update with code 2. Connectivity changes are forwarded
     * only while PermissionChecker.networkEnabled is set. Any exception is swallowed, so a
     * broadcast never propagates a failure.
     */
    public static class ConnectivityReceiver extends BroadcastReceiver {
        public final WeakReference<LiveActivity> activityRef;

        public ConnectivityReceiver(final LiveActivity referent) {
            this.activityRef = new WeakReference<LiveActivity>(referent);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (context != null && intent != null) {
                final String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                try {
                    switch (action) {
                        case "com.ralredor.action.IP_INFO_SYNCED":
                            ConfigHolder.instance.update(2);
                            break;
                        case "android.net.conn.CONNECTIVITY_CHANGE":
                            if (PermissionChecker.networkEnabled) {
                                handleNetworkChange(NetworkUtils.isNetworkConnected(context), this.activityRef);
                                break;
                            }
                            break;
                    }
                } catch (Throwable t) {
                }
            }
        }
    }

    /**
     * Dispatches app-level local broadcasts. Channel actions go straight to the playback manager
     * even without an activity, while dialog actions need the weakly held activity. Every
     * exception is swallowed.
     */
    public static class ActionReceiver extends BroadcastReceiver {
        public final WeakReference<LiveActivity> activityRef;

        public ActionReceiver(final LiveActivity referent) {
            this.activityRef = new WeakReference<LiveActivity>(referent);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            final LiveActivity liveActivity = this.activityRef.get();
            final AppServices instance = AppServices.instance;
            try {
                if (action.equals(IntentActions.CHANNEL_UP)) {
                    // Channel actions act on the singleton directly and do not depend on the
                    // activity still being reachable.
                    PlaybackManager.instance.channelUp();
                } else if (action.equals(IntentActions.CHANNEL_DOWN)) {
                    PlaybackManager.instance.channelDown();
                } else if (action.equals(IntentActions.CHANGE_CHANNEL_BY_ID)) {
                    PlaybackManager.instance.selectChannelById(intent.getStringExtra("channel_id"));
                } else if (action.equals(IntentActions.CHANGE_CHANNEL_BY_NUMBER)) {
                    PlaybackManager.instance.selectChannelByNumber(intent.getIntExtra("channel_num", -1));
                } else if (action.equals(IntentActions.CHANGE_CHANNEL_BY_NAME)) {
                    PlaybackManager.instance.selectChannelByName(intent.getStringExtra("channel_name"));
                } else if (action.equals(IntentActions.APK_UPDATE)) {
                    if (liveActivity != null) {
                        liveActivity.showApkUpdateDialog(intent.getStringExtra("apk_file"), intent.getStringExtra("apk_version"), intent.getStringExtra("apk_feature"), intent.getBooleanExtra("apk_force_update", false), intent.getBooleanExtra("apk_manual_update", false));
                    }
                } else if (action.equals(IntentActions.USB_DIY)) {
                    // Shows a success toast and closes an open menu dialog.
                    Toast.makeText(this.activityRef.get(), R.string.menu_usb_diy_success, Toast.LENGTH_LONG).show();
                    final AppDialog appDialog = (AppDialog) this.activityRef.get().getSupportFragmentManager().findFragmentByTag("MenuDialog");
                    if (appDialog instanceof MenuDialog) {
                        ((MenuDialog) appDialog).dismiss();
                    }
                } else if (action.equals(IntentActions.LOGIN_TO_BIND)) {
                    // Shows the bind tip while the stored count is at most 10, and increments the
                    // count before showing. So it appears at most 11 times: counts 0 through 10
                    // show, and 11 stops it. The count is read before the null check but written
                    // only when the tip is shown.
                    final int int1 = instance.storage.prefs.getInt("key_login_to_bind_times", 0);
                    if (liveActivity == null) {
                        return;
                    }
                    if (int1 > 0xA) {
                        return;
                    }
                    instance.storage.editor.putInt("key_login_to_bind_times", int1 + 1).apply();
                    // Confirming opens the login dialog without the activation jump, logs event
                    // value 2, and closes the tip.
                    liveActivity.showCommonTipDialog(liveActivity.getResources().getString(R.string.activate_login_to_bind_tip), new TipDialog.Callback() {
                        @Override
                        public void onConfirm(final TipDialog tipDialog) {
                            liveActivity.showLoginDialog(false);
                            try {
                                MobclickAgent.onEvent(liveActivity, "l_in", "2");
                            } catch (Throwable t) {
                            }
                            tipDialog.dismiss();
                        }
                    });
                } else if (action.equals(IntentActions.LOGIN_KICKED_OUT)) {
                    // No counter here, so this tip appears on every broadcast. Confirming opens
                    // login and logs event value 3.
                    if (liveActivity == null) {
                        return;
                    }
                    liveActivity.showCommonTipDialog(liveActivity.getResources().getString(R.string.activate_login_kicked_out_tip), new TipDialog.Callback() {
                        @Override
                        public void onConfirm(final TipDialog tipDialog) {
                            liveActivity.showLoginDialog(false);
                            try {
                                MobclickAgent.onEvent(liveActivity, "l_in", "3");
                            } catch (Throwable t) {
                            }
                            tipDialog.dismiss();
                        }
                    });
                } else if (action.equals(IntentActions.LOGIN_EXPIRED)) {
                    // Also uncounted; confirming opens login and logs event value 4.
                    if (liveActivity == null) {
                        return;
                    }
                    liveActivity.showCommonTipDialog(liveActivity.getResources().getString(R.string.activate_login_expired_tip), new TipDialog.Callback() {
                        @Override
                        public void onConfirm(final TipDialog tipDialog) {
                            liveActivity.showLoginDialog(false);
                            try {
                                MobclickAgent.onEvent(liveActivity, "l_in", "4");
                            } catch (Throwable t) {
                            }
                            tipDialog.dismiss();
                        }
                    });
                } else if (action.equals(IntentActions.ACTIVATE_EXPIRED)) {
                    // Same capped prompt with a limit of 5, so the expired tip shows at most 6
                    // times, for counts 0 through 5. Confirming opens the activation dialog and
                    // logs event value 4.
                    final int int2 = instance.storage.prefs.getInt("key_act_re_times", 0);
                    if (liveActivity == null) {
                        return;
                    }
                    if (int2 > 5) {
                        return;
                    }
                    instance.storage.editor.putInt("key_act_re_times", int2 + 1).apply();
                    liveActivity.showCommonTipDialog(liveActivity.getResources().getString(R.string.activate_has_expired_tip), new TipDialog.Callback() {
                        @Override
                        public void onConfirm(final TipDialog tipDialog) {
                            liveActivity.showActivateDialog(true);
                            try {
                                MobclickAgent.onEvent(liveActivity, "a_in", "4");
                            } catch (Throwable t) {
                            }
                            tipDialog.dismiss();
                        }
                    });
                } else if (action.equals(IntentActions.ACTIVATE_WILL_EXPIRE)) {
                    // A separate counter with the same cap of 5. Confirming opens the activation
                    // dialog and logs event value 5.
                    final int int3 = instance.storage.prefs.getInt("key_act_sh_re_times", 0);
                    if (liveActivity == null) {
                        return;
                    }
                    if (int3 > 5) {
                        return;
                    }
                    instance.storage.editor.putInt("key_act_sh_re_times", int3 + 1).apply();
                    liveActivity.showCommonTipDialog(liveActivity.getResources().getString(R.string.activate_will_expire_tip), new TipDialog.Callback() {
                        @Override
                        public void onConfirm(final TipDialog tipDialog) {
                            liveActivity.showActivateDialog(true);
                            try {
                                MobclickAgent.onEvent(liveActivity, "a_in", "5");
                            } catch (Throwable t) {
                            }
                            tipDialog.dismiss();
                        }
                    });
                } else if (action.equals(IntentActions.SHOW_AD)) {
                    if (liveActivity != null) {
                        final Serializable serializableExtra = intent.getSerializableExtra("ad");
                        // Only an Appointment payload is shown; any other extra is ignored.
                        if (serializableExtra instanceof AppointmentModels.Appointment) {
                            showAppointmentDialog(liveActivity, (AppointmentModels.Appointment) serializableExtra);
                        }
                    }
                } else if (action.equals(IntentActions.REFRESH_LIVE) && liveActivity != null) {
                    // The refresh runs 3000 ms later on the live view's message queue.
                    liveActivity.liveView.postDelayed(new DelayedRefreshRunnable(liveActivity), 3000L);
                }
            } catch (Throwable t2) {
            }
        }
    }
}

/*
 * Hosts the time-shift overlay for the player's current channel. initData builds the program, date
 * and seek-bar panels, and initView, which relies on them, loads the channel's programs and passes
 * the result to the date list and seek bar. Panels report back through the ShiftView methods.
 * Playback actions go through the TimeShiftListener built in the constructor, which pauses, seeks
 * or restarts the player and re-arms the shared AutoHideHandler. onResume registers the dialog
 * with ProgressTicker and AutoHideHandler. onDismiss cancels both and, while replay is paused at a
 * recorded position, seeks the player back to that position.
 */
package live.timeshift.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.Presenter;

import api.live.Channel;
import api.live.ProgramOuterClass;

import com.itv.live.R;
import com.norrovex.base.entity.ContentEntity;

import app.main.BaseDialogFragment;
import app.callback2.BooleanListener;
import app.callback2.PlaybackListener;
import app.channel.ChannelHelper;
import app.config.AppConfig;
import app.lifecycle.LivePlayer;
import app.user.AdStatistics;
import app.user.UserManager;
import app.core.AnimationUtil;
import app.core.AppConfig3;
import app.core.EpgCache;
import app.core.TaskRunner2;
import app.core.TimeFormatter;
import app.core.TimeUtils;
import app.core.ToastUtil;
import app.databinding.TimeshiftBinding;
import app.grid.listener.OnItemViewTouchClickListener;
import app.reminder.ChannelPlayability;
import app.live.dialog.DateItem;
import app.timeshift.date.DateListController;
import app.ui.timeshift.program.ShiftPresenter;
import app.timeshift.seek.ProgressTicker;
import app.timeshift.seek.SeekBarController;

public class TimeShiftDialog extends BaseDialogFragment<TimeshiftBinding> implements OnItemViewTouchClickListener, ShiftView {
    public static final String TAG = TimeShiftDialog.class.getName();
    /**
     * Built once in the constructor. dismiss() delegates to its onDismiss, and restartPlayback and
     * toggleReplay drive the player through it.
     */
    public final TimeShiftListener listener;
    public PlaybackListener remoteKeyListener; // 外部リモートコールバック用
    public ShiftPresenter programView;
    public DateListController dateView;
    public SeekBarController seekView;
    /**
     * Passed unchanged to every seek-bar update.
     */
    public int channelIndex = -1;
    public LivePlayer player = null;
    /**
     * AutoHideHandler reads this before closing the dialog. onResume and onHiddenChanged set it,
     * and onDismiss clears it.
     */
    public boolean visible = false;
    public ContentEntity currentEntity; // 当前系列节目
    public ContentEntity selectedEntity; // 选择或正在播放的节目
    /**
     * Progress recorded by onStart when replay pauses. 0 means no pause was recorded: onResume and
     * showControls then treat playback as live, and onDismiss has nothing to restore.
     */
    public long seekPosition = 0;
    /**
     * Set by setContent and reset to true by playEntity. The task posted by updateProgress skips
     * the seek-bar update while this is false.
     */
    public boolean canPlay = true;  // 是否刷新进度条
    /**
     * toggleReplay flips this: true calls onStart, which pauses the player, and false resumes it.
     * restartPlayback clears it, and updateProgress posts nothing while it is true.
     */
    public boolean isReplaying = false; // 拖动条状态控制标志

    public TimeShiftDialog(LivePlayer player, int index) {
        this.channelIndex = index;
        this.player = player;
        this.listener = new TimeShiftListener() {
            @Override
            public void onStart(long pos) {
                // Keeps the pause position for onResume and onDismiss, then swaps the auto-hide
                // delay for the long one so the paused overlay stays up.
                seekPosition = pos;
                holdAutoHideTimer();
                player.pausePlayback();
            }

            @Override
            public void onResume() {
                resetAutoHideTimer();
                // A zero position means no pause position was recorded, so playback resumes at
                // getServerTime(). This class uses that value elsewhere as the live point.
                if (seekPosition == 0) {
                    player.seekTo(AppConfig.getInstance().getServerTime());
                } else {
                    player.seekTo(seekView.getProgress()); // 恢复到拖动位置
                }
            }

            @Override
            public void onDismiss() {
                // This must not call dismiss(), because the overridden dismiss() calls this
                // callback and would recurse.
                dismissAllowingStateLoss();
            }

            @Override
            public void onSeek(long pos) {
                resetAutoHideTimer();
                // A position of 0 restarts the current channel live. Any other position sets the
                // ad-statistics source and then seeks to that position.
                if (pos == 0) {
                    player.playChannelInGroup(player.getCurrentChannel(), null);
                } else {
                    AdStatistics.getInstance().setSource("左键播控");
                    player.seekTo(pos);
                }
            }

            @Override
            public void onReset() {
                resetAutoHideTimer();
            }
        };
    }

    @Override
    public TimeshiftBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The binding is kept in the base-class field as well as returned.
        binding = TimeshiftBinding.inflate(inflater, container, false);
        return (TimeshiftBinding) binding;
    }

    public void closeDialog() {
        dismissAllowingStateLoss();
    }

    /** The channel changed under the panel: the programme rows take the new play states. */
    public void refresh() {
        if (programView != null) {
            programView.refreshPlayingStates();
        }
    }


    @Override
    public void showLoading() {
        // Called before the program load in initView and undone in hideLoading.
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        binding.loadingView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPanelShown(ShiftPanelBase panel) {

        // Each branch updates the two panels other than the one shown. There are no null checks,
        // so all three panels must already exist.
        if (panel instanceof DateListController) {
            programView.refreshSelected(false);
            seekView.onVisibilityChanged(false);
        } else if (panel instanceof ShiftPresenter) {
            dateView.updateFocus(true);
            seekView.onVisibilityChanged(false);
        } else if (panel instanceof SeekBarController) {
            dateView.updateFocus(true);
            programView.refreshSelected(true);
        }
    }

    private void updatePayView(boolean isLock, boolean isLogin) {
        // When isLock is true the QR pay view is hidden. Otherwise a success callback is installed
        // that refreshes the row play states, resets the seek bar and re-arms the auto-hide timer.
        if (isLock) {
            binding.qrView.hide();
        } else {
            binding.qrView.setCallBack(new BooleanListener() {
                @Override
                public void onToggle(boolean success) {
                    if (success) {
                        programView.refreshPlayingStates();
                        if (seekView != null) {
                            seekView.resetSeek();
                        }
                        resetAutoHideTimer();
                    }
                }
            });
            Channel.PinDao channel = LivePlayer.lastPlayed;
            // An empty id is used when no channel has been played.
            binding.qrView.setChannelId((channel == null) ? "" : channel.getPid());
            binding.qrView.show(isLogin && AppConfig3.getInstance().vipOpen);
        }
    }

    @Override
    public void onCommand(int cmd) {
        // Only command 1 is handled, and it focuses the program grid. Other values are ignored.
        switch (cmd) {
            case 1:
                if (programView != null) {
                    programView.requestGridFocus();
                    return;
                }
                break;
        }
    }

    public boolean isPanelVisible() {
        // The logo image is shown only by showControls for the paused-replay overlay. Any
        // exception here, such as a missing binding, counts as not visible.
        try {
            if (binding.logoImage.getVisibility() == View.VISIBLE) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void onRemoteCommand(int cmd) {
        // Command 1 focuses the date list and command 3 focuses the seek bar. Other values are
        // ignored.
        if (cmd == 1) {
            if (dateView != null) {
                dateView.requestGridFocus();
            }
        } else if (cmd == 3) {
            if (seekView != null) {
                seekView.requestSeekFocus();
            }
        }
    }

    @Override
    public void setContent(ContentEntity entity, long sliderPos, boolean canPlay) {
        this.canPlay = canPlay;
        selectedEntity = entity;
        // Entity times are multiplied by 1000 for the seek bar. For example, a start of 3600
        // becomes 3,600,000. entity and selectedEntity are the same object here.
        long start = entity.getStartTime();
        long end = selectedEntity.getEndTime();
        seekView.updateProgress(start * 1000, end * 1000, sliderPos, channelIndex);
    }

    @Override
    public void onTabChange(int tabIndex) {
        // Only tab 3 is handled. It moves focus to the program grid.
        switch (tabIndex) {
            case 3:
                if (programView != null) {
                    programView.requestGridFocus();
                }
                break;
        }
    }

    public void seekToCurrentPosition() {
        if (player == null) {
            return;
        }
        long currentTime = player.getPlayedMillis();
        // If the player reports no positive played time, the server time is used, so the program
        // list selects the program airing now.
        if (currentTime <= 0) {
            currentTime = TimeUtils.getInstance(context).getServerTime();
        }
        programView.selectProgramAt(currentTime);
    }

    public void onBackPressed() {
        // With the paused overlay up, playback resumes, the menus come back and the dialog closes.
        // Otherwise the overlay is entered and the seek bar's playing state is kept. Without a
        // seek bar, the dialog just closes.
        if (binding.logoImage.getVisibility() == View.VISIBLE) { //恢复播放显示状态
            if (listener != null) {
                listener.onResume();
            }
            showControls(false, false);
            dismissAllowingStateLoss();
        } else if (seekView != null && seekView.isPlaying()) {
            showControls(true, true);
        } else if (seekView != null && !seekView.isPlaying()) {
            showControls(true, false);
        } else {
            dismissAllowingStateLoss();
        }
    }

    private void restartPlayback(long pos) {
        // The selected program row becomes the playing one, and the replay flag is cleared before
        // onSeek. A position of 0 therefore goes live, and the seek bar shows not-playing.
        programView.playSelected();
        isReplaying = false;
        if (listener != null) {
            listener.onSeek(pos);
        }
        if (seekView != null) {
            seekView.setPlaying(isReplaying);
        }
    }

    public void updateProgress() {
        // Runs only while the seek bar is shown and a program is current. start, end and now are
        // captured here, and the posted task checks seekView and canPlay again when it runs.
        if (seekView != null && seekView.isShowing() && currentEntity != null) {
            long start = currentEntity.getStartTime();
            long end = currentEntity.getEndTime();
            // A played time of 0 falls back to getServerTime(), as in onResume.
            long now = (player.getPlayedMillis() == 0) ? AppConfig.getInstance().getServerTime() : player.getPlayedMillis();
            if (!isReplaying) {
                TaskRunner2.getInstance().postReplacing(new Runnable() {
                    @Override
                    public void run() {
                        if (seekView != null && canPlay) {
                            seekView.updateSeekBar(start * 1000, end * 1000, now, seekView.isSeekReady(), channelIndex);
                        }
                    }
                });
            }
        }
    }

    public void resetAutoHideTimer() {
        // Cancelling first leaves at most one pending dismiss. The new one fires after the default
        // 10000 ms.
        AutoHideHandler.getInstance().cancelAutoHide();
        AutoHideHandler.resetTimeout();
        AutoHideHandler.getInstance().scheduleAutoHide();
    }

    public void holdAutoHideTimer() {
        // The 999999 ms delay, about 16.7 minutes, stays in the static field until
        // resetAutoHideTimer runs, so onResume schedules with it too.
        AutoHideHandler.getInstance().cancelAutoHide();
        AutoHideHandler.disableTimeout();
        AutoHideHandler.getInstance().scheduleAutoHide();
    }

    public void setRemoteKeyListener(PlaybackListener listener) {
        remoteKeyListener = listener;
    }

    @Override
    public void showProgram(ProgramOuterClass.Program program) {
        // A null program, disabled login, an empty channel id or a free channel hides the pay
        // view. Otherwise the pay type decides. For example, pay type 1 with VIP enabled and a
        // non-member calls updatePayView(false, true), which shows the QR view. In the first
        // branch isFree is false, so the QR view shows only for non-members, and with false passed
        // to show.
        if (program != null && AppConfig3.getInstance().loginOpen) {
            Channel.PinDao channel = player.getCurrentChannel();
            if (channel != null && !TextUtils.isEmpty(channel.getPid()) && !ChannelHelper.isFree(channel)) {
                int payType = EpgCache.getInstance().getPayType(program, channel.getPid());
                // 非付费节目，或 VIP 节目但 VIP 功能未开启
                if (payType <= 0 || (payType == 1 && !AppConfig3.getInstance().vipOpen)) {
                    updatePayView(UserManager.getInstance().isMember(), ChannelHelper.isFree(channel));
                } else if (payType == 1 && !UserManager.getInstance().isMember()) {
                    updatePayView(false, true);
                } else {
                    updatePayView(true, false);
                }
                return;
            }
            updatePayView(true, false);
            return;
        }
        updatePayView(true, false);
    }

    /**
     * With show true, the player overlay appears and the menu layers are hidden. The paused
     * overlay and its key handler are added only when isSeekVisible is true and the player is
     * restarting. Otherwise the dialog closes with a status toast. With show false, the menu
     * layers return, and the seek bar's playing state is cleared unless isSeekVisible is true.
     */
    public void showControls(boolean show, boolean isSeekVisible) {
        if (show) {
            binding.playerContainer.setVisibility(View.VISIBLE);
            if (isSeekVisible && player.isRestarting()) {
                binding.logoImage.setVisibility(View.VISIBLE);
                binding.logoImage.requestFocus();
                binding.logoImage.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View operator, int keyCode, KeyEvent event) {
                        // Only key-down events are handled. Enter or center resumes and closes,
                        // left or right returns to the seek bar, and up or down closes and
                        // forwards the key. Other keys are not consumed.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                                if (listener != null) {
                                    listener.onResume();
                                }
                                showControls(false, false);
                                dismissAllowingStateLoss();
                                return true;
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                // Focus is requested on the seek bar before the menus return;
                                // showControls(false, true) keeps the seek bar's playing state.
                                seekView.postSeekFocus();
                                showControls(false, true);
                                return true;
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { // 返回对应菜单控制操作
                                showControls(false, false);
                                dismissAllowingStateLoss();
                                if (remoteKeyListener != null) {
                                    remoteKeyListener.onKeyEvent(keyCode, event);
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            } else {
                binding.timeText.setVisibility(View.GONE);
                dismissAllowingStateLoss();
                // A played time beyond getServerTime() gives the ahead label, and any other nonzero
                // time gives the replay label. Zero played time with no recorded pause gives the
                // live label.
                String msg = (player.getPlayedMillis() > AppConfig.getInstance().getServerTime()) ? "抢先看" : "回看中";
                if (player.getPlayedMillis() == 0 && seekPosition == 0) {
                    msg = "直播中";
                }
                ToastUtil.showCenterToast(context, msg);
            }
            // The menu layers are hidden in both branches above.
            binding.overlay.setVisibility(View.GONE);
            binding.channelGrid.setVisibility(View.GONE);
            binding.programGrid.setVisibility(View.GONE);
            binding.menuContainer.setVisibility(View.GONE);
        } else {
            if (!isSeekVisible) {
                seekView.setPlaying(false);
            }
            binding.playerContainer.setVisibility(View.GONE);
            binding.logoImage.setVisibility(View.GONE);
            binding.timeText.setVisibility(View.GONE);
            binding.overlay.setVisibility(View.VISIBLE);
            binding.channelGrid.setVisibility(View.VISIBLE);
            binding.programGrid.setVisibility(View.VISIBLE);
            binding.menuContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String str, long localFuturePoint) {
        // A null or empty message is ignored. The shake animation, toast and play-point update
        // then run in a task posted through TaskRunner2's postToMain.
        if (TextUtils.isEmpty(str)) return;
        TaskRunner2.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                AnimationUtil.startResAnimation(binding.qrView, R.anim.hor_shake);
                ToastUtil.showCenterToast(getContext(), str);
                binding.qrView.setPlayPoint(localFuturePoint);
            }
        });
    }

    /**
     * 切换回看暂停状态
     */
    @Override
    public void toggleReplay() {
        // The flag is flipped before the listener is called. true pauses at the seek bar's current
        // progress and records it, and false resumes.
        isReplaying = !isReplaying;
        if (listener != null) {
            if (isReplaying) {
                listener.onStart(seekView.getProgress());
            } else {
                listener.onResume();
            }
        }
        if (seekView != null) {
            seekView.setPlaying(isReplaying);
        }
    }

    /**
     * 交由监听器关闭弹窗
     */
    @Override
    public void dismiss() {
        // The listener's onDismiss calls dismissAllowingStateLoss, so closing through dismiss()
        // never checks the saved state.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Cleanup happens in onDismiss, not here.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onItemSelected(DateItem item, int position) {
        if (programView != null) {
            // The date and its list position go to the program list, which loads that day.
            programView.changeDate(item.getDate(), position);
        }
    }

    @Override
    public void initView() {
        // With no player, initView returns silently. With no current channel, the dialog closes.
        LivePlayer player = this.player;
        if (player == null) return;

        final Channel.PinDao channel = player.getCurrentChannel();
        if (channel == null) {
            dismissAllowingStateLoss();
            return;
        }

        final String channelId = channel.getPid();
        final long now = TimeUtils.getInstance(context).getServerTime();
        // A played time of 0 falls back to the server time.
        final long playedTime = (this.player.getPlayedMillis() == 0) ? now : this.player.getPlayedMillis();

        long initTime;
        Bundle args = getArguments();
        if (args != null) {
            // -1 marks a missing start time. Then seekStart falls back to the played time, for
            // example initTime -1 makes seekStart equal playedTime.
            initTime = args.getLong("initTime", -1);
        } else {
            initTime = -1;
        }

        final long seekStart = (initTime > 0) ? initTime : playedTime;

        showLoading();
        programView.loadChannel(channelId, true, now, playedTime, initTime, new ShiftPresenter.LoadCallback() {
            @Override
            public void onResult(@Nullable ContentEntity lastEntity, String errorMsg) {
                // With no program loaded, the time-exceeded message wins over errorMsg when
                // seekStart's day starts more than 25920000 ms after today's. errorMsg must not be
                // null, and the date list is still built through showFallback.
                if (lastEntity == null) {
                    long todayStart = TimeFormatter.getDayStart(now);
                    long targetDay = TimeFormatter.getDayStart(seekStart);
                    if (targetDay - todayStart > 25920000L) {
                        String message = getResources().getString(R.string.live_time_shift_time_exceed);
                        ToastUtil.showCenterToast(getContext(), message);
                    } else if (!errorMsg.isEmpty()) {
                        ToastUtil.showCenterToast(getContext(), errorMsg);
                    }
                    showFallback();
                    return;
                }

                // 可播放的频道才允许设置回看状态
                if (ChannelPlayability.canPlayChannel(channel)) {
                    hideLoading();
                    currentEntity = lastEntity;
                    selectedEntity = lastEntity;

                    dateView.setDates(true, now, seekStart, channelId);
                    // Program times are multiplied by 1000 to match seekStart, which is already in
                    // milliseconds.
                    seekView.updateTimeshift(true, player.playState,
                            lastEntity.getStartTime() * 1000L, lastEntity.getEndTime() * 1000L,
                            seekStart, channelIndex);
                } else {
                    ToastUtil.showCenterToast(getContext(), "当前频道节目暂不支持回看");
                    dismissAllowingStateLoss();
                }
            }

            // Shows the info layout that initData hid and selects today in the date list.
            private void showFallback() {
                hideLoading();
                dateView.setDates(true, now, seekStart, channelId);
                dateView.selectToday();
                binding.infoLayout.setVisibility(View.VISIBLE);
            }

        },channelIndex);
    }

    @Override
    public void initData() {
        // All three panels are built here from views inside the binding root. initView and the
        // ShiftView callbacks depend on them.
        binding.iconImage.requestFocus();
        programView = new ShiftPresenter(getContext(), this, binding.getRoot().findViewById(R.id.hgv_shift_programs));
        dateView = new DateListController(getContext(), this, binding.getRoot().findViewById(R.id.hgv_shift_program_dates));
        seekView = new SeekBarController(getContext(), this, binding.getRoot().findViewById(R.id.fl_shift_seek));
        binding.infoLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onItemViewTouchClick(View v, Presenter.ViewHolder vh, int pos) {
        // Touch clicks are never consumed.
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A back key-down goes to onBackPressed and is consumed. All other keys pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed();
                        return true;
                    }
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The ticker and auto-hide are cancelled, so nothing acts on the closed dialog. If replay
        // is paused at a recorded position, the player seeks back there.
        binding.qrView.hide();
        super.onDismiss(dialog);
        ProgressTicker.getInstance().cancelTick();
        AutoHideHandler.getInstance().cancelAutoHide();

        if (isReplaying && seekPosition != 0) {
            if (player != null) {
                player.seekTo(seekPosition);
            }
        }
        visible = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // visible follows the fragment's hidden state.
        if (!hidden) {
            visible = true;
        } else {
            visible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog becomes the ticker's controller, and the auto-hide target, before each is
        // scheduled. The delay used is whatever timeoutMs holds at this point.
        visible = true;
        ProgressTicker.getInstance().setController(this);
        ProgressTicker.getInstance().scheduleTick();
        AutoHideHandler.getInstance().setDialog(this);
        AutoHideHandler.getInstance().scheduleAutoHide();
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 when there is no player.
        return (player != null) ? player.getPlayedMillis() : 0;
    }

    @Override
    public void reset() {
        // Re-arms the auto-hide timer through the listener.
        if (listener != null) {
            listener.onReset();
        }
    }

    @Override
    public void playEntity(ContentEntity entity, boolean toLive) {
        // Going live, onSeek(0) restarts the channel. Otherwise playback starts at the program
        // start in milliseconds, for example 3600 becomes 3,600,000. Any exception is ignored, and
        // steps already done stay applied.
        canPlay = true;
        try {
            currentEntity = entity;
            long start = entity.getStartTime();
            long end = entity.getEndTime();
            // Going live places the slider at getServerTime() and restarts the channel through
            // onSeek(0). Otherwise playback starts at the program's start time.
            if (toLive) {
                seekView.updateProgress(start * 1000, end * 1000, AppConfig.getInstance().getServerTime(), channelIndex);
                restartPlayback(0L);
            } else {
                seekView.updateProgress(start * 1000, end * 1000, start * 1000, channelIndex);
                restartPlayback(start * 1000);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void seekTo(long pos) {
        // restartPlayback calls programView.playSelected, so nothing happens before initData.
        if (programView != null) {
            restartPlayback(pos);
        }
    }
}

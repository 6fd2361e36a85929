/*
 * Offers an app upgrade described by an Upgrade.UpgradeInfo, with confirm and cancel buttons, and
 * closes itself after about 30 seconds. initData fills the version text and wires both buttons for
 * clicks and focus styling. It then starts countdownTask, which reposts itself each second through
 * scheduleCountdown and measures against a deadline fixed on its first tick. Confirm starts the
 * download on a background thread and dismisses, cancel only dismisses, and onDismiss removes any
 * pending tick.
 */
package app.live.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.app.Upgrade;

import com.itv.live.R;
import com.norrovex.base.entity.ExitDialogData;

import app.main.BaseDialogFragment;
import app.core.AnimationUtil;
import app.core.FeatureFlags;
import app.core.TaskRunner2;
import app.core.ToastUtil;
import app.databinding.UpdateDialogBinding;
import app.reminder.UpgradeUtils;

/**
 * 版本更新弹框
 */
public class UpgradeDialog extends BaseDialogFragment<UpdateDialogBinding> implements View.OnClickListener, View.OnFocusChangeListener  {

    public Upgrade.UpgradeInfo upgradeInfo;

    /**
     * Zero until the first tick, which sets it to that tick's time plus 29300 ms. Nothing resets
     * it afterwards.
     */
    public long deadlineMillis;

    /**
     * 倒计时 Runnable
     */
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            //如果是第一次执行 则设置倒计时结束的时间点为29.3秒之后
            if (deadlineMillis == 0) {
                deadlineMillis = now + 29300;
            }

            // Example: initData shows 30, and the first tick a second later shows 29 from 29300
            // ms. Each later tick shows about one less, and the dialog closes about 30 seconds
            // after that first tick, once remaining goes negative.
            long remaining = deadlineMillis - now;
            // An exception from dismissing is swallowed. Once expired, the tick stops and is not
            // reposted.
            if (remaining < 0) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception ignore) {
                }
                return;
            }

            // 更新 UI 显示
            setCountdownText(remaining);
            // 重新投递自己，开始下一轮计时
            scheduleCountdown();
        }
    };

    public UpgradeDialog() {
    }

    @Override
    public UpdateDialogBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return UpdateDialogBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // Without upgrade info the dialog dismisses before any listener or the timer is set.
        if (upgradeInfo == null) {
            dismissAllowingStateLoss();
            return;
        }
        String sure = context.getString(R.string.update_sure);
        String cancel = context.getString(R.string.update_cancle);
        binding.setExitData(new ExitDialogData(sure, cancel));

        binding.versionText.setText(upgradeInfo.getVersionName());
        binding.contentText.setText(upgradeInfo.getVersionDesc());
        binding.sureText.setOnClickListener(this);
        binding.cancelText.setOnClickListener(this);

        binding.sureText.setOnFocusChangeListener(this);
        binding.cancelText.setOnFocusChangeListener(this);

        // Both buttons get the unfocused style first, so they look the same before the confirm
        // button takes focus.
        onFocusChange(binding.sureText, false);
        onFocusChange(binding.cancelText, false);
        binding.sureText.requestFocus();

        // 显示 30 秒倒计时并启动计时
        setCountdownText(30 * 1000L);
        scheduleCountdown();


    }

    public UpgradeDialog(Upgrade.UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public void onClick(final View view) {
        if (view == binding.sureText) {
            // The application context is passed to the background download, and the dialog is
            // dismissed right after. Any Throwable from the download is discarded. If no context
            // is found, the download is skipped but the dialog still closes.
            Context context = view.getContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context != null) {
                ToastUtil.showCenterToast(context, "正在下载安装包");
                final Context appContext = context;
                TaskRunner2.getInstance().runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //下载更新
                            UpgradeUtils.downloadPlugin(upgradeInfo, appContext);
                        } catch (Throwable e) {
                            // 忽略
                        }
                    }
                });
            }
            dismissAllowingStateLoss();
        } else if(view == binding.cancelText) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * 安排下一次倒计时刷新，1 秒后执行。
     */
    public final void scheduleCountdown() {
        // Removing before posting keeps one pending tick, so repeated scheduling does not speed up
        // the countdown.
        TaskRunner2.getInstance().getHandler().removeCallbacks(countdownTask);
        TaskRunner2.getInstance().getHandler().postDelayed(countdownTask, 1000);
    }

    /**
     * 设置倒计时文本显示。
     */
    public final void setCountdownText(long total) {
        // Shows whole seconds rounded down, so 29300 ms gives 29.
        binding.countDownText.setText(String.valueOf((int) (total / 1000L)));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        TaskRunner2.getInstance().getHandler().removeCallbacks(countdownTask);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!(v instanceof TextView)) {
            return;
        }
        TextView target = (TextView) v;
        // There are three styles. Under the first flag pair, focus is white and rest is black_80.
        // Under the strict region flag, focus is color_crumb and rest is black_80. Otherwise focus
        // is bold white and rest is plain white_80. The animation runs for a TextView in all three
        // cases.
        if (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) {
            if (hasFocus) {
                target.setTextColor(0xFFFFFFFF);
            } else {
                target.setTextColor(context.getResources().getColor(R.color.black_80));
            }
        } else if (FeatureFlags.isRegionAllowedStrict()) {
            if (hasFocus) {
                target.setTextColor(context.getResources().getColor(R.color.color_crumb));
            } else {
                target.setTextColor(context.getResources().getColor(R.color.black_80));
            }
        } else {
            if (hasFocus) {
                target.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                target.setTypeface(Typeface.DEFAULT);
            }
            if (hasFocus) {
                target.setTextColor(0xFFFFFFFF);
            } else {
                target.setTextColor(context.getResources().getColor(R.color.white_80));
            }
        }
        AnimationUtil.playSurprise(target, hasFocus);
    }


}

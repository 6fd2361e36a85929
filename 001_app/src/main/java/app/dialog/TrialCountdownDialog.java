/*
 * Trial-viewing countdown dialog that ticks once a second on TaskRunner2's handler and shows the
 * remaining time as gradient text. showCountdown sets the start value, initData draws the first
 * text and posts the first tick, and each run call decrements the count, checks player state and
 * suppression, then redraws and reposts itself. The dialog closes when the play state is not 2,
 * when the home activity suppresses countdowns, or once the counter drops below zero.
 * dismissAllowingStateLoss also removes any pending tick.
 */
package app.dialog;

import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.act.SSHomeActivity;

import app.core.FeatureFlags;
import app.core.TaskRunner2;
import app.core.TimeUtils;
import app.databinding.DialogRenmelixCountdownBinding;
import app.lifecycle.LivePlayer;
import app.main.BaseDialogFragment;
import app.reminder.DebugFlags;
import app.ui.dialog.DialogStack;

/**
 * 试看倒计时弹窗，每秒刷新剩余时间
 */
public class TrialCountdownDialog extends BaseDialogFragment<DialogRenmelixCountdownBinding> implements Runnable {
    public static final String TAG = TrialCountdownDialog.class.getName();

    /**
     * Counted in seconds. An instance created without a value starts at 0 and closes on its first
     * tick.
     */
    public int remainingSeconds;

    public static void showCountdown(FragmentManager fm, int duration) {
        // A null manager or a duration of zero or less shows nothing.
        if (fm == null || duration <= 0) {
            return;
        }
        TrialCountdownDialog dialog = new TrialCountdownDialog();
        dialog.setRemainingSeconds(duration);
        DialogStack.show(dialog, fm, TAG);
    }

    @Override
    public DialogRenmelixCountdownBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogRenmelixCountdownBinding.inflate(inflater, container, false);
    }

    public void setRemainingSeconds(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    /**
     * Paints the text with a gradient that runs left to right across its measured width; CLAMP
     * keeps the end colors beyond either end. The gradient paint is copied into the view's own
     * paint before the text is set, and empty text or a null view is ignored.
     */
    public final void applyGradientText(String valueText, TextView view) {
        if (TextUtils.isEmpty(valueText) || view == null) {
            return;
        }
        boolean vip = FeatureFlags.isLoginOrRegion();
        Resources res = getContext().getResources();
        // Login-or-region mode uses the vipstart and vipend pair; otherwise the viptxt colors run
        // from end to start.
        int shaderColorA = res.getColor(vip ? R.color.color_item_vipstart : R.color.color_viptxt_end);
        int shaderColorB = res.getColor(vip ? R.color.color_item_vipend : R.color.color_viptxt_start);
        Paint txtPaint = new Paint();
        txtPaint.setAntiAlias(true);
        txtPaint.setTextSize(view.getTextSize());
        Shader txtShader = new LinearGradient((float) 0,
                (float) 0,
                txtPaint.measureText(valueText),
                (float) 0,
                shaderColorA,
                shaderColorB,
                Shader.TileMode.CLAMP);
        txtPaint.setShader(txtShader);
        view.getPaint().set(txtPaint);
        view.setText(valueText);
    }

    public final void refreshCountdownText() {
        // At zero the text is left unchanged. With a start of 3 the display goes 3, 2, 1 and stays
        // at 1 during the last second, until the tick that reaches -1 closes the dialog.
        if (remainingSeconds <= 0) {
            return;
        }
        boolean vip = FeatureFlags.isLoginOrRegion();
        String valueText = String.format(vip ? "试看中%sS" : "试看中 | %sS", TimeUtils.formatDuration(remainingSeconds));
        applyGradientText(valueText, binding.countdownText);
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
    }

    @Override
    public void run() {
        remainingSeconds--;
        FragmentActivity activity = getActivity();
        // Any play state other than 2 closes the dialog at once, before suppression is checked.
        if (LivePlayer.playState != 2){
            dismissAllowingStateLoss();
            return;
        }
        if (activity instanceof SSHomeActivity) {
            if (((SSHomeActivity)activity).isCountdownSuppressed()) {
                // Forcing -1 sends suppression into the below-zero dismissal just below.
                remainingSeconds = -1;

            }
        }
        if (remainingSeconds < 0) {
            dismissAllowingStateLoss();
            return;
        }
        // A detached fragment is not redrawn, and the tick chain stops here without reposting.
        if (!isAdded()) {
            return;
        }
        refreshCountdownText();
        // Removing the callback before posting keeps at most one pending tick on the handler.
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
        TaskRunner2.getInstance().getHandler().postDelayed(this, 1000);
    }

    @Override
    public void initData() {
        ScaleSizeUtil.getInstance().scaleViewNew(binding.root);
        binding.root.requestFocus();
        DebugFlags.register(binding.root, this,-10001, -10001);
        refreshCountdownText();
        applyGradientText("按", binding.actionText);
        applyGradientText("键开通会员", binding.messageText);
        // The first decrement happens one second after the initial text is drawn.
        TaskRunner2.getInstance().getHandler().postDelayed(this, 1000);
    }

    @Override
    public void initView() {

    }
}

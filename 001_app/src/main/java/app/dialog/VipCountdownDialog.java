/*
 * Countdown dialog shown before the VIP stream. It displays the remaining seconds as gradient text
 * and ticks once a second on TaskRunner2's handler. showCountdown passes the start value through
 * the constructor, initData draws it and posts the first tick, and each run call decrements,
 * redraws and reposts until the counter drops below zero, when the dialog dismisses itself.
 * dismissAllowingStateLoss also removes the pending tick so that none runs after closing.
 */
package app.dialog;

import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.act.SSHomeActivity;

import app.core.FeatureFlags;
import app.core.TaskRunner2;
import app.databinding.DialogVipstreamBeforeCountdownBinding;
import app.main.BaseDialogFragment;
import app.reminder.DebugFlags;
import app.ui.dialog.DialogStack;

public class VipCountdownDialog extends BaseDialogFragment<DialogVipstreamBeforeCountdownBinding> implements Runnable {
    public static final String TAG = VipCountdownDialog.class.getName();

    public int remainingSeconds;

    /**
     * The no-argument constructor leaves the count at 0, so such an instance closes on its first
     * tick.
     */
    public VipCountdownDialog(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    public VipCountdownDialog() {
    }

    public static void showCountdown(FragmentManager fm, int duration) {
        // Nothing is shown for a null manager or a duration of zero or less.
        if (fm == null || duration <= 0) {
            return;
        }
        DialogStack.show(new VipCountdownDialog(duration), fm, TAG);
    }

    @Override
    public DialogVipstreamBeforeCountdownBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogVipstreamBeforeCountdownBinding.inflate(inflater, container, false);
    }

    public final void refreshCountdownText() {
        // With a start of 3 the text shows 3, 2, 1 and then stays at 1, because 0 returns here;
        // the next tick reaches -1 and dismisses.
        if (remainingSeconds <= 0) {
            return;
        }
        Resources res = getContext().getResources();
        int themeColorA = res.getColor(R.color.color_viptxt_end);
        int themeColorB = res.getColor(R.color.color_viptxt_start);
        // Login-or-region mode replaces the default viptxt end/start pair with the vipstart/vipend
        // pair.
        if (FeatureFlags.isLoginOrRegion()) {
            themeColorA = res.getColor(R.color.color_item_vipstart);
            themeColorB = res.getColor(R.color.color_item_vipend);
        }
        // The raw second count is printed, not a formatted duration. The gradient runs
        // horizontally across the text's width measured at the view's text size, and the whole
        // paint is copied into the view's paint.
        String valueText = String.format("即将体验会员专属超清画质 | %sS", remainingSeconds);
        Paint txtPaint = new Paint();
        txtPaint.setAntiAlias(true);
        txtPaint.setTextSize(binding.countdownText.getTextSize());
        Shader txtShader = new LinearGradient((float) 0,
                (float) 0,
                txtPaint.measureText(valueText),
                (float) 0,
                themeColorA,
                themeColorB,
                Shader.TileMode.CLAMP);
        txtPaint.setShader(txtShader);
        binding.countdownText.getPaint().set(txtPaint);
        binding.countdownText.setText(valueText);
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
        if (activity instanceof SSHomeActivity) {
            // Suppression sets -1 and returns without reposting, so the countdown stops and no
            // later tick runs; the dialog is not dismissed at this point.
            if (((SSHomeActivity)activity).isCountdownSuppressed()) {
                remainingSeconds = -1;
                return;
            }
        }
        if (remainingSeconds < 0) {
            dismissAllowingStateLoss();
            return;
        }
        // A detached fragment is neither redrawn nor rescheduled.
        if (!isAdded()) {
            return;
        }
        refreshCountdownText();
        // Clearing the callback before reposting keeps a single pending tick.
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
        TaskRunner2.getInstance().getHandler().postDelayed(this, 1000);
    }

    @Override
    public void initData() {
        ScaleSizeUtil.getInstance().scaleViewNew(binding.countdownRoot);
        refreshCountdownText();
        // The first tick runs one second after the initial text is drawn.
        TaskRunner2.getInstance().getHandler().postDelayed(this, 1000);
        binding.countdownRoot.requestFocus();
        DebugFlags.register(binding.countdownRoot, this,-1001, -1001);
    }

    @Override
    public void initView() {

    }
}

/*
 * Asks the user to confirm leaving: logoutText calls the ExitListener's onSure and then closes,
 * while cancelText only closes. initData wires the clicks and focus handlers and posts a
 * short-delayed focus request, so cancelText is the default choice. Each button turns white with
 * an animation while focused and black otherwise. The colors are read through context2, which only
 * the two-argument constructor sets.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.itv.live.R;
import com.quatetec.starryskylive.ui.maincontent.widget.PersonalCenterView;

import app.core.AnimationUtil;
import app.core.TaskRunner2;
import app.main.BaseDialogFragment;
import app.databinding.LogoutLayoutBinding;

/**
 * 退出确认弹框
 */
public class ExitConfirmDialog extends BaseDialogFragment<LogoutLayoutBinding> {


    /**
     * Both fields are set only by the two-argument constructor and are not kept in arguments, so
     * an instance rebuilt through the no-argument constructor has neither.
     */
    public PersonalCenterView.ExitListener listener;
    public Context context2;

    public ExitConfirmDialog(Context context, PersonalCenterView.ExitListener listener) {
        this.context2 = context;
        this.listener = listener;
    }

    public ExitConfirmDialog() {
    }

    @Override
    public LogoutLayoutBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return LogoutLayoutBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
    }

    private void onSureClick(View view) {
        listener.onSure();
        dismissAllowingStateLoss();
    }

    private void onExitClick(View view) {
        dismissAllowingStateLoss();
    }

    private void requestDefaultFocus() {
        binding.cancelText.requestFocus();
    }


    /**
     * Handles focus for logoutText with the same color rule as onExitFocusChange, and passes
     * hasFocus on to AnimationUtil.playSurprise for both gaining and losing focus.
     */
    private void onSureFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.logoutText.setTextColor(context2.getResources().getColor(R.color.white_100));
        } else {
            binding.logoutText.setTextColor(context2.getResources().getColor(R.color.black_100));
        }
        AnimationUtil.playSurprise(binding.logoutText, hasFocus);
    }

    private void onExitFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.cancelText.setTextColor(context2.getResources().getColor(R.color.white_100));
        } else {
            binding.cancelText.setTextColor(context2.getResources().getColor(R.color.black_100));
        }
        AnimationUtil.playSurprise(binding.cancelText, hasFocus);
    }

    @Override
    public void initData() {
        // Restored by the system without listener and context: nothing to confirm, so it closes.
        if (listener == null) {
            dismissAllowingStateLoss();
            return;
        }
        binding.logoutText.setOnClickListener(this::onSureClick);
        binding.cancelText.setOnClickListener(this::onExitClick);
        // After 10 ms focus moves to cancelText, so it starts highlighted through
        // onExitFocusChange.
        TaskRunner2.getInstance().postReplacingDelayed(this::requestDefaultFocus, 10);
        // The focus listeners are attached after the delayed focus request is posted but before it
        // runs, which is why the request is posted instead of made at once.
        binding.logoutText.setOnFocusChangeListener(this::onSureFocusChange);
        binding.cancelText.setOnFocusChangeListener(this::onExitFocusChange);
    }
}

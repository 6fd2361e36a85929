/*
 * Shows a two-button exit confirmation. initData fills the labels from string resources, wires
 * clicks and focus changes, and puts focus on the cancel button. Confirming passes the hosting
 * activity to AppFlags.exitApp, while cancelling only dismisses the dialog. Both buttons animate
 * on focus, and when either of two feature flags is on they also switch their text between white
 * and black.
 */
package app.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.itv.live.R;
import com.norrovex.base.entity.ExitDialogData;

import app.core.AnimationUtil;
import app.core.AppFlags;
import app.core.FeatureFlags;
import app.databinding.ExitDialogBinding;
import app.main.BaseDialogFragment;

public class ExitDialogFragment extends BaseDialogFragment<ExitDialogBinding> implements View.OnClickListener {
    public static final String TAG = ExitDialogFragment.class.getName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only delegates to the base class; all setup happens in initData.
        super.onCreate(savedInstanceState);
    }

    @Override
    public ExitDialogBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ExitDialogBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        String sureText = context.getString(R.string.exit_dialog_sure);
        String cancelText = context.getString(R.string.exit_dialog_cancle);
        binding.setExitData(new ExitDialogData(sureText, cancelText));
        binding.sureText.setOnClickListener(this);
        binding.cancelText.setOnClickListener(this);
        // Each button has its own focus handler, so a focus change alters only that button's text
        // colour and animation.
        binding.sureText.setOnFocusChangeListener((v, hasFocus) -> {
            updateSureFocusColor(v, hasFocus);
        });
        binding.cancelText.setOnFocusChangeListener((v, hasFocus) -> {
            updateCancelFocusColor(v, hasFocus);
        });
        // Under the same flag condition the focus handlers test, the confirm text starts black to
        // match its unfocused colour.
        if (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) {
            binding.sureText.setTextColor(Color.BLACK);
        }
        // Focus starts on cancel, so pressing the confirm key without moving focus dismisses the
        // dialog rather than exiting.
        binding.cancelText.requestFocus();
    }

    private void updateSureFocusColor(View v, boolean hasFocus) {
        if (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) {
            binding.sureText.setTextColor(hasFocus ? Color.WHITE : Color.BLACK);
        }
        AnimationUtil.playSurprise(binding.sureText, hasFocus);
    }

    private void updateCancelFocusColor(View v, boolean hasFocus) {
        if (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) {
            binding.cancelText.setTextColor(hasFocus ? Color.WHITE : Color.BLACK);
        }
        AnimationUtil.playSurprise(binding.cancelText, hasFocus);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks from any other view id are ignored.
        if (id == R.id.exit_cancle) {
            dismissAllowingStateLoss();
        } else if (id == R.id.exit_sure) {
            AppFlags.exitApp(getActivity());
        }
    }
}

/*
 * Payment-success dialog that shows a background image and a highlighted hint, then closes on a
 * key press or after 30 seconds. initData gives the hint view focus so that D-pad Up, Down, Center
 * or Enter, and Menu reach handleKey, which reports the key to the optional ActionListener and
 * then dismisses. The timed close runs through the dismissTask Runnable on TaskRunner2, and
 * onDismiss cancels that same Runnable so a dialog that closed early leaves no pending close
 * behind.
 */
package app.dialog;

import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.FeatureFlags;
import app.core.TaskRunner2;
import app.databinding.PaySuccessBinding;
import app.image.glide.ImageUtils;
import app.main.BaseDialogFragment;

public class PaySuccessDialog extends BaseDialogFragment<PaySuccessBinding> {

    /**
     * 用戶支付成功弹窗的按键事件监听
     */
    public interface ActionListener {
        void onUpPressed();
        void onDownPressed();
        void onMenuPressed();
        void onOkPressed();
    }

    /**
     * Acts only on key-down events and only when a listener is set, so with no listener every key
     * passes through. Each handled key calls the listener first, then dismisses, and returns true
     * to consume the event; any other key, such as Back, returns false and gets default handling.
     */
    private boolean handleKey(View view, int keyCode, KeyEvent keyEvent){
        if (listener != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
                listener.onUpPressed();
                dismissAllowingStateLoss();
                return true;
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                listener.onDownPressed();
                dismissAllowingStateLoss();
                return true;
            }else if (((keyEvent.getAction() == KeyEvent.ACTION_DOWN))
                    && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER)) {
                listener.onOkPressed();
                dismissAllowingStateLoss();
                return true;
            }else if(keyEvent.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_MENU){
                listener.onMenuPressed();
                dismissAllowingStateLoss();
                return true;
            }
        }
        return false;
    }


    public static final String TAG = PaySuccessDialog.class.getName();

    public ActionListener listener = null;

    public boolean dismissed = false;
    /**
     * A single Runnable instance is kept so that the cancel in onDismiss removes exactly the task
     * posted in initData.
     */
    public Runnable dismissTask = this::dismissNow;

    public PaySuccessDialog() {
    }

    public PaySuccessDialog(ActionListener listener) {
        this.listener = listener;
    }

    private void dismissNow() {
        dismissAllowingStateLoss();
    }

    @Override
    public PaySuccessBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return PaySuccessBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        TaskRunner2.getInstance().cancel(dismissTask);
        super.onDismiss(dialog);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment from the manager before showing it lets the same instance be
            // shown again; an Exception from either step is printed instead of reaching the
            // caller.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void initData() {

        // The background is resized, to scaleWidth(880) by scaleHeight(739) through ScaleSizeUtil,
        // only when at least one of these three flags holds; otherwise the layout's own size
        // stays.
        if(FeatureFlags.isRegionAllowedStrict()
                || FeatureFlags.isLoginAllowed()
                || FeatureFlags.isFeatureDisabled()){
            ViewGroup.LayoutParams params = binding.background.getLayoutParams();
            params.height = ScaleSizeUtil.getInstance().scaleHeight(739);
            params.width = ScaleSizeUtil.getInstance().scaleWidth(880);
            binding.background.setLayoutParams(params);
        }

        ImageUtils.loadResource(binding.background, R.drawable.bg_pay_success);

        String tipText = "按【返回键】关闭";
        SpannableStringBuilder builder = new SpannableStringBuilder(tipText);
        // The span from 1 to 6 (end exclusive) colors indices 1 through 5, the five characters
        // 【返回键】, and leaves 按 and 关闭 in the default color.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_txt)),1,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tipText.setText(builder);

        // 注册键盘事件
        binding.tipText.setOnKeyListener((view, i, keyEvent) -> handleKey(view,i,keyEvent));
        // The hint view must be focusable and hold focus, or its key listener never receives
        // events.
        binding.tipText.setFocusable(true);
        binding.tipText.setFocusableInTouchMode(true);
        binding.tipText.setClickable(true);
        binding.tipText.requestFocus();

        // 30 * 1000 gives 30000 ms before dismissTask closes the dialog, unless a key closed it
        // first.
        TaskRunner2.getInstance().postReplacingDelayed(dismissTask, 30 * 1000);
    }

    @Override
    public void initView() {

    }

}

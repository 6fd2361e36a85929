/*
 * Two-button confirmation dialog whose title, message and button labels come from the constructor
 * and whose confirm action is a ConfirmListener. showDialog sets the listener to call
 * clearSelfBuilt on the WifiUploadServer instance. Both buttons dismiss the dialog and then drop
 * the listener, but only confirm calls it. Focus changes restyle whichever button gained or lost
 * focus.
 */
package app.live.dialog;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.itv.live.R;

import app.core.FeatureFlags;
import app.databinding.CommonConfirmBinding;
import app.main.BaseDialogFragment;
import app.main.GlobalContext;
import app.ui.dialog.DialogStack;
import app.upload.server.WifiUploadServer;

public class ConfirmDialog extends BaseDialogFragment<CommonConfirmBinding> implements View.OnFocusChangeListener {
    public static final String TAG = ConfirmDialog.class.getName();
    public String title;
    public String message;
    public String confirmText;
    public String cancelText;
    /**
     * Set through setListener after construction; initData treats null as nothing to confirm.
     */
    public ConfirmListener listener = null;

    public interface ConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(String title, String message, String sure, String cancel) {
        super();
        this.title = title;
        this.message = message;
        this.confirmText = sure;
        this.cancelText = cancel;
    }

    public ConfirmDialog() {
    }

    /**
     * The listener is called after dismissal starts and is cleared afterwards, so a second click
     * finds null and calls nothing.
     */
    private void onConfirmClicked(View v) {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onConfirm();
        }
        listener = null;
    }

    /**
     * Cancel never calls the listener; it only discards it.
     */
    private void onCancelClicked(View v) {
        dismissAllowingStateLoss();
        listener = null;
    }

    public static void showDialog(FragmentManager fragmentManager, String title, String message, String sure, String cancel) {
        ConfirmDialog confirmDialog = new ConfirmDialog(title, message, sure, cancel);
        confirmDialog.setListener(() -> {
            // Uses the application context held by GlobalContext, not the fragment's context.
            WifiUploadServer uploadServer = WifiUploadServer.getInstance(GlobalContext.appContext);
            uploadServer.clearSelfBuilt();
        });
        DialogStack.show(confirmDialog, fragmentManager, ConfirmDialog.TAG);
    }

    @Override
    public CommonConfirmBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return CommonConfirmBinding.inflate(inflater, container, false);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only TextView targets are styled. Both branches give unfocused text the black_80 color
        // and set the same focused and default backgrounds.
        if (v instanceof TextView) {
            Resources res = v.getContext().getResources();
            // Strict region uses a fixed ARGB literal for focused text and keeps the typeface;
            // otherwise focused text is white and bold.
            if (FeatureFlags.isRegionAllowedStrict()) {
                int txtColorBlur = res.getColor(R.color.black_80);
                int txtColorFocused = 0xFF462100;
                ((TextView) v).setTextColor(hasFocus ? txtColorFocused : txtColorBlur);
            } else {
                int txtColorBlur = res.getColor(R.color.black_80);
                int txtColorFocused = res.getColor(R.color.white);
                TextView btn = ((TextView) v);
                btn.setTextColor(hasFocus ? txtColorFocused : txtColorBlur);
                btn.setTypeface(hasFocus ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
            ((TextView) v).setBackgroundResource(hasFocus ? R.drawable.bg_item_maincontent : R.drawable.bg_item_maincontent_default);
        }
    }

    @Override
    public void initData() {
        // Restored by the system without texts or listener: nothing to confirm, so it closes.
        if (listener == null) {
            dismissAllowingStateLoss();
            return;
        }
        this.binding.title.setText(title);
        this.binding.content.setText(message);
        this.binding.sure.setText(confirmText);
        this.binding.cancel.setText(cancelText);
        // Both buttons use this fragment as their focus listener, so their styling follows
        // onFocusChange.
        this.binding.sure.setOnFocusChangeListener(this);
        this.binding.cancel.setOnFocusChangeListener(this);
        this.binding.sure.setOnClickListener(this::onConfirmClicked);
        this.binding.cancel.setOnClickListener(this::onCancelClicked);
        // The focus listeners are set before this request, so the initial focus on confirm already
        // gets the focused styling.
        this.binding.sure.requestFocus();
    }

    @Override
    public void initView() {

    }
}

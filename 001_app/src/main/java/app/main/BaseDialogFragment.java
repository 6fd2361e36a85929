/*
 * Shows full-screen, untitled dialogs whose layout comes from a data-binding subclass hook; unlike
 * the fragment base, initData runs before initView. Each show path gives the dialog a fresh
 * dialogTag. The FragmentManager overload commits its own transaction with state loss, after
 * setting DialogFragment's private show flags by reflection. onStart reports visible to the
 * callback, and onResume broadcasts show. onDismiss removes the dialog from DialogStack, reports
 * hidden and broadcasts hide, using the same action strings as the fragment base.
 */
package app.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrovex.base.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.callback.BooleanCallback;
import app.config.AppConfig;
import app.core.DeviceInfo;
import app.core.ReflectUtil;
import app.ui.dialog.DialogStack;

import java.util.Random;

/**
 * DialogFragment 基类，封装 ViewBinding 和常用对话框配置
 */
public abstract class BaseDialogFragment<VB extends ViewDataBinding> extends DialogFragment {
    public VB binding;
    /**
     * Set in onAttach from the attaching context.
     */
    public Context context;
    public BooleanCallback visibilityListener;
    /**
     * Class name, millis and a random number below 100000, joined with no separator. For example,
     * class "a.B", millis 5000 and random 42 give "a.B500042".
     */
    public String dialogTag;

    public void setVisibilityListener(BooleanCallback listener) {
        this.visibilityListener = listener;
    }

    /**
     * A null manager is ignored. The fragment tag is the class name, so two instances of one class
     * share it. The show override below regenerates dialogTag, replacing the value computed here.
     */
    public void showDialog(FragmentManager fm) {
        if (fm == null) {
            return;
        }
        dialogTag = this.getClass().getName() + System.currentTimeMillis()
                + new Random().nextInt(100000);
        show(fm, this.getClass().getName());
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context2) {
        super.onAttach(context2);
        context = context2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before onCreateDialog runs, so it is applied in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogFragmentTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // On devices AppConfig flags as old, hardware acceleration is requested on the dialog
        // window.
        if (dialog != null && AppConfig.getInstance().isOldDevice()) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                );
            }
        }
        // Runs on every dialog creation, before the dialog is returned.
        DeviceInfo.triggerGc();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        initData();
        initView();
        View rootView = binding.getRoot();
        ScaleSizeUtil.getInstance().scaleView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Removed from DialogStack before the framework's own dismiss handling; the listener then
        // receives true, meaning hidden.
        DialogStack.dismissByContent(this);
        super.onDismiss(dialog);
        if (visibilityListener != null) {
            visibilityListener.onChanged(true);
        }
        sendRefreshBroadcast(false);
    }

    public abstract VB inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
        sendRefreshBroadcast(true);
    }

    private static final String ACTION_REFRESH_DIALOG_SHOW =
            "ACTION_REFRESH_DIALOGSHOW";
    private static final String ACTION_REFRESH_DIALOG_HIDE =
            "ACTION_REFRESH_DIALOGHIDE";

    @Override
    public void onStart() {
        // Exceptions from the framework's onStart are swallowed, and the listener is still told
        // the dialog is visible.
        try {
            super.onStart();
        } catch (Exception e) {
            // ignore
        }
        if (visibilityListener != null) {
            visibilityListener.onChanged(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // This overload regenerates the tag but keeps the framework's normal show path.
        dialogTag = this.getClass().getName() + System.currentTimeMillis()
                + new Random().nextInt(100000);
        return super.show(transaction, tag);
    }

    public String getDialogTag() {
        return dialogTag;
    }

    public final void sendRefreshBroadcast(boolean show) {
        Context ctx = GlobalContext.appContext;
        if (ctx == null) {
            return;
        }
        String action = show
                ? ACTION_REFRESH_DIALOG_SHOW
                : ACTION_REFRESH_DIALOG_HIDE;
        ctx.sendBroadcast(new Intent(action));
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        dialogTag = this.getClass().getName() + System.currentTimeMillis()
                + new Random().nextInt(100000);
        // These are the flags DialogFragment's own show would set. This override replaces that
        // call with a manual add committed with state loss, so it does not throw after state is
        // saved.
        ReflectUtil.setFieldValue(this, "mDismissed", false);
        ReflectUtil.setFieldValue(this, "mShownByMe", true);
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}

/*
 * Abstract binding for R.layout.fragment_update that holds five text views (cancel, content,
 * version, sure and countdown) and the ExitDialogData that UpdateDialogBindingImpl reads. The
 * constructor takes its views in the order cancel, content, countdown, sure, version, which
 * matches neither the field order nor the slot order, so the subclass must pass its casts in
 * exactly that sequence. inflate forwards the default DataBindingComponent to
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.itv.live.R;
import com.norrovex.base.entity.ExitDialogData;

public abstract class UpdateDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final TextView sureText;
    @NonNull
    public final TextView countDownText;
    /**
     * Read during executeBindings. Assign it through setExitData so a rebind is scheduled.
     */
    @Bindable
    public ExitDialogData mExitData;

    public UpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancelText,
            TextView contentText, TextView countDownText,
                                  TextView sureText,TextView versionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelText = cancelText;
        this.contentText = contentText;
        this.versionText = versionText;
        this.countDownText = countDownText;
        this.sureText = sureText;
    }

    /**
     * Implementations must store the data and mark the binding dirty so the cancel and sure texts
     * are refreshed.
     */
    public abstract void setExitData(@Nullable ExitDialogData data);

    @NonNull
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<UpdateDialogBinding>inflateInternal(inflater, R.layout.fragment_update, root,
                attachToRoot, component);
    }

}

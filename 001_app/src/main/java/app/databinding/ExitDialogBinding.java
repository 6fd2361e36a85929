/*
 * Abstract binding for R.layout.fragment_exit that holds the cancel and sure text views and the
 * ExitDialogData that ExitDialogBindingImpl reads when it binds. Callers get an instance through
 * inflate. The three-argument form passes the default DataBindingComponent to the four-argument
 * form, which delegates to ViewDataBinding.inflateInternal.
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

public abstract class ExitDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView sureText;
    /**
     * Read during executeBindings. Assign it through setExitData rather than writing the field
     * directly, so that a rebind is scheduled.
     */
    @Bindable
    public ExitDialogData mExitData;

    public ExitDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancelText,
            TextView sureText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelText = cancelText;
        this.sureText = sureText;
    }

    /**
     * Implementations must store the data and also mark the binding dirty, or the text views keep
     * their old strings.
     */
    public abstract void setExitData(@Nullable ExitDialogData data);

    @NonNull
    public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ExitDialogBinding>inflateInternal(inflater, R.layout.fragment_exit, root, attachToRoot,
                component);
    }
}

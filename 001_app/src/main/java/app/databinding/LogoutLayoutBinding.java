/*
 * Gives typed access to the views of logout_layout: a FrameLayout field named root and the two
 * TextViews logoutText and cancelText. Instances come from inflate, which has the data binding
 * library inflate the layout and return the binding it creates for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.itv.live.R;

public abstract class LogoutLayoutBinding extends ViewDataBinding {

    /**
     * Separate from the _root view given to the superclass and from the parent ViewGroup called
     * root in inflate.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView logoutText;

    @NonNull
    public final TextView cancelText;

    public LogoutLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout root, TextView logoutText, TextView cancelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.logoutText = logoutText;
        this.cancelText = cancelText;
    }

    @NonNull
    public static LogoutLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LogoutLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast fails at run time if logout_layout maps to another binding class.
        return (LogoutLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.logout_layout, root, attachToRoot, component);
    }
}

/*
 * Abstract binding for R.layout.fragment_frame, whose only view field is the root FrameLayout,
 * with an ExitDialogData field for the subclass to hold. The three-argument inflate forwards the
 * default DataBindingComponent to the four-argument form, which delegates to
 * ViewDataBinding.inflateInternal to build the concrete binding for this layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.itv.live.R;
import com.norrovex.base.entity.ExitDialogData;

public abstract class FrameFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @Bindable
    public ExitDialogData mExitData;

    public FrameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        // The subclass supplies this view from slot 0 of its mapped bindings.
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static FrameFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FrameFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FrameFragmentBinding>inflateInternal(inflater, R.layout.fragment_frame, root,
                attachToRoot, component);
    }

}

/*
 * Binding type for the ad dialog layout, R.layout.fragment_channelpopad, exposing its one
 * PopAdView as popAdView. Inflation goes through ViewDataBinding.inflateInternal, and the concrete
 * subclass maps the view that fills the field.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrovex.base.R;
import com.norrovex.base.widget.PopAdView;

public abstract class FragmentChannelPopadBinding extends ViewDataBinding {
    @NonNull
    public final PopAdView popAdView;

    /**
     * popAdView is final and set once from the view the subclass passes in.
     */
    public FragmentChannelPopadBinding(Object _bindingComponent, View _root, int _localFieldCount, PopAdView popAdView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.popAdView = popAdView;
    }

    /**
     * Uses the default binding component; AdDialogFragment calls this overload with attachToRoot
     * false.
     */
    @NonNull
    public static FragmentChannelPopadBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChannelPopadBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentChannelPopadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_channelpopad, root, attachToRoot, component);
    }
}

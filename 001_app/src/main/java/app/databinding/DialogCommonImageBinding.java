/*
 * Gives typed access to the single ImageView in the dialog_common_image layout. Callers get an
 * instance from inflate, which has the data binding library inflate that layout and return the
 * binding it builds for it, cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.itv.live.R;

public abstract class DialogCommonImageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    public DialogCommonImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    @NonNull
    public static DialogCommonImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the library's default binding component, so the usual three-argument call needs
        // no component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCommonImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException at run time if the layout resolves to a binding of
        // another class.
        return (DialogCommonImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_common_image, root, attachToRoot, component);
    }
}

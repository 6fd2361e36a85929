package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.itv.live.R;

/**
 * Confirm dialog of fragment_common_confirm: title, content and the two buttons.
 */
public abstract class CommonConfirmBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView sure;

    @NonNull
    public final TextView cancel;

    public CommonConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, TextView content, TextView sure, TextView cancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.content = content;
        this.sure = sure;
        this.cancel = cancel;
    }

    @NonNull
    public static CommonConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CommonConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CommonConfirmBinding>inflateInternal(inflater, R.layout.fragment_common_confirm, root, attachToRoot, component);
    }
}

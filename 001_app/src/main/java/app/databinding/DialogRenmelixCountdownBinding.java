/*
 * Holds typed references to the image, message, countdown and action views of
 * dialog_renmelix_countdown, plus a RelativeLayout field named root. Callers get an instance from
 * inflate, which has the data binding library inflate the layout and return the binding it builds.
 * The views are then read straight from the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.itv.live.R;

/**
 * Typed view holder for dialog_renmelix_countdown, with five final views set once.
 */
public abstract class DialogRenmelixCountdownBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView countdownText;

    /**
     * Not to be confused with the _root view handed to the superclass or with the parent ViewGroup
     * named root in inflate.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView actionText;

    public DialogRenmelixCountdownBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView image, TextView messageText, TextView countdownText,
        RelativeLayout root, TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.messageText = messageText;
        this.countdownText = countdownText;
        this.root = root;
        this.actionText = actionText;
    }

    @NonNull
    public static DialogRenmelixCountdownBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the library's default component, so the common call needs no component
        // argument.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogRenmelixCountdownBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Throws ClassCastException if dialog_renmelix_countdown is bound by another class.
        return (DialogRenmelixCountdownBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_renmelix_countdown, root, attachToRoot, component);
    }
}

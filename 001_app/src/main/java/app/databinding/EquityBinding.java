package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.itv.live.R;

/**
 * Privacy/equity text dialog of fragment_equity: exit (primary) and sure (secondary) buttons, the
 * loading spinner and the scrolled content under its title. ConfirmDialogBinding binds it.
 */
public abstract class EquityBinding extends ViewDataBinding {
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView actionText;

    public EquityBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView primaryText,
            TextView secondaryText, FrameLayout contentLayout, ProgressBar progressBar, ScrollView scrollView,
            TextView footerText, TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.footerText = footerText;
        this.actionText = actionText;
    }

    @NonNull
    public static EquityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EquityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EquityBinding>inflateInternal(inflater, R.layout.fragment_equity, root, attachToRoot, component);
    }
}

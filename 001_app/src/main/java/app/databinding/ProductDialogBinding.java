package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;
import com.itv.live.R;

/**
 * Member products dialog of fragment_product_dialog: product row, countdown, loading and failure views.
 */
public abstract class ProductDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView countdownText;

    @NonNull
    public final ImageView descImage;

    @NonNull
    public final HorizontalGridView grid;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout failLayout;

    @NonNull
    public final TextView actionButton;

    public ProductDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView countdownText, ImageView descImage, HorizontalGridView grid, ProgressBar progressBar, LinearLayout failLayout, TextView actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.countdownText = countdownText;
        this.descImage = descImage;
        this.grid = grid;
        this.progressBar = progressBar;
        this.failLayout = failLayout;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ProductDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProductDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ProductDialogBinding>inflateInternal(inflater, R.layout.fragment_product_dialog, root, attachToRoot, component);
    }
}

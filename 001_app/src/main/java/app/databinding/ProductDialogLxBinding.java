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
import androidx.leanback.widget.VerticalGridView;
import com.itv.live.R;

/**
 * Member products dialog of fragment_product_dialog_lx: product list, pay QR code and its tips.
 */
public abstract class ProductDialogLxBinding extends ViewDataBinding {
    @NonNull
    public final VerticalGridView gridList;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout countdownLayout;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView failText;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView rightsView;

    public ProductDialogLxBinding(Object _bindingComponent, View _root, int _localFieldCount, VerticalGridView gridList, ProgressBar progressBar, LinearLayout countdownLayout, TextView descText, TextView failText, ImageView coverImage, ImageView leftIcon, ImageView rightIcon, TextView priceText, TextView tipText, TextView rightsView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridList = gridList;
        this.progressBar = progressBar;
        this.countdownLayout = countdownLayout;
        this.descText = descText;
        this.failText = failText;
        this.coverImage = coverImage;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.priceText = priceText;
        this.tipText = tipText;
        this.rightsView = rightsView;
    }

    @NonNull
    public static ProductDialogLxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProductDialogLxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ProductDialogLxBinding>inflateInternal(inflater, R.layout.fragment_product_dialog_lx, root, attachToRoot, component);
    }
}

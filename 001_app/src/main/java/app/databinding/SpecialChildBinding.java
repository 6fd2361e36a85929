package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import com.itv.live.R;
import com.quatetec.starryskylive.ui.special.SpecialKickoffBg;
import com.quatetec.starryskylive.ui.special.SpecialKickoffView;

/**
 * Sports special page of fragment_special_child: title and tab rows, data list, empty view and the kick-off chart.
 */
public abstract class SpecialChildBinding extends ViewDataBinding {
    @NonNull
    public final HorizontalGridView titleGrid;

    @NonNull
    public final HorizontalGridView tabGrid;

    @NonNull
    public final VerticalGridView dataGrid;

    @NonNull
    public final LinearLayout dataContainer;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final SpecialKickoffBg kickoffBackground;

    @NonNull
    public final SpecialKickoffView kickoffView;

    public SpecialChildBinding(Object _bindingComponent, View _root, int _localFieldCount, HorizontalGridView titleGrid, HorizontalGridView tabGrid, VerticalGridView dataGrid, LinearLayout dataContainer, ScrollView scrollView, SpecialKickoffBg kickoffBackground, SpecialKickoffView kickoffView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleGrid = titleGrid;
        this.tabGrid = tabGrid;
        this.dataGrid = dataGrid;
        this.dataContainer = dataContainer;
        this.scrollView = scrollView;
        this.kickoffBackground = kickoffBackground;
        this.kickoffView = kickoffView;
    }

    @NonNull
    public static SpecialChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SpecialChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SpecialChildBinding>inflateInternal(inflater, R.layout.fragment_special_child, root, attachToRoot, component);
    }
}

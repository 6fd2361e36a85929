/*
 * Gives typed access to the views of fragment_maincontent_audiov. These include type, region,
 * channel, program-date and program lists, empty-state layouts for channels and programs, and a
 * self-build view. It also holds containers for the login view, a QR panel and operations. It
 * declares mData, a @Bindable BaseData field that setData in MainContentAudiovBindingImpl fills.
 * Callers get an instance from inflate, which has the data binding library inflate the layout and
 * return the binding it builds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.itv.live.R;
import com.norrovex.base.entity.BaseData;
import com.quatetec.kklive.ui.fragment.maincontent.KKSelfBuildView;
import com.quatetec.starryskylive.ui.maincontent.widget.ChannelView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProgramDateView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProgramView;
import com.quatetec.starryskylive.ui.maincontent.widget.RegionView;

public abstract class MainContentAudiovBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout channelEmpty;

    @NonNull
    public final TextView channelEmptyText;

    @NonNull
    public final KKSelfBuildView selfBuildAdv;

    @NonNull
    public final FrameLayout containerType;

    @NonNull
    public final LinearLayout tipType;

    @NonNull
    public final ChannelView channelList;

    @NonNull
    public final FrameLayout pgQrContainer;

    @NonNull
    public final ProgramView programList;

    @NonNull
    public final ProgramDateView programDateList;

    @NonNull
    public final LinearLayout programTip;

    @NonNull
    public final RegionView regionList;

    @NonNull
    public final VerticalGridView typeList;

    @NonNull
    public final FrameLayout loginViewContainer;

    @NonNull
    public final FrameLayout operateContainer;

    /**
     * The layout's root LinearLayout; MainContentAudiovBindingImpl fills it from slot 0 of the
     * bindings array, where the root view is mapped.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout programEmpty;

    /**
     * Left unset here; setData in MainContentAudiovBindingImpl writes it, and no binding
     * expression in that class reads it.
     */
    @Bindable
    public BaseData mData;

    /**
     * Parameters come in a different order from the fields and are assigned by name. channelEmpty
     * comes first and typeList last, so a caller must follow this order, not the declaration
     * order.
     */
    public MainContentAudiovBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout channelEmpty, TextView channelEmptyText, FrameLayout containerType,
        FrameLayout loginViewContainer, FrameLayout operateContainer, LinearLayout rootLayout,
        KKSelfBuildView selfBuildAdv, LinearLayout tipType, ChannelView channelList,
        FrameLayout pgQrContainer, ProgramView programList, LinearLayout programEmpty,
        ProgramDateView programDateList, LinearLayout programTip, RegionView regionList,
        VerticalGridView typeList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelEmpty = channelEmpty;
        this.channelEmptyText = channelEmptyText;
        this.containerType = containerType;
        this.loginViewContainer = loginViewContainer;
        this.operateContainer = operateContainer;
        this.rootLayout = rootLayout;
        this.selfBuildAdv = selfBuildAdv;
        this.tipType = tipType;
        this.channelList = channelList;
        this.pgQrContainer = pgQrContainer;
        this.programList = programList;
        this.programEmpty = programEmpty;
        this.programDateList = programDateList;
        this.programTip = programTip;
        this.regionList = regionList;
        this.typeList = typeList;
    }

    @NonNull
    public static MainContentAudiovBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainContentAudiovBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The returned binding is cast, which fails at run time if fragment_maincontent_audiov
        // maps to another class.
        return (MainContentAudiovBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_maincontent_audiov, root, attachToRoot, component);
    }
}

/*
 * Gives typed access to the views of fragment_maincontent_def: left, right, top and bottom
 * containers, channel, region, type, program and program-date lists, a detail view,
 * personal-center, self-build, settings and about-us panels, and a carve-line layout. It also
 * holds a BaseData field, mData, marked @Bindable so the binding library can give it a property
 * id. Callers get an instance through inflate, which has the data binding library inflate the
 * layout and return the binding it builds. The view fields are final and assigned once in the
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.itv.live.R;
import com.norrovex.base.entity.BaseData;
import com.quatetec.starryskylive.ui.maincontent.widget.ChannelView;
import com.quatetec.starryskylive.ui.maincontent.widget.MainContentDetailView;
import com.quatetec.starryskylive.ui.maincontent.widget.PersonalCenterView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProgramDateView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProgramView;
import com.quatetec.starryskylive.ui.maincontent.widget.RegionView;
import com.quatetec.starryskylive.ui.maincontent.widget.SelfBuildView;
import com.quatetec.starryskylive.ui.maincontent.widget.SettingView;
import com.quatetec.starryskylive.ui.widget.AboutUsView;
import com.quatetec.starryskylive.ui.widget.CarveLineLinearLayout;
import com.quatetec.starryskylive.ui.widget.CompatVerticalGridView;

public abstract class FragmentMaincontentDefBinding extends ViewDataBinding {

    @NonNull
    public final AboutUsView aboutUs;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final ChannelView channelList;

    @NonNull
    public final FrameLayout topContainer;

    @NonNull
    public final LinearLayout selfBuildContainer;

    @NonNull
    public final FrameLayout bottomContainer;

    @NonNull
    public final MainContentDetailView detailView;

    @NonNull
    public final FrameLayout programContainer;

    @NonNull
    public final PersonalCenterView personalCenter;

    @NonNull
    public final SelfBuildView selfBuild;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout loginContainer;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final ProgramDateView programDateList;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ProgramView programList;

    @NonNull
    public final LinearLayout programTipContainer;

    @NonNull
    public final CarveLineLinearLayout carveLine;

    @NonNull
    public final RegionView regionList;

    @NonNull
    public final SettingView settingView;

    @NonNull
    public final CompatVerticalGridView typeList;

    /**
     * Left non-final and unset here; nothing in this class assigns it, so it stays null until a
     * subclass or caller sets it.
     */
    @Bindable
    public BaseData mData;

    /**
     * Parameters arrive in a different order from the field declarations, and each is assigned by
     * name, so a caller must match this parameter order, not the field order. For example, aboutUs
     * is the first view argument and typeList the last, while channelList, declared fifth, is the
     * fourteenth.
     */
    public FragmentMaincontentDefBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AboutUsView aboutUs, LinearLayout leftContainer, TextView titleText,
        LinearLayout rightContainer, FrameLayout topContainer, FrameLayout bottomContainer,
        PersonalCenterView personalCenter, LinearLayout selfBuildContainer,
        SelfBuildView selfBuild, ImageView icon, TextView nameText, LinearLayout listContainer,
        LinearLayout loginContainer, ChannelView channelList, MainContentDetailView detailView,
        FrameLayout programContainer, ProgramView programList, LinearLayout programTipContainer,
        ProgramDateView programDateList, CarveLineLinearLayout carveLine, RegionView regionList,
        SettingView settingView, CompatVerticalGridView typeList) {
        // _localFieldCount sets how many observable field slots the base class allocates for
        // change tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutUs = aboutUs;
        this.leftContainer = leftContainer;
        this.titleText = titleText;
        this.rightContainer = rightContainer;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.personalCenter = personalCenter;
        this.selfBuildContainer = selfBuildContainer;
        this.selfBuild = selfBuild;
        this.icon = icon;
        this.nameText = nameText;
        this.listContainer = listContainer;
        this.loginContainer = loginContainer;
        this.channelList = channelList;
        this.detailView = detailView;
        this.programContainer = programContainer;
        this.programList = programList;
        this.programTipContainer = programTipContainer;
        this.programDateList = programDateList;
        this.carveLine = carveLine;
        this.regionList = regionList;
        this.settingView = settingView;
        // Once set, the references never change; inflating again produces a new binding rather
        // than updating this one.
        this.typeList = typeList;
    }

    @NonNull
    public static FragmentMaincontentDefBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the library's default component so most callers can use the three-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMaincontentDefBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation and view lookup happen inside the library. The cast throws ClassCastException
        // if fragment_maincontent_def is bound by a different class.
        return (FragmentMaincontentDefBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_maincontent_def, root, attachToRoot, component);
    }
}

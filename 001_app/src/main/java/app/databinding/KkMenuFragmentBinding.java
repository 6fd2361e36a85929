/*
 * Gives typed access to the views of kklive_menu_fragment: a menu content FrameLayout, two
 * leanback VerticalGridViews for menu items and titles, and personal-center, self-build and
 * about-us panels. Callers get an instance from inflate, which has the data binding library
 * inflate that layout and return the binding built for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.itv.live.R;
import com.quatetec.kklive.ui.fragment.maincontent.KKSelfBuildView;
import com.quatetec.starryskylive.ui.maincontent.widget.PersonalCenterView;
import com.quatetec.starryskylive.ui.widget.KkLiveAboutUsView;

public abstract class KkMenuFragmentBinding extends ViewDataBinding {

    @NonNull
    public final KkLiveAboutUsView aboutUs;

    @NonNull
    public final FrameLayout menuContent;

    @NonNull
    public final PersonalCenterView personalCenter;

    @NonNull
    public final KKSelfBuildView selfBuild;

    @NonNull
    public final VerticalGridView menuList;

    @NonNull
    public final VerticalGridView titleList;

    /**
     * Parameter order, not field order, decides which view lands in which field. menuList comes
     * before titleList, and both are VerticalGridViews, so swapping the two arguments would still
     * compile but wire the wrong lists.
     */
    public KkMenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        KkLiveAboutUsView aboutUs, FrameLayout menuContent, PersonalCenterView personalCenter,
        KKSelfBuildView selfBuild, VerticalGridView menuList, VerticalGridView titleList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutUs = aboutUs;
        this.menuContent = menuContent;
        this.personalCenter = personalCenter;
        this.selfBuild = selfBuild;
        this.menuList = menuList;
        this.titleList = titleList;
    }

    @NonNull
    public static KkMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static KkMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The resource name kklive_menu_fragment does not follow the class name, so a search by
        // class name will not find the layout.
        return (KkMenuFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.kklive_menu_fragment, root, attachToRoot, component);
    }
}

package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;
import com.itv.live.R;
import com.quatetec.starryskylive.ui.maincontent.widget.PersonalCenterView;
import com.quatetec.starryskylive.ui.widget.LxAboutUsView;

/**
 * Side menu of fragment_audio_menu: title row, option row, about panel and personal panel.
 */
public abstract class AudioMenuBinding extends ViewDataBinding {
    @NonNull
    public final HorizontalGridView menuList;

    @NonNull
    public final HorizontalGridView optionList;

    @NonNull
    public final LxAboutUsView aboutView;

    @NonNull
    public final PersonalCenterView personalView;

    public AudioMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, HorizontalGridView menuList, HorizontalGridView optionList, LxAboutUsView aboutView, PersonalCenterView personalView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuList = menuList;
        this.optionList = optionList;
        this.aboutView = aboutView;
        this.personalView = personalView;
    }

    @NonNull
    public static AudioMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AudioMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AudioMenuBinding>inflateInternal(inflater, R.layout.fragment_audio_menu, root, attachToRoot, component);
    }
}

/*
 * Exposes the views of the fragment_maincontent_kklive layout as final typed fields, plus one
 * bindable BaseData field, and inflates that layout into a binding. The views cover a type grid,
 * the region, channel, program-date and program lists, empty and tip panels, and frame containers
 * for login, QR and operate content. The constructor only copies its arguments into fields.
 * inflate reaches ViewDataBinding.inflateInternal through inflateWithComponent with the default
 * component and casts the result to this type.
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
import com.quatetec.starryskylive.ui.maincontent.widget.ChannelView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProgramDateView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProgramView;
import com.quatetec.starryskylive.ui.maincontent.widget.RegionView;

public abstract class FragmentMainContentKkliveBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout channelEmpty;
  
  @NonNull
  public final TextView channelEmptyText;
  
  @NonNull
  public final ChannelView channelView;
  
  @NonNull
  public final FrameLayout containerType;
  
  @NonNull
  public final FrameLayout loginContainer;
  
  @NonNull
  public final FrameLayout operateContainer;
  
  @NonNull
  public final FrameLayout qrContainer;
  
  @NonNull
  public final LinearLayout rootView;
  
  @Bindable
  public BaseData data;
  
  @NonNull
  public final ProgramView programView;
  
  @NonNull
  public final LinearLayout programEmpty;
  
  @NonNull
  public final ProgramDateView programDateView;
  
  @NonNull
  public final LinearLayout programTip;
  
  @NonNull
  public final RegionView regionView;
  
  @NonNull
  public final LinearLayout tipType;
  
  @NonNull
  public final VerticalGridView typeGrid;
  
  /**
   * Parameters come in a different order from the field declarations: channelEmpty,
   * channelEmptyText, containerType, loginContainer, operateContainer, rootView, tipType, then
   * channelView and the rest. Five of them are LinearLayout and four are FrameLayout, so a swapped
   * argument still compiles but wires the wrong view. Callers must follow this exact order.
   */
  public FragmentMainContentKkliveBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout channelEmpty, TextView channelEmptyText, FrameLayout containerType, FrameLayout loginContainer, FrameLayout operateContainer, LinearLayout rootView, LinearLayout tipType, ChannelView channelView, FrameLayout qrContainer, ProgramView programView, LinearLayout programEmpty, ProgramDateView programDateView, LinearLayout programTip, RegionView regionView, VerticalGridView typeGrid) {
    super(bindingComponent, root, localFieldCount);
    this.channelEmpty = channelEmpty;
    this.channelEmptyText = channelEmptyText;
    this.containerType = containerType;
    this.loginContainer = loginContainer;
    this.operateContainer = operateContainer;
    this.rootView = rootView;
    this.tipType = tipType;
    this.channelView = channelView;
    this.qrContainer = qrContainer;
    this.programView = programView;
    this.programEmpty = programEmpty;
    this.programDateView = programDateView;
    this.programTip = programTip;
    this.regionView = regionView;
    this.typeGrid = typeGrid;
  }
  
  @Deprecated
  @NonNull
  public static FragmentMainContentKkliveBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (FragmentMainContentKkliveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_maincontent_kklive, parent, attachToParent, component);
  }
  
  @NonNull
  public static FragmentMainContentKkliveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}

/*
 * Gives typed access to the three horizontal grids of the fragment_menu layout, named for stream,
 * screen and decode, and carries a bindable BaseData value. inflate supplies the default component
 * to inflateWithComponent, which inflates the layout through ViewDataBinding.inflateInternal and
 * casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;

import com.itv.live.R;
import com.norrovex.base.entity.BaseData;

public abstract class FragmentMenuBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalGridView decodeGrid;
  
  @NonNull
  public final HorizontalGridView screenGrid;
  
  @NonNull
  public final HorizontalGridView streamGrid;
  
  @Bindable
  public BaseData data;
  
  /**
   * All three parameters are HorizontalGridView, so only argument order tells them apart: decode,
   * then screen, then stream; a swapped call still compiles.
   */
  public FragmentMenuBinding(Object bindingComponent, View root, int localFieldCount, HorizontalGridView decodeGrid, HorizontalGridView screenGrid, HorizontalGridView streamGrid) {
    super(bindingComponent, root, localFieldCount);
    this.decodeGrid = decodeGrid;
    this.screenGrid = screenGrid;
    this.streamGrid = streamGrid;
  }
  
  @Deprecated
  @NonNull
  public static FragmentMenuBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (FragmentMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_menu, parent, attachToParent, component);
  }
  
  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}

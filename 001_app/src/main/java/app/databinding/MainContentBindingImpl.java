/*
 * Binds the default main content layout, mapping its root and twenty-two id-tagged views into the
 * fields of FragmentMaincontentDefBinding, and accepts one BaseData variable. The two-argument
 * constructor runs mapBindings over 23 slots. The array constructor then casts each slot to its
 * view type, passes the views in the superclass parameter order, tags the root and requests a
 * first rebind. executeBindings reads no variables and only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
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

public class MainContentBindingImpl extends FragmentMaincontentDefBinding {
  
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  
  /**
   * Stays nonzero from construction until the first executeBindings, so hasPendingBindings returns
   * true until then; invalidateAll sets it to 2.
   */
  public long mDirtyFlags = -1L;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id maps to its slot in the bindings array; for example, maincontent_vgv_channel maps to
    // 8, and the array constructor casts bindings[8] to ChannelView.
    sViewsWithIds.put(R.id.maincontent_container_type, 1);
    sViewsWithIds.put(R.id.maincontent_vgv_type, 2);
    sViewsWithIds.put(R.id.maincontent_set_type, 3);
    sViewsWithIds.put(R.id.maincontent_set_iv, 4);
    sViewsWithIds.put(R.id.maincontent_set_tv, 5);
    sViewsWithIds.put(R.id.maincontent_typetip, 6);
    sViewsWithIds.put(R.id.maincontent_vgv_region, 7);
    sViewsWithIds.put(R.id.maincontent_vgv_channel, 8);
    sViewsWithIds.put(R.id.maincontent_channelempty, 9);
    sViewsWithIds.put(R.id.maincontent_channelempty_tv, 10);
    sViewsWithIds.put(R.id.maincontent_loginview_container, 11);
    sViewsWithIds.put(R.id.maincontent_vgv_programtip, 12);
    sViewsWithIds.put(R.id.maincontent_vgv_programdate, 13);
    sViewsWithIds.put(R.id.maincontent_vgv_program, 14);
    sViewsWithIds.put(R.id.maincontent_vgv_pgqrcontainer, 15);
    sViewsWithIds.put(R.id.maincontent_vgv_program_empty, 16);
    sViewsWithIds.put(R.id.maincontent_vgv_set, 17);
    sViewsWithIds.put(R.id.maincontent_vgv_detail, 18);
    sViewsWithIds.put(R.id.maincontent_selfbuild, 19);
    sViewsWithIds.put(R.id.maincontent_aboutus, 20);
    sViewsWithIds.put(R.id.maincontent_personal, 21);
    sViewsWithIds.put(R.id.maincontent_operatecontainer, 22);
  }
  
  public MainContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  
  public MainContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass constructor fixes the order, not the slot number: slot 20 (AboutUsView) comes
    // first, slot 0 (the root LinearLayout) is eighth, and slot 2 (CompatVerticalGridView) is
    // last. A slot holding a view of another class than its cast throws ClassCastException here.
    super(bindingComponent, root, 0, (AboutUsView)bindings[20], (LinearLayout)bindings[9], (TextView)bindings[10], (LinearLayout)bindings[1], (FrameLayout)bindings[11], (FrameLayout)bindings[22], (PersonalCenterView)bindings[21], (LinearLayout)bindings[0], (SelfBuildView)bindings[19], (ImageView)bindings[4], (TextView)bindings[5], (LinearLayout)bindings[3], (LinearLayout)bindings[6], (ChannelView)bindings[8], (MainContentDetailView)bindings[18], (FrameLayout)bindings[15], (ProgramView)bindings[14], (LinearLayout)bindings[16], (ProgramDateView)bindings[13], (CarveLineLinearLayout)bindings[12], (RegionView)bindings[7], (SettingView)bindings[17], (CompatVerticalGridView)bindings[2]);
    // Clears the tag on selfBuildContainer before setRootTag records this binding on the root
    // view.
    this.selfBuildContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
      return;
    } 
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  /**
   * Only stores the value in the superclass field mData; no flag changes and no rebind is
   * requested.
   */
  public void setData(@Nullable BaseData data) {
    this.mData = data;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean handled = true;
    // Only variable id 3 is taken. The cast lets null through but throws ClassCastException for a
    // non-BaseData value, and any other id returns false.
    if (3 == variableId) {
      setData((BaseData)variable);
    } else {
      handled = false;
    } 
    return handled;
  }
}

/*
 * Binds the fragment_maincontent_kklive views to FragmentMainContentKkliveBinding. mapBindings
 * collects the root and fourteen id-tagged views into fifteen slots, and the array constructor
 * casts them and reorders them into the superclass fields. The single BaseData variable is written
 * straight to the public data field. invalidateAll sets the dirty flag to 2, and executeBindings
 * only resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.leanback.widget.VerticalGridView;

import com.itv.live.R;
import com.norrovex.base.entity.BaseData;
import com.quatetec.starryskylive.ui.maincontent.widget.ChannelView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProgramDateView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProgramView;
import com.quatetec.starryskylive.ui.maincontent.widget.RegionView;

public class MainContentKkliveBindingImpl extends FragmentMainContentKkliveBinding {
  
  @Nullable
  public static final IncludedLayouts sIncludes;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  
  public long mDirtyFlags = -1L;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers here are this layout's own: maincontent_vgv_region is 4 here but 7 in
    // MainContentBindingImpl, so the constructor casts bindings[4] to RegionView.
    sViewsWithIds.put(R.id.maincontent_container_type, 1);
    sViewsWithIds.put(R.id.maincontent_vgv_type, 2);
    sViewsWithIds.put(R.id.maincontent_tip_type, 3);
    sViewsWithIds.put(R.id.maincontent_vgv_region, 4);
    sViewsWithIds.put(R.id.maincontent_vgv_channel, 5);
    sViewsWithIds.put(R.id.maincontent_channelempty, 6);
    sViewsWithIds.put(R.id.maincontent_channelempty_tv, 7);
    sViewsWithIds.put(R.id.maincontent_loginview_container, 8);
    sViewsWithIds.put(R.id.maincontent_vgv_programtip, 9);
    sViewsWithIds.put(R.id.maincontent_vgv_programdate, 10);
    sViewsWithIds.put(R.id.maincontent_vgv_program, 11);
    sViewsWithIds.put(R.id.maincontent_vgv_pgqrcontainer, 12);
    sViewsWithIds.put(R.id.maincontent_vgv_program_empty, 13);
    sViewsWithIds.put(R.id.maincontent_operatecontainer, 14);
  }
  
  public MainContentKkliveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  
  public MainContentKkliveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Worked through: channelEmpty takes slot 6 (maincontent_channelempty), containerType slot 1,
    // rootView slot 0 and tipType slot 3. typeGrid, last in the superclass order, takes slot 2.
    super(bindingComponent, root, 0, (LinearLayout)bindings[6], (TextView)bindings[7], (FrameLayout)bindings[1], (FrameLayout)bindings[8], (FrameLayout)bindings[14], (LinearLayout)bindings[0], (LinearLayout)bindings[3], (ChannelView)bindings[5], (FrameLayout)bindings[12], (ProgramView)bindings[11], (LinearLayout)bindings[13], (ProgramDateView)bindings[10], (LinearLayout)bindings[9], (RegionView)bindings[4], (VerticalGridView)bindings[2]);
    // rootView is the slot-0 LinearLayout; its tag is cleared before setRootTag records this
    // binding on the root.
    this.rootView.setTag(null);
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
  
  public void setData(@Nullable BaseData data) {
    this.data = data;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean handled = true;
    // Variable id 3 goes to setData. Null is accepted, a non-BaseData value throws
    // ClassCastException, and other ids return false.
    if (3 == variableId) {
      setData((BaseData)variable);
    } else {
      handled = false;
    } 
    return handled;
  }
}

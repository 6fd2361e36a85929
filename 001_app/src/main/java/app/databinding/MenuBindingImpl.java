/*
 * Binds the menu layout. mapBindings fills four slots: the root LinearLayout in slot 0, and the
 * stream, screen and decode grids in slots 1 to 3, which the constructor passes to
 * FragmentMenuBinding. It keeps its own rootView field for slot 0 and accepts one BaseData
 * variable, stored in the public data field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.leanback.widget.HorizontalGridView;

import com.itv.live.R;
import com.norrovex.base.entity.BaseData;

public class MenuBindingImpl extends FragmentMenuBinding {
  
  @Nullable
  public static final IncludedLayouts sIncludes;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  
  public long mDirtyFlags = -1L;
  
  /**
   * Only this class holds slot 0, since FragmentMenuBinding has no field for the root.
   */
  @NonNull
  public final LinearLayout rootView;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.menu_hgv_stream, 1);
    sViewsWithIds.put(R.id.menu_hgv_screen, 2);
    sViewsWithIds.put(R.id.menu_hgv_decode, 3);
  }
  
  public MenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  
  public MenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass order is decode, screen, stream, so the slots go in reverse: bindings[3]
    // (menu_hgv_decode) first and bindings[1] (menu_hgv_stream) last.
    super(bindingComponent, root, 0, (HorizontalGridView)bindings[3], (HorizontalGridView)bindings[2], (HorizontalGridView)bindings[1]);
    this.rootView = (LinearLayout)bindings[0];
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
    // Unlike the main content bindings, the variable id accepted here is 1. A null passes the
    // cast, a non-BaseData value throws ClassCastException, and other ids return false.
    if (1 == variableId) {
      setData((BaseData)variable);
    } else {
      handled = false;
    } 
    return handled;
  }
}

/*
 * Binds the logout layout, which has a frame root and two text views with ids logout_sure and
 * logout_cancel, and reads no variables. mapBindings walks the inflated tree into a three-slot
 * array, and the second constructor hands the slots to LogoutLayoutBinding. After that, the dirty
 * flag only records whether invalidateAll has run since the last executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.itv.live.R;

public class LogoutDialogBindingImpl extends LogoutLayoutBinding {
  
  @Nullable
  public static final IncludedLayouts sIncludes;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  
  /**
   * Starts at -1, with all bits set, so the binding counts as pending from construction;
   * invalidateAll sets it to 1 and executeBindings sets it to 0.
   */
  public long mDirtyFlags = -1L;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.logout_sure, 1);
    sViewsWithIds.put(R.id.logout_cancel, 2);
  }
  
  public LogoutDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 for the root frame, and 1 and 2 for the two ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  
  public LogoutDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The frame root in slot 0 goes first, then sure (slot 1) as logoutText and cancel (slot 2)
    // as cancelText, following the superclass parameter order.
    super(bindingComponent, root, 0, (FrameLayout)bindings[0], (TextView)bindings[1], (TextView)bindings[2]);
    this.root.setTag(null);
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
      this.mDirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}

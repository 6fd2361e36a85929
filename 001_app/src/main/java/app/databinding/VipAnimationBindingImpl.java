/*
 * Binds a layout whose root is itself the VipAnimationView. With no ids to map, mapBindings fills
 * a one-slot array, and slot 0 becomes the superclass field vipAnimation. The binding takes no
 * variables, so executeBindings only clears the dirty flag that invalidateAll sets to 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quatetec.starryskylive.ui.widget.VipAnimationView;

public class VipAnimationBindingImpl extends VipAnimationBinding {
  
  @Nullable
  public static final IncludedLayouts sIncludes = null;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds = null;
  
  public long mDirtyFlags = -1L;
  
  public VipAnimationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  
  public VipAnimationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root, so vipAnimation and the root view are the same object; its tag is
    // cleared and then setRootTag stores this binding on it.
    super(bindingComponent, root, 0, (VipAnimationView)bindings[0]);
    this.vipAnimation.setTag(null);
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

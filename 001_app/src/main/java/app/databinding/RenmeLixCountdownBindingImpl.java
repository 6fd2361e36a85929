/*
 * Binds the renmelix countdown dialog views to DialogRenmelixCountdownBinding. mapBindings builds
 * a six-slot array holding the outer frame in slot 0 and five id-tagged views in slots 1 to 5: the
 * inner RelativeLayout and the views with ids ending in tv, press, arrow and buy. No variable is
 * stored, and the dirty flag only records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.itv.live.R;

public class RenmeLixCountdownBindingImpl extends DialogRenmelixCountdownBinding {
  
  @Nullable
  public static final IncludedLayouts sIncludes;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  
  /**
   * All bits stay set until the constructor's invalidateAll sets the value to 1; executeBindings
   * then clears it to 0.
   */
  public long mDirtyFlags = -1L;
  
  /**
   * Slot 0, the outer frame. The view with id renmelix_countdown_root sits in slot 1 as a separate
   * RelativeLayout.
   */
  @NonNull
  public final FrameLayout rootView;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.renmelix_countdown_root, 1);
    sViewsWithIds.put(R.id.renmelix_countdown_tv, 2);
    sViewsWithIds.put(R.id.renmelix_countdown_press, 3);
    sViewsWithIds.put(R.id.renmelix_countdown_arrow, 4);
    sViewsWithIds.put(R.id.renmelix_countdown_buy, 5);
  }
  
  public RenmeLixCountdownBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  
  public RenmeLixCountdownBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast order follows the superclass constructor: the arrow ImageView (slot 4), the buy
    // TextView (slot 5), the press TextView (slot 3), the RelativeLayout (slot 1) and the
    // countdown TextView (slot 2). Slots 2, 3 and 5 are all TextView, so swapping them still
    // compiles.
    super(bindingComponent, root, 0, (ImageView)bindings[4], (TextView)bindings[5], (TextView)bindings[3], (RelativeLayout)bindings[1], (TextView)bindings[2]);
    this.rootView = (FrameLayout)bindings[0];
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

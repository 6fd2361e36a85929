/*
 * Binds the stream countdown dialog views to DialogVipstreamBeforeCountdownBinding. mapBindings
 * produces four slots: the outer LinearLayout at 0, kept in this class's rootView, then the inner
 * root, icon and text at 1 to 3 from sViewsWithIds. It takes no variables, so the dirty flag only
 * tracks whether invalidateAll has run since executeBindings last cleared it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.itv.live.R;

public class StreamCountdownBindingImpl extends DialogVipstreamBeforeCountdownBinding {
  
  @Nullable
  public static final IncludedLayouts sIncludes;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  
  public long mDirtyFlags = -1L;
  
  @NonNull
  public final LinearLayout rootView;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.stream_countdown_root, 1);
    sViewsWithIds.put(R.id.stream_countdown_icon, 2);
    sViewsWithIds.put(R.id.stream_countdown_tv, 3);
  }
  
  public StreamCountdownBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  
  public StreamCountdownBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass wants icon, root, text, so the slots go in as 2, 1, 3; the outer slot-0
    // layout is a different view from countdownRoot in slot 1.
    super(bindingComponent, root, 0, (ImageView)bindings[2], (LinearLayout)bindings[1], (TextView)bindings[3]);
    this.rootView = (LinearLayout)bindings[0];
    // Clearing the slot-0 tag and then calling setRootTag leaves this binding as the root view's
    // tag.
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

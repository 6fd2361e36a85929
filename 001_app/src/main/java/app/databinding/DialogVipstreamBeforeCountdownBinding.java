/*
 * Holds typed references to three views of the dialog_vipstream_before_countdown layout (an icon,
 * a text and the LinearLayout around them) and inflates that layout into a binding. A caller uses
 * inflate, which passes the default binding component to inflateWithComponent. That method hands
 * the layout resource to ViewDataBinding.inflateInternal and casts the result back to this type. A
 * concrete subclass fills the three fields from its constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.itv.live.R;

public abstract class DialogVipstreamBeforeCountdownBinding extends ViewDataBinding {
  @NonNull
  public final ImageView countdownIcon;
  
  @NonNull
  public final LinearLayout countdownRoot;
  
  @NonNull
  public final TextView countdownText;
  
  public DialogVipstreamBeforeCountdownBinding(Object bindingComponent, View root, int localFieldCount, ImageView countdownIcon, LinearLayout countdownRoot, TextView countdownText) {
    super(bindingComponent, root, localFieldCount);
    this.countdownIcon = countdownIcon;
    this.countdownRoot = countdownRoot;
    this.countdownText = countdownText;
  }
  
  @Deprecated
  @NonNull
  public static DialogVipstreamBeforeCountdownBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast holds only because inflateInternal returns the concrete binding registered for this
    // layout resource.
    return (DialogVipstreamBeforeCountdownBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_vipstream_before_countdown, parent, attachToParent, component);
  }
  
  @NonNull
  public static DialogVipstreamBeforeCountdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}

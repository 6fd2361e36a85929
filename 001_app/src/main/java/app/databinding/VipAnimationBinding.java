/*
 * Holds the single VipAnimationView of its layout in a final field, set only by the constructor,
 * for a subclass that binds the layout to it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatetec.starryskylive.ui.widget.VipAnimationView;

public abstract class VipAnimationBinding extends ViewDataBinding {
  @NonNull
  public final VipAnimationView vipAnimation;
  
  public VipAnimationBinding(Object bindingComponent, View root, int localFieldCount, VipAnimationView vipAnimation) {
    super(bindingComponent, root, localFieldCount);
    this.vipAnimation = vipAnimation;
  }
}

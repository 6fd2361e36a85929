/*
 * Concrete binding for the ad dialog layout, which binds no variables. Construction maps the one
 * view into popAdView. The dirty-flag methods only track whether the single rebind requested at
 * creation has run.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrovex.base.widget.PopAdView;

public class FragmentChannelPopadBindingImpl extends FragmentChannelPopadBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sparseIntArray = null;

    /**
     * Starts at -1; invalidateAll sets it to 1 and executeBindings clears it to 0.
     * hasPendingBindings is true while it is non-zero.
     */
    public long dirtyFlags = -1L;
    public FragmentChannelPopadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings collects one view with no included layouts and no id map; slot 0 becomes
        // popAdView.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, includedLayouts, sparseIntArray));
    }
    public FragmentChannelPopadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (PopAdView) bindings[0]);
        // Clears the tag the view carried for mapBindings before the root tag is set.
        this.popAdView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Stores nothing and returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flags, since there is nothing to bind.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}

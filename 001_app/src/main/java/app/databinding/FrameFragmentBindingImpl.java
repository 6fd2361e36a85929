/*
 * Concrete binding for the frame layout. It maps a single slot, the root FrameLayout, and stores
 * an ExitDialogData given through setData or setVariable with id 2. No view reads that data, so
 * executeBindings only clears the flags that construction and invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.norrovex.base.entity.ExitDialogData;

public class FrameFragmentBindingImpl extends FrameFragmentBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1;

    public FrameFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one slot, and index 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public FrameFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    public void setData(@Nullable ExitDialogData data) {
        // This only stores the value. No dirty bit is set and no rebind is requested, because no
        // view depends on it.
        this.mExitData = data;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings return true until executeBindings runs.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the only variable id accepted. Any other id returns false.
        if (2 == variableId) {
            setData((ExitDialogData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no view updates, so clearing the flags completes the pass.
            mDirtyFlags = 0;
        }
    }
}

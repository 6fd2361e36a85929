/*
 * Concrete binding for the five-button layout. A static table assigns the xiri_open, xiri_num,
 * xiri_name, xiri_pre and xiri_next ids to slots 1–5, mapBindings returns six slots with the root
 * FrameLayout at 0, and the constructor reorders them into the superclass's parameter order. No
 * views are bound to data, so invalidateAll sets 0x1 and requests a rebind, and executeBindings
 * only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.itv.live.R;

public class XiriTestFragmentBindingImpl extends XiriTestFragmentBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.xiri_open, 1);
        sViewsWithIds.put(R.id.xiri_num, 2);
        sViewsWithIds.put(R.id.xiri_name, 3);
        sViewsWithIds.put(R.id.xiri_pre, 4);
        sViewsWithIds.put(R.id.xiri_next, 5);
    }

    @NonNull
    public final FrameLayout rootLayout;
    public long mDirtyFlags = -1;

    public XiriTestFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public XiriTestFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is name, next, num, open, pre, which reads slots 3, 5, 2, 1, 4. A
        // mismatched index would put the wrong button in a field.
        super(bindingComponent, root, 0, (Button) bindings[3], (Button) bindings[5], (Button) bindings[2],
                (Button) bindings[1], (Button) bindings[4]);
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 0x1;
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

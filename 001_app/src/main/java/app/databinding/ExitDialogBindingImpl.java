/*
 * Copies the sure and cancel strings from ExitDialogData into the exit dialog's two text views.
 * Two dirty bits drive this: setExitData sets 0x1 after storing the data, invalidateAll sets 0x2,
 * and both request a rebind. executeBindings takes and clears the flags under the lock, then
 * writes both texts when either bit is set. A null data object writes null to both views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norrovex.base.entity.ExitDialogData;

public class ExitDialogBindingImpl extends ExitDialogBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * A value of -1 sets every bit, so the binding counts as pending even before the constructor's
     * invalidateAll runs.
     */
    public long mDirtyFlags = -1;

    public ExitDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: the root LinearLayout at 0 and the cancel and sure views at 1 and
        // 2. With no id table, these views are found by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ExitDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        // The tags that located the views are no longer needed once the views are held in fields,
        // so they are cleared.
        this.cancelText.setTag(null);
        this.sureText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void setExitData(@Nullable ExitDialogData ExitData) {
        this.mExitData = ExitData;
        synchronized (this) {
            // OR-ing keeps a pending 0x2 full rebind, so a data change never drops a queued full
            // pass.
            mDirtyFlags |= 0x1;
        }
        // 2 is the same variable id that setVariable matches, so observers of that id hear about
        // the change.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only id 2 is accepted. Any other id returns false, which tells the caller this binding
        // has no such variable.
        if (2 == variableId) {
            setExitData((ExitDialogData) variable);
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a setExitData that arrives during
            // the pass sets a fresh bit and schedules its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String exitDataSureContent = null;
        String exitDataCancleContent = null;
        ExitDialogData exitData = mExitData;

        // 0x1: exit data changed, 0x2: full rebind requested
        if ((dirtyFlags & 0x3) != 0) {



                // When the data is null, both strings stay null and the views are set to null
                // text.
                if (exitData != null) {
                    // read exitData.sureContent
                    exitDataSureContent = exitData.getSureContent();
                    // read exitData.cancleContent
                    exitDataCancleContent = exitData.getCancleContent();
                }
        }
        // After setExitData alone, dirtyFlags is 0x1 and both texts are rewritten. With no bit
        // set, the views are left untouched.
        if ((dirtyFlags & 0x3) != 0) {

            TextViewBindingAdapter.setText(this.cancelText, exitDataCancleContent);
            TextViewBindingAdapter.setText(this.sureText, exitDataSureContent);
        }
    }
}

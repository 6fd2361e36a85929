/*
 * Concrete update dialog binding that maps six slots and fills the five text view fields. On each
 * rebind it copies the sure and cancel strings from ExitDialogData into the sure and cancel views.
 * setExitData ORs in 0x1, invalidateAll sets 0x2, and executeBindings swaps the flags to zero
 * under the lock and writes both texts when either bit is set. The countdown, version and content
 * views are exposed only as fields, for other code to fill.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.itv.live.R;
import com.norrovex.base.entity.ExitDialogData;

public class UpdateDialogBindingImpl extends UpdateDialogBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // This table lists only the views found by id, in slots 3–5. Slots 1 and 2, sure and
        // cancel, are found by their binding tags.
        sViewsWithIds.put(R.id.update_countDown, 3);
        sViewsWithIds.put(R.id.update_version, 4);
        sViewsWithIds.put(R.id.update_content, 5);
    }
    @NonNull
    public final FrameLayout rootLayout;
    public long mDirtyFlags = -1;

    public UpdateDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: root at 0, sure at 1, cancel at 2, countdown at 3, version at 4 and
        // content at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public UpdateDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass order cancel, content, countdown, sure, version, which reads
        // slots 2, 5, 3, 1, 4.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[5],(TextView) bindings[3], (TextView) bindings[1],(TextView) bindings[4]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the views located by binding tag (the root, cancel and sure) have their tags
        // cleared here.
        this.cancelText.setTag(null);
        this.sureText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void setExitData(@Nullable ExitDialogData ExitData) {
        this.mExitData = ExitData;
        synchronized (this) {
            // OR-ing keeps a pending 0x2 full rebind from being dropped.
            mDirtyFlags |= 0x1;
        }
        // 2 is the variable id that setVariable also matches.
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
        // Only id 2 is accepted. Any other id returns false.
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
            // Copying and zeroing the flags under the lock lets a concurrent setExitData set a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String exitDataSureContent = null;
        String exitDataCancleContent = null;
        ExitDialogData exitData = mExitData;

        // 0x1: exit data changed, 0x2: full rebind requested
        if ((dirtyFlags & 0x3) != 0) {



                // When the data is null, both strings stay null and the cancel and sure views get
                // null text.
                if (exitData != null) {
                    // read exitData.sureContent
                    exitDataSureContent = exitData.getSureContent();
                    // read exitData.cancleContent
                    exitDataCancleContent = exitData.getCancleContent();
                }
        }
        // Either bit triggers the write. For example, after invalidateAll alone the flags are 0x2
        // and both texts are rewritten from the current data.
        if ((dirtyFlags & 0x3) != 0) {

            TextViewBindingAdapter.setText(this.cancelText, exitDataCancleContent);
            TextViewBindingAdapter.setText(this.sureText, exitDataSureContent);
        }
    }
}

/*
 * Binds the confirm dialog layout's views to the view fields of EquityBinding. The static table
 * gives each view id a slot from 1 to 7 in the array that mapBindings fills, with slot 0 holding
 * the root FrameLayout. The constructor passes those slots to the superclass in the order it
 * expects. There are no bindable variables, so the dirty flags only record a pending pass:
 * construction calls invalidateAll, which sets 0x1 and requests a rebind, and executeBindings
 * clears the flags without touching any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.itv.live.R;

public class ConfirmDialogBinding extends EquityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_fl, 1);
        sViewsWithIds.put(R.id.content_progress, 2);
        sViewsWithIds.put(R.id.text_title, 3);
        sViewsWithIds.put(R.id.scrollview, 4);
        sViewsWithIds.put(R.id.text_content, 5);
        sViewsWithIds.put(R.id.btn_exit, 6);
        sViewsWithIds.put(R.id.btn_sure, 7);
    }
        // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

        // runtime
        public long mDirtyFlags = -1L;

        public ConfirmDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 8 slots, the root at index 0 plus the seven ids in the table, so
        // this count must stay one above the highest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
        }
        public ConfirmDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Each cast must match its slot in the table: the exit button is slot 6, sure is 7,
            // the content frame 1, progress 2, scroll view 4, content text 5 and title 3.
            super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.FrameLayout) bindings[1], (android.widget.ProgressBar) bindings[2], (android.widget.ScrollView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3]
            );
            this.rootLayout = (android.widget.FrameLayout) bindings[0];
            // Once mapBindings has used the root's layout tag it is cleared, and setRootTag then
            // attaches this binding to the root view.
            this.rootLayout.setTag(null);

        setRootTag(root);
        // Setting the flags guarantees that the first executeBindings pass runs.
        invalidateAll();
        }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
        synchronized(this) {
            // Nothing reads data here, so clearing the flags is the whole pass, and
            // hasPendingBindings reports false afterwards.
            mDirtyFlags = 0;
        }
    }
}

package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.leanback.widget.HorizontalGridView;
import com.itv.live.R;

/**
 * Binds fragment_product_dialog. It declares no variables, so executeBindings only clears the dirty flag.
 */
public class ProductDialogBindingImpl extends ProductDialogBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_dialog_title, 1);
        sViewsWithIds.put(R.id.product_dialog_countdown, 2);
        sViewsWithIds.put(R.id.product_dialog_desc, 3);
        sViewsWithIds.put(R.id.product_dialog_hg, 4);
        sViewsWithIds.put(R.id.product_dialog_pregress, 5);
        sViewsWithIds.put(R.id.product_dialog_fail, 6);
        sViewsWithIds.put(R.id.product_dialog_btn, 7);
    }

    @NonNull
    public final FrameLayout rootLayout;

    public long mDirtyFlags = -1L;

    public ProductDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ProductDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3], (HorizontalGridView) bindings[4], (ProgressBar) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[7]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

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
import androidx.leanback.widget.VerticalGridView;
import com.itv.live.R;

/**
 * Binds fragment_product_dialog_lx. It declares no variables, so executeBindings only clears the dirty flag.
 */
public class ProductDialogBindingImpl2 extends ProductDialogLxBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_dialog_vg, 1);
        sViewsWithIds.put(R.id.product_dialog_pregress, 2);
        sViewsWithIds.put(R.id.product_dialog_countdown, 3);
        sViewsWithIds.put(R.id.product_dialog_desc, 4);
        sViewsWithIds.put(R.id.product_dialog_fail, 5);
        sViewsWithIds.put(R.id.product_dialog_qrbg, 6);
        sViewsWithIds.put(R.id.product_dialog_qriv, 7);
        sViewsWithIds.put(R.id.product_dialog_qrfail, 8);
        sViewsWithIds.put(R.id.product_dialog_pricetv, 9);
        sViewsWithIds.put(R.id.product_dialog_tiptv, 10);
        sViewsWithIds.put(R.id.product_dialog_btn, 11);
    }

    @NonNull
    public final FrameLayout rootLayout;

    public long mDirtyFlags = -1L;

    public ProductDialogBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public ProductDialogBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (VerticalGridView) bindings[1], (ProgressBar) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[7], (ImageView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11]);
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

package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import com.itv.live.R;
import com.quatetec.starryskylive.ui.special.SpecialKickoffBg;
import com.quatetec.starryskylive.ui.special.SpecialKickoffView;

/**
 * Binds fragment_special_child. It declares no variables, so executeBindings only clears the dirty flag.
 */
public class SpecialChildBindingImpl extends SpecialChildBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.special_title_hg, 1);
        sViewsWithIds.put(R.id.special_tab_hg, 2);
        sViewsWithIds.put(R.id.special_data_vg, 3);
        sViewsWithIds.put(R.id.special_data_empty, 4);
        sViewsWithIds.put(R.id.special_data_kickocontainer, 5);
        sViewsWithIds.put(R.id.special_kicko_bg, 6);
        sViewsWithIds.put(R.id.special_data_kicko, 7);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public SpecialChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public SpecialChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (HorizontalGridView) bindings[1], (HorizontalGridView) bindings[2], (VerticalGridView) bindings[3], (LinearLayout) bindings[4], (ScrollView) bindings[5], (SpecialKickoffBg) bindings[6], (SpecialKickoffView) bindings[7]);
        this.rootLayout = (LinearLayout) bindings[0];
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

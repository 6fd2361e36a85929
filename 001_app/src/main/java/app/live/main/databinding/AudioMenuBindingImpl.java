package app.live.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.leanback.widget.HorizontalGridView;
import app.databinding.AudioMenuBinding;
import com.itv.live.R;
import com.quatetec.starryskylive.ui.maincontent.widget.PersonalCenterView;
import com.quatetec.starryskylive.ui.widget.LxAboutUsView;

/**
 * Binds fragment_audio_menu. It declares no variables, so executeBindings only clears the dirty flag.
 */
public class AudioMenuBindingImpl extends AudioMenuBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hgv_menu_title, 1);
        sViewsWithIds.put(R.id.hgv_menu_content, 2);
        sViewsWithIds.put(R.id.hgv_menu_aboutcontainer, 3);
        sViewsWithIds.put(R.id.menu_personal, 4);
    }

    @NonNull
    public final RelativeLayout rootLayout;

    public long mDirtyFlags = -1L;

    public AudioMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public AudioMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (HorizontalGridView) bindings[1], (HorizontalGridView) bindings[2], (LxAboutUsView) bindings[3], (PersonalCenterView) bindings[4]);
        this.rootLayout = (RelativeLayout) bindings[0];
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

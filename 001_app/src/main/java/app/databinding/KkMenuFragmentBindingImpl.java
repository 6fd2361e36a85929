/*
 * Concrete binding for kklive_menu_fragment. Its constructor has the library walk the view tree
 * into a seven-slot array, passes slots 1 to 6 to the parent as typed views, keeps slot 0 as the
 * root FrameLayout, attaches itself to the root and marks itself dirty. No variables or
 * expressions are bound, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.itv.live.R;
import com.quatetec.kklive.ui.fragment.maincontent.KKSelfBuildView;
import com.quatetec.starryskylive.ui.maincontent.widget.PersonalCenterView;
import com.quatetec.starryskylive.ui.widget.KkLiveAboutUsView;

public class KkMenuFragmentBindingImpl extends KkMenuFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array. For example, menu_aboutus sits in slot
        // 3, which the constructor casts to KkLiveAboutUsView for aboutUs.
        sViewsWithIds.put(R.id.menu_personal, 1);
        sViewsWithIds.put(R.id.menu_selfbuild, 2);
        sViewsWithIds.put(R.id.menu_aboutus, 3);
        sViewsWithIds.put(R.id.menu_content, 4);
        sViewsWithIds.put(R.id.vgv_menu_content, 5);
        sViewsWithIds.put(R.id.vgv_menu_title, 6);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public KkMenuFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root at index 0 plus the six ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public KkMenuFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, so the slot numbers are not sequential:
        // vgv_menu_content in slot 5 becomes menuList and vgv_menu_title in slot 6 becomes
        // titleList.
        super(bindingComponent, root, 0
            , (KkLiveAboutUsView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (PersonalCenterView) bindings[1]
            , (KKSelfBuildView) bindings[2]
            , (VerticalGridView) bindings[5]
            , (VerticalGridView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the root carried from inflation before setRootTag stores this binding on
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding sets. It makes hasPendingBindings true, and
                // requestRebind then schedules a pass that runs executeBindings.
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
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for fragment_maincontent_audiov. The constructor has the library map the
 * inflated tree into a sixteen-slot array and hands every slot from 0 to 15 to the parent
 * constructor in its parameter order. It then attaches itself to the root and marks itself dirty.
 * setVariable routes one variable id to setData, which stores the BaseData reference in mData.
 * executeBindings writes no views and only resets the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.itv.live.R;
import com.norrovex.base.entity.BaseData;
import com.quatetec.kklive.ui.fragment.maincontent.KKSelfBuildView;
import com.quatetec.starryskylive.ui.maincontent.widget.ChannelView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProgramDateView;
import com.quatetec.starryskylive.ui.maincontent.widget.ProgramView;
import com.quatetec.starryskylive.ui.maincontent.widget.RegionView;

public class MainContentAudiovBindingImpl extends MainContentAudiovBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a fixed slot. For example, maincontent_vgv_program is slot 12, which the
        // constructor casts to ProgramView for programList.
        sViewsWithIds.put(R.id.maincontent_container_type, 1);
        sViewsWithIds.put(R.id.maincontent_vgv_type, 2);
        sViewsWithIds.put(R.id.maincontent_tip_type, 3);
        sViewsWithIds.put(R.id.maincontent_vgv_region, 4);
        sViewsWithIds.put(R.id.maincontent_vgv_channel, 5);
        sViewsWithIds.put(R.id.maincontent_channelempty, 6);
        sViewsWithIds.put(R.id.maincontent_channelempty_tv, 7);
        sViewsWithIds.put(R.id.maincontent_selfbuild_adv, 8);
        sViewsWithIds.put(R.id.maincontent_loginview_container, 9);
        sViewsWithIds.put(R.id.maincontent_vgv_programtip, 10);
        sViewsWithIds.put(R.id.maincontent_vgv_programdate, 11);
        sViewsWithIds.put(R.id.maincontent_vgv_program, 12);
        sViewsWithIds.put(R.id.maincontent_vgv_pgqrcontainer, 13);
        sViewsWithIds.put(R.id.maincontent_vgv_program_empty, 14);
        sViewsWithIds.put(R.id.maincontent_operatecontainer, 15);
    }

    public MainContentAudiovBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: index 0 for the root and 1 to 15 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public MainContentAudiovBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed as rootLayout, so this class keeps no separate root field. The other
        // slots are reordered to fit the parent's parameters; for example, slot 6 becomes
        // channelEmpty.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (KKSelfBuildView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (ChannelView) bindings[5]
            , (android.widget.FrameLayout) bindings[13]
            , (ProgramView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (ProgramDateView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (RegionView) bindings[4]
            , (VerticalGridView) bindings[2]
            );
        // rootLayout holds slot 0, the root, so this clears the root's inflation tag before
        // setRootTag records this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1 (value 2), giving a nonzero flag word so hasPendingBindings
                // returns true until executeBindings zeroes it.
                mDirtyFlags = 0x2L;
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
        // Defaults to true and drops to false for any id other than the one handled, so callers
        // can tell whether the variable applies to this layout.
        boolean variableSet = true;
        // 3 is the id of the BaseData variable
        if (3 == variableId) {
            setData((BaseData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable BaseData data) {
        // Only stores the reference: it sets no dirty bit, sends no change notification and
        // requests no rebind. Calling it therefore changes no view and leaves hasPendingBindings
        // unaffected.
        this.mData = data;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Reads no variables and touches no views, so clearing the flags is the whole pass; a
            // null mData has no effect here.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

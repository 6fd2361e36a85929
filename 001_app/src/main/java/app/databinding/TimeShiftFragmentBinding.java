/*
 * Binds the time-shift screen's layout to the view fields of TimeshiftBinding. The static table
 * assigns seventeen view ids to slots 1–17, and mapBindings returns an 18-slot array with the root
 * FrameLayout at 0. The constructor passes the slots to the superclass in that class's parameter
 * order, which differs from slot order. There are no bindable variables: invalidateAll sets 0x1
 * and requests a rebind, and executeBindings only clears the flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.itv.live.R;

public class TimeShiftFragmentBinding extends TimeshiftBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each number here is the index the constructor reads. Adding a view means giving it a new
        // number, adding a cast in the constructor and raising the 18 passed to mapBindings.
        sViewsWithIds.put(R.id.bg_timeshift, 1);
        sViewsWithIds.put(R.id.focus_placeholder, 2);
        sViewsWithIds.put(R.id.program_shift_qr, 3);
        sViewsWithIds.put(R.id.hgv_shift_program_dates, 4);
        sViewsWithIds.put(R.id.hgv_shift_programs, 5);
        sViewsWithIds.put(R.id.hgv_shift_empty, 6);
        sViewsWithIds.put(R.id.fl_shift_seek, 7);
        sViewsWithIds.put(R.id.sv_shift_seek, 8);
        sViewsWithIds.put(R.id.fl_shift_action, 9);
        sViewsWithIds.put(R.id.v_shift_action, 10);
        sViewsWithIds.put(R.id.fl_shift_time, 11);
        sViewsWithIds.put(R.id.v_shift_time_text, 12);
        sViewsWithIds.put(R.id.skv_shift_epg_loading, 13);
        sViewsWithIds.put(R.id.tv_shift_epg_loading, 14);
        sViewsWithIds.put(R.id.center_tip, 15);
        sViewsWithIds.put(R.id.center_tip_pause, 16);
        sViewsWithIds.put(R.id.center_tip_text, 17);
    }

        // runtime
        public long mDirtyFlags = -1L;

        public TimeShiftFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root at 0 plus the 17 mapped ids. Reading an index past the array length would
        // fail during construction.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
        }
        public TimeShiftFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Arguments follow the superclass parameter order, not slot order. For example, the
            // root FrameLayout (slot 0) comes second, after the background view (slot 1), and the
            // center tip frame, pause icon and text (slots 15–17) come before the action frame
            // (slot 9). A cast that does not match the view's type in the layout throws
            // ClassCastException here.
            super(bindingComponent, root, 0
        , (android.view.View) bindings[1], (android.widget.FrameLayout) bindings[0], (android.widget.FrameLayout) bindings[15], (android.widget.ImageView) bindings[16], (android.widget.TextView) bindings[17], (android.widget.FrameLayout) bindings[9], (android.widget.FrameLayout) bindings[7], (android.widget.FrameLayout) bindings[11], (android.widget.ImageView) bindings[2], (android.widget.LinearLayout) bindings[6], (androidx.leanback.widget.HorizontalGridView) bindings[4], (androidx.leanback.widget.HorizontalGridView) bindings[5], (com.quatetec.starryskylive.ui.widget.TsProgramQrView) bindings[3], (com.github.ybq.android.spinkit.SpinKitView) bindings[13], (com.quatetec.starryskylive.ui.fragment.timeshift.seekbar.SeekView) bindings[8], (android.widget.TextView) bindings[14], (android.view.View) bindings[10], (android.widget.TextView) bindings[12]
            );
        // rootLayout is a superclass field filled from slot 0. Its tag is cleared before
        // setRootTag attaches this binding to the root.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Setting the flags makes the first rebind pass run.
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
            // There are no view updates, so clearing the flags completes the pass and ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }
}

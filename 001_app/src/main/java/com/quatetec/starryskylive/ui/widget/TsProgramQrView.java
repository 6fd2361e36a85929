/*
 * Reuses ProgramQrView for the time-shift panel by supplying its own layout and the position and
 * source strings it reports. It maps hide, show and setPlayPoint onto the parent's reset,
 * schedulePoll and reportNoRights.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.itv.live.R;

public class TsProgramQrView extends ProgramQrView {

    public TsProgramQrView(@NonNull Context context) {
        super(context);
    }

    public TsProgramQrView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TsProgramQrView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_programqr_ts;
    }

    @Override
    public String getPos() {
        return "dialog_program_timeshift";
    }

    @Override
    public String getSource() {
        return "ProgramTimeshift";
    }

    /** The time-shift panel's names for reset, schedulePoll and reportNoRights. */
    public void hide() {
        reset();
    }

    public void show(boolean isPay) {
        schedulePoll(isPay);
    }

    /**
     * The play point is passed straight through to reportNoRights.
     */
    public void setPlayPoint(long point) {
        reportNoRights(point);
    }
}

/*
 * Abstract scaled frame layout for an appointment prompt. Subclasses receive an Appointment
 * through setData and report back through the AppointmentListener stored by
 * setAppointmentListener.
 */
package com.tv.core.ui.appointment;

import common.AppointmentModels;

import android.content.Context;
import android.util.AttributeSet;

import com.norrovex.uicompat.scale.ScaleFrameLayout;

public abstract class IAppointmentView extends ScaleFrameLayout {

    /**
     * Null until setAppointmentListener is called, because none of the constructors set it.
     */
    public AppointmentListener listener;

    public IAppointmentView(Context context) {
        this(context, null);
    }

    public IAppointmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IAppointmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAppointmentListener(AppointmentListener listener) {
        this.listener = listener;
    }

    public abstract void setData(AppointmentModels.Appointment data);

    /**
     * Implemented by the owner of the prompt; the view calls onStateChanged whenever it switches
     * between offering buttons and only informing.
     */
    public interface AppointmentListener {
        /** true: the prompt offers its buttons; false: it only informs. */
        void onStateChanged(boolean hasChoice);

        void dismissAppointment();
    }
}

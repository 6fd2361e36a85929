/*
 * Shows an appointment prompt with the channel and program names. Unless that channel is already
 * playing, it offers two buttons: one switches playback through PlaybackManager, the other just
 * closes the prompt. setData stores the appointment and attaches the click and focus listeners, so
 * it must run before any click is handled. The inherited listener is told about dismissal and
 * whether the buttons are showing.
 */
package com.dornelio.tv.appointment;

import common.AppointmentModels;
import common.ChannelInfo;
import common.PlaybackManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.itv.live.R;
import com.tv.core.ui.appointment.IAppointmentView;

/**
 * Prompt that offers to switch to an appointed channel.
 */
public class AppointmentView extends IAppointmentView implements View.OnClickListener, View.OnFocusChangeListener {
    public final Context context;
    public final TextView titleView;
    public final TextView gotoButton;
    public final TextView stayButton;
    /**
     * Set by setData and read by onClick; it stays null until the first setData call.
     */
    public AppointmentModels.Appointment appointmentInfo;

    public AppointmentView(Context context) {
        this(context, null);
    }

    public AppointmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppointmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_appointment, this, true);
        titleView = (TextView) contentView.findViewById(R.id.tv_appointment_title);
        gotoButton = (TextView) contentView.findViewById(R.id.tv_appointment_goto);
        stayButton = (TextView) contentView.findViewById(R.id.tv_appointment_stay);
    }

    @Override
    public void setData(AppointmentModels.Appointment appointmentInfo) {
        this.appointmentInfo = appointmentInfo;
        // Fills the tip template with the channel name, then the program name; appointmentInfo
        // must be non-null or this line throws.
        String tipText = context.getString(R.string.appointment_tip, appointmentInfo.channelName, appointmentInfo.programName);
        titleView.setText(tipText);

        String channelCode = appointmentInfo.channelId;
        // With no channel id there is nothing to switch to, so the prompt asks to be dismissed and
        // no button listeners are attached on this call.
        if (channelCode == null) {
            if (listener != null) {
                listener.dismissAppointment();
            }
            return;
        }
        // Already on the appointed channel: no choice to offer
        ChannelInfo currentChannel = PlaybackManager.currentChannel;
        // A null current channel, meaning nothing is playing, falls through to the branch that
        // shows the buttons.
        if (currentChannel != null && channelCode.equals(currentChannel.id)) {
            gotoButton.setVisibility(GONE);
            stayButton.setVisibility(GONE);
            if (listener != null) {
                listener.onStateChanged(false);
            }
        } else {
            gotoButton.setVisibility(VISIBLE);
            stayButton.setVisibility(VISIBLE);
            // The switch button takes focus, so the remote's OK key picks it first;
            // requestFocusFromTouch also takes focus when the view is in touch mode.
            gotoButton.requestFocus();
            gotoButton.requestFocusFromTouch();
            gotoButton.setOnClickListener(this);
            stayButton.setOnClickListener(this);
            gotoButton.setOnFocusChangeListener(this);
            stayButton.setOnFocusChangeListener(this);
            if (listener != null) {
                // true tells the listener the buttons are showing; the other branch sends false
                // for the same call.
                listener.onStateChanged(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        // The switch button with no stored appointment falls through to the plain dismiss at the
        // end, as the stay button does; clicks from any other view are ignored.
        if (view == gotoButton) {
            if (appointmentInfo != null) {
                // Switch to the appointed channel, then close the prompt
                String channelCode = appointmentInfo.channelId;
                PlaybackManager.instance.switchToChannel(channelCode);
                listener.dismissAppointment();
                return;
            }
        } else if (view != stayButton) {
            return;
        }
        listener.dismissAppointment();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (listener == null) {
            return;
        }
        // Only gaining focus is reported, and either button gaining it sends false; losing focus
        // sends nothing.
        if (hasFocus) {
            listener.onStateChanged(false);
        }
    }
}

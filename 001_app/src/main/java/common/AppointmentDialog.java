package common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelio.tv.appointment.AppointmentView;
import com.tv.core.ui.appointment.IAppointmentView;

/** The programme-reminder prompt of the live screen (AppointmentView). */
public class AppointmentDialog extends AppDialogFragment {
    public AppointmentModels.Appointment ad;
    public IAppointmentView appointmentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appointmentView = new AppointmentView(inflater.getContext());
        appointmentView.setAppointmentListener(new IAppointmentView.AppointmentListener() {
            @Override
            public void onStateChanged(boolean hasChoice) {
            }

            @Override
            public void dismissAppointment() {
                dismiss();
            }
        });
        if (ad != null) {
            appointmentView.setData(ad);
        }
        return appointmentView;
    }
}

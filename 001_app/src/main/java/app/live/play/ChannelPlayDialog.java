package app.live.play;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import api.live.ProgramOuterClass;

import com.itv.live.R;

import app.databinding.AppointmentBinding;
import app.live.dialog.AppointmentDialog;

/**
 * The audiovisual build's programme reminder: the same dialog on its own layout.
 */
public class ChannelPlayDialog extends AppointmentDialog {
    public static final String TAG = ChannelPlayDialog.class.getName();

    public ChannelPlayDialog(ProgramOuterClass.ProgramChannel channel) {
        super(channel);
    }

    @Override
    public AppointmentBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_appointment_adv, container, false, DataBindingUtil.getDefaultComponent());
    }
}

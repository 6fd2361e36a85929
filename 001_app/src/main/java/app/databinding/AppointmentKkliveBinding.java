package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.itv.live.R;

/**
 * Reminder dialog of fragment_appointment_kklive: title and the two buttons.
 */
public abstract class AppointmentKkliveBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView sureButton;

    @NonNull
    public final TextView cancelButton;

    public AppointmentKkliveBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView sureButton, TextView cancelButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.sureButton = sureButton;
        this.cancelButton = cancelButton;
    }

    @NonNull
    public static AppointmentKkliveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppointmentKkliveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AppointmentKkliveBinding>inflateInternal(inflater, R.layout.fragment_appointment_kklive, root, attachToRoot, component);
    }
}

package common;

import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Programme reminders of the live screen: the pending ones and the handler that times them. */
public class AppointmentModels {
    public static final AppointmentModels instance = new AppointmentModels();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Appointment> appointments = new ArrayList<>();

    /** A reminder: the programme and the channel that shows it. */
    public static class Appointment implements Serializable {
        public String channelId;
        public String channelName;
        public String programName;
    }
}

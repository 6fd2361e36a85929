package app.reminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import api.live.ProgramOuterClass;

import com.quatetec.starryskylive.receiver.AppointmentReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import app.live.dialog.AppointmentDialog;

/**
 * Reserving a future programme sets an alarm; the alarm's receiver brings up the reminder, whose
 * confirm asks the home screen to play that channel; reserving again cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {
    private Application app;
    private final List<Intent> sent = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppointmentManager.appointmentManager = null;
        AppointmentManager.init(app);
        BroadcastReceiver catcher = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter("ACTION_Appointment_SHOW");
        filter.addAction("ACTION_Appointment_PLAY");
        app.registerReceiver(catcher, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void reserveRemindPlayAndCancel() throws Exception {
        long startSec = AppConfig.getInstance().getFreeSpace() / 1000 + 3600;
        ProgramOuterClass.Program program = ProgramOuterClass.Program.newBuilder()
                .setProgramId("p1").setName("新闻联播").setStart(startSec).setEnd(startSec + 1800).build();
        AppointmentManager manager = AppointmentManager.getInstance();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        assertTrue(manager.toggleAppointment("cctv1", "", program));
        assertTrue(manager.hasAppointmentFor("cctv1", "", program));
        assertEquals(1, alarms.getScheduledAlarms().size());
        Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();

        // the alarm goes off
        new AppointmentReceiver().onReceive(app, alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ACTION_Appointment_SHOW", sent.get(0).getAction());
        ProgramOuterClass.ProgramChannel reminded =
                ProgramOuterClass.ProgramChannel.parseFrom(sent.get(0).getByteArrayExtra("program"));
        assertEquals("cctv1", reminded.getChannelID());
        assertEquals("新闻联播", reminded.getProgram().getName());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppointmentDialog.showDialog(reminded, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        AppointmentDialog dialog = (AppointmentDialog) activity.getSupportFragmentManager().findFragmentByTag(AppointmentDialog.TAG);
        assertNotNull(dialog);
        assertTrue(dialog.binding.titleText.getText().toString().contains("新闻联播"));
        assertTrue(dialog.binding.sureButton.hasFocus());
        dialog.binding.sureButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ACTION_Appointment_PLAY", sent.get(1).getAction());
        assertArrayEquals(reminded.toByteArray(), sent.get(1).getByteArrayExtra("program"));
        assertFalse(dialog.isAdded());

        // reserving the same programme again cancels it
        assertFalse(manager.toggleAppointment("cctv1", "", program));
        assertFalse(manager.hasAppointmentFor("cctv1", "", program));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}

package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import api.live.ProgramOuterClass;

import com.quatetec.starryskylive.ui.act.SSHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import app.config.AppConfig;
import app.live.dialog.AppointmentDialog;
import run.ProgramRunner;

/**
 * Programme reminders from the program's start: reserving a programme to come sets its alarm;
 * when the alarm goes off the reminder shows over the playing channel and confirming it plays
 * the reserved channel; reserving it again cancels it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class AppointmentTest {
    private SSHomeActivity home;
    private ShadowAlarmManager alarms;
    private ProgramOuterClass.Program future;

    @Before
    public void startProgram() throws Exception {
        // the program's start makes the manager anew for its own alarm service
        AppointmentManager.appointmentManager = null;
        AppointmentManager.init(RuntimeEnvironment.getApplication());
        home = ProgramRunner.startPlaying();
        // the channel list and its OK tip open at start
        ProgramRunner.closeStartList();
        alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        long nowSec = AppConfig.getInstance().getServerTime() / 1000;
        future = ProgramOuterClass.Program.newBuilder().setProgramId("cctv2-next").setName("经济半小时")
                .setStart(nowSec + 3600).setEnd(nowSec + 5400).build();
    }

    @Test
    public void reservedProgrammeAlarmShowsReminderConfirmPlaysAndReservingAgainCancels() throws Exception {
        assertEquals("cctv1", SSHomeActivity.livePlayer.getCurrentChannel().getPid());
        // reserved as the guide's OK on a programme to come does
        AppointmentManager manager = AppointmentManager.getInstance();
        assertTrue(manager.toggleAppointment("cctv2", "", future));
        assertTrue(manager.hasAppointmentFor("cctv2", "", future));
        assertEquals(1, alarms.getScheduledAlarms().size());

        // the alarm goes off: the system hands its intent to the manifest's receiver
        alarms.getNextScheduledAlarm().operation.send();
        assertTrue(ProgramRunner.idleUntil(() -> ProgramRunner.topDialog() != null
                && home.getSupportFragmentManager().findFragmentByTag(AppointmentDialog.TAG) != null, 5000));
        AppointmentDialog reminder = (AppointmentDialog) home.getSupportFragmentManager().findFragmentByTag(AppointmentDialog.TAG);
        assertTrue(reminder.binding.titleText.getText().toString().contains("经济半小时"));

        reminder.binding.sureButton.performClick();
        assertTrue(ProgramRunner.idleUntil(() -> "cctv2".equals(SSHomeActivity.livePlayer.getCurrentChannel().getPid()), 5000));
        assertFalse(reminder.isAdded());

        // reserving it again cancels it and its alarm
        assertFalse(manager.toggleAppointment("cctv2", "", future));
        assertFalse(manager.hasAppointmentFor("cctv2", "", future));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}

/*
 * Keeps the user's booked programs in memory, sets a one-shot broadcast alarm to
 * AppointmentReceiver for each, and mirrors the map to shared preferences. Entries are keyed by
 * channel ID, channel B ID and the hash of the Base64-encoded protobuf, and the same encoding
 * builds the alarm's request code. Booking, lookup and cancelling therefore all depend on
 * rebuilding an equal ProgramChannel. The constructor restores saved entries, and each change
 * rewrites the whole saved map on a background task. init must run before getInstance, which
 * otherwise returns null.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import api.live.ProgramOuterClass;

import com.quatetec.starryskylive.receiver.AppointmentReceiver;

import app.config.AppConfig;
import app.core.PrefsHelper;
import app.core.TaskRunner2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AppointmentManager {
    /**
     * volatile so the double-checked init publishes a fully built instance to other threads.
     */
    public static volatile AppointmentManager appointmentManager;
    /**
     * Maps the key from getAppointmentKey to the booked ProgramChannel; entries restored at start
     * are only those not yet started.
     */
    public final Map<String, ProgramOuterClass.ProgramChannel> appointments = new HashMap<>();
    public Context context;
    public AlarmManager alarmManager;
    public PrefsHelper prefs = null;

    public AppointmentManager(Context context) {
        this.context = context;
        prefs = new PrefsHelper(context, "appointment", Context.MODE_PRIVATE);

        // Restores saved entries. An entry is dropped if it fails to decode or its start (seconds
        // × 1000) is not later than getServerTime(). A JSON error stops the restore but keeps the
        // entries read so far.
        String savedAppointments = prefs.getStringOr("key_appointment", "");
        if (!TextUtils.isEmpty(savedAppointments)) {
            try {
                JSONObject jsonObject = new JSONObject(savedAppointments);
                Iterator<String> keys = jsonObject.keys();
                long now = AppConfig.getInstance().getServerTime();

                while (keys.hasNext()) {
                    String key = keys.next();
                    ProgramOuterClass.ProgramChannel programChannel = decodeChannel(jsonObject.optString(key, ""));

                    if (programChannel != null && programChannel.getProgram() != null) {
                        if (programChannel.getProgram().getStart() * 1000L > now) {
                            appointments.put(key, programChannel);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // The restore only refills the map; it sets no alarms.
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static AppointmentManager getInstance() {
        return appointmentManager;
    }

    public static void init(Context context) {
        if (appointmentManager == null) {
            synchronized (AppointmentManager.class) {
                if (appointmentManager == null) {
                    appointmentManager = new AppointmentManager(context);
                }
            }
        }
    }

    /**
     * The alarm fires at currentTimeMillis + (start ms − getServerTime()). Example: start 1,000,000
     * s and getServerTime() 999,940,000 gives a delay of 60,000 ms, so the alarm fires one minute
     * from now. Null or already-started programs get no alarm.
     */
    public final void scheduleAlarm(ProgramOuterClass.ProgramChannel programChannel) {
        // Server time decides whether the program has started and how long the delay is. The delay
        // is then added to the device clock, since AlarmManager.RTC fires on device wall-clock
        // time.
        long now = AppConfig.getInstance().getServerTime();

        if (programChannel == null || programChannel.getProgram() == null || programChannel.getProgram().getStart() * 1000L <= now) {
            return;
        }
        long delay = programChannel.getProgram().getStart() * 1000L - now;

        long triggerTime = System.currentTimeMillis() + delay;
        alarmManager.set(AlarmManager.RTC, triggerTime, createAlarmIntent(programChannel));
    }

    /**
     * Adds the booking and sets its alarm when the key is absent; otherwise it removes the booking
     * and cancels the alarm, then saves. Returns true after adding and false after removing. It
     * also returns true, with nothing changed, when the program is null, channelID is empty or no
     * key results. A program that has already started is still stored and saved, but scheduleAlarm
     * sets no alarm for it.
     */
    public boolean toggleAppointment(String channelID, String channelBID, ProgramOuterClass.Program program) {
        boolean isAppointmented = true;
        if (program != null && !TextUtils.isEmpty(channelID)) {
            ProgramOuterClass.ProgramChannel programChannel = buildChannel(channelID, channelBID, program);
            String appointmentKey = getAppointmentKey(programChannel);

            if (TextUtils.isEmpty(appointmentKey)) {
                return true;
            }
            if (appointments.isEmpty() || !appointments.containsKey(appointmentKey)) {
                appointments.put(appointmentKey, programChannel);
                scheduleAlarm(programChannel);
            } else {
                appointments.remove(appointmentKey);
                cancelAlarm(programChannel);
                isAppointmented = false;
            }
            saveAppointments();
        }
        return isAppointmented;
    }

    /**
     * Returns null for an empty channelID or a null program; channelBID goes to a generated
     * protobuf setter, which does not accept null.
     */
    public ProgramOuterClass.ProgramChannel buildChannel(String channelID, String channelBID, ProgramOuterClass.Program program) {
        if (TextUtils.isEmpty(channelID) || program == null) {
            return null;
        }
        ProgramOuterClass.ProgramChannel.Builder builder = ProgramOuterClass.ProgramChannel.newBuilder();
        builder.setProgram(program);
        builder.setChannelID(channelID);
        builder.setChannelBId(channelBID);
        return builder.build();
    }

    /**
     * The alarm is cancelled and the map saved even when no entry matched or the map was empty.
     */
    public void removeAppointment(ProgramOuterClass.ProgramChannel programChannel) {
        if (programChannel == null) return;

        if (!appointments.isEmpty()) {
            String appointmentKey = getAppointmentKey(programChannel);

            if (!TextUtils.isEmpty(appointmentKey)) {
                appointments.remove(appointmentKey);
            }
        }
        cancelAlarm(programChannel);
        saveAppointments();
    }

    public void removeAppointmentById(String channelID, String channelBID, ProgramOuterClass.Program program) {
        ProgramOuterClass.ProgramChannel programChannel = buildChannel(channelID, channelBID, program);
        removeAppointment(programChannel);
    }

    public final void cancelAlarm(ProgramOuterClass.ProgramChannel programChannel) {
        if (programChannel == null) return;
        alarmManager.cancel(createAlarmIntent(programChannel));
    }


    /**
     * Example: channel ID c1 and B ID b1 give "c1[Appointment]b1[Appointment]" followed by the
     * string hash of the encoded program. An empty encoding yields the empty key, which callers
     * treat as no appointment.
     */
    public final String getAppointmentKey(ProgramOuterClass.ProgramChannel programChannel) {
        String programChannelStr = encodeChannel(programChannel);
        if (TextUtils.isEmpty(programChannelStr)) {
            return "";
        } else {
            return programChannel.getChannelID() + "[Appointment]" + programChannel.getChannelBId() + "[Appointment]" + programChannelStr.hashCode();
        }
    }

    /**
     * The request code is the hash of the encoded program, and cancelAlarm rebuilds the same
     * intent. So a cancel only matches the alarm set for an equal ProgramChannel. FLAG_ONE_SHOT
     * lets the PendingIntent be sent only once; FLAG_IMMUTABLE is required from SDK 31.
     */
    public PendingIntent createAlarmIntent(ProgramOuterClass.ProgramChannel programChannel) {
        Intent intent = new Intent(context, AppointmentReceiver.class);
        intent.setAction("ACTION_Appointment");

        // Encoded exactly as encodeChannel does, so the request code equals the hash used in the
        // appointment key.
        String base64Program = Base64.encodeToString(programChannel.toByteArray(), Base64.DEFAULT);
        intent.putExtra("program", base64Program);
        return PendingIntent.getBroadcast(context, base64Program.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * Returns null for empty text and for any Base64 or protobuf parse failure.
     */
    public final ProgramOuterClass.ProgramChannel decodeChannel(String programChannelStr) {
        if (TextUtils.isEmpty(programChannelStr)) return null;
        try {
            return ProgramOuterClass.ProgramChannel.parseFrom(Base64.decode(programChannelStr, Base64.DEFAULT));
        } catch (Exception e) {
        }
        return null;
    }

    public final String encodeChannel(ProgramOuterClass.ProgramChannel programChannel) {
        if (programChannel == null) return "";
        return Base64.encodeToString(programChannel.toByteArray(), Base64.DEFAULT);
    }

    /**
     * True only when a non-empty key for this exact ProgramChannel is in the map.
     */
    public boolean hasAppointment(ProgramOuterClass.ProgramChannel programChannel) {
        if (programChannel == null) return false;
        String appointmentKey = getAppointmentKey(programChannel);
        if (TextUtils.isEmpty(appointmentKey)) return false;
        return appointments.containsKey(appointmentKey);
    }

    public boolean hasAppointmentFor(String channelID, String channelBID, ProgramOuterClass.Program program) {
        ProgramOuterClass.ProgramChannel programChannel = buildChannel(channelID, channelBID, program);
        return hasAppointment(programChannel);
    }

    public final void saveAppointments() {
        // Inside a TaskRunner2.runInBackground task, writes the whole map as one JSON object of
        // key to Base64 text, replacing the stored value; an empty map saves "{}". Any error is
        // swallowed, leaving the previous saved value.
        TaskRunner2.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();

                    if (!appointments.isEmpty()) {
                        for (String key : appointments.keySet()) {
                            jsonObject.put(key, encodeChannel(appointments.get(key)));
                        }
                    }
                    prefs.putString("key_appointment", jsonObject.toString());
                } catch (Exception e) {
                }
            }
        });
    }
}

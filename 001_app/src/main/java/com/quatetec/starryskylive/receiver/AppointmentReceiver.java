package com.quatetec.starryskylive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Target of the programme-reminder alarm set by AppointmentManager. The alarm carries the
 * ProgramChannel as Base64 text; the home screen's ACTION_Appointment_SHOW takes its bytes.
 */
public class AppointmentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"ACTION_Appointment".equals(intent.getAction())) return;
        String program = intent.getStringExtra("program");
        if (TextUtils.isEmpty(program)) return;
        byte[] bytes;
        try {
            bytes = Base64.decode(program, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return;
        }
        Intent show = new Intent("ACTION_Appointment_SHOW");
        show.setPackage(context.getPackageName());
        show.putExtra("program", bytes);
        context.sendBroadcast(show);
    }
}

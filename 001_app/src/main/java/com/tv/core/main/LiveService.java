package com.tv.core.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import common.IntentActions;

/**
 * Routes channel commands of the voice/launcher service (NormalLiveService) to the live screen as
 * local broadcasts, which LiveActivity's ActionReceiver handles.
 */
public class LiveService {

    /** Extra "channel_num" arrives as decimal text; the live screen reads it as an int. */
    public static void routeChannelNum(Context context, Intent intent) {
        String num = intent.getStringExtra("channel_num");
        if (TextUtils.isEmpty(num)) {
            return;
        }
        Intent out = new Intent(IntentActions.CHANGE_CHANNEL_BY_NUMBER);
        out.putExtra("channel_num", Integer.parseInt(num));
        LocalBroadcastManager.getInstance(context).sendBroadcast(out);
    }

    public static void routeChannelName(Context context, Intent intent) {
        String name = intent.getStringExtra("channel_name");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Intent out = new Intent(IntentActions.CHANGE_CHANNEL_BY_NAME);
        out.putExtra("channel_name", name);
        LocalBroadcastManager.getInstance(context).sendBroadcast(out);
    }
}

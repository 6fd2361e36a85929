/*
 * Opens the ad display activity for a message. It passes the message's content as an intent extra.
 * The new-task flag lets the start work when the context passed to start is not an Activity.
 */
package com.vallemex.advertsdk.net;

import android.content.Context;
import android.content.Intent;

import com.vallemex.advertsdk.ui.AdDisplayActivity;
import com.vallemex.advertsdk.utils.KKLog;

public class AdActivityTask extends AdTask {

    public AdActivityTask(long msgTime, AdMessage info) {
        super(msgTime, info);
    }

    @Override
    public void start(Context context) {
        KKLog.i(StringDecoder.decode("", ""));
        Intent intent = new Intent(context, AdDisplayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode("", ""), info.content);
        context.startActivity(intent);
    }
}

/*
 * Handles package broadcasts. When the action matches either of two decoded action names, it looks
 * up the package in RecordCache. If a non-empty record exists, it posts one event carrying the
 * record and package name, then removes the entry so that record is reported only once.
 */
package com.vallemex.advertsdk.core.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vallemex.advertsdk.net.EventLog;
import com.vallemex.advertsdk.net.RecordCache;
import com.vallemex.advertsdk.net.StringDecoder;

public class AppReceiver extends BroadcastReceiver {
    
    public AppReceiver() {}
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (StringDecoder.decode("", "").equalsIgnoreCase(action)
                || StringDecoder.decode("", "").equalsIgnoreCase(action)) {
            // Package broadcasts carry data in the form "package:<name>", and dropping the first 8
            // characters leaves the name; for example "package:com.x" becomes "com.x".
            String packageName = intent.getDataString().substring(8);
            RecordCache cache = RecordCache.INSTANCE;
            String record = cache.packageRecords.get(packageName);
            if (!TextUtils.isEmpty(record)) {
                EventLog.postEvent(StringDecoder.decode("", ""),
                        String.valueOf(126), record, packageName, "");
                cache.packageRecords.remove(packageName);
            }
        }
    }
}

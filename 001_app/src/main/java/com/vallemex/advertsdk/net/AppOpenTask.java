package com.vallemex.advertsdk.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * An ad click that opens the advertised app, or its download address when it isn't installed;
 * the install is then credited to the ad by AppReceiver.
 */
public class AppOpenTask extends AdTask {

    public AppOpenTask(long msgTime, AdMessage info) {
        super(msgTime, info);
    }

    @Override
    public void start(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(info.appInfo.pkg);
        if (intent == null) {
            RecordCache.INSTANCE.packageRecords.put(info.appInfo.pkg, String.valueOf(time));
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.appInfo.url));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

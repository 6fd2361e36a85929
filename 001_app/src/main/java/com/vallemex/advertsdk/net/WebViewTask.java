package com.vallemex.advertsdk.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** An ad click that opens the ad's web address. */
public class WebViewTask extends AdTask {

    public WebViewTask(long msgTime, AdMessage info) {
        super(msgTime, info);
    }

    @Override
    public void start(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.content));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

package com.vallemex.advertsdk.net;

import com.vallemex.advertsdk.ui.ScreenSaverActivity;

import java.util.Date;

/** Refreshes the screensaver's clock every 5 s. */
public final class ClockTicker implements Runnable {

    private final ScreenSaverActivity activity;

    public ClockTicker(ScreenSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timeView.setText(activity.dateFormat.format(new Date(AppUtils.getCurrentTime())));
        activity.handler.postDelayed(this, 5000);
    }
}

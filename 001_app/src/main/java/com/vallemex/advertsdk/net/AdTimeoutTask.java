/*
 * Timer task that fails an ad which has not reached display when the timer fires. It marks the
 * status failed and reports a NetworkException that includes timeoutMs. If the ad is already
 * displayed, it only logs.
 */
package com.vallemex.advertsdk.net;

import com.vallemex.advertsdk.abc.AdController;
import com.vallemex.advertsdk.utils.KKLog;

import java.util.TimerTask;

public class AdTimeoutTask extends TimerTask {

    public final AdController controller;

    public AdTimeoutTask(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.status.isNotDisplay()) {
            KKLog.e(StringDecoder.decode("", ""));
            controller.status.failedStatus();
            controller.handleError(new NetworkException(StringDecoder.decode("", "") + controller.timeoutMs + StringDecoder.decode("", "")));
        }else {
            KKLog.e(StringDecoder.decode("", ""));
        }
    }
}

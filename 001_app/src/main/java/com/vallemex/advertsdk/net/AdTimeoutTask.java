package com.vallemex.advertsdk.net;

import com.vallemex.advertsdk.utils.KKLog;

import java.util.TimerTask;

public class AdTimeoutTask extends TimerTask {

    public final BaseAdContainer controller;

    public AdTimeoutTask(BaseAdContainer controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.status.isNotDisplay()) {
            KKLog.e(o3.a("", ""));
            controller.status.failedStatus();
            controller.handleError(new NetworkException(o3.a("", "") + controller.timeoutMs + o3.a("", "")));
        }else {
            KKLog.e(o3.a("", ""));
        }
    }
}

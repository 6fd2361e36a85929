package com.quatetec.plugin.environment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.text.TextUtils;

/**
 * Whether the active network routes through a proxy.
 */
class ProxyChecker {
    private final Context context;

    ProxyChecker(Context context) {
        this.context = context;
    }

    boolean isProxyDetected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ProxyInfo proxy = cm == null ? null : cm.getDefaultProxy();
            return proxy != null && !TextUtils.isEmpty(proxy.getHost());
        } catch (Throwable t) {
            return false;
        }
    }
}

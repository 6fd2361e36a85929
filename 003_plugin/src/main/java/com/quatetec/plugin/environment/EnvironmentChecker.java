/*
 * Inspects the runtime environment and returns a code: 0 when nothing is found, -1 for a proxy
 * reported by ProxyChecker, -2 for a configured HTTP proxy host and port, -3 for a running service
 * whose process name contains "fridaserver", and -4 for a network interface named tun0 or ppp0.
 * Checks run in that order inside a labelled block, and the first hit breaks out, so only one code
 * is returned. The context-based checks are skipped when no app context is available, but the
 * interface scan still runs.
 */
package com.quatetec.plugin.environment;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.quatetec.plugin.utils.PluginLogger;
import com.quatetec.plugin.utils.SpiderHelper;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class EnvironmentChecker {

    public static int checkEnvironment() {
        Context ctx = SpiderHelper.getAppContext();
        int retCode = 0;
        // The labelled block lets each detected case jump straight to the logging and return
        // below.
        check: {
            if (ctx != null) {
                ProxyChecker proxyChecker = new ProxyChecker(ctx);
                boolean hasProxy = proxyChecker.isProxyDetected();
                if (hasProxy) {
                    retCode = -1;
                    break check;
                }
                boolean aboveAPI14 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
                String host;
                int port;
                // From API 14 the proxy comes from system properties; a missing port property is
                // treated as -1, meaning no port.
                if (aboveAPI14) {
                    host = System.getProperty("http.proxyHost");
                    String sPort = System.getProperty("http.proxyPort");
                    port = Integer.parseInt(sPort != null ? sPort : "-1");
                } else {
                    host = Proxy.getHost(ctx);
                    port = Proxy.getPort(ctx);
                }
                PluginLogger.i("代理信息", "proxyAddress :" + host
                        + "port : " + port);
                // A proxy counts only when a host is set and the port is not -1, so a host with
                // port -1 passes.
                if (!TextUtils.isEmpty(host) && port != -1) {
                    retCode = -2;
                    break check;
                }
                boolean hasFrida = isFridaServerRunning(ctx);
                if (hasFrida) {
                    retCode = -3;
                    break check;
                }

            }
            // Runs even when the context is null; a SocketException is only printed and the code
            // stays 0.
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    String name = networkInterface.getName();
                    // tun0 and ppp0 are the usual names of VPN tunnel and point-to-point
                    // interfaces.
                    if (name.equals("tun0") || name.equals("ppp0")) {
                        retCode = -4;
                        break check;
                    }
                }

            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        PluginLogger.d("getXDevice===>" + retCode);
        return retCode;
    }

    private static boolean isFridaServerRunning(Context context) {
        boolean isFridaRunning = false;
        try {
            // Asks for at most 300 running services and matches on each one's hosting process
            // name; any Throwable is swallowed and the result stays false.
            List<ActivityManager.RunningServiceInfo> services = ((ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE))).getRunningServices(300);
            if (services != null) {
                for (int i = 0; i < services.size(); i++) {
                    String processName = services.get(i).process;
                    // The loop keeps scanning after a match; the result is the same either way.
                    if (processName.contains("fridaserver")) {
                        isFridaRunning = true;
                    }
                }
            }
        } catch (Throwable th) {
        }
        return isFridaRunning;
    }

}

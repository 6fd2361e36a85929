/*
 * Static helpers for device network identity and reachability: MAC addresses of eth0 and wlan0,
 * the first usable IPv4 address, the connected state, and a TCP probe over a host list. MAC
 * lookups try the NetworkInterface API and fall back to reading the interface's address file with
 * a cat process. getWlanMac and getWlanMacFromShell are combined so each can cover for the other.
 * getEthMac and getMac normalise their result through formatMac. Errors are printed and turned
 * into null, empty or false results rather than thrown.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import base.task.AsyncTask;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Enumeration;

public class NetworkUtils {
    /**
     * Strips colons and upper-cases, e.g. "0a:1b" becomes "0A1B". Blank input gives an empty
     * string rather than null.
     */
    public static String formatMac(String mac) {
        return TextCodec.isBlank(mac) ? "" : mac.replace(":", "").toUpperCase();
    }

    public static String getEthMac() {
        String result = null;
        try {
            NetworkInterface iface = NetworkInterface.getByName("eth0");
            if (iface != null) {
                result = TextCodec.toHexWithSeparator(iface.getHardwareAddress(), ":");
            }
        } catch (Throwable throwable ) {
            throwable.printStackTrace();
        }

        // Fallback used when the interface lookup failed, returned nothing, or gave the fixed
        // placeholder value. In that case the first line of the eth0 address file is used instead.
        if (TextCodec.isBlank(result) || "02:00:00:00:00:00".equals(result)) {
            try {
                Process su = Runtime.getRuntime().exec("cat /sys/class/net/eth0/address");
                LineNumberReader reader = new LineNumberReader(new InputStreamReader(su.getInputStream()));
                try {
                    result = reader.readLine();
                } finally {
                    // The reader and the child process are released even if readLine throws.
                    reader.close();
                    su.destroy();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return formatMac(result);
    }


    /**
     * Returns the first address, in enumeration order, that is IPv4 and neither loopback nor
     * link-local. Returns an empty string when none matches or enumeration fails.
     */
    public static String getLocalIp() {
        String ip = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface netInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = netInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress() && address instanceof Inet4Address) {
                        ip = address.getHostAddress();
                        return ip;
                    }
                }
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return TextCodec.nullToEmpty(ip);
    }

    /**
     * Chooses the source by API level: below 23 via WifiManager, exactly 23 from the shell file,
     * and above 23 from NetworkInterface. The raw value is then normalised by formatMac.
     */
    public static String getMac(Context context) {
        String result;
        if (Build.VERSION.SDK_INT < 23) {
           result = getWifiMac(context);
        } else if(Build.VERSION.SDK_INT == 23) {
            result = getWlanMacFromShell();
        } else {
            result = getWlanMac();
        }
        return formatMac(result);
    }

    /**
     * Returns the raw colon-separated form, or null when wlan0 is absent or the call fails.
     */
    public static String getWlanMac() {
        String result = null;
        try {
            // 通过 NetworkInterface 获取 "wlan0" 接口（通常是 Wi-Fi）
            NetworkInterface iface = NetworkInterface.getByName("wlan0");
            if (iface != null) {
                result = TextCodec.toHexWithSeparator(iface.getHardwareAddress(), ":");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses WifiManager's connection info first. When the value is blank or the placeholder, it
     * falls back to getWlanMacFromShell, which may itself fall back to getWlanMac.
     */
    public static String getWifiMac(Context context) {
        String result = null;
        try {
            // 获取 WifiManager 对象
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                // getConnectionInfo() 获取当前 Wi-Fi 信息，getMacAddress() 获取 MAC
                result = wifi.getConnectionInfo().getMacAddress();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (TextCodec.isBlank(result) || "02:00:00:00:00:00".equals(result)) {
            result = getWlanMacFromShell();
        }
        return result;
    }

    public static String getWlanMacFromShell() {
        String result = null;
        try {
            // 执行 shell 命令读取 MAC
            Process su = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(su.getInputStream()));
            try {
                result = reader.readLine();
            } finally {
                reader.close();
                su.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The fallback ends here because getWlanMac has no further fallback, so the two methods
        // cannot recurse into each other.
        if (TextCodec.isBlank(result) || "02:00:00:00:00:00".equals(result)) {
            result = getWlanMac();
        }
        return result;
    }

    /**
     * False when the service is unavailable, there is no active network, or that network is not
     * connected.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    connected = true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return connected;
    }

    // 探测列表
    public static final String[] pingHosts = new String[]{
            "180.76.76.76:80",
            "119.29.29.29:80",
            "182.254.116.116:80",
            "8.8.8.8:53"
    };

    /**
     * A null or empty list counts as success at once, on the caller's thread. Otherwise a
     * background task tries each entry in order with a 2000 ms connect timeout. The first
     * connection reports success and stops, and onNetworkError fires only after the last entry
     * fails. Each entry must be host:port with a numeric port, because splitting and parsing
     * happen outside the try.
     */
    public static void probeHosts(final String[] hosts, final ProbeCallback callback) {
        if (hosts == null || hosts.length == 0) {
            callback.onNetworkSuccess();
            return;
        }

        new AsyncTask<Void>() {
            @Override
            public Void doInBackground() {
                for (int i = 0; i < hosts.length; i++) {
                    String[] parts = hosts[i].split(":");
                    String host = parts[0];
                    int port = Integer.parseInt(parts[1]);

                    // A fresh Socket is used per attempt and closed in finally, whether or not the
                    // connect succeeded.
                    Socket socket = new Socket();
                    try {
                        socket.connect(new InetSocketAddress(host, port), 2000);
                        if (callback != null) callback.onNetworkSuccess();
                        return null;
                    } catch (Throwable e) {
                        if (i >= hosts.length - 1 && callback != null) {
                            callback.onNetworkError();
                        }
                    } finally {
                        try {
                            socket.close();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                return null;
            }
        }.execute(new Void[0]);
    }

    public interface ProbeCallback {
        void onNetworkSuccess();
        void onNetworkError();
    }
}

package com.vallemex.advertsdk.net;

import android.content.Context;

import java.net.NetworkInterface;

/** The device's wired and wireless MAC addresses ("" when there is none). */
public final class DeviceInfo {

    public static String getStoredId() {
        return macOf("eth0");
    }

    public static String getInterfaceMac(Context context) {
        return macOf("wlan0");
    }

    private static String macOf(String name) {
        try {
            NetworkInterface nif = NetworkInterface.getByName(name);
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

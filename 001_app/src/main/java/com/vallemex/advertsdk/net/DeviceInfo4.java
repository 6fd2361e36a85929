/*
 * Serializable body describing the device and host app. buildDeviceInfo fills the key, ids, brand,
 * model, both MAC fields, OS name and level, package and SDK version. Fields that buildDeviceInfo
 * does not set keep their Java defaults: null, 0 or false.
 */
package com.vallemex.advertsdk.net;

import java.io.Serializable;

public class DeviceInfo4 implements Serializable {

    /**
     * 应用APPID
     */
    public String key;

    /**
     * 设备指纹ID
     */
    public String cdid;

    /**
     * 虚拟设备号
     */
    public long did;

    /**
     * 安卓ID
     */
    public String androidId;

    /**
     * 序列号
     */
    public String buildId;

    /**
     * 手机厂商
     */
    public String cs;

    /**
     * IMEI
     */
    public String imei;

    /**
     * MAC地址
     */
    public String mac;

    /**
     * 屏幕宽（多少像素）
     */
    public int width;

    /**
     * 屏幕高（多少像素）
     */
    public int height;

    /**
     * 内存总大小（G）
     */
    public long memoryTotal;

    /**
     * 机型
     */
    public String jx;

    /**
     * 操作系统
     */
    public String osName;

    /**
     * 操作系统版本
     */
    public int osVer;

    /**
     * 应用包名
     */
    public String pkg;

    /**
     * SD卡总大小（G）
     */
    public long sdcard0Total;

    /**
     * 扩展SD卡总大小（G）
     */
    public long sdcard1Total;

    /**
     * SDK版本号
     */
    public int sdkVer;

    /**
     * 是否刷机
     */
    public boolean imitat;

    /**
     * 是否ROOT
     */
    public int roots;

    /**
     * Wifi的MAC
     */
    public String macWifi;
}

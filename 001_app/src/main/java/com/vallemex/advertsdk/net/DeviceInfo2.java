/*
 * Serializable device and app description: device ids, OS and SDK version codes, app id, package
 * name and sid.
 */
package com.vallemex.advertsdk.net;

import java.io.Serializable;

/**
 * 设备信息
 *
 */
public class DeviceInfo2 implements Serializable {

	public String cdid;

	// 设备ID
	public long did;

	// 系统版本
	public int osVer;

	//appId
	public String appId;

	//包名
	public String pkg;

	//sdk版本
	public int sdkVerCode;

	public String sid;


}

/*
 * Serializable app description with key, package name and display name, each readable through a
 * getter.
 */
package com.vallemex.advertsdk.net;

import java.io.Serializable;

public class AppInfo2 implements Serializable {
	public String appKey;

	//包名
	public String pkg;

	//appName
	public String name;

	public String getAppKey() {
		return appKey;
	}

	public String getName() {
		return name;
	}

	public String getPkg() {
		return pkg;
	}

}

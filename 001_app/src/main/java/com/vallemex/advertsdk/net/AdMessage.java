/*
 * Serializable message with a type, text content and app package info; toString joins StringTable
 * labels with the three fields.
 */
package com.vallemex.advertsdk.net;

import com.vallemex.advertsdk.core.external.AppResp;

import java.io.Serializable;

public class AdMessage implements Serializable {

	public Integer type;
	
	public String content;

	//应用包
	public AppResp appInfo;

	@Override
	public String toString() {
		return StringTable.decode("", "") + content + '\'' +
				StringTable.decode("", "") + type +
				StringTable.decode("", "") + appInfo + '}';
	}
}

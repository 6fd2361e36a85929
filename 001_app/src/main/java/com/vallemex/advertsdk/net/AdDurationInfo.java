/*
 * Serializable ad duration settings: total and forced display lengths plus a display flag, all
 * boxed and so nullable when unset.
 */
package com.vallemex.advertsdk.net;

import java.io.Serializable;

/**
 * 广告时长配置信息
 *
 */
public class AdDurationInfo implements Serializable {

	//总时长
	public Integer totalDuration;

	//强制展示时长
	public Integer forcedDuration;

	public Boolean displayTag;

}

/*
 * Serializable check result; res is boxed, so it may be null when unset.
 */
package com.vallemex.advertsdk.net;

import java.io.Serializable;

public class CheckResult2 implements Serializable {

	// 验证结果
	public Boolean res;
}

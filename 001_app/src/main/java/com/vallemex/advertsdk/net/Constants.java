/*
 * Exposes the shared TaskExecutor.INSTANCE under the name DEFAULT_POSITION.
 */
package com.vallemex.advertsdk.net;

/**
 * 常量定义
 *
 */

public final class Constants {

	public static final TaskExecutor DEFAULT_POSITION = TaskExecutor.INSTANCE;

}

package com.vallemex.advertsdk.net;

import java.util.Collection;

/**
 * Collection的null及空判断
 */
public class CollectionUtils {

	/**
	 * 是否为空
	 *
	 * @param collection Collection
	 * @return boolean
	 */
	public static boolean isEmpty(Collection collection) {
		//noinspection rawtypes
		return collection == null || collection.isEmpty();
	}

}

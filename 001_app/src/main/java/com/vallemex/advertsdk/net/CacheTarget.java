package com.vallemex.advertsdk.net;

/** 缓存项的标记接口 */
public interface CacheTarget {
}

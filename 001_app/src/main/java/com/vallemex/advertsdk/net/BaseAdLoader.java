package com.vallemex.advertsdk.net;

/** A loader of one resource type: the container it loads for and whom it tells when done. */
public abstract class BaseAdLoader<M extends AdInfo2> implements AdLoader<M> {

    public static ImageDiskCache diskCache;

    public AdContainer helper;

    public AdLoadListener listener;
}

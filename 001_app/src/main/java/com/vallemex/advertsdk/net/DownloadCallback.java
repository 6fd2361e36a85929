package com.vallemex.advertsdk.net;

import java.io.File;

/** Told when a download has finished and its checksum matched, or when it failed. */
public interface DownloadCallback extends CacheTarget {

    void onComplete(File file);

    void onFailed(Throwable e);
}

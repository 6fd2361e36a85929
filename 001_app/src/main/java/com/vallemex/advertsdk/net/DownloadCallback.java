package com.vallemex.advertsdk.net;

import java.io.File;

/** Told when a download has finished and its checksum matched. */
public interface DownloadCallback extends CacheTarget {

    void onComplete(File file);
}

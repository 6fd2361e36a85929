package com.vallemex.advertsdk.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Install-attribution records: package name of an advertised app to its ad record. */
public final class RecordCache {

    public static final RecordCache INSTANCE = new RecordCache();

    public final Map<String, String> packageRecords = new ConcurrentHashMap<>();
}

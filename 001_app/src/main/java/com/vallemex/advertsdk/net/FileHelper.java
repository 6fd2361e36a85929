package com.vallemex.advertsdk.net;

import java.io.File;

/** Makes sure the folder of the SDK's files exists. */
public final class FileHelper {

    private static final FileHelper INSTANCE = new FileHelper();

    public static FileHelper getInstance() {
        return INSTANCE;
    }

    public void prepare(String fileName) {
        new File(PathUtils.getRootPath(AppContextHolder.getAppContext()) + fileName).getParentFile().mkdirs();
    }
}

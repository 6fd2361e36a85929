package com.vallemex.advertsdk.net;

import android.content.Context;

import java.io.File;

/** The folder of the SDK's files, ending with a separator. */
public final class PathUtils {

    public static String getRootPath(Context context) {
        return context.getFilesDir().getPath() + File.separator;
    }
}

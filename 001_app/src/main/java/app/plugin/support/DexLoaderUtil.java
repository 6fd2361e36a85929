package app.plugin.support;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * Class loader for a module file (a dex jar) under the app's class loader.
 */
public class DexLoaderUtil {
    /** The loader, or null when the file is missing or can't be loaded. */
    public static ClassLoader createLoader(Context context, File file) {
        if (context == null || file == null || !file.exists()) return null;
        try {
            File odex = context.getDir("vaci_odex", Context.MODE_PRIVATE);
            return new DexClassLoader(file.getAbsolutePath(), odex.getAbsolutePath(), null, context.getClassLoader());
        } catch (Throwable t) {
            return null;
        }
    }
}

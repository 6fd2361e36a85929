package app.plugin.support;

import android.content.Context;

import java.io.File;

/**
 * A module's entry class, loaded from its file, whose static methods are called by name.
 */
public class PluginInvoker {
    private final Class<?> entry;

    /** Throws when the module file can't be loaded or holds no such class. */
    public PluginInvoker(Context context, String className, File moduleFile) throws ClassNotFoundException {
        ClassLoader loader = DexLoaderUtil.createLoader(context, moduleFile);
        if (loader == null) throw new ClassNotFoundException(className);
        entry = loader.loadClass(className);
    }

    public Object invoke(String method, Object... args) throws Exception {
        return ReflectUtil.invokeMethod(null, entry, method, args);
    }
}

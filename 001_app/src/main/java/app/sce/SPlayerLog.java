/*
 * Forwards log lines to a host logging class loaded by name; until init loads it, log does
 * nothing, since the reflective helper returns null for a null class.
 */
package app.sce;

import android.content.Context;

public class SPlayerLog {

    private static Class<?> hostLogClass;

    public static void init(Context context) {
        if (hostLogClass == null) {
            try {
                hostLogClass = context.getClassLoader().loadClass("com.norrovex.base.log.HostLogProxy");
            } catch (Throwable th) {
                // ignore
            }
        }
    }

    public static void log(String tag, String msg) {
        try {
            ReflectUtil.invokeMethod(null, hostLogClass, "log", new Object[]{tag, msg});
        } catch (Throwable e) {
        }
    }
}

/*
 * Runs JarBootstrap.init only for market channel cjzm_2, logging around it and swallowing any
 * Exception so startup continues.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import plugin.jar.loader.JarBootstrap;

public class JarLoader {

    public static void init(Context context) {
        try {
            if ("cjzm_2".equals(AppConfig2.getMarketChannel())) {
                Log.d("LoadJarUtils", "LoadJarUtils init start...");
                JarBootstrap.init(context);
                Log.d("LoadJarUtils", "LoadJarUtils init end...");
            }
        } catch (Exception e) {
        }
    }
}

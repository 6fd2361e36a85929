/*
 * Loads a plugin file through a class loader from DexLoaderUtil, loads one class from it and calls
 * that class's methods by reflection through ReflectUtil with a null target. init must run first
 * and load the class. Until then clazz stays null, getEpg returns an empty string, and setDebug
 * and setProxyBlock do nothing. Each reflective failure is logged and swallowed, not thrown.
 */
package app.epg;

import android.content.Context;
import android.util.Log;

import com.quatetec.tvsdk.utils.TvSDKLogger;

import app.plugin.support.DexLoaderUtil;
import app.plugin.support.ReflectUtil;
import app.plugin.support.StringDecoder;

import java.io.File;

/**
 * 反射调用epgjar
 */

public class EpgJarInvoker {

    public static final String TAG = "a";

    public static final String className = StringDecoder.decode("Y29tLnZhY2kuZXBnLkVwZ0FkbWlu");


    /**
     * Assigned by init once loadClass returns; null means no plugin class is loaded.
     */
    public Class clazz;


    /**
     * @return 0为成功 -1为插件文件不存在 -2为加载类失败
     */
    public int init(Context context, File file) {
        if (!file.exists()) {
            return -1;
        }
        // Stays -2 on a null loader or any throwable; only reaching the end of the init call
        // without an exception turns it into 0.
        int result = -2;

        ClassLoader classLoader = DexLoaderUtil.createLoader(context, file);
        TvSDKLogger.i("EpgJarInvoker init classLoader:" + classLoader);
        if (classLoader != null) {

            try {
                TvSDKLogger.i("EpgJarInvoker init  load class:" + className);
                clazz = classLoader.loadClass(className);
                if (null != clazz) {
                    // If the plugin's init throws, clazz is already assigned, so later calls still
                    // reach the class even though init returns -2.
                    ReflectUtil.invokeMethod(null, clazz, "init", new Object[]{context});
                    result = 0 ;
                }

                TvSDKLogger.i("EpgJarInvoker init clz:" + clazz);
            } catch (Throwable e) {
                TvSDKLogger.i("EpgJarInvoker init  load class exp:" + Log.getStackTraceString(e));

            }

        }

        return result;
    }


    public String getEpg(String channelKey, String day) {
        TvSDKLogger.i(TAG, "getEpg mClazz====> " + clazz);
        if (null == clazz) {
            return "";
        }

        try {
            // A null result from the plugin is returned as null, not converted to an empty string.
            String epg = (String) ReflectUtil.invokeMethod(null, clazz, "getEpg", new Object[]{channelKey, day});

            return epg;
        } catch (Throwable e) {
            TvSDKLogger.i(TAG, "getEpg exp:" + Log.getStackTraceString(e));

        }
        return "";
    }


    public void setDebug(boolean enable) {
        if (null == clazz) {
            return;
        }

        try {
            ReflectUtil.invokeMethod(null, clazz, "setDebug", new Object[]{enable});
        } catch (Throwable e) {
            TvSDKLogger.e(TAG, "", e);
        }
    }

    public void setProxyBlock(boolean proxyBlock) {
        if (null == clazz) {
            return;
        }

        try {
            ReflectUtil.invokeMethod(null, clazz, "setProxyBlock", new Object[]{proxyBlock});
        } catch (Throwable e) {
            TvSDKLogger.e(TAG, "", e);
        }
    }


}

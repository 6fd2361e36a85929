/*
 * Provides a process-wide Context. getAppContext returns the one stored by setAppContext, or on
 * first use looks up the Application by reflection and stores it. loadApplication calls a static
 * method and then an instance method on a class, all named by decoded strings. It turns any
 * failure, a null result or a non-Application result into a NullPointerException.
 */
package com.vallemex.advertsdk.net;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {
    /**
     * Unsynchronized, so concurrent first calls may each run the reflective lookup; the last one
     * to finish wins.
     */
    public static Context appContext;

    public static void setAppContext(Context applicationContext) {
        appContext = applicationContext;
    }

    public static Context loadApplication() {
        try {
            final String className = StringDecoder.decode("", "");
            final String methodName = StringDecoder.decode("", "");
            final String method2Name = StringDecoder.decode("", "");
            final String exceptionMessage = StringDecoder.decode("", "");
            Class<?> activityThreadClass = Class.forName(className);
            Object activityThread = activityThreadClass.getMethod(methodName).invoke(null);
            Object application = activityThreadClass.getMethod(method2Name).invoke(activityThread);
            if (application == null) {
                throw new NullPointerException(exceptionMessage);
            }
            // A result that is not an Application throws ClassCastException here. The catch below
            // rethrows it as a NullPointerException.
            return (Application) application;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new NullPointerException(StringDecoder.decode("", ""));
        }
    }

    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        } else {
            setAppContext(loadApplication());
            return appContext;
        }
    }
}

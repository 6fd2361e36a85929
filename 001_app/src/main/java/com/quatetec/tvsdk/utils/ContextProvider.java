package com.quatetec.tvsdk.utils;

import android.content.Context;

import app.main.GlobalContext;

/**
 * The application context for SDK code (set by the Application into GlobalContext).
 */
public class ContextProvider {
    public static Context getContext() {
        return GlobalContext.appContext;
    }
}

/*
 * Debug logger that writes to Logcat only while a marker file exists in external storage. Each
 * call records its caller from a fresh stack trace into shared static fields. It then logs with
 * the file name as the tag, prefixing the message with the file, line and method.
 */
package com.vallemex.advertsdk.net;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DebugLog2 {

    public static File logDir;

    public static String fileName, methodName;

    public static int lineNumber;


    /** 记录调用者的文件名、方法名和行号 */
    public static void recordCaller(StackTraceElement[] traceElements) {
        // Index 1 is the frame that called the method which built the trace, that is, the caller
        // of debug or info.
        fileName = traceElements[1].getFileName();
        methodName = traceElements[1].getMethodName();
        lineNumber = traceElements[1].getLineNumber();
    }


    /**
     * 调试信息
     *
     * @param msg String
     */
    public static void debug(String msg) {
        if (!isEnabled()) {
            return;
        }
        recordCaller(new Throwable().getStackTrace());
        Log.d(fileName, formatMessage(msg));
    }


    /**
     * 一般信息
     *
     * @param msg String
     */
    public static void info(String msg) {
        if (!isEnabled()) {
            return;
        }
        recordCaller(new Throwable().getStackTrace());
        Log.i(fileName, formatMessage(msg));
    }


    public static String formatMessage(String msg) {
        return StringDecoder.decode("", "") + fileName + StringDecoder.decode("", "") + lineNumber
                + StringDecoder.decode("", "") + methodName + StringDecoder.decode("", "") + msg;
    }


    /** 是否启用调试日志 */
    public static boolean isEnabled() {
        try {
            // The storage root is looked up once and then cached. Any throwable during the check,
            // including from exists(), turns logging off for that call.
            if (logDir == null) {
                logDir = Environment.getExternalStorageDirectory();
            }
            return new File(logDir, StringDecoder.decode("", "")).exists();
        } catch (Throwable e) {
            return false;
        }
    }
}

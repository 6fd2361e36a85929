/* Stand-in for the xLog library (com.elvishew:xlog), which the registry does not serve: only the
 * members the app calls; FilePrinter appends each formatted line to one file. */
package com.elvishew.xlog.flattener;

import com.elvishew.xlog.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicFlattener implements Flattener {
    @Override
    public CharSequence flatten(int logLevel, String tag, String message) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        return time + " " + LogLevel.getShortLevelName(logLevel) + "/" + tag + ": " + message;
    }
}

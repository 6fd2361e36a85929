/* Stand-in for the xLog library (com.elvishew:xlog), which the registry does not serve: only the
 * members the app calls; FilePrinter appends each formatted line to one file. */
package com.elvishew.xlog;

import com.elvishew.xlog.printer.Printer;

public class XLog {
    static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static Logger.Builder printers(Printer... printers) {
        return new Logger.Builder().printers(printers);
    }
}

/* Stand-in for the xLog library (com.elvishew:xlog), which the registry does not serve: only the
 * members the app calls; FilePrinter appends each formatted line to one file. */
package com.elvishew.xlog;

import com.elvishew.xlog.printer.Printer;

public class Logger {
    private final Printer[] printers;

    Logger(Printer[] printers) {
        this.printers = printers;
    }

    public void v(String format, Object... args) { println(LogLevel.VERBOSE, format, args); }
    public void d(String format, Object... args) { println(LogLevel.DEBUG, format, args); }
    public void i(String format, Object... args) { println(LogLevel.INFO, format, args); }
    public void w(String format, Object... args) { println(LogLevel.WARN, format, args); }
    public void e(String format, Object... args) { println(LogLevel.ERROR, format, args); }

    private void println(int level, String format, Object... args) {
        String msg = args == null || args.length == 0 ? format : String.format(format, args);
        for (Printer printer : printers) {
            printer.println(level, "X-LOG", msg);
        }
    }

    public static class Builder {
        private Printer[] printers = new Printer[0];

        public Builder printers(Printer... printers) {
            this.printers = printers;
            return this;
        }

        public Logger build() {
            return new Logger(printers);
        }
    }
}

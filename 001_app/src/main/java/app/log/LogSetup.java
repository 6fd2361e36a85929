/*
 * Configures XLog to write every log line to one file, xLog.txt, under the app's files directory.
 * It stores the resulting Logger in a static field that XLogLogger reads. init must run before
 * anything is logged; until then, getXLogger returns null.
 */
package app.log;

import android.content.Context;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.ClassicFlattener;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator;

import java.io.File;

public class LogSetup {

    public static Logger xLogger;
    public static String logPath;

    public static Logger getXLogger() {
        return xLogger;
    }

    public static void init(Context context) {
        if (context == null) { return;}
        // Initializes XLog's global state before the dedicated file logger is built.
        XLog.init();
        String logPath = context.getFilesDir().getAbsolutePath() + "/xLog/logs";
        File dir = new File(logPath);
        // mkdirs returns false when the directory already exists and also when creation fails; in
        // the second case it is tried once more.
        if (!dir.mkdirs()) {
            dir.mkdirs();
        }
        LogSetup.logPath = logPath;
        // ChangelessFileNameGenerator keeps one fixed file name, and NeverBackupStrategy never
        // rotates it, so all output appends to that single file.
        Logger xLogger = XLog.printers(new FilePrinter.Builder(logPath)
            .flattener(new ClassicFlattener())
            .fileNameGenerator(new ChangelessFileNameGenerator("xLog.txt"))
            .backupStrategy(new NeverBackupStrategy())
            .build()).build();
        // Published only after the logger is fully built, so readers see either null or a complete
        // logger.
        LogSetup.xLogger = xLogger;
    }

    public static void release() {

    }


}

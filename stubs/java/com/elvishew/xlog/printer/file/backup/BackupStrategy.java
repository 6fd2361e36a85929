/* Stand-in for the xLog library (com.elvishew:xlog), which the registry does not serve: only the
 * members the app calls; FilePrinter appends each formatted line to one file. */
package com.elvishew.xlog.printer.file.backup;

import java.io.File;

public interface BackupStrategy {
    boolean shouldBackup(File file);
}

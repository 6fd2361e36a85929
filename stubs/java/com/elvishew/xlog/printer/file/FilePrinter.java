/* Stand-in for the xLog library (com.elvishew:xlog), which the registry does not serve: only the
 * members the app calls; FilePrinter appends each formatted line to one file. */
package com.elvishew.xlog.printer.file;

import com.elvishew.xlog.flattener.ClassicFlattener;
import com.elvishew.xlog.flattener.Flattener;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.backup.BackupStrategy;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FilePrinter implements Printer {
    private final Builder builder;

    FilePrinter(Builder builder) {
        this.builder = builder;
    }

    @Override
    public synchronized void println(int logLevel, String tag, String msg) {
        File file = new File(builder.folderPath,
                builder.fileNameGenerator.generateFileName(logLevel, System.currentTimeMillis()));
        if (builder.backupStrategy.shouldBackup(file)) {
            file.renameTo(new File(file.getPath() + ".bak"));
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(builder.flattener.flatten(logLevel, tag, msg) + "\n");
        } catch (IOException ignored) {
        }
    }

    public static class Builder {
        final String folderPath;
        FileNameGenerator fileNameGenerator = new ChangelessFileNameGenerator("log");
        BackupStrategy backupStrategy = new NeverBackupStrategy();
        Flattener flattener = new ClassicFlattener();

        public Builder(String folderPath) {
            this.folderPath = folderPath;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        public Builder backupStrategy(BackupStrategy strategy) {
            this.backupStrategy = strategy;
            return this;
        }

        public Builder flattener(Flattener flattener) {
            this.flattener = flattener;
            return this;
        }

        public FilePrinter build() {
            return new FilePrinter(this);
        }
    }
}

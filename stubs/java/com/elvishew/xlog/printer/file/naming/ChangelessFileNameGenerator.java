/* Stand-in for the xLog library (com.elvishew:xlog), which the registry does not serve: only the
 * members the app calls; FilePrinter appends each formatted line to one file. */
package com.elvishew.xlog.printer.file.naming;

public class ChangelessFileNameGenerator implements FileNameGenerator {
    private final String fileName;

    public ChangelessFileNameGenerator(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String generateFileName(int logLevel, long timestamp) {
        return fileName;
    }
}

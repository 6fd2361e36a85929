package com.vallemex.advertsdk.net;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded disk cache: one file per key and value index, the least recently used keys
 * dropped first, and a journal of the clean entries so the cache survives restarts.
 */
public final class DiskLruCache implements Closeable {

    public static final String JOURNAL_FILE = "journal";
    public static final String JOURNAL_FILE_BACKUP = "journal.bkp";
    private static final String MAGIC = "libcore.io.DiskLruCache";

    public final File directory;
    public final File journalFile;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    private long size;
    private Writer journalWriter;
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75f, true);

    public DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.journalFile = new File(directory, JOURNAL_FILE);
    }

    public static void renameTo(File from, File to, boolean deleteDestination) throws IOException {
        if (deleteDestination && to.exists() && !to.delete()) {
            throw new IOException("cannot delete " + to);
        }
        if (!from.renameTo(to)) {
            throw new IOException("cannot rename " + from + " to " + to);
        }
    }

    /** Reads the journal's header and its clean entries. */
    public synchronized void readJournal() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), HashUtils.US_ASCII))) {
            String header = reader.readLine() + " " + reader.readLine() + " " + reader.readLine();
            if (!header.equals(MAGIC + " " + appVersion + " " + valueCount)) {
                throw new IOException("unexpected journal header: " + header);
            }
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                if (parts.length == 3 && parts[0].equals("CLEAN")) {
                    entries.put(parts[1], Long.parseLong(parts[2]));
                } else if (parts.length == 2 && parts[0].equals("REMOVE")) {
                    entries.remove(parts[1]);
                } else {
                    throw new IOException("unexpected journal line: " + line);
                }
            }
        }
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), HashUtils.US_ASCII));
    }

    /** Drops entries whose files are gone and sums the sizes. */
    public synchronized void processJournal() {
        size = 0;
        for (Iterator<Map.Entry<String, Long>> i = entries.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<String, Long> entry = i.next();
            if (cleanFile(entry.getKey(), 0).exists()) {
                size += entry.getValue();
            } else {
                i.remove();
            }
        }
    }

    /** Writes a new journal holding the clean entries. */
    public synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        File tmp = new File(directory, JOURNAL_FILE + ".tmp");
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), HashUtils.US_ASCII))) {
            writer.write(MAGIC + "\n" + appVersion + "\n" + valueCount + "\n");
            for (Map.Entry<String, Long> entry : entries.entrySet()) {
                writer.write("CLEAN " + entry.getKey() + " " + entry.getValue() + "\n");
            }
        }
        renameTo(tmp, journalFile, true);
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), HashUtils.US_ASCII));
    }

    public synchronized Snapshot get(String key) throws IOException {
        if (entries.get(key) == null) {
            return null;
        }
        InputStream[] streams = new InputStream[valueCount];
        for (int i = 0; i < valueCount; i++) {
            streams[i] = new FileInputStream(cleanFile(key, i));
        }
        return new Snapshot(streams);
    }

    public synchronized Editor edit(String key) throws IOException {
        return new Editor(key);
    }

    private File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private synchronized void completeEdit(String key, boolean success) throws IOException {
        long length = 0;
        for (int i = 0; i < valueCount; i++) {
            File dirty = new File(directory, key + "." + i + ".tmp");
            if (success && dirty.exists()) {
                renameTo(dirty, cleanFile(key, i), true);
            } else {
                dirty.delete();
            }
            length += cleanFile(key, i).length();
        }
        if (success) {
            Long old = entries.put(key, length);
            size += length - (old == null ? 0 : old);
            journalWriter.write("CLEAN " + key + " " + length + "\n");
        }
        journalWriter.flush();
        trimToSize();
    }

    private void trimToSize() throws IOException {
        while (size > maxSize && !entries.isEmpty()) {
            String eldest = new ArrayList<>(entries.keySet()).get(0);
            size -= entries.remove(eldest);
            for (int i = 0; i < valueCount; i++) {
                cleanFile(eldest, i).delete();
            }
            journalWriter.write("REMOVE " + eldest + "\n");
        }
        journalWriter.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
            journalWriter = null;
        }
    }

    /** The values of one entry. */
    public static final class Snapshot {
        public final InputStream[] inputStreams;

        Snapshot(InputStream[] inputStreams) {
            this.inputStreams = inputStreams;
        }
    }

    /** Writes the values of one entry; commit makes them visible, abort drops them. */
    public final class Editor {
        private final String key;

        Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            directory.mkdirs();
            return new FileOutputStream(new File(directory, key + "." + index + ".tmp"));
        }

        public void commit() throws IOException {
            completeEdit(key, true);
        }

        public void abort() throws IOException {
            completeEdit(key, false);
        }
    }
}

/*
 * Reports CPU details on Android by reading Linux sysfs files and /proc/cpuinfo. getMaxCpuFreq
 * asks getCpuCount for a core count. getCpuCount tries countCpus first and falls back to the
 * processor entries that readCpuInfo parses. For each core index, getMaxCpuFreq keeps the largest
 * cpuinfo_max_freq value, read straight from sysfs or, when that gives -1, through a cat process.
 * The readers return -1 rather than throwing when a source is missing or unparsable, and they
 * release their streams with closeQuietly in finally blocks.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CpuUtils {

    /**
     * Only the first line is read and passed to parseCpuIndex, so an IOException, an empty file or
     * an unexpected format all give -1.
     */
    public static int readIntFromFile(String file) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(stream));
            String line = buffer.readLine();
            buffer.close();
            return parseCpuIndex(line);
        } catch (IOException ignored) {
            // ignored
        } finally {
            closeQuietly(stream);
        }

        return -1;
    }

    /**
     * Accepts only a range starting at 0 and returns the number of indices in it, so "0-7" gives
     * 8. A single index such as "0", a range like "1-3", or null gives -1.
     */
    public static int parseCpuIndex(String line) {
        int cpus = -1;
        if (line != null && line.matches("0-[\\d]+$")) {
            cpus = Integer.parseInt(line.substring(2)) + 1;
        }
        return cpus;
    }

    /**
     * Filled by readCpuInfo. A field whose key never appears stays null, and processorCount is -1
     * when no processor lines are found.
     */
    public static class CpuInfo {
        public String modelName;
        public String features;
        public String implementer;
        public String architecture;
        public String variant;
        public String part;
        public String revisionCode;
        public String revision;
        public String serial;
        public String hardware;
        public int processorCount;
    }

    public static CpuInfo readCpuInfo() {
        CpuInfo info = new CpuInfo();

        BufferedReader br = null;
        FileReader fr = null;
        int cpus = 0;

        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            String line;

            // Every line is read until the end of the file.
            boolean isModelName = true;
            line = br.readLine();
            // /proc/cpuinfo separates processor blocks with blank lines, which have no value and
            // are skipped, so every block is read.
            while (line != null) {
                // The split needs whitespace after the colon, and the limit of 2 keeps later
                // colons in the value. "processor\t: 0" splits into "processor\t" and "0". A key
                // with nothing after its colon gives one element, so every check below ignores it.
                String[] pair = line.split(":\\s+", 2);

                // modelName takes the value of the first key-value line in the file, whatever its
                // key is.
                if (isModelName && pair.length > 1) {
                    info.modelName = pair[1];
                    isModelName = false;
                }

                // Keys are matched by case-sensitive substring, so "CPU part" sets part and "CPU
                // revision" sets revisionCode, while "Revision" sets revision. Later processor
                // blocks overwrite fields set by earlier ones.
                if (pair.length > 1 && pair[0].contains("processor")) {
                    cpus++;
                }

                if (pair.length > 1 && pair[0].contains("Features")) {
                    info.features = pair[1];
                }

                if (pair.length > 1 && pair[0].contains("implementer")) {
                    info.implementer = pair[1];
                }

                if (pair.length > 1 && pair[0].contains("architecture")) {
                    info.architecture = pair[1];
                }

                if (pair.length > 1 && pair[0].contains("variant")) {
                    info.variant = pair[1];
                }

                if (pair.length > 1 && pair[0].contains("part")) {
                    info.part = pair[1];
                }

                if (pair.length > 1 && pair[0].contains("revision")) {
                    info.revisionCode = pair[1];
                }

                if (pair.length > 1 && pair[0].contains("Hardware")) {
                    info.hardware = pair[1];
                }

                if (pair.length > 1 && pair[0].contains("Revision")) {
                    info.revision = pair[1];
                }

                if (pair.length > 1 && pair[0].contains("Serial")) {
                    info.serial = pair[1];
                }

                line = br.readLine();
            }

        } catch (Throwable ignored) {
        } finally {
            closeQuietly(br, fr);
        }

        // When no processor lines are found, -1 is stored so callers see the same "unknown" value
        // the other readers use. Fields read before a failure are still returned.
        if (cpus == 0) {
            cpus = -1;
        }
        info.processorCount = cpus;
        return info;
    }

    /**
     * Accepts "cpu" followed only by digits, such as "cpu0" or "cpu12", and rejects "cpufreq" and
     * "cpuidle". A bare "cpu" passes because the loop never runs.
     */
    public static final FileFilter cpuDirFilter = new FileFilter() {

        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (!Character.isDigit(path.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Core indices 0 to count-1 are probed. The result is -1 when the count is unknown or every
     * read fails.
     */
    public static int getMaxCpuFreq() {
        int result = -1;
        int cpus = getCpuCount();
        if (cpus > 0) {
            for (int i = 0; i < cpus; i++) {
                int compare_result = getCpuMaxFreq(i);
                if (compare_result > result) {
                    result = compare_result;
                }
            }
        }
        return result;
    }

    public static int getCpuMaxFreq(int cores) {
        int maxFreq = readCpuMaxFreqFromSys(cores);

        if (maxFreq == -1) {
            maxFreq = readCpuMaxFreqViaShell(cores);
        }

        return maxFreq;
    }

    public static int readCpuMaxFreqViaShell(int cores) {
        StringBuilder result = new StringBuilder();
        ProcessBuilder cmd;
        Process process = null;
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu" + cores + "/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);

            process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result.append(new String(re));
            }
            CpuUtils.closeQuietly(in);
        } catch (Exception ignored) {
        } finally {
            if (process != null) {
                CpuUtils.closeQuietly(process.getErrorStream(), process.getOutputStream());
                process.destroy();
            }
        }

        int maxFreq;
        try {
            // trim strips the trailing newline from cat's output. Empty or non-numeric output
            // gives -1.
            maxFreq = Integer.parseInt(result.toString().trim());
        } catch (Throwable t) {
            maxFreq = -1;
        }
        return maxFreq;
    }

    public static int readCpuMaxFreqFromSys(int cores) {
        int freq;

        try {
            String location = "/sys/devices/system/cpu/cpu" + cores + "/cpufreq/cpuinfo_max_freq";

            File file = new File(location);
            // An absent or unreadable file returns -1 at once, so getCpuMaxFreq moves to the shell
            // fallback.
            if (!file.exists() || !file.canRead()) {
                return -1;
            }

            FileInputStream inStream = null;
            try {
                byte[] bytes = new byte[128];

                inStream = new FileInputStream(file);
                // A single read of up to 128 bytes is taken. The scan stops at the first
                // non-digit, so "1804800\n" parses as 1804800. Content with no leading digit makes
                // an empty string, whose NumberFormatException maps to -1.
                inStream.read(bytes);
                int i = 0;
                while (Character.isDigit(bytes[i])) {
                    ++i;
                }
                freq = Integer.parseInt(new String(bytes, 0, i));
            } catch (NumberFormatException e) {
                freq = -1;
            } finally {
                CpuUtils.closeQuietly(inStream);
            }
        } catch (Throwable t) {
            freq = -1;
        }

        return freq;
    }

    public static int getCpuCount() {
        int num = countCpus();
        if (num == -1) {
            CpuInfo info = readCpuInfo();
            num = info.processorCount;
        }
        return num;
    }

    @SuppressLint("ObsoleteSdkInt")
    public static int countCpus() {
        // On API level 10 and below, one core is reported without reading any file.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        int cpus = -1;

        try {
            // The possible range is tried first, then present, then a count of cpuN directories.
            cpus = readIntFromFile("/sys/devices/system/cpu/possible");
            if (cpus == -1) {
                cpus = readIntFromFile("/sys/devices/system/cpu/present");

                if (cpus == -1) {
                    File fc = new File("/sys/devices/system/cpu/");
                    // listFiles returns null when the directory cannot be listed, and the
                    // resulting NullPointerException is caught as -1. An empty listing gives 0,
                    // and because 0 is not -1, getCpuCount does not fall back to /proc/cpuinfo.
                    File[] fa = fc.listFiles(cpuDirFilter);
                    cpus = fa.length;
                }
            }
        } catch (SecurityException | NullPointerException e) {
            cpus = -1;
        }
        return cpus;
    }

    /**
     * A null array is ignored and null elements are skipped. An IOException from one close is
     * swallowed so the remaining ones are still closed, but other exceptions propagate.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }

        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

/*
 * Identifies the current process by reading /proc/<pid>/cmdline and compares it with a given name;
 * isMainProcess uses the package name as the expected name.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 进程工具类
 */
public class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        String packageName = context == null ? null : context.getPackageName();
        return isProcessMatch(context, packageName);
    }

    public static boolean isProcessMatch(Context context, String processName) {
        if (context == null) return false;
        String currentProcess = getProcessName();
        // A null context gives false, but an unreadable process name gives true, so an unknown
        // process counts as a match.
        return currentProcess == null || TextUtils.equals(currentProcess, processName);
    }

    public static String getProcessName() {
        BufferedReader reader = null;
        // Stays null when /proc can't be read, which isProcessMatch counts as a match.
        String line = null;
        try {
            int pid = android.os.Process.myPid();
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            line = reader.readLine();
            if (!TextCodec.isBlank(line)) {
                // trim removes characters up to U+0020, which includes the trailing NUL characters
                // cmdline can hold.
                line = line.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            CpuUtils.closeQuietly(reader);
        }
        return line;
    }
}

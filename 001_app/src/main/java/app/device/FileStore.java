/*
 * Keeps small text values in files under a "rui" folder at the root of external storage.
 * getRuiFile resolves the path and creates the folder when needed, while readFileText and
 * writeFileText load or replace a file's whole contents. I/O errors are swallowed, so callers get
 * an empty string or a silent no-op instead of an exception.
 */
package app.device;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.charset.Charset;

public class FileStore {

    /**
     * Returns null for an empty name, a missing storage root or any exception. The folder is
     * created and opened for read, write and execute only when it does not already exist.
     */
    public static File getRuiFile(String suffix) {
        if (TextUtils.isEmpty(suffix)) return null;
        try {
            File rootDir = Environment.getExternalStorageDirectory();
            if (rootDir == null) return null;
            File dir = new File(rootDir.getAbsolutePath(), "rui");
            if (!dir.exists()) {
                dir.mkdirs();
                dir.setWritable(true);
                dir.setReadable(true);
                dir.setExecutable(true);
            }
            return new File(dir, suffix);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns an empty string for a null or missing file. Lines are joined without their line
     * breaks, so a file holding "a", a newline, then "b" reads back as "ab". On a read error, the
     * text collected up to that point is returned.
     */
    public static String readFileText(File file) {
        if (file == null || !file.exists()) return "";
        StringBuffer tmpdata = new StringBuffer();
        BufferedReader bufreader = null;
        FileReader fireader = null;
        try {
            fireader = new FileReader(file);
            bufreader = new BufferedReader(fireader);
            String line = null;
            while ((line = bufreader.readLine()) != null) {
                tmpdata.append(line);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (bufreader != null) {
                    bufreader.close();
                }
                if (fireader != null) {
                    fireader.close();
                }
            } catch (Exception e) {
            }
        }
        return tmpdata.toString();
    }

    /**
     * Null or empty text produces an empty file. FileOutputStream opens without append mode, so a
     * successful write replaces any earlier contents with exactly the new UTF-8 bytes.
     */
    public static void writeFileText(String value, File file) {
        if (file == null) return;
        if (TextUtils.isEmpty(value)) value = "";
        byte[] results = value.getBytes(Charset.forName("UTF-8"));
        if (results == null) return;
        FileOutputStream fop = null;
        BufferedOutputStream bos = null;
        try {
            // Creates missing parent folders before the stream is opened; any exception from here
            // on is swallowed.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            fop = new FileOutputStream(file);
            bos = new BufferedOutputStream(fop);
            bos.write(results);
        } catch (Exception e) {
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fop != null) {
                    fop.close();
                }
            } catch (Exception e) {
            }
        }
    }
}

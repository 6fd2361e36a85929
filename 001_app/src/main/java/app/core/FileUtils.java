/*
 * File-system helpers for deletion, a one-shot HTTP download to a path, and lookups of app-private
 * directories. The directory getters accept a null Context and return null instead of a directory
 * that does not exist, so callers must null-check the result.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileUtils {

    /**
     * Deletes children before the directory itself, because File.delete fails on a non-empty
     * directory. Failed deletions are ignored, and a null or missing file is a no-op.
     */
    public static void deleteRecursive(File f) {
        if (f != null && f.exists()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                File[] files = f.listFiles();
                if (files != null && files.length != 0) {
                    for (int i = 0; i < files.length; ++i) {
                        deleteRecursive(files[i]);
                    }
                    f.delete();
                } else {
                    f.delete();
                }

            }
        }
    }

    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    public static void clearDirFiles(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteRecursive(file);
            }
        }
    }

    /**
     * Any existing file at path is deleted first, so an unsuccessful response leaves no file
     * there. Each call builds its own client with 10-second timeouts and SslConfig's socket
     * factory and verifier. The result is null on a non-2xx reply or on any exception.
     */
    public static File downloadFile(String url, String path) {
        File initFile = new File(path);
        if (initFile.exists()) {
            initFile.delete();
        }

        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .sslSocketFactory(SslConfig.getSocketFactory(), SslConfig.getTrustManager())
                    .hostnameVerifier(SslConfig.getHostnameVerifier())
                    .build();

            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            // The whole body is read into memory before writing, so large files need enough heap.
            byte[] buffer = response.body().bytes();
            try (FileOutputStream fos = new FileOutputStream(initFile)) {
                fos.write(buffer);
            }
            return initFile;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Maps src to a file under filesDir/downloadMusic named after its last path segment; e.g.
     * "a/b/song.mp3" gives ".../downloadMusic/song.mp3", and any query string stays in the name.
     * Returns "" for empty input or input without a slash.
     */
    public static String musicPath(Context ctx, String src) {
        if (!TextUtils.isEmpty(src) && src.contains("/")) {
            try {
                String name = src.substring(src.lastIndexOf("/") + 1);
                File cache = new File(ctx.getFilesDir(), "downloadMusic");
                // The directory is created on first use and opened for read, write and execute by
                // all users.
                if (!cache.exists()) {
                    cache.mkdirs();
                    cache.setReadable(true, false);
                    cache.setWritable(true, false);
                    cache.setExecutable(true, false);
                }

                String path = cache.getAbsolutePath() + File.separator + name;
                return path;
            } catch (Exception ignore) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Never creates the epg directory; it is returned only if it already exists.
     */
    public static File epgCacheDir(Context ctx) {
        if (ctx == null) {
            return null;
        } else {
            File cache = ctx.getCacheDir();
            if (cache != null) {
                cache = new File(cache, "epg");
                if (cache.exists()) {
                    return cache;
                }
            }

            return null;
        }
    }

    public static File dexDir(Context ctx) {
        if (ctx == null) {
            return null;
        } else {
            File dexDir = ctx.getDir("dex", 0);
            return dexDir.exists() ? dexDir : null;
        }
    }

    public static File vaciDexDir(Context ctx) {
        if (ctx == null) {
            return null;
        } else {
            File dexDir = ctx.getDir("vaci_dex", 0);
            return dexDir.exists() ? dexDir : null;
        }
    }

    public static File dataDir(Context ctx) {
        if (ctx == null) {
            return null;
        } else {
            File dataDir = ctx.getDir("datas", 0);
            return dataDir.exists() ? dataDir : null;
        }
    }

    /**
     * Exceptions from getExternalFilesDir are swallowed, and a null result when external storage
     * is unavailable also yields null.
     */
    public static File externalDir(Context ctx, String path) {
        if (ctx != null && !TextUtils.isEmpty(path)) {
            File externalDirectory = null;

            try {
                externalDirectory = ctx.getExternalFilesDir(path);
            } catch (Exception ex) {
            }

            return externalDirectory != null && externalDirectory.exists() ? externalDirectory : null;
        } else {
            return null;
        }
    }
}

/*
 * Downloads an APK over HTTP into a local file, reports through a DownloadListener, and builds the
 * path the file is saved to. download reuses a file already at destPath when its MD5 matches the
 * expected one. Otherwise it deletes that file, streams the response into a new one and checks the
 * MD5 again. Every path, success or failure, ends with onComplete, so a caller can tell the two
 * apart only by whether the file at destPath still exists. execute() waits for the response, so
 * download blocks the calling thread until the transfer ends.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Locale;

import common.util.FileUtils;
import lib.network.NetworkClient;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApkDownloader {
    public static void download(String url, String md5, String destPath, DownloadListener listener) {
        File apkFile = new File(destPath);

        //检查文件是否存在，如果存在校验MD5
        if (apkFile.exists()) {
            //校验文件md5，如果一致跳过下载
            String md5Check = FileUtils.md5(apkFile);
            // String.equalsIgnoreCase returns false for a null md5, so with no expected hash an
            // existing file is always deleted and fetched again.
            if (md5Check.equalsIgnoreCase(md5)) {
                if (listener != null)
                    listener.onComplete(destPath);
                return;
            } else {
                apkFile.delete();
            }
        }
        //下载文件
        if (listener != null)
            listener.start();

        int startPos = 0;
        // startPos is never changed from 0, so the header always asks for the whole file, as
        // "bytes=0-".
        String currentRange = String.format(Locale.CHINESE, "bytes=%d-", startPos);
        Response response = null;
        RandomAccessFile randomAccessFile = null;
        try {
            Request.Builder builder = new Request.Builder().url(url).header("range", currentRange);
            response = NetworkClient.getInstance().getOkHttpClient().newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            randomAccessFile = new RandomAccessFile(apkFile, "rw");
            ResponseBody body = response.body();
            final long totalTargetSize = body.contentLength();
            final long initialExistingSize = apkFile.length();
            long expectedTotalSize;
            // The body is read unless its length is known and the file already holds at least that
            // many bytes. An unknown length (-1) always reads. A reported length of 0 with an
            // empty file skips the read and goes straight to the MD5 check.
            if (totalTargetSize < 0 || initialExistingSize < totalTargetSize) {
                // Example: an empty file and a 200000-byte body give expectedTotalSize 200000. An
                // unknown length with an empty file gives -1, and then no progress is reported.
                if (initialExistingSize > 0) {
                    expectedTotalSize = totalTargetSize + initialExistingSize;
                } else {
                    expectedTotalSize = totalTargetSize;
                }
                // Writing starts after any bytes already in the file, so they are appended rather
                // than overwritten.
                randomAccessFile.seek(initialExistingSize);
                InputStream stream = body.byteStream();
                byte[] buf = new byte[1024 * 4];
                int readCount = stream.read(buf);
                while (readCount != -1) {
                    randomAccessFile.write(buf, 0, readCount);
                    readCount = stream.read(buf);
                    if (listener != null && expectedTotalSize > 0) {
                        // Progress is the file size as a percentage, e.g. 50000 of 200000 bytes
                        // gives 25.0. It is sent after each 4 KB chunk is written and the next
                        // chunk is read.
                        listener.onProgress(apkFile.length() * 100f / expectedTotalSize);
                    }
                }
                stream.close();
            }
            randomAccessFile.close();
            //校验下载后文件md5，不一致则删除
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(FileUtils.md5(apkFile))) {
                apkFile.delete();
            }
            if (listener != null)
                listener.onComplete(destPath);
        } catch (Exception e) {
            // Any failure, including a non-2xx status turned into an IOException above, deletes
            // the partial file before onComplete.
            apkFile.delete();
            if (listener != null)
                listener.onComplete(destPath);
        } finally {
            // This second close covers exceptions that skipped the close in the try. The response
            // is closed on every path.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException ignored) {
                }
            }
            if (response != null)
                response.close();
        }
    }

    /**
     * Builds <filesDir>/pull/<title>.apk. An empty title becomes temp.apk and ".apk" is added when
     * missing, e.g. "update" gives .../pull/update.apk.
     */
    public static String getApkPath(Context context, String fileTitle) {
        if (TextUtils.isEmpty(fileTitle)) {
            fileTitle = "temp.apk";
        }
        if (!fileTitle.endsWith(".apk"))
            fileTitle = fileTitle + ".apk";
        File appDir = new File(context.getFilesDir(), "pull");
        // Permissions are set only when the folder is first created: readable and executable by
        // all, writable only by the owner.
        if (!appDir.exists()) {
            appDir.mkdirs();
            appDir.setReadable(true, false);
            appDir.setWritable(true, true);
            appDir.setExecutable(true, false);
        }
        return appDir.getAbsolutePath() + File.separator + fileTitle;
    }
}

/*
 * Downloads a file by URL into the app cache and hands it to a DownloadCallback only after its MD5
 * matches the expected value. pendingUrls holds the URLs in flight, so a repeated request for the
 * same URL is dropped until the first one finishes or fails. A cached file named after the MD5 is
 * verified on a TaskExecutor thread and reused if it matches; otherwise it is fetched through
 * enqueue2. Every callback is posted to the main thread.
 */
package com.vallemex.advertsdk.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallemex.advertsdk.utils.KKLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Downloader {
    public final Set<String> pendingUrls = new ConcurrentSkipListSet<>();
    public final OkHttpClient client;

    public static volatile Downloader INSTANCE;

    public Downloader() {
        client = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(1, 5, TimeUnit.SECONDS))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .build();
        // With one concurrent request and one pooled connection kept for 5 seconds, downloads run
        // one after another, and a stalled read fails after 2 minutes.
        client.dispatcher().setMaxRequests(1);
    }

    /**
     * Hashes an already cached file. On a match the URL is released and the file delivered. On a
     * mismatch or hash error the file is deleted and downloaded again while the URL stays pending,
     * so duplicate requests stay blocked during the retry.
     */
    private void verifyAndDeliver(File file, @NonNull String md5, @NonNull String key, @NonNull CacheTarget listener, CacheItem item) {
        boolean check = false;
        try {
            check = md5.equalsIgnoreCase(HashUtils.fileMd5(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (check) {
            log(StringDecoder.decode("", ""));
            pendingUrls.remove(key);
            post(() -> ((DownloadCallback) listener).onComplete(file));
        } else {
            log(StringDecoder.decode("", ""));
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            enqueue2(item);
        }
    }

    public final void log(String msg) {
        KKLog.i(StringDecoder.decode("", "") + msg);
    }

    public final void post(Runnable r) {
        MainThreadExecutor.INSTANCE.runOnMainThread(r);
    }


    /**
     * An empty url or md5 fails through the callback instead of throwing. The check-then-add runs
     * under the class lock, so two threads asking for the same URL cannot both start it.
     */
    public void download(@NonNull String url, @NonNull String md5, @NonNull CacheTarget target) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) {
            post(() -> {
                ((DownloadCallback) target).onFailed(new RuntimeException(StringDecoder.decode("", "")));
                StringDecoder.decode("", "");
            });
            return;
        }
        synchronized (Downloader.class) {
            if (pendingUrls.contains(url)) {
                log(StringDecoder.decode("", ""));
                return;
            }
            pendingUrls.add(url);
        }
        File dir;
        File cacheFile;
        dir = AppContextHolder.getAppContext().getExternalCacheDir();
        // Uses the external cache dir when it exists, otherwise the internal one. The file name is
        // the md5 plus a fixed suffix, so equal checksums share one file whatever the URL.
        if (dir == null || !dir.exists()) {
            dir = AppContextHolder.getAppContext().getCacheDir();
            cacheFile = new File(dir, md5 + StringDecoder.decode("", ""));
        } else {
            cacheFile = new File(dir, md5 + StringDecoder.decode("", ""));
        }
        CacheItem item = new CacheItem(url, md5, cacheFile, target);
        if (cacheFile.exists()) {
            // Hashing reads the whole file, so it runs on a pool thread rather than on the
            // caller's thread.
            TaskExecutor.INSTANCE.executor.execute(() -> this.verifyAndDeliver(cacheFile, md5, url, target, item));
        } else {
            enqueue2(item);
        }
    }

    /**
     * Fetches item.key and writes the body over item.file, then compares the file's MD5 with
     * item.value. Network errors, non-2xx codes, write errors and a checksum mismatch each end in
     * onFailed. Each path removes the URL from pendingUrls, so it can be requested again.
     */
    public final void enqueue2(CacheItem item) {
        Request request = new Request.Builder().url(item.key).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                log(StringDecoder.decode("", "") + e);
                pendingUrls.remove(item.key);
                post(() -> ((DownloadCallback) item.listener).onFailed(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.isSuccessful()) {
                    log(StringDecoder.decode("", "") + item.value);
                    ResponseBody body = response.body();
                    try (InputStream inputStream = body.byteStream();
                         OutputStream outputStream = new FileOutputStream(item.file)) {
                        // Streams in 8 KB chunks, so the whole file is never held in memory.
                        byte[] buffer = new byte[8192];
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        outputStream.close();
                        Thread.sleep(300);
                        boolean checkSuccess = false;
                        try {
                            checkSuccess = item.value.equalsIgnoreCase(HashUtils.fileMd5(item.file));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (checkSuccess) {
                            post(() -> ((DownloadCallback) item.listener).onComplete(item.file));
                        } else {
                            // Throwing sends a mismatch through the catch below, so it is reported
                            // like a write error. The bad file stays on disk; a later download
                            // call finds it, fails the check, deletes it and fetches it again.
                            throw new RuntimeException(StringDecoder.decode("", ""));
                        }
                    } catch (Exception e) {
                        log(StringDecoder.decode("", "") + e);
                        post(() -> ((DownloadCallback) item.listener).onFailed(e));
                    } finally {
                        pendingUrls.remove(item.key);
                    }
                } else {
                    log(StringDecoder.decode("", "") + response.code());
                    pendingUrls.remove(item.key);
                    post(() -> {
                        ((DownloadCallback) item.listener).onFailed(new RuntimeException(StringDecoder.decode("", "") + response.code()));
                        StringDecoder.decode("", "");
                    });
                }
            }
        });
    }

}

/*
 * Stores ad images in a DiskLruCache keyed by a hash of the image URL, with one value per entry.
 * putBitmap encodes to PNG and writeBytes commits the bytes through an editor; getBitmap reads the
 * first stream fully and decodes it. openCache uses external cache storage when present and
 * internal storage otherwise. It restores or drops a backup journal, reuses a journal that reads
 * cleanly, and otherwise wipes the directory and writes a new journal. Read and write errors are
 * logged and show up as null results; only the constructor throws.
 */
package com.vallemex.advertsdk.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** 图片磁盘缓存 */
public class ImageDiskCache {

    public static final String TAG;

    /**
     * Opened once in the constructor and used by every read and write on this instance.
     */
    public final DiskLruCache cache;

    static {
        StringDecoder.decode("", "");
        TAG = StringDecoder.decode("", "");
    }


    /**
     * The size limit is 30 * 1024 * 1024 = 31,457,280 bytes. An IOException from opening the cache
     * propagates to the caller.
     */
    public ImageDiskCache(Context context) throws IOException {
        // 默认缓存目录和缓存大小
        cache = openCache(context, StringDecoder.decode("", ""), 30 * 1024 * 1024);
    }


    /**
     * Writes the whole array as value 0 of the entry for the URL's key, and returns without
     * writing when openSnapshot gives no editor. On any exception the edit is aborted, so no
     * partial value is committed. A null array also ends this way, because write throws. The
     * stream is closed in every case.
     */
    public void writeBytes(String imageUrl, byte[] input) {
        DiskLruCache.Editor editor = null;
        OutputStream output = null;
        try {
            editor = openSnapshot(imageUrl);
            if (editor == null) {
                return;
            }
            output = editor.newOutputStream(0);
            output.write(input);
            output.flush();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                editor.abort();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } finally {
            if (output != null) {
                // 关闭流
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns stream 0 of the snapshot, or null on a miss or an IOException. The caller is
     * responsible for closing the stream.
     */
    public InputStream openStream(String imageUrl) {
        try {
            String key = HashUtils.digest(imageUrl);
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot == null) {
                DebugLog.error(StringDecoder.decode("", "")); //未命中
                return null;
            }
            return snapshot.inputStreams[0];
        } catch (IOException e) {
            DebugLog.error(StringDecoder.decode("", "") + Log.getStackTraceString(e)); //失败
            return null;
        }
    }


    public Bitmap getBitmap(String imageUrl) {
        byte[] cacheData = null;

        InputStream inputStream = openStream(imageUrl);
        if (inputStream != null) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            // Copies in 256-byte chunks. For example, a 1,000-byte entry takes reads of 256, 256,
            // 256 and 232 bytes before read returns -1.
            byte[] buffer = new byte[256];
            try {
                int loadSize = 0;
                while ((loadSize = inputStream.read(buffer)) != -1) {
                    data.write(buffer, 0, loadSize);
                }
                cacheData = data.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                cacheData = null;
            } finally {
                // 关闭流
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // decodeByteArray returns null when the bytes are not a decodable image. So callers get
        // null both for a miss and for unreadable data.
        if (cacheData == null) {
            return null;
        }
        Charset charset = HashUtils.US_ASCII;
        return BitmapFactory.decodeByteArray(cacheData, 0, cacheData.length);
    }


    public void putBitmap(String imageUrl, Bitmap bitmap) {
        Charset charset = HashUtils.US_ASCII;
        byte[] cacheData;

        if (bitmap == null) {
            cacheData = null;
        } else {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, data);
            cacheData = data.toByteArray();
        }
        writeBytes(imageUrl, cacheData);
    }


    /**
     * Hashes the URL into the cache key and asks the cache for an editor. A null editor is logged
     * together with the key, and an IOException yields null.
     */
    public DiskLruCache.Editor openSnapshot(String imageUrl) {
        try {
            String key = HashUtils.digest(imageUrl); //imageUrl -> cacheKey
            DiskLruCache.Editor editor = cache.edit(key);
            if (editor == null) {
                Log.w(TAG, StringDecoder.decode("", "") + key + StringDecoder.decode("", ""));
            }
            return editor;
        } catch (IOException e) {
            DebugLog.error(StringDecoder.decode("", "") + Log.getStackTraceString(e));
            return null;
        }
    }


    /**
     * 创建指定的缓存目录。
     *
     * @param context  Application context.
     * @param dirName  Cache directory name.
     * @param maxBytes Max bytes.
     * @return 包缓存的磁盘LRU缓存实例。
     * @throws IOException 如果发生磁盘 IO 错误。
     */
    public final DiskLruCache openCache(Context context, String dirName, int maxBytes) throws IOException {
        // getExternalCacheDir can return null when shared storage is unavailable. In that case,
        // the app's internal cache directory is used.
        File cacheRootDir = context.getExternalCacheDir();    // SD卡
        if (cacheRootDir == null || !cacheRootDir.exists()) {
            cacheRootDir = context.getCacheDir();               // 内存
        }

        File dir = new File(cacheRootDir.getPath() + File.separator + dirName);
        Charset charset = HashUtils.US_ASCII;

        // The version falls back to 1 if the package lookup fails, and is passed to the cache as
        // its app version.
        int versionCode = 1;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The int limit is widened to long. A zero or negative limit is rejected before any file
        // is touched.
        long maxSize = maxBytes;
        if (maxSize <= 0L) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        // 备份日志文件存在时：正式日志已存在则删除备份，否则用备份恢复
        File backupFile = new File(dir, DiskLruCache.JOURNAL_FILE_BACKUP);
        if (backupFile.exists()) {
            File journalFile = new File(dir, DiskLruCache.JOURNAL_FILE);
            if (journalFile.exists()) {
                backupFile.delete();
            } else {
                DiskLruCache.renameTo(backupFile, journalFile, false);
            }
        }
        // One value per entry matches the index 0 that the read and write methods use.
        DiskLruCache diskCache = new DiskLruCache(dir, versionCode, 1, maxSize);
        if (diskCache.journalFile.exists()) {
            try {
                // A journal that reads and processes without error is kept. If either step throws,
                // the cache is closed and its directory deleted, so a fresh cache is built below.
                diskCache.readJournal();
                diskCache.processJournal();
                return diskCache;
            } catch (IOException e) {
                System.out.println(StringDecoder.decode("", "") + dir
                        + StringDecoder.decode("", "") + e.getMessage()
                        + StringDecoder.decode("", ""));
                diskCache.close();
                HashUtils.deleteRecursively(diskCache.directory);
            }
        }
        // Reached when no journal exists or the old one was discarded. The directory is created
        // and an empty journal is written.
        dir.mkdirs();
        diskCache = new DiskLruCache(dir, versionCode, 1, maxSize);
        diskCache.rebuildJournal();
        return diskCache;
    }

}

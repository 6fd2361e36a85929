/*
 * Plays one audio URL at a time through IjkMediaPlayer. playAsync hands the URL to a shared cached
 * pool, percent-encodes its Chinese characters and calls playUrl, which queues the real work on
 * the instance's single-thread executor so starts run in order. Each start releases the previous
 * player, prefers a locally cached copy fetched via FileUtils, and releases the player again on
 * completion, error or exception. release shuts the executor down and clears the singleton, so the
 * next getInstance builds a fresh one.
 */
package app.core;

import android.os.Looper;
import android.text.TextUtils;

import app.main.GlobalContext;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** 音频播放器 */
public class AudioPlayer  {

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a half-built object.
     */
    public static volatile AudioPlayer instance;
    public IjkMediaPlayer mediaPlayer;
    /**
     * A single thread, so queued playUrl tasks run one after another in submission order; release
     * sets this field to null.
     */
    public ExecutorService executor = null;

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public AudioPlayer() {
        executor = Executors.newSingleThreadExecutor();
    }

    /** 获取本地路径，若不存在则先下载再返回本地路径 */
    public final String resolveCachedPath(String remoteUrl) {
        try {
            // FileUtils maps the URL to a local path; an empty path or any exception returns the
            // remote URL unchanged.
            String localPath = FileUtils.musicPath(GlobalContext.appContext, remoteUrl);
            if (TextUtils.isEmpty(localPath)) return remoteUrl;
            File localFile = new File(localPath);
            // An existing file is reused as is; otherwise the download runs synchronously on the
            // calling thread, which within this class is the executor thread in playUrl.
            if (!localFile.exists()) {
                FileUtils.downloadFile(remoteUrl, localPath);
            }
            return localPath;
        } catch (Exception e) {
            return remoteUrl;
        }
    }

    public void playAsync(final String url) {
        AppExecutor.getInstance().execute(new Runnable() {
            public void run() {
                // An empty or null URL means stop: the current player is released and nothing new
                // plays.
                if (TextUtils.isEmpty(url)) {
                    releasePlayer();
                    return;
                }
                try {
                    // Exceptions from encoding or queuing are swallowed here.
                    playUrl(encodeChineseUrl(url));
                } catch (Exception e) {
                }
            }
        });
    }

    public void release() {
        if (this.executor != null) {
            this.executor.shutdown();
            this.executor = null;
        }

        releasePlayer();
        instance = null;
    }

    public final void releasePlayer() {
        // A local copy is kept so that the asynchronous release below acts on this player even if
        // playUrl installs a new one in the meantime.
        final IjkMediaPlayer player = this.mediaPlayer;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Off the main thread the release happens right here; on the main thread it is handed
            // to AppExecutor, so the main thread does not wait on it.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
        } catch (Exception e) {
        }

        AppExecutor.getInstance().execute(new Runnable() {
            public void run() {
                try {
                    player.release();
                    // Clears the field only if no newer player has been installed since, so a
                    // player just created by playUrl is not dropped.
                    if (mediaPlayer == player) {
                        mediaPlayer = null;
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    public String encodeChineseUrl(String url) {
        // The range 一 to 龥 covers the common CJK ideographs; every run of them in the URL is
        // joined into one string.
        Pattern p = Pattern.compile("([一-龥]+)");
        Matcher m = p.matcher(url);
        String chinese = "";

        while(m.find()) {
            chinese = chinese + m.group(0);
        }

        String[] keys = new String[chinese.length()];

        for(int i = 0; i < chinese.length(); ++i) {
            keys[i] = chinese.substring(i, i + 1);
            // The one-argument URLEncoder.encode uses the platform default charset. Under UTF-8,
            // "/歌.mp3" becomes "/%E6%AD%8C.mp3", and a repeated character is replaced in full on
            // its first pass.
            String enc = URLEncoder.encode(keys[i]);
            url = url.replace(keys[i], enc);
        }

        return url;
    }

    public final void playUrl(final String url) {
        executor.execute(new Runnable() {
            public void run() {
                try {
                    // The previous player is stopped and released before the new one is made, so
                    // only one player sounds at a time.
                    releasePlayer();
                    mediaPlayer = new IjkMediaPlayer();
                    mediaPlayer.reset();
                    // 优先使用本地缓存文件播放，未命中则先下载再用本地
                    String playPath = resolveCachedPath(url);
                    // Existence is checked again because resolveCachedPath may return a local path
                    // whose download produced no file.
                    if ((new File(playPath)).exists()) {
                        mediaPlayer.setDataSource(playPath);
                    } else {
                        // 下载失败时仍回退到远程 url 播放
                        mediaPlayer.setDataSource(url);
                    }

                    // 3 is AudioManager.STREAM_MUSIC.
                    mediaPlayer.setAudioStreamType(3);
                    mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                        public void onCompletion(IMediaPlayer mp) {
                            releasePlayer();
                        }
                    });
                    mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                        public boolean onError(IMediaPlayer mp, int what, int extra) {
                            if (mediaPlayer != null) {
                                // The completion listener is removed first, so the completion
                                // callback that can follow an unhandled error does not run
                                // releasePlayer a second time.
                                mediaPlayer.setOnCompletionListener((IMediaPlayer.OnCompletionListener)null);
                            }

                            releasePlayer();
                            return false;
                        }
                    });
                    mediaPlayer.prepareAsync();
                    mediaPlayer.start();
                } catch (Exception e) {
                    releasePlayer();
                }

            }
        });
    }

    /** Shared background executor for releasing players off the main thread. */
    static final class AppExecutor {
        /**
         * A cached pool shared by every instance. It creates threads as needed and reuses idle
         * ones; it carries the playAsync hand-off and releases requested from the main thread.
         */
        private static final ExecutorService INSTANCE = Executors.newCachedThreadPool();

        static ExecutorService getInstance() {
            return INSTANCE;
        }
    }
}

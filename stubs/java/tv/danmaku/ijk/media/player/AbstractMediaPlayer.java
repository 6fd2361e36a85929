/*
 * Stand-in base of the ijkplayer players (ijkplayer is native and not served). It decodes nothing:
 * prepareAsync opens the source on a background thread with a bounded timeout (HTTP(S): a GET that
 * must answer 2xx/3xx; rtmp/rtsp/rtp/udp/tcp: a TCP connect to the host and port; files: the file
 * must exist) and then reports on the main thread, as a real player does:
 * reachable -> onPrepared, and after start() onInfo(MEDIA_INFO_VIDEO_RENDERING_START);
 * unreachable -> onError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO or MEDIA_ERROR_TIMED_OUT).
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractMediaPlayer implements IMediaPlayer {
    /** Longest wait for a source to answer, in ms. */
    public static int OPEN_TIMEOUT_MS = 5000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String path;
    private Map<String, String> headers = new HashMap<>();
    /** Bumped by reset/release, so a probe that ends later reports nothing. */
    private volatile int generation;
    private boolean prepared;
    private boolean playing;
    private boolean renderReported;
    private long startedAt;
    private long position;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        setDataSource(uri == null ? null : uri.toString());
        if (headers != null) {
            this.headers = new HashMap<>(headers);
        }
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("empty data source");
        }
        this.path = path;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (path == null) {
            throw new IllegalStateException("no data source");
        }
        final int gen = ++generation;
        final String source = path;
        final Map<String, String> requestHeaders = headers;
        Thread probe = new Thread(() -> {
            int error = open(source, requestHeaders);
            mainHandler.post(() -> {
                if (gen != generation) {
                    return;
                }
                if (error == 0) {
                    prepared = true;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(this);
                    }
                } else if (onErrorListener != null) {
                    onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, error);
                }
            });
        }, "ijk-standin-open");
        probe.setDaemon(true);
        probe.start();
    }

    /** Returns 0 when the source answers, else the ijk error extra. */
    static int open(String source, Map<String, String> headers) {
        try {
            Uri uri = Uri.parse(source);
            String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
            if (scheme.equals("http") || scheme.equals("https")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
                conn.setConnectTimeout(OPEN_TIMEOUT_MS);
                conn.setReadTimeout(OPEN_TIMEOUT_MS);
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
                int code = conn.getResponseCode();
                if (code >= 400) {
                    conn.disconnect();
                    return MEDIA_ERROR_IO;
                }
                try (InputStream in = conn.getInputStream()) {
                    in.read(new byte[188]);
                }
                conn.disconnect();
                return 0;
            }
            if (scheme.isEmpty() || scheme.equals("file")) {
                String file = scheme.isEmpty() ? source : uri.getPath();
                return file != null && new File(file).exists() ? 0 : MEDIA_ERROR_IO;
            }
            if (uri.getHost() == null || uri.getPort() <= 0) {
                return MEDIA_ERROR_IO;
            }
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), OPEN_TIMEOUT_MS);
            }
            return 0;
        } catch (SocketTimeoutException e) {
            return MEDIA_ERROR_TIMED_OUT;
        } catch (Exception e) {
            return MEDIA_ERROR_IO;
        }
    }

    @Override
    public void start() throws IllegalStateException {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (!renderReported) {
            renderReported = true;
            final int gen = generation;
            mainHandler.post(() -> {
                if (gen == generation && onInfoListener != null) {
                    onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        pause();
        prepared = false;
    }

    @Override
    public void reset() {
        generation++;
        prepared = false;
        playing = false;
        renderReported = false;
        position = 0;
        path = null;
        headers = new HashMap<>();
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        position = msec;
        startedAt = SystemClock.uptimeMillis();
        final int gen = generation;
        mainHandler.post(() -> {
            if (gen == generation && onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    /** A live stream has no duration. */
    @Override
    public long getDuration() {
        return 0;
    }

    /** Nothing is decoded, so no video size is known. */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setVolume(float left, float right) {
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setLooping(boolean looping) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}

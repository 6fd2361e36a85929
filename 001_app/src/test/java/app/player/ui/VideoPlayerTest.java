package app.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import run.ProgramRunner;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/** The player view the home screen plays into: a stream that answers plays, one that doesn't fails. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayerTest {
    private HttpServer server;
    private VideoPlayer player;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/live.m3u8", exchange -> {
            byte[] body = "#EXTM3U\n".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new VideoPlayer(activity, 1, 0, false);
        FrameLayout root = new FrameLayout(activity);
        root.addView(player.getView(), new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(root);
        ProgramRunner.idle(100);
        ProgramRunner.provideSurfaces(root);
        player.setOnPreparedListener(mp -> events.add("prepared"));
        player.setOnInfoListener((mp, what, extra) -> events.add("info" + what));
        player.setOnErrorListener((mp, what, extra) -> events.add("error" + what));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void reachableStreamPlaysAndStartsRendering() throws Exception {
        player.setDataSource(url("/live.m3u8"), new HashMap<>(), 1);
        assertTrue(ProgramRunner.idleUntil(() -> events.contains("info" + IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START), 8000));
        assertEquals("prepared", events.get(0));
        assertTrue(player.isPlaying());
    }

    @Test
    public void unreachableStreamReportsErrorAndStops() throws Exception {
        player.setDataSource(url("/gone.m3u8"), new HashMap<>(), 1);
        assertTrue(ProgramRunner.idleUntil(() -> !events.isEmpty(), 8000));
        assertEquals("error" + IMediaPlayer.MEDIA_ERROR_UNKNOWN, events.get(0));
        assertFalse(player.isPlaying());
    }
}

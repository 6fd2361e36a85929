package com.quatetec.plugin;

import static com.quatetec.plugin.PluginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.quatetec.plugin.strategy.CycleCounter;
import com.quatetec.tvsdk.plugin.DecoderMode;
import com.quatetec.tvsdk.plugin.PluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.lifecycle.LifecycleListener;
import app.lifecycle.LivePlayer;
import run.ProgramRunner;
import stubs.backend.BackendStub;

/**
 * A channel played by the app through the stream plugin: the backend's stream list, the
 * spider, the host player (the ijk stand-in opens the address), source and decoder switching,
 * recovery from a failing or silent source, and catch-up play.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PluginPlaybackTest {
    private LivePlayer host;
    private String base;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        base = BackendStub.start();
        BackendStub.pointAppAt(app);
        PluginTestSupport.resetPlugin();
        // The player view in a window, with the surface the host's compositor would give it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        host = new LivePlayer(activity, root);
        PluginTestSupport.surfaces = root;
        ProgramRunner.provideSurfaces(root);
    }

    @After
    public void tearDown() {
        PluginManager.stopPlay();
        BackendStub.stop();
    }

    private String playing() {
        Uri uri = host.videoView.videoView.mUri;
        return uri == null ? null : uri.toString();
    }

    @Test
    public void channelPlaysThroughPlugin() throws Exception {
        PluginManager.playChannel("cctv1");
        assertTrue(await(() -> host.playing));
        assertEquals(base + "/media/cctv1.m3u8", playing());
        assertEquals(0, PluginManager.getCurrentStreamIndex());
        assertEquals(Arrays.asList("cctv1-1", "cctv1-2"), PluginManager.getCurrentStreams().get("ids"));
    }

    @Test
    public void channelPlaysWhenItsSurfaceComesAfterItsAddress() throws Exception {
        // a player view that gets its surface only once the plugin has handed over the address
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        host = new LivePlayer(activity, root);
        PluginTestSupport.surfaces = null;
        PluginManager.playChannel("cctv1");
        assertTrue(await(() -> playing() != null));
        PluginTestSupport.surfaces = root;
        assertTrue(await(() -> host.playing));
    }

    @Test
    public void sourceAndDecoderToggle() throws Exception {
        PluginManager.playChannel("cctv1");
        assertTrue(await(() -> host.playing));
        assertEquals(0, PluginManager.changeStreamByIndex(1));
        assertTrue(await(() -> (base + "/media/cctv1b.m3u8").equals(playing())));
        assertEquals(-100, PluginManager.changeStreamByIndex(2));

        PluginManager.toggleDecoder(DecoderMode.DECODER_SOFTWARE, 1, true);
        assertEquals(DecoderMode.DECODER_SOFTWARE, PluginManager.getDefaultDecoderType());
        // the source is played again with ijk software decoding (the host's decoder type 2)
        assertTrue(await(() -> host.playerEngine.getDecoderType() == 2 && (base + "/media/cctv1b.m3u8").equals(playing())));
        PluginManager.toggleDecoder(DecoderMode.DECODER_HARDWARE, 1, true);
        assertTrue(await(() -> host.playerEngine.getDecoderType() == 1));
    }

    @Test
    public void failingSourceMovesToNext() throws Exception {
        // wsdongfang's first source is gone (404): the player's error moves on to the second
        PluginManager.playChannel("wsdongfang");
        assertTrue(await(() -> (base + "/media/wsdongfang.m3u8").equals(playing())));
        assertEquals(1, PluginManager.getCurrentStreamIndex());
        assertTrue(await(() -> host.playing));
    }

    @Test
    public void silentSourceTimesOutToNext() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            List<Socket> held = new ArrayList<>();
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) held.add(silent.accept());
                } catch (IOException ignored) {
                }
            });
            acceptor.setDaemon(true);
            acceptor.start();
            String silentUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/live.m3u8";
            Map<String, List<String>> custom = new HashMap<>();
            custom.put("url", Arrays.asList(silentUrl, base + "/media/cctv2.m3u8"));
            PluginAdmin.setCustomChannelStreams(custom);
            PluginManager.playChannel("custom");
            assertTrue(await(() -> silentUrl.equals(playing())));
            // no answer within the 4 s load timeout: the next source is played
            shadowOf(Looper.getMainLooper()).idleFor(4100, TimeUnit.MILLISECONDS);
            assertTrue(await(() -> (base + "/media/cctv2.m3u8").equals(playing())));
            assertEquals(1, PluginManager.getCurrentStreamIndex());
        }
    }

    @Test
    public void catchUpPlayReachesPlayer() throws Exception {
        PluginManager.playTsChannel("cctv1", 1700000000000L);
        assertTrue(await(() -> host.playing));
        assertEquals(base + "/media/cctv1-ts.m3u8#1700000000000", playing());
        assertEquals(Arrays.asList("cctv1-ts"), PluginManager.getCurrentStreams().get("ids"));
    }

    @Test
    public void catchUpPlaysBeforePluginStartUp() throws Exception {
        // catch-up asked for before the plugin's startUp (the player view's setup started it)
        View surfaces = PluginTestSupport.surfaces;
        PluginTestSupport.resetPlugin();
        PluginTestSupport.surfaces = surfaces;
        PluginAdmin.playTsChannel("cctv1", 1700000000000L);
        assertTrue(await(() -> host.playing));
        assertEquals(base + "/media/cctv1-ts.m3u8#1700000000000", playing());
    }

    @Test
    public void catchUpSwitchesStayOnCatchUpAndItsPosition() throws Exception {
        // a device has been up for a while
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        PluginManager.playTsChannel("cctv1", 1700000000000L);
        assertTrue(await(() -> host.playing));
        // cctv1 has one catch-up source (and two live ones)
        assertEquals(-100, PluginManager.changeStreamByIndex(1));
        // the end of the recording plays on from where it stopped, once
        PluginManager.onCompletion();
        String ts = base + "/media/cctv1-ts.m3u8#";
        assertTrue(await(() -> playing().startsWith(ts) && !playing().equals(ts + 1700000000000L)));
        String resumed = playing();
        PluginManager.toggleDecoder(DecoderMode.DECODER_SOFTWARE, 1, true);
        assertTrue(await(() -> host.playerEngine.getDecoderType() == 2));
        PluginTestSupport.settle();
        assertEquals(resumed, playing());
    }

    @Test
    public void completionReplaysThreeTimesThenMovesOn() throws Exception {
        PluginManager.playChannel("cctv1");
        assertTrue(await(() -> host.playing));
        for (int i = 0; i < 3; i++) {
            PluginManager.onCompletion();
            PluginTestSupport.settle();
            assertEquals(0, PluginManager.getCurrentStreamIndex());
            assertEquals(base + "/media/cctv1.m3u8", playing());
        }
        PluginManager.onCompletion();
        assertTrue(await(() -> (base + "/media/cctv1b.m3u8").equals(playing())));
        assertEquals(1, PluginManager.getCurrentStreamIndex());
    }

    @Test
    public void allSourcesFailingGiveUpAfterTwoPasses() throws Exception {
        final int[] invalidShown = {0};
        host.setEventListener(new LifecycleListener() {
            @Override
            public void onStart2() {
            }

            @Override
            public void onLoading() {
                invalidShown[0]++;
            }

            @Override
            public void onStop2() {
            }
        });
        Map<String, List<String>> custom = new HashMap<>();
        custom.put("url", Arrays.asList(base + "/media/none1.m3u8", base + "/media/none2.m3u8"));
        PluginAdmin.setCustomChannelStreams(custom);
        PluginManager.playChannel("custom");
        assertTrue(await(() -> invalidShown[0] == 1));
        assertTrue(CycleCounter.isExhausted());
        PluginTestSupport.settle();
        assertEquals(1, invalidShown[0]);
    }
}

package app.core;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import api.live.Channel;
import api.live.ProgramOuterClass;

import com.quatetec.tvsdk.epg.EpgManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import run.ProgramRunner;
import stubs.epg.EpgSitesServer;

/** The guide's jobs: programmes from the EPG sites through EpgAdmin into EpgCache and onto the screen. */
@RunWith(RobolectricTestRunner.class)
public class EpgCacheTest {
    private EpgSitesServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ProgramRunner.epgSites();
        app = pointAt(server);
    }

    /** Points the guide module at the loopback stand-in. */
    static Application pointAt(EpgSitesServer server) {
        Application app = RuntimeEnvironment.getApplication();
        EpgManager.getInstance().init(app);
        server.pointEpgAt(app);
        EpgCache.instance = null;
        return app;
    }

    static Channel.PinDao pin(String pid) {
        return Channel.PinDao.newBuilder().setPid(pid).setPName(pid).build();
    }

    /** Runs the main looper until done, for at most 5 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The stand-in's programme on the air now, from its data file. */
    static String onAirNow(EpgSitesServer server, String pid) throws Exception {
        long now = System.currentTimeMillis();
        for (EpgSitesServer.Item item : server.programmes(pid, EpgCache.formatDay(now))) {
            if (item.start <= now && now < item.end) return item.name;
        }
        return null;
    }

    @Test
    public void dayGuideComesFromTheSitesIntoTheCache() throws Exception {
        ProgramOuterClass.Programs[] got = new ProgramOuterClass.Programs[1];
        EpgCache.getInstance().loadProgramsByDay(pin("cctv1"), "20261216", p -> got[0] = p);
        waitFor(() -> got[0] != null);
        assertEquals(11, got[0].getProgramsCount());
        assertEquals("新闻联播", got[0].getPrograms(6).getName());
        assertSame(got[0], EpgCache.getPrograms(EpgCache.getInstance()).get("cctv1[SEPARATOR]20261216"));
    }

    @Test
    public void currentProgrammeShowsInTheChannelRow() throws Exception {
        TextView column = new TextView(app);
        column.setTag(com.norrovex.base.R.id.tag_program, "TAG_ProgramTv");
        EpgCache.getInstance().bindCurrentProgram(pin("cctv5"), column);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        waitFor(() -> column.getText().length() > 0);
        assertEquals(onAirNow(server, "cctv5"), column.getText().toString());
    }

    @Test
    public void channelWithoutGuideShowsNoProgramme() throws Exception {
        TextView column = new TextView(app);
        column.setText("old");
        column.setTag(com.norrovex.base.R.id.tag_program, "TAG_ProgramTv");
        EpgCache.getInstance().bindCurrentProgram(pin("bjxw"), column);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        waitFor(() -> column.getText().length() == 0);
        assertEquals("", column.getText().toString());
        boolean[] answered = new boolean[1];
        ProgramOuterClass.Programs[] got = new ProgramOuterClass.Programs[1];
        EpgCache.getInstance().loadPrograms(pin("bjxw"), 0L, p -> { answered[0] = true; got[0] = p; });
        waitFor(() -> answered[0]);
        assertTrue(answered[0]);
        assertNull(got[0]);
    }
}

package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.itv.live.R;
import com.quatetec.starryskylive.ui.widget.PlayBillView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import run.ProgramRunner;
import stubs.epg.EpgSitesServer;

/** The playbill shows the guide's current programme, or the empty state for a channel without a guide. */
@RunWith(RobolectricTestRunner.class)
public class EpgPlayBillTest {
    private EpgSitesServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ProgramRunner.epgSites();
        app = EpgCacheTest.pointAt(server);
    }

    private String currentLine(String pid) throws Exception {
        PlayBillView bill = new PlayBillView(app);
        TextView current = bill.findViewById(R.id.playbill_current);
        current.setText("");
        bill.show(EpgCacheTest.pin(pid), true);
        EpgCacheTest.waitFor(() -> current.getText().length() > 0);
        return current.getText().toString();
    }

    @Test
    public void playbillShowsTheProgrammeOnAir() throws Exception {
        String onAir = EpgCacheTest.onAirNow(server, "wshunan");
        assertEquals("当前节目：" + onAir, currentLine("wshunan"));
        assertEquals("当前节目：暂无节目单", currentLine("bjxw"));
    }
}

package com.quatetec.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import api.live.ProgramOuterClass;

import com.quatetec.epg.spider.CboxSpider;
import com.quatetec.epg.spider.ProgramSpider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import run.ProgramRunner;
import stubs.epg.EpgSitesServer;

/** The EPG module's rules: which spider serves a channel, the default date, the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EpgAdminTest {
    private static final String DAY = "20261216";
    private EpgSitesServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = ProgramRunner.epgSites();
        context = RuntimeEnvironment.getApplication();
        EpgAdmin.init(context);
        server.pointEpgAt(context);
    }

    private static ProgramOuterClass.Programs programs(String base64) throws Exception {
        return ProgramOuterClass.Programs.parseFrom(Base64.decode(base64, Base64.DEFAULT));
    }

    private static long midnight(String day) throws Exception {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).parse(day).getTime();
    }

    @Test
    public void channelsReachTheSpiderOfTheirTableEntryOrName() throws Exception {
        // a channel of the ids table whose link names the programme API: protobuf, times in seconds
        ProgramOuterClass.Programs p = programs(EpgAdmin.getEpg("cctv5", DAY));
        assertEquals("cctv5", p.getPid());
        assertEquals("体育赛事回放", p.getPrograms(0).getName());
        assertEquals(midnight(DAY) / 1000, p.getPrograms(0).getStart());
        // an "mgweb-" channel goes to the web guide, normalised to JSON with times as received (ms)
        JSONObject migu = new JSONObject(EpgAdmin.getEpg("mgweb-cctv5", DAY));
        assertEquals("mgweb-cctv5", migu.getString("id"));
        JSONObject first = migu.getJSONArray("content").getJSONObject(0);
        assertEquals("体育赛事回放", first.getString("title"));
        assertEquals(midnight(DAY), first.getLong("startTime"));
        // the link prefix picks the spider; an unknown prefix has none
        assertTrue(SpiderRegistry.spiderFor("cntv://cctv5") instanceof CboxSpider);
        assertTrue(SpiderRegistry.spiderFor("dmFjaTovLw==cctv5" /* a link of the ids asset */) instanceof ProgramSpider);
        assertNull(SpiderRegistry.spiderFor("http://cctv5"));
    }

    @Test
    public void cboxTimesInSecondsBecomeMilliseconds() throws Exception {
        JSONObject cbox = new JSONObject(new CboxSpider().loadEpg("cctv1", "cntv://cctv1", DAY));
        JSONObject first = cbox.getJSONArray("content").getJSONObject(0);
        assertEquals("晚间新闻", first.getString("title"));
        assertEquals("00:00", first.getString("playTime"));
        assertEquals(midnight(DAY), first.getLong("startTime"));
    }

    @Test
    public void channelWithoutGuideGivesEmpty() {
        assertEquals("", EpgAdmin.getEpg("bjxw", DAY));     // not in the ids table
        assertEquals("", EpgAdmin.getEpg("wsjilin", DAY));  // in the table, the site has nothing
        assertEquals("", EpgAdmin.getEpg("", DAY));
    }

    @Test
    public void noDateMeansTodayInChinaTime() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String today = f.format(new Date(System.currentTimeMillis()));
        assertEquals(today, programs(EpgAdmin.getEpg("cctv1", null)).getDate());
    }

    @Test
    public void aFetchedDayIsServedFromTheCache() throws Exception {
        String first = EpgAdmin.getEpg("cctv13", DAY);
        // the programme API is gone: the fetched day still answers, another day does not
        context.getSharedPreferences("epg_config", Context.MODE_PRIVATE).edit().putString("program", "http://127.0.0.1:1").commit();
        assertEquals(first, EpgAdmin.getEpg("cctv13", DAY));
        assertEquals("", EpgAdmin.getEpg("cctv13", "20261217"));
    }
}

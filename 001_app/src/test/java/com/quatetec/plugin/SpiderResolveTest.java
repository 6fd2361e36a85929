package com.quatetec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.quatetec.plugin.spider.SpiderAgent;
import com.quatetec.plugin.utils.StringUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.streams.StreamSitesServer;

/**
 * Source links resolved by the spiders that SpiderFactory picks, against the stream-sites
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SpiderResolveTest {
    private StreamSitesServer sites;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PluginTestSupport.resetPlugin();
        sites = StreamSitesServer.startDefault();
        sites.pointPluginAt(app);
        PluginAdmin.startUp(app, "test");
    }

    @After
    public void tearDown() {
        sites.stop();
    }

    @Test
    public void spiderResolvesSchemeLinks() {
        // a station spider asks the station's play API
        assertEquals(sites.baseUrl() + "/media/hntv1.m3u8", SpiderAgent.crawl(app, "hntv://hntv1"));
        // a live-platform spider reads the platform's own API, reached through the sites setting
        assertEquals(sites.baseUrl() + "/media/douyu-room.m3u8", SpiderAgent.crawl(app, "dyloop://288016"));
        // an unknown channel and an unknown scheme resolve to nothing
        assertNull(SpiderAgent.crawl(app, "hntv://nochannel"));
        assertNull(SpiderAgent.crawl(app, "nosuchscheme://x"));
    }

    @Test
    public void replaySpidersFindTheAskedProgramme() {
        // a programme of 2024 in the station's dated list
        assertEquals(sites.baseUrl() + "/media/iqilu-20240512.mp4", SpiderAgent.crawl(app, "sdvod://sdws#20240512"));
        // episode 31 of a series, on the second page of thirty
        assertEquals(sites.baseUrl() + "/media/gx-31.m3u8", SpiderAgent.crawl(app, "gxvod://series#31"));
        // a video whose page state holds a '>' in its title
        assertEquals(sites.baseUrl() + "/media/haokan-4021.mp4", SpiderAgent.crawl(app, "haokanvod://4021"));
    }

    @Test
    public void huyaLineIsSignedWithItsStreamCode() throws Exception {
        // the room's line is //al.hls.huya.com/src/1199-abc.m3u8, its fm text starts DWq8BcJ3h6DJt6TY_
        String url = new JSONObject(SpiderAgent.crawl(app, "hyloop://520_new")).getString("url");
        String seqid = StringUtils.extractGroup(url, "seqid=(\\d+)", 1);
        assertEquals(StringUtils.md5("DWq8BcJ3h6DJt6TY_0_1199-abc_" + seqid + "_65a1b2c3"), StringUtils.extractGroup(url, "wsSecret=(\\w+)", 1));
    }
}

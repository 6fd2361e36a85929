package com.quatetec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.quatetec.plugin.spider.SpiderAgent;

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
}

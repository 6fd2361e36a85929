package com.quatetec.starryskylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.channel2.ChannelActions;
import app.core.AppConfig2;
import app.main.GlobalContext;

/**
 * What the Application's start sets for the whole process: the app context, the app identity
 * that names the channel actions, and the market channel, which keeps its first value.
 */
@RunWith(RobolectricTestRunner.class)
public class StarrySkyLiveApplicationTest {

    @Test
    public void startSetsTheAppIdentityAndKeepsTheFirstMarketChannel() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, GlobalContext.appContext);
        assertEquals("com.itv.live", AppConfig2.getAppChannel());
        assertEquals("com.itv.live.action.CHANGE_CHANNEL_BY_NUM", ChannelActions.actionChangeByNum);
        assertEquals(StarrySkyLiveApplication.DEFAULT_MARKET_CHANNEL, AppConfig2.getMarketChannel());

        // A later start with another default keeps the saved market channel.
        AppConfig2.init(app, app.getPackageName(), "", 1, "another", "release", "", "");
        assertEquals(StarrySkyLiveApplication.DEFAULT_MARKET_CHANNEL, AppConfig2.getMarketChannel());
    }
}

package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import api.live.Channel;
import app.channel.ChannelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Favourites and history that an earlier run stored, read at init before the channel list loads. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesAndHistoryTest {

    @Test
    public void storedFavouritesAndHistoryComeBackOnceTheChannelListLoads() {
        Application app = RuntimeEnvironment.getApplication();
        new PrefsHelper(app, "FAVORITE").putString("FAVORITE_SET_KEY_NEW2", "[\"cctv2:CCTV-2\"]");
        new PrefsHelper(app, "HISTORY").putString("HIS_CHANNEL_KEY_NEW2", "[\"cctv5:CCTV-5\"]");
        ChannelManager loaded = ChannelManager.instance;
        try {
            // As at the Application's start: no channel list yet.
            ChannelManager.instance = new ChannelManager();
            FavoriteManager.getInstance().init(app);
            ChannelHistory.getInstance().init(app);
            ChannelManager.getInstance().load(Channel.Plist.newBuilder().addList(Channel.PGroup.newBuilder()
                    .setGId("cctv").setGName("央视频道")
                    .addPs(Channel.PinDao.newBuilder().setPid("cctv2").setPName("CCTV-2"))
                    .addPs(Channel.PinDao.newBuilder().setPid("cctv5").setPName("CCTV-5"))).build());
            assertEquals("cctv2", FavoriteManager.getInstance().getFavorites().get(0).getPid());
            assertEquals("cctv5", ChannelHistory.getInstance().getLatest().getPid());
        } finally {
            ChannelManager.instance = loaded;
        }
    }
}

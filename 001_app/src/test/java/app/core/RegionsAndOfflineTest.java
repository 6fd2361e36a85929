package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api.live.Channel;
import app.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendStub;

/**
 * Region lookup from the backend's geo answer and the regions asset, and the offline list that
 * blocks channels.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionsAndOfflineTest {

    @Before
    public void pointAtBackend() throws Exception {
        BackendStub.start();
        BackendStub.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        BackendStub.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void geoAnswerPicksRegionAndNamesLocalGroup() throws Exception {
        AppConfig.getInstance().setProvincesCode("");
        AppConfig.getInstance().setUserCity("");
        RegionManager2.cityCode = "";
        RegionManager2.districtCode = "";
        RegionManager2.regionName = "";
        RegionManager2.initRegions();
        await(() -> !RegionManager2.regionName.isEmpty());
        assertEquals("110000", RegionManager2.cityCode);
        assertEquals("北京频道", RegionManager2.getProvinceDisplayName());
        assertEquals(RegionManager2.regions.get(8), RegionManager2.getRegionAt(RegionManager2.indexOfRegion("310000")));
    }

    @Test
    public void offlineListBlocksItsChannelsOnly() throws Exception {
        OfflineManager manager = OfflineManager.getInstance();
        manager.offlineList = null;
        manager.fetchOfflineList();
        await(() -> manager.offlineList != null);
        assertTrue(manager.isPinBlocked(Channel.PinDao.newBuilder().setPid("wsjilin").build()));
        assertFalse(manager.isPinBlocked(Channel.PinDao.newBuilder().setPid("wshunan").build()));
    }
}

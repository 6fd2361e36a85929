package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.Map;

import app.device.DeviceIdManager;

/**
 * The device and user headers sent with every backend request and the websocket handshake.
 */
@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

    @Test
    public void everyRequestCarriesTheDeviceAndUserHeaders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceIdManager.getInstance(context).initUuid();
        Map<String, String> headers = NetUtils.buildHeaders(context);

        assertEquals("Kkl/Client1.2", headers.get("User-Agent"));
        assertEquals(context.getPackageName(), headers.get("generation"));
        assertEquals(DeviceIdManager.getInstance(context).getUuid(), URLDecoder.decode(headers.get("uuid"), "UTF-8"));
        assertFalse(headers.get("uuid").isEmpty());
        assertEquals(AppConfig2.getMarketChannel(), headers.get("marketChannelName"));
        assertEquals("false", headers.get("vip"));
        // The last header: every step before it ran.
        assertTrue(headers.containsKey("sessionId"));

        Map<String, String> socket = NetUtils.buildWebSocketHeaders(context);
        assertEquals("websocket", socket.get("Upgrade"));
        assertEquals("Kkl/Client1.2", socket.get("User-Agent"));
    }
}

package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;

import okhttp3.Request;

/**
 * The "api.prefs" domain table that points each endpoint at a host.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    @Test
    public void domainTableMapsEndpointsAndFallsBackToTheirDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE);
        ApiManager api = ApiManager.getInstance();

        // A table written for another config path is dropped.
        prefs.edit().putString("api_config_path", "/old").putString("ads", "http://127.0.0.1:9").commit();
        api.init(context);
        assertEquals(ApiEndpoint.API_ADS.getDefaultURL(), api.getUrl(ApiEndpoint.API_ADS));

        prefs.edit().putString("ads", "http://127.0.0.1:8080").putString("ws", "ws://127.0.0.1:8081").commit();
        assertEquals("http://127.0.0.1:8080/api/market/v1/ads", api.getUrl(ApiEndpoint.API_ADS));
        assertEquals("http://127.0.0.1:8080/api/market/v1/ads?types=start,pop",
                api.buildAdsRequest("start", "pop").url().toString());
        assertEquals("ws://127.0.0.1:8081/api/lc/v1/ws", api.getUrl(ApiEndpoint.API_WEBSOCKET));

        // A mapping that is no URL falls back to the endpoint's default.
        prefs.edit().putString("ads", "127.0.0.1:8080").commit();
        assertEquals(ApiEndpoint.API_ADS.getDefaultURL(), api.getUrl(ApiEndpoint.API_ADS));
    }

    @Test
    public void requestToAHostThatIsDownFailsWithItsNetworkError() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + port + "/").build();
        try {
            HttpHelper.buildClient(RuntimeEnvironment.getApplication(), 3000, 5000).newCall(request).execute();
            fail();
        } catch (IOException expected) {
        }
    }
}

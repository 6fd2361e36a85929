package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norrovex.base.entity.DocumentData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubs.backend.BackendStub;

/**
 * The splash switches (login, VIP, rights, backgrounds) read from the config document, and kept
 * when a later fetch fails.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashConfigTest {

    @Before
    public void pointAtBackend() throws Exception {
        BackendStub.start();
        BackendStub.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        BackendStub.stop();
    }

    private static Object load(AppConfig3 config) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        boolean[] done = new boolean[1];
        config.loadSplashConfig(new AppConfig3.ConfigCallback() {
            @Override
            public <T> void onResult(T value) {
                result.set(value);
                done[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 15000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    @Test
    public void switchesComeFromTheConfigDocumentAndSurviveAFailedFetch() throws Exception {
        AppConfig3 config = AppConfig3.getInstance();
        assertTrue(load(config) instanceof DocumentData.SplashSwitchData);
        assertTrue(config.loginOpen);
        assertTrue(config.vipOpen);
        assertEquals("会员专享：全部频道、超清画质、回看", config.vipRights);
        assertTrue(config.vipBackground.endsWith("/media/vip_bg.png"));
        assertEquals("service@localhost", config.email);

        BackendStub.stop();
        config.loginOpen = false;
        config.vipOpen = false;
        config.vipRights = "";
        load(config);
        assertTrue(config.loginOpen);
        assertTrue(config.vipOpen);
        assertEquals("会员专享：全部频道、超清画质、回看", config.vipRights);
    }
}

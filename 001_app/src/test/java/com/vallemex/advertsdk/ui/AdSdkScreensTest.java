package com.vallemex.advertsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.vallemex.advertsdk.R;
import com.vallemex.advertsdk.core.external.ScreenSaverModel;
import com.vallemex.advertsdk.net.AdActivityTask;
import com.vallemex.advertsdk.net.AdMessage;
import com.vallemex.advertsdk.net.DefaultAdManager;
import com.vallemex.advertsdk.ui.widget.ScreenSaverItemFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendStub;

/** The ad SDK's screens, opened from the intents its own starters build. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkScreensTest {
    private Application app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BackendStub.start();
        DefaultAdManager.instance.listener = null;
        DefaultAdManager.instance.screenSaverListener = null;
    }

    @After
    public void stopBackend() {
        BackendStub.stop();
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    @Test
    public void adPageOpensFromTheClickIntentAndShowsTheAdImage() throws Exception {
        AdMessage click = new AdMessage();
        click.type = 0;
        click.content = BackendStub.baseUrl() + "/media/sdk_ad.png";
        new AdActivityTask(1L, click).start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AdDisplayActivity.class.getName(), intent.getComponent().getClassName());

        AdDisplayActivity page = Robolectric.buildActivity(AdDisplayActivity.class, intent).setup().get();
        ImageView image = page.findViewById(R.id.imageView);
        assertTrue(await(() -> image.getDrawable() instanceof BitmapDrawable));
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void screensaverOpensFromItsIntentWithItsFirstPageAndCloses() throws Exception {
        List<String> told = new ArrayList<>();
        DefaultAdManager.instance.screenSaverListener = new DefaultAdManager.ScreenSaverListener() {
            @Override
            public void onPageChanged(ScreenSaverModel.ItemModel item, int position) {
                told.add("page " + item.adId);
            }

            @Override
            public void onPageClick(ScreenSaverModel.ItemModel item, int position) {
                told.add("click " + item.adId);
            }
        };
        ScreenSaverModel model = new ScreenSaverModel();
        model.items = Arrays.asList(
                new ScreenSaverModel.ItemModel(11L, 0, 1, true, BackendStub.baseUrl() + "/media/saver1.png", null),
                new ScreenSaverModel.ItemModel(12L, 0, 2, false, BackendStub.baseUrl() + "/media/saver2.png", null));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenSaverActivity.start(host, model);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ScreenSaverActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ScreenSaverActivity> controller = Robolectric.buildActivity(ScreenSaverActivity.class, intent).setup();
        ScreenSaverActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first item's page shows and the host is told.
        assertEquals(Arrays.asList("page 11"), told);
        ScreenSaverItemFragment shown = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (shown == null && fragment instanceof ScreenSaverItemFragment) {
                shown = (ScreenSaverItemFragment) fragment;
            }
        }
        // Its item and position go under argument keys that are hidden strings (one and the same
        // while they stay hidden), so the page is shown but can't read its item back.
        assertSame(page.screenSaverView.viewPager, shown.getView().getParent());
        // Set again, the pages still turn once a gap.
        page.screenSaverView.setDataAndStart(model);
        told.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(model.timeGaps));
        assertEquals(1, told.size());

        // With no page listener handed in, a failure still closes the page, and its destroy
        // stops the page rotation.
        page.screenSaverView.failListener.onFail(new Exception("failed"));
        assertTrue(page.isFinishing());
        controller.destroy();
        assertTrue(page.getSupportFragmentManager().isDestroyed());
        assertFalse(page.screenSaverView.handler.hasCallbacks(page.screenSaverView.switchRunnable));
    }
}

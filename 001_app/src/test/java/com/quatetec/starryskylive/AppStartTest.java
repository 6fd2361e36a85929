package com.quatetec.starryskylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.itv.live.R;
import com.quatetec.starryskylive.console.IntentService;
import com.quatetec.starryskylive.ui.act.EquityActivity;
import com.quatetec.starryskylive.ui.act.SSHomeActivity;
import com.quatetec.starryskylive.ui.act.SSSplashActivity;
import com.quatetec.starryskylive.ui.act.ThirdLaunchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import app.core.TaskRunner;
import app.dialog.PpContentDialog;
import app.main.GlobalContext;
import stubs.backend.BackendStub;

/**
 * The program's start from the manifest's launcher: the real Application, the splash with the
 * boot ad, then the home screen; and the equity page that gates third-party commands.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Application app;

    @Before
    public void pointAtBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BackendStub.start();
        BackendStub.pointAppAt(app);
        // The settings live on in this JVM's first Application: a first start has accepted nothing.
        AppConfig.getInstance().putOtherBoolean(StarrySkyLiveApplication.KEY_EQUITY_ACCEPTED, false);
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
    public void splashShowsTheBootAdThenOpensHomeWithTheLaunchExtras() throws Exception {
        assertSame(app, GlobalContext.appContext);
        int eventsBefore = BackendStub.events().size();
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("channel_id", "cctv5");
        SSSplashActivity splash = Robolectric.buildActivity(SSSplashActivity.class, launch).setup().get();
        FrameLayout adContainer = splash.findViewById(R.id.splash_adcontainer);
        TextView countDown = splash.findViewById(R.id.splash_countDown);
        await(() -> adContainer.getChildCount() > 0);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        assertEquals("3", countDown.getText().toString());
        // The ad's show event is queued and posted to the backend's /events at once.
        BooleanSupplier posted = () -> BackendStub.events().stream().skip(eventsBefore)
                .anyMatch(body -> body.contains("\"id\":\"boot_ad_show\""));
        await(posted);
        assertTrue(posted.getAsBoolean());
        ShadowApplication shadowApp = shadowOf(app);
        assertNull(shadowApp.peekNextStartedActivity());

        // The countdown runs on the looper's clock; the channel list that the home screen waits
        // for arrives from the backend in real time.
        long end = System.currentTimeMillis() + 10000;
        while (shadowApp.peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        Intent home = shadowApp.getNextStartedActivity();
        assertEquals(SSHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertEquals("cctv5", home.getStringExtra("channel_id"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eventTaskPostedRightAfterTheWorkerStartsRuns() throws Exception {
        // The Application starts the event worker and reports at once, as a new TaskRunner does here.
        TaskRunner runner = new TaskRunner();
        runner.startThread();
        CountDownLatch ran = new CountDownLatch(1);
        runner.post(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    private static PpContentDialog equityDialog(Intent start) throws InterruptedException {
        EquityActivity page = Robolectric.buildActivity(EquityActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PpContentDialog dialog = (PpContentDialog) page.getSupportFragmentManager().findFragmentByTag(PpContentDialog.class.getName());
        await(() -> dialog.binding.progressBar.getVisibility() == View.GONE);
        return dialog;
    }

    @Test
    public void thirdPartyCommandsWaitUntilTheEquityPageIsAccepted() throws Exception {
        Intent command = new Intent(IntentService.ACTION_PLAY_CHANNEL_ID).putExtra("channel_id", "cctv5");
        Robolectric.buildActivity(ThirdLaunchActivity.class, command).setup();
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(EquityActivity.class.getName(), start.getComponent().getClassName());

        // The config URL is unreachable here: the built-in text shows.
        PpContentDialog dialog = equityDialog(start);
        assertEquals(app.getString(R.string.equity_content), dialog.binding.footerText.getText().toString());
        dialog.binding.primaryText.performClick();
        assertTrue(dialog.requireActivity().isFinishing());
        boolean[] showEquity = new boolean[1];
        StarrySkyLiveApplication.checkRemoteSwitch(app, result -> showEquity[0] = result);
        assertTrue(showEquity[0]);

        equityDialog(start).binding.secondaryText.performClick();
        assertEquals(SSSplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        StarrySkyLiveApplication.checkRemoteSwitch(app, result -> showEquity[0] = result);
        assertFalse(showEquity[0]);
    }
}

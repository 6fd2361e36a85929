package com.tv.core.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tv.core.service.NormalLiveService;

import common.KeyHandler;
import common.MenuDialog;
import common.PlaybackManager;
import common.PlayerHost;
import common.SettingsHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import run.ProgramRunner;
import stubs.backend.BackendStub;

/**
 * The other shell's live screen: it loads the channel list, plays the start channel and takes
 * remote keys (key guide first, then digits, OK, MENU, LEFT); the voice/launcher service's channel
 * command reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class LiveActivityTest {

    @Before
    public void reset() {
        KeyHandler.guideTipShown = false;
        LiveActivity.cleanedUp.set(false);
        PlaybackManager.currentChannel = null;
        PlaybackManager.instance.player = null;
    }

    @After
    public void stop() {
        BackendStub.stop();
    }

    @Test
    public void startsPlaysTakesKeysAndFollowsTheChannelCommand() throws Exception {
        ProgramRunner.startStandIns();
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class).setup();
        final LiveActivity activity = controller.get();
        ProgramRunner.provideSurfaces(activity.getWindow().getDecorView());

        assertTrue(ProgramRunner.idleUntil(() -> activity.liveMode && PlaybackManager.currentChannel != null, 20000));
        assertNotNull(activity.keyHandler);
        assertNull(((android.view.View) activity.splashView).getParent());

        // The first key brings the key guide, the next one puts it away; then digits switch 3 s
        // after the last one.
        ProgramRunner.current = activity;
        ProgramRunner.press("2");
        assertTrue(ProgramRunner.idleUntil(() -> ProgramRunner.topDialog() != null, 3000));
        ProgramRunner.press("2");
        assertTrue(ProgramRunner.idleUntil(() -> ProgramRunner.topDialog() == null, 3000));
        ProgramRunner.press("2");
        assertTrue(ProgramRunner.idleUntil(() -> PlaybackManager.currentChannel.number == 2, 8000));

        // OK opens the program's channel list, MENU its menu and LEFT its time-shift panel, all on
        // this screen's player.
        ProgramRunner.press("DPAD_CENTER");
        assertTrue(ProgramRunner.idleUntil(() -> {
            Object menu = activity.getSupportFragmentManager().findFragmentByTag("MenuDialog");
            return ProgramRunner.topDialog() != null && menu instanceof MenuDialog
                    && !((MenuDialog) menu).getChildFragmentManager().getFragments().isEmpty();
        }, 5000));
        ProgramRunner.press("BACK");
        assertTrue(ProgramRunner.idleUntil(() -> ProgramRunner.topDialog() == null, 3000));
        ProgramRunner.press("MENU");
        assertTrue(ProgramRunner.idleUntil(() -> ProgramRunner.topDialog() != null
                && activity.getSupportFragmentManager().findFragmentByTag("SettingsDialog") instanceof SettingsHost, 3000));
        ProgramRunner.press("BACK");
        assertTrue(ProgramRunner.idleUntil(() -> ProgramRunner.topDialog() == null, 3000));
        ProgramRunner.press("DPAD_LEFT");
        assertTrue(ProgramRunner.idleUntil(() -> ProgramRunner.topDialog() != null
                && activity.getSupportFragmentManager().findFragmentByTag("TimeShiftDialog") instanceof PlayerHost, 3000));
        ProgramRunner.press("BACK");
        assertTrue(ProgramRunner.idleUntil(() -> ProgramRunner.topDialog() == null, 3000));

        Intent command = new Intent().putExtra("channelId", "13");
        Robolectric.buildService(NormalLiveService.class, command).create().startCommand(0, 1);
        assertTrue(ProgramRunner.idleUntil(() -> PlaybackManager.currentChannel != null
                && PlaybackManager.currentChannel.number == 13, 10000));
        assertEquals("cctv13", PlaybackManager.currentChannel.id);
    }
}

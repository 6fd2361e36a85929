package com.tv.core.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.tv.core.service.NormalLiveService;

import common.PlaybackManager;

import org.junit.After;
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
 * remote keys (key guide first, then digits); the voice/launcher service's channel command reaches
 * it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class LiveActivityTest {

    @After
    public void stop() {
        BackendStub.stop();
    }

    @Test
    public void startsPlayingAndFollowsTheChannelCommand() throws Exception {
        ProgramRunner.startStandIns();
        PlaybackManager.currentChannel = null;
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class).setup();
        final LiveActivity activity = controller.get();
        ProgramRunner.provideSurfaces(activity.getWindow().getDecorView());

        assertTrue(ProgramRunner.idleUntil(() -> activity.liveMode && PlaybackManager.currentChannel != null, 20000));
        assertNotNull(activity.keyHandler);
        assertNull(((android.view.View) activity.splashView).getParent());

        // The first key brings the key guide; once it is gone, digits switch 3 s after the last one.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        assertTrue(ProgramRunner.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("GuideTipDialog") != null, 3000));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GuideTipDialog")).dismiss();
        ProgramRunner.idle(500);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        assertTrue(ProgramRunner.idleUntil(() -> PlaybackManager.currentChannel.number == 2, 8000));

        Intent command = new Intent().putExtra("channelId", "13");
        Robolectric.buildService(NormalLiveService.class, command).create().startCommand(0, 1);
        assertTrue(ProgramRunner.idleUntil(() -> PlaybackManager.currentChannel != null
                && PlaybackManager.currentChannel.number == 13, 10000));
        assertEquals("cctv13", PlaybackManager.currentChannel.id);
    }
}

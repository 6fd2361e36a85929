package com.quatetec.starryskylive.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.itv.live.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import api.live.Channel;
import app.ad.PopupAdManager;
import app.channel.ChannelHelper;
import app.dialog.ExitDialogFragment;
import app.lifecycle.LivePlayer;
import run.ProgramRunner;

/** The home screen's jobs, from the program's start (launcher activity through the Application). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class SSHomeActivityTest {
    private SSHomeActivity home;

    @Before
    public void startProgram() throws Exception {
        ProgramRunner.startStandIns();
        home = startHome();
    }

    private static SSHomeActivity startHome() throws Exception {
        ProgramRunner.launch();
        SSHomeActivity home = (SSHomeActivity) ProgramRunner.current;
        assertTrue("plays", playing());
        return home;
    }

    /** The backend's start switch opens the channel list (with its OK tip) over the player: BACK closes them. */
    private void closeStartList() throws Exception {
        ProgramRunner.closeStartList();
        assertTrue(!home.isContentActive() && ProgramRunner.topDialog() == null);
    }

    /** Waits until the plugin has reported the picture of the current channel. */
    private static boolean playing() throws Exception {
        return ProgramRunner.idleUntil(() -> LivePlayer.playState == LivePlayer.PLAY_STATE_LIVE, 20000);
    }

    private static Channel.PinDao channel() {
        return SSHomeActivity.livePlayer.getCurrentChannel();
    }

    /** Presses the key, waits for the new channel, checks its playbill and that it plays. */
    private Channel.PinDao pressAndPlay(String key) throws Exception {
        Channel.PinDao before = channel();
        // The player drops a switch key that comes within 300 ms of the last one.
        Thread.sleep(300);
        ProgramRunner.press(key);
        assertTrue(ProgramRunner.idleUntil(() -> !ChannelHelper.isSameChannel(before, channel()), 5000));
        TextView name = home.findViewById(R.id.playbill_name);
        assertEquals(channel().getPName(), name.getText().toString());
        assertTrue(playing());
        return channel();
    }

    @Test
    public void startPlaysLastWatchedChannel() throws Exception {
        closeStartList();
        Channel.PinDao watched = pressAndPlay("DPAD_DOWN");
        // A new start is a new process: no start data has been fetched yet.
        PopupAdManager.startData = "";
        startHome();
        assertTrue(ChannelHelper.isSameChannel(watched, channel()));
    }

    @Test
    public void upDownAndChannelKeysSwitchChannelWithPlaybill() throws Exception {
        closeStartList();
        Channel.PinDao start = channel();
        Channel.PinDao next = pressAndPlay("DPAD_DOWN");
        assertNotEquals(start.getPid(), next.getPid());
        assertEquals(start.getPid(), pressAndPlay("DPAD_UP").getPid());
        assertEquals(next.getPid(), pressAndPlay("CHANNEL_DOWN").getPid());
        assertEquals(start.getPid(), pressAndPlay("CHANNEL_UP").getPid());
    }

    @Test
    public void digitsShowNumberAndSwitchToThatChannel() throws Exception {
        closeStartList();
        ProgramRunner.press("5");
        TextView number = home.findViewById(R.id.main_content_num);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertEquals("5", number.getText().toString());
        assertTrue(ProgramRunner.idleUntil(() -> channel().getPNumber() == 5, 10000));
        assertTrue(playing());
        assertEquals(View.GONE, number.getVisibility());
    }

    @Test
    public void unknownNumberShowsNotFound() throws Exception {
        closeStartList();
        Channel.PinDao before = channel();
        ProgramRunner.press("9");
        ProgramRunner.press("9");
        ProgramRunner.press("9");
        ProgramRunner.idle(4000);
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals("没有找到频道~", ((TextView) toast.getView().findViewById(R.id.tv_toast_txt)).getText().toString());
        assertEquals(before.getPid(), channel().getPid());
    }

    @Test
    public void backShowsExitDialog() throws Exception {
        // The first BACK may only close the playbill.
        for (int i = 0; i < 3 && home.getSupportFragmentManager().findFragmentByTag(ExitDialogFragment.TAG) == null; i++) {
            ProgramRunner.press("BACK");
            ProgramRunner.idle(500);
        }
        DialogFragment exit = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(ExitDialogFragment.TAG);
        assertNotNull(exit);
        assertTrue(exit.getDialog().isShowing());
    }
}

package app.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.quatetec.starryskylive.ui.act.SSHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.config.AppConfig;
import run.ProgramRunner;

/**
 * MENU over the playing channel, from the program's start: the bottom menu's aspect ratio and
 * decoder change the player and are what the menu shows the next time it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class MenuDialogTest {
    private SSHomeActivity home;

    @Before
    public void startProgram() throws Exception {
        home = ProgramRunner.startPlaying();
        // the channel list and its OK tip open at start: MENU opens nothing over them
        ProgramRunner.closeStartList();
    }

    private <T extends Fragment> T pressMenu(Class<T> type) throws Exception {
        ProgramRunner.press("MENU");
        assertTrue(ProgramRunner.idleUntil(() -> type.isInstance(home.dialogFragment) && home.dialogFragment.isResumed(), 5000));
        ProgramRunner.idle(300);
        return type.cast(home.dialogFragment);
    }

    private static void keys(String keys) throws Exception {
        for (String key : keys.split(" ")) {
            ProgramRunner.press(key);
        }
        ProgramRunner.idle(200);
    }

    @Test
    public void ratioAndDecoderChangePlayerAndAreRemembered() throws Exception {
        assertEquals("cctv1", SSHomeActivity.livePlayer.getCurrentChannel().getPid());
        MenuDialog menu = pressMenu(MenuDialog.class);
        keys("DPAD_DOWN DPAD_RIGHT DPAD_RIGHT DPAD_CENTER"); // 16:9
        assertEquals(3, AppConfig.getInstance().getDisplayMode());
        assertEquals(3, SSHomeActivity.livePlayer.playerEngine.position);

        keys("DPAD_DOWN DPAD_RIGHT DPAD_CENTER"); // software decoding
        assertTrue(ProgramRunner.idleUntil(() -> SSHomeActivity.livePlayer.videoView.getCurrentPlayer() == 2, 8000));

        ProgramRunner.press("BACK");
        assertTrue(ProgramRunner.idleUntil(() -> !menu.isAdded(), 3000));

        MenuDialog again = pressMenu(MenuDialog.class);
        assertEquals(2, again.binding.screenGrid.getSelectedPosition());
        assertEquals(2, again.binding.decodeGrid.getSelectedPosition());
    }
}

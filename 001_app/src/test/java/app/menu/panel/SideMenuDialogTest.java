package app.menu.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.leanback.widget.BaseGridView;

import api.live.Channel;

import com.quatetec.starryskylive.ui.act.SSHomeActivity;
import com.quatetec.tvsdk.plugin.PluginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.core.AppConfig2;
import app.core.FavoriteManager;
import app.menu.model.PlaybackParams;
import run.ProgramRunner;
import stubs.backend.BackendStub;

/**
 * MENU in the brand with login (the side menu), from the program's start, driven by keys as on a
 * TV (not in touch mode): choosing the other source plays it, and the favourite entry toggles the
 * playing channel's favourite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class SideMenuDialogTest {
    private SSHomeActivity home;
    private SideMenuDialog menu;

    @Before
    public void openSideMenu() throws Exception {
        home = ProgramRunner.startPlaying();
        // the channel list and its OK tip open at start: MENU opens nothing over them
        ProgramRunner.closeStartList();
        assertEquals("cctv1", SSHomeActivity.livePlayer.getCurrentChannel().getPid());
        // the package name picks the brand
        AppConfig2.appChannel = AppConfig2.packageAudiovisualLive;
        ProgramRunner.press("MENU");
        assertTrue(ProgramRunner.idleUntil(() -> home.dialogFragment instanceof SideMenuDialog && home.dialogFragment.isResumed(), 5000));
        ProgramRunner.idle(300);
        menu = (SideMenuDialog) home.dialogFragment;
    }

    /** Moves onto an entry of the menu with the left and right keys. */
    private void entry(int position) throws Exception {
        for (int i = 0; i < 8 && menu.binding.menuList.getSelectedPosition() != position; i++) {
            ProgramRunner.press(menu.binding.menuList.getSelectedPosition() < position ? "DPAD_RIGHT" : "DPAD_LEFT");
        }
        assertEquals(position, menu.binding.menuList.getSelectedPosition());
        ProgramRunner.idle(300);
    }

    private static void click(BaseGridView grid, int position) throws Exception {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ProgramRunner.idle(200);
    }

    private String title(int option) {
        return ((PlaybackParams) menu.optionAdapter.getItem(option)).getTitle();
    }

    @Test
    public void otherSourcePlays() throws Exception {
        assertTrue(ProgramRunner.idleUntil(() -> PluginManager.getCurrentStreams() != null
                && PluginManager.getCurrentStreams().get("ids").size() == 2, 10000));
        int source = PluginManager.getCurrentStreamIndex();
        entry(1); // 清晰度
        assertEquals(2, menu.optionAdapter.getDataCount());
        click(menu.binding.optionList, 1 - source);
        String url = BackendStub.baseUrl() + (source == 1 ? "/media/cctv1.m3u8" : "/media/cctv1b.m3u8");
        assertTrue(ProgramRunner.idleUntil(() -> {
            Uri uri = SSHomeActivity.livePlayer.videoView.videoView.mUri;
            return uri != null && url.equals(uri.toString());
        }, 10000));
        assertEquals(1 - source, PluginManager.getCurrentStreamIndex());
        assertFalse(menu.isAdded());
    }

    @Test
    public void favouriteEntryTogglesFavourite() throws Exception {
        entry(0); // 收藏频道
        Channel.PinDao channel = SSHomeActivity.livePlayer.getCurrentChannel();
        assertEquals("收藏", title(0));
        click(menu.binding.optionList, 0);
        assertTrue(FavoriteManager.getInstance().isFavorite(channel));
        assertEquals("已收藏", title(0));
        click(menu.binding.optionList, 0);
        assertFalse(FavoriteManager.getInstance().isFavorite(channel));
    }
}

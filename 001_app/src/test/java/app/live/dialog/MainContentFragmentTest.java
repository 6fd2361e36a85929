package app.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.Presenter;

import api.live.Channel;
import api.live.ProgramOuterClass;
import app.channel.ChannelGroups;
import app.channel.ChannelHelper;
import app.config.AppConfig;
import app.core.AppConfig3;
import app.core.EpgCache;
import app.core.FavoriteManager;
import app.renmelix.RenmeLixManager;
import app.ui.maincontent.presenter.TypeRowPresenter;
import app.upload.server.WifiUploadServer;

import com.itv.live.R;

import com.quatetec.starryskylive.ui.act.SSHomeActivity;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentDetailData;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentSetData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import run.ProgramRunner;

/**
 * The channel-list overlay that OK opens on the home screen (the itv build's version), from the
 * program's start: groups, channels, dates and programmes, play and replay, regions, favourites
 * and the idle hide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class MainContentFragmentTest {
    private SSHomeActivity home;
    private MainContentFragment overlay;
    private long nowSec;
    private boolean loginOpen;
    private boolean vipOpen;

    @After
    public void restoreGates() {
        AppConfig3.getInstance().loginOpen = loginOpen;
        AppConfig3.getInstance().vipOpen = vipOpen;
    }

    @Before
    public void openOverlay() throws Exception {
        home = ProgramRunner.startPlaying();
        ProgramRunner.closeListLeavingTip();
        loginOpen = AppConfig3.getInstance().loginOpen;
        vipOpen = AppConfig3.getInstance().vipOpen;
        nowSec = AppConfig.getInstance().getServerTime() / 1000;
        Channel.PinDao cctv1 = channel("cctv1");
        putPrograms(cctv1, nowSec, nowSec - 5 * 3600, nowSec - 4 * 3600, nowSec - 3 * 3600, nowSec - 2 * 3600,
                nowSec - 3600, nowSec - 60, nowSec + 3600, nowSec + 7200);
        putPrograms(cctv1, nowSec - 86_400, nowSec - 86_400 - 3600, nowSec - 86_400);
        ProgramRunner.press("DPAD_CENTER");
        overlay = (MainContentFragment) home.contentFragment;
    }

    private static Channel.PinDao channel(String pid) {
        return app.channel.ChannelManager.getInstance().findPinById(pid);
    }

    private static void putPrograms(Channel.PinDao pinDao, long daySec, long... startsSec) {
        ProgramOuterClass.Programs.Builder b = ProgramOuterClass.Programs.newBuilder().setPid(pinDao.getPid());
        for (int i = 0; i + 1 < startsSec.length; i++) {
            b.addPrograms(ProgramOuterClass.Program.newBuilder().setProgramId(pinDao.getPid() + i)
                    .setName("节目" + i).setStart(startsSec[i]).setEnd(startsSec[i + 1]));
        }
        EpgCache.getInstance().programsByKey.put(EpgCache.getInstance().buildTimeKey(pinDao, daySec * 1000), b.build());
    }

    private Channel.PGroup selectedGroup() {
        return overlay.channelAdapter.getGroupAt(overlay.binding.typeList.getSelectedPosition());
    }

    private View row(BaseGridView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Puts the focus on a row of a column, as the d-pad inside the column would. */
    private void focus(BaseGridView list, int position) throws Exception {
        list.setSelectedPosition(position);
        ProgramRunner.idle(100);
        list.requestFocus();
        ProgramRunner.idle(100);
    }

    @Test
    public void okOpensOnPlayingGroupMovesThroughGroupsAndPlaysChosenChannel() throws Exception {
        assertTrue(overlay.isVisible());
        assertEquals(SSHomeActivity.livePlayer.getCurrentGroup().getGId(), selectedGroup().getGId());
        Channel.PinDao playing = SSHomeActivity.livePlayer.getCurrentChannel();
        BaseGridView channels = overlay.binding.channelList;
        assertTrue(ChannelHelper.isSameChannel(playing, overlay.binding.channelList.getSelectChannel()));

        // DOWN on a group's last channel shows the next group from its first channel; UP on the
        // first channel goes back.
        openGroup(g -> "ws".equals(g.getGId()));
        focus(channels, channels.getAdapter().getItemCount() - 1);
        ProgramRunner.press("DPAD_DOWN");
        assertEquals("local", selectedGroup().getGId());
        assertEquals(0, channels.getSelectedPosition());
        ProgramRunner.press("DPAD_UP");
        assertEquals("ws", selectedGroup().getGId());

        focus(channels, 1);
        Channel.PinDao chosen = overlay.binding.channelList.getSelectChannel();
        ProgramRunner.press("DPAD_CENTER");
        assertTrue(ProgramRunner.idleUntil(() -> ChannelHelper.isSameChannel(chosen, SSHomeActivity.livePlayer.getCurrentChannel()), 5000));
        assertFalse(overlay.isVisible());
    }

    /** Opens the dates and programmes of cctv1 (the first row of the CCTV group; it has a catch-up source). */
    private void openGuide() throws Exception {
        focus(overlay.binding.typeList, overlay.binding.typeList.getSelectedPosition());
        assertEquals("cctv", selectedGroup().getGId());
        focus(overlay.binding.channelList, 0);
        ProgramRunner.press("DPAD_RIGHT");
    }

    @Test
    public void datesAndProgrammesFollowTheChosenDay() throws Exception {
        openGuide();
        assertTrue(overlay.binding.programDateList.hasFocus());
        int today = overlay.binding.programDateList.getSelectedPosition();
        assertEquals(7, overlay.binding.programList.getAdapter().getItemCount());

        ProgramRunner.press("DPAD_RIGHT");
        assertTrue(overlay.binding.programList.hasFocus());
        focus(overlay.binding.programList, 0);
        ProgramRunner.press("DPAD_UP");
        assertEquals(today - 1, overlay.binding.programDateList.getSelectedPosition());
        assertEquals(1, overlay.binding.programList.getAdapter().getItemCount());
    }

    @Test
    public void pastProgrammeReplaysOnlyWhereLoginAndMembershipRulesAllow() throws Exception {
        openGuide();
        ProgramRunner.press("DPAD_RIGHT");
        BaseGridView programs = overlay.binding.programList;
        // A backend that gates replays; the viewer is neither logged in nor a member (the billing
        // stand-in answers unpaid) and has used up the day's trial replays of the channel. The
        // programme of five hours ago is for members, the one of two hours ago needs a login.
        AppConfig3.getInstance().loginOpen = true;
        AppConfig3.getInstance().vipOpen = true;
        AppConfig.getInstance().putOtherInt(RenmeLixManager.getInstance().getTimeshiftCountKey("cctv1"), 2);
        for (int older : new int[]{0, 3}) {
            focus(programs, older);
            ProgramRunner.press("DPAD_CENTER");
            assertTrue(overlay.isVisible());
            assertEquals(0, SSHomeActivity.livePlayer.timeShiftOffset);
        }

        // A backend that gates nothing: the programme of two hours ago replays on cctv1.
        AppConfig3.getInstance().loginOpen = false;
        AppConfig3.getInstance().vipOpen = false;
        focus(programs, 3);
        ProgramRunner.press("DPAD_CENTER");
        assertEquals((nowSec - 2 * 3600) * 1000L, SSHomeActivity.livePlayer.timeShiftOffset);
        assertEquals("cctv1", SSHomeActivity.livePlayer.getCurrentChannel().getPid());
        assertFalse(overlay.isVisible());
    }

    /** Opens one entry of the settings column, the way the d-pad reaches it. */
    private void openSetting(MainContentSetData.SetType type) throws Exception {
        overlay.binding.listContainer.requestFocus();
        ProgramRunner.press("DPAD_RIGHT");
        for (int i = 0; i < overlay.binding.settingView.adapter.getItemCount(); i++) {
            if (((MainContentSetData) overlay.binding.settingView.adapter.getItem(i)).getType() == type) {
                overlay.binding.settingView.setSelectedPosition(i);
            }
        }
        ProgramRunner.idle(200);
    }

    @Test
    public void choosingRegionRenamesLocalGroup() throws Exception {
        openSetting(MainContentSetData.SetType.Type_Location);
        int shanghai = -1;
        for (int i = 0; i < overlay.binding.detailView.adapter.getItemCount(); i++) {
            Object item = overlay.binding.detailView.adapter.getItem(i);
            if ("310000".equals(((MainContentDetailData) item).getRegion().getCode())) shanghai = i;
        }
        focus(overlay.binding.detailView, shanghai);
        ProgramRunner.press("DPAD_CENTER");

        int localRow = overlay.channelAdapter.findSpecialIndex();
        Presenter.ViewHolder holder = overlay.channelAdapter.getViewHolder(localRow);
        assertEquals("上海频道", ((TypeRowPresenter.TypeViewHolder) holder).titleView.getText().toString());
        assertEquals("shxw", ((Channel.PinDao) overlay.binding.channelList.adapter.getItem(0)).getPid());
    }

    /** Shows the channels of the first group of the list that the test picks. */
    private void openGroup(java.util.function.Predicate<Channel.PGroup> which) throws Exception {
        overlay.binding.typeList.requestFocus();
        ProgramRunner.idle(100);
        for (int i = 0; i < overlay.channelAdapter.getItemCount(); i++) {
            if (which.test(overlay.channelAdapter.getGroupAt(i))) {
                overlay.binding.typeList.setSelectedPosition(i);
                break;
            }
        }
        ProgramRunner.idle(300);
    }

    @Test
    public void longPressedChannelShowsInFavouritesGroup() throws Exception {
        focus(overlay.binding.channelList, 1);
        Channel.PinDao chosen = overlay.binding.channelList.getSelectChannel();
        row(overlay.binding.channelList, 1).performLongClick();
        assertTrue(FavoriteManager.getInstance().isFavorite(chosen));

        ProgramRunner.press("BACK");
        ProgramRunner.press("DPAD_CENTER");
        openGroup(ChannelGroups::isFavGroup);
        assertEquals(1, overlay.binding.channelList.adapter.getItemCount());
        assertTrue(ChannelHelper.isSameChannel(chosen, (Channel.PinDao) overlay.binding.channelList.adapter.getItem(0)));
    }

    @Test
    public void uploadedListFillsSelfBuiltGroupAndClearDialogEmptiesIt() throws Exception {
        openSetting(MainContentSetData.SetType.Type_SelfBuild);
        TextView address = overlay.binding.selfBuild.findViewById(R.id.selfbuild_qrtv);
        assertTrue(ProgramRunner.idleUntil(() -> address.getText().toString().contains(":"), 5000));
        String shown = address.getText().toString();
        String page = post(Integer.parseInt(shown.substring(shown.lastIndexOf(':') + 1)), "my.txt",
                "# 自建\n我的频道,http://127.0.0.1/my.m3u8\n");
        assertTrue(page.contains("上传成功"));
        ProgramRunner.idle(500);

        // UP on the settings entry goes to the last group, the self-built one.
        overlay.binding.listContainer.requestFocus();
        ProgramRunner.press("DPAD_UP");
        assertTrue(ChannelGroups.isSelfBuildGroup(selectedGroup()));
        assertEquals("我的频道", ((Channel.PinDao) overlay.binding.channelList.adapter.getItem(0)).getPName());

        openSetting(MainContentSetData.SetType.Type_SelfBuild);
        overlay.binding.selfBuild.requestClearFocus();
        ProgramRunner.press("DPAD_CENTER");
        ProgramRunner.idle(300);
        ProgramRunner.press("DPAD_CENTER");
        assertTrue(WifiUploadServer.getInstance(home).getChannelList().isEmpty());
        // With no self-built channels left, the group leaves the list.
        for (int i = 0; i < overlay.channelAdapter.getItemCount(); i++) {
            assertFalse(ChannelGroups.isSelfBuildGroup(overlay.channelAdapter.getGroupAt(i)));
        }
    }

    @Test
    public void selfBuiltChannelsOfEarlierStartsStayWhenOneIsAdded() throws Exception {
        WifiUploadServer.instance = null;
        WifiUploadServer.getInstance(home).addChannel("旧频道", "http://127.0.0.1/old.m3u8");
        // the next start reads the stored list, then a channel is added
        WifiUploadServer.instance = null;
        WifiUploadServer restarted = WifiUploadServer.getInstance(home);
        assertTrue(ProgramRunner.idleUntil(() -> restarted.getChannelList().size() == 1, 3000));
        restarted.addChannel("新频道", "http://127.0.0.1/new.m3u8");
        WifiUploadServer.instance = null;
        WifiUploadServer next = WifiUploadServer.getInstance(home);
        boolean both = ProgramRunner.idleUntil(() -> next.getChannelList().size() == 2, 3000);
        WifiUploadServer.instance = null;
        assertTrue(both);
    }

    /** Posts a file to the upload page the way its form does. */
    private static String post(int port, String name, String text) throws Exception {
        String boundary = "----selfbuild";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/").openConnection();
        c.setConnectTimeout(3000);
        c.setReadTimeout(5000);
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: text/plain\r\n\r\n" + text + "\r\n--" + boundary + "--\r\n";
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void overlayHidesAfterTwentySecondsIdle() throws Exception {
        ProgramRunner.idle(19000);
        assertTrue(overlay.isVisible());
        ProgramRunner.idle(2000);
        assertFalse(overlay.isVisible());
    }
}

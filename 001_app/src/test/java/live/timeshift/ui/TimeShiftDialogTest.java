package live.timeshift.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import com.itv.live.R;
import com.norrovex.base.entity.ContentEntity;
import com.norrovex.base.user.entity.UserInfo;
import com.quatetec.starryskylive.ui.act.SSHomeActivity;
import com.quatetec.starryskylive.ui.fragment.timeshift.seekbar.SeekView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import app.core.TimeFormatter;
import app.renmelix.RenmeLixManager;
import app.user.UserManager;
import run.ProgramRunner;
import stubs.backend.BackendStub;

/**
 * LEFT over the live channel, from the program's start: the time-shift panel opens on the airing
 * programme; the programmes just before it need login, older ones membership; a programme of an
 * earlier day plays from its start, the seek bar moves the position, and the airing one returns
 * to live.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class TimeShiftDialogTest {
    private SSHomeActivity home;
    private TimeShiftDialog panel;

    @Before
    public void startProgram() throws Exception {
        UserManager.getInstance().userId = null;
        UserManager.getInstance().userInfo = null;
        RenmeLixManager.getInstance().resetTimeshiftState();
        home = ProgramRunner.startPlaying();
        // the channel list and its OK tip open at start
        ProgramRunner.closeStartList();
        assertEquals("cctv1", SSHomeActivity.livePlayer.getCurrentChannel().getPid());
    }

    @After
    public void logOut() {
        UserManager.getInstance().userId = null;
        UserManager.getInstance().userInfo = null;
    }

    private void pressLeft() throws Exception {
        ProgramRunner.press("DPAD_LEFT");
        assertTrue(ProgramRunner.idleUntil(() -> home.isTimeShiftShown() && home.timeShiftDialog.currentEntity != null, 10000));
        panel = home.timeShiftDialog;
        ProgramRunner.idle(300);
    }

    /** Chooses a day of the date row (what focusing it with the remote reports to the panel). */
    private void chooseDate(int position) throws Exception {
        panel.onItemSelected(panel.dateView.dates.get(position), 0);
        assertTrue(ProgramRunner.idleUntil(() -> panel.programView.adapter.getItemCount() > 0
                && panel.dateView.dates.get(position).getDate().equals(panel.programView.gridDate), 8000));
        ProgramRunner.idle(300);
    }

    private void clickProgramme(int position) throws Exception {
        panel.programView.programsGrid.setSelectedPosition(position);
        ProgramRunner.idle(300);
        panel.programView.programsGrid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ProgramRunner.idle(300);
    }

    private ContentEntity programme(int position) {
        return (ContentEntity) panel.programView.adapter.getItem(position);
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_txt)).getText().toString();
    }

    private static String playing() {
        Uri uri = SSHomeActivity.livePlayer.videoView.videoView.mUri;
        return uri == null ? null : uri.toString();
    }

    @Test
    public void opensOnAiringProgrammeAndKeepsLoginAndVipChecks() throws Exception {
        pressLeft();
        assertEquals(7, panel.dateView.dates.size());
        int today = panel.dateView.dateRow.getSelectedPosition();
        long now = AppConfig.getInstance().getServerTime() / 1000;
        assertEquals(TimeFormatter.formatTime(now * 1000, "yyyyMMdd"), panel.dateView.dates.get(today).getDate());
        int airing = panel.programView.programsGrid.getSelectedPosition();
        assertTrue(programme(airing).getStartTime() <= now && now < programme(airing).getEndTime());

        // an earlier day's first programme is for members once the catch-up trials are used up
        RenmeLixManager trials = RenmeLixManager.getInstance();
        AppConfig.getInstance().putOtherInt(trials.getTimeshiftCountKey("cctv1"), 2);
        chooseDate(today - 1);
        clickProgramme(0);
        assertEquals("会员专属回看", lastToast());

        // the programme before the airing one (yesterday's last when the first of today airs) needs login
        int before = airing - 1;
        if (before < 0) {
            before = panel.programView.adapter.getItemCount() - 1;
        } else {
            chooseDate(today);
        }
        clickProgramme(before);
        assertEquals("登录可回看", lastToast());
        assertEquals(0, SSHomeActivity.livePlayer.getTimeShiftOffset());

        UserManager.getInstance().userId = "viewer";
        clickProgramme(before);
        long start = programme(before).getStartTime() * 1000;
        assertTrue(ProgramRunner.idleUntil(() -> SSHomeActivity.livePlayer.getTimeShiftOffset() == start, 5000));
    }

    @Test
    public void earlierDayProgrammePlaysFromStartSeeksAndReturnsLive() throws Exception {
        // a member (set here by the test alone) may watch older programmes
        UserManager.getInstance().userId = "viewer";
        UserInfo info = new UserInfo();
        info.data = new UserInfo.Data();
        info.data.equityTime = AppConfig.getInstance().getServerTime() / 1000 + 86_400;
        UserManager.getInstance().userInfo = info;

        pressLeft();
        int today = panel.dateView.dateRow.getSelectedPosition();
        int airing = panel.programView.programsGrid.getSelectedPosition();
        chooseDate(today - 1);
        long start = programme(0).getStartTime() * 1000;
        clickProgramme(0);
        String ts = BackendStub.baseUrl() + "/media/cctv1-ts.m3u8#";
        assertTrue(ProgramRunner.idleUntil(() -> (ts + start).equals(playing()), 10000));

        // the seek bar: one step on from where it stands, then OK plays from there
        SeekView seek = panel.seekView.seekView;
        seek.requestFocus();
        seek.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        long to = seek.getmBarProgressValue();
        assertTrue(to > start);
        seek.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(ProgramRunner.idleUntil(() -> (ts + to).equals(playing()), 10000));

        chooseDate(today);
        clickProgramme(airing);
        // a live source of the channel (the one its source setting picks)
        assertTrue(ProgramRunner.idleUntil(() -> playing().matches(".*/media/cctv1b?\\.m3u8"), 10000));
        assertEquals(0, SSHomeActivity.livePlayer.getTimeShiftOffset());
    }
}

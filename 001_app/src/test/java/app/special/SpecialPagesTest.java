package app.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.itv.live.R;
import com.norrovex.base.entity.SpecialEntity;
import com.quatetec.starryskylive.ui.act.SSHomeActivity;
import com.quatetec.starryskylive.ui.widget.SpecialView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import api.live.Channel;
import api.live.ProgramOuterClass;
import app.channel.ChannelGroups;
import app.channel.ChannelManager;
import app.config.AppConfig;
import app.core.EpgCache;
import app.live.dialog.MainContentFragment;
import app.live.special.row.SpecialRowPresenter;
import app.reminder.AppointmentManager;
import app.special.schedule2.SpecialFragment;
import run.ProgramRunner;

/** The sports special category of the channel list, its pages and its matches, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class SpecialPagesTest {
    private SSHomeActivity home;
    private SpecialView special;

    @Before
    public void openSpecialCategory() throws Exception {
        // As a new process has it: the program's own start loads the subject.
        SpecialManager.instance = null;
        home = ProgramRunner.startPlaying();
        ProgramRunner.closeListLeavingTip();
        // OK opens the list, LEFT enters the groups, DOWN reaches the sports category.
        ProgramRunner.press("DPAD_CENTER");
        ProgramRunner.press("DPAD_LEFT");
        MainContentFragment overlay = (MainContentFragment) home.contentFragment;
        for (int i = 0; i < 10 && !ChannelGroups.isSpecialGroup(overlay.channelAdapter.getGroupAt(overlay.binding.typeList.getSelectedPosition())); i++) {
            ProgramRunner.press("DPAD_DOWN");
        }
        assertTrue(ProgramRunner.idleUntil(() -> overlay.isSpecialVisible() && overlay.specialView.gridView.getChildCount() > 0, 5000));
        special = overlay.specialView;
        ProgramRunner.press("DPAD_RIGHT");
    }

    private int row(String type) {
        for (int i = 0; i < special.adapter.getItemCount(); i++) {
            if (type.equals(((SpecialEntity) special.adapter.getItem(i)).type)) {
                return i;
            }
        }
        return -1;
    }

    /** The cell of a horizontal row of the special page, scrolled into view. */
    private View cell(String type, int position) throws Exception {
        special.gridView.setSelectedPosition(row(type));
        ProgramRunner.idle(300);
        RecyclerView.ViewHolder holder = special.gridView.findViewHolderForAdapterPosition(row(type));
        BaseGridView grid = ((SpecialRowPresenter.GridViewHolder) ((ItemBridgeAdapter.ViewHolder) holder).getViewHolder()).gridView;
        grid.setSelectedPosition(position);
        ProgramRunner.idle(300);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void specialCategoryShowsSubjectWithItsNearestSchedules() throws Exception {
        assertTrue(row("type_head") >= 0);
        SpecialEntity schedules = (SpecialEntity) special.adapter.getItem(row("type_schedule"));
        assertEquals(3, schedules.schedules.size());
        assertEquals(11, schedules.schedules.get(0).getID());
        assertEquals(12, schedules.schedules.get(1).getID());
        assertTrue(cell("type_schedule", 2).isShown());
    }

    @Test
    public void scheduleRankingAndScorerPagesOpen() throws Exception {
        cell("type_schedule_more", 0).performClick();
        assertTrue(ProgramRunner.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_childcontent) instanceof SpecialFragment, 5000));
        SpecialFragment page = (SpecialFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_childcontent);
        assertTrue(ProgramRunner.idleUntil(() -> "赛程".equals(page.currentTab), 3000));
        assertEquals(3, page.binding.dataGrid.getAdapter().getItemCount());

        for (String[] tab : new String[][]{{"1", "小组赛", "2"}, {"2", "射手榜", "1"}}) {
            page.binding.titleGrid.setSelectedPosition(Integer.parseInt(tab[0]));
            page.binding.titleGrid.requestFocus();
            assertTrue(ProgramRunner.idleUntil(() -> tab[1].equals(page.currentTab), 3000));
            assertEquals(View.VISIBLE, page.binding.tabGrid.getVisibility());
            assertEquals(Integer.parseInt(tab[2]), page.binding.dataGrid.getAdapter().getItemCount());
        }
    }

    private static int reservedOn(String pid) {
        int n = 0;
        long now = AppConfig.getInstance().getServerTime() / 1000L;
        for (ProgramOuterClass.ProgramChannel reserved : AppointmentManager.getInstance().appointments.values()) {
            n += pid.equals(reserved.getChannelID()) && reserved.getProgram().getStart() > now ? 1 : 0;
        }
        return n;
    }

    @Test
    public void okOnFutureMatchReservesItAndOnLiveMatchPlaysItsChannel() throws Exception {
        // The guide holds tomorrow's programme of cctv5 that carries the future match.
        long match = ((SpecialEntity) special.adapter.getItem(row("type_schedule"))).schedules.get(1).getProgramTime();
        Channel.PinDao cctv5 = ChannelManager.getInstance().findPinByPid("cctv5");
        EpgCache.getInstance().programsByKey.put(EpgCache.getInstance().buildTimeKey(cctv5, match * 1000L),
                ProgramOuterClass.Programs.newBuilder().setPid("cctv5").addPrograms(ProgramOuterClass.Program.newBuilder()
                        .setProgramId("cctv5-match").setName("足球之夜").setStart(match - 1800).setEnd(match + 5400)).build());
        int before = reservedOn("cctv5");
        cell("type_schedule", 1).performClick();
        assertTrue(ProgramRunner.idleUntil(() -> reservedOn("cctv5") == before + 1, 5000));

        assertTrue(!"cctv5".equals(SSHomeActivity.livePlayer.getCurrentChannel().getPid()));
        cell("type_schedule", 0).performClick();
        assertTrue(ProgramRunner.idleUntil(() -> "cctv5".equals(SSHomeActivity.livePlayer.getCurrentChannel().getPid()), 5000));
    }
}

package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quatetec.starryskylive.ui.act.SSHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import app.dialog.TutorialDialog;
import app.lifecycle.LivePlayer;
import app.main.GlobalContext;
import run.ProgramRunner;

/**
 * The tutorial tips: the OK tip is broadcast on the first two times the list closes only (at
 * the program's start, once the opening list is closed), the time-shift and menu tips come from the scheduler
 * after their delays, and each tip dialog shows once a session.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class TipManagerTest {
    private FragmentActivity activity;
    private TipManager tips;
    private final List<Intent> sent = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TipManager.instance = null;
        TipScheduler.instance = null;
        // the stores hold the first test's preferences for the whole JVM: the counts start fresh here
        AppConfig.instance = new AppConfig();
        tips = TipManager.getInstance(activity);
        IntentFilter filter = new IntentFilter("ACTION_TIP_SHOWOK");
        filter.addAction("ACTION_SHOWTSTIP");
        filter.addAction("ACTION_SHOWTMENU");
        GlobalContext.appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private int shownType() {
        return shownType(activity);
    }

    private static int shownType(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(TutorialDialog.TAG);
        if (f == null || !f.isAdded()) return 0;
        int type = f.getArguments().getInt("KEY_TYPE_COMMONDIALOG");
        ((TutorialDialog) f).dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        return type;
    }

    @Test
    public void tipsShowOnceAsDecided() {
        tips.showOkTip();
        tips.showOkTip();
        tips.showOkTip();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).getBooleanExtra("tip_default", false));
        assertFalse(sent.get(1).getBooleanExtra("tip_default", true));
        tips.showTip(activity, true);
        assertEquals(1, shownType());
        sent.clear();

        // the time-shift tip is due 10 minutes into the session, 30 s after it is tried
        tips.tryTsTip();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(sent.isEmpty());
        tips.sessionStart -= 600_000L;
        tips.tryTsTip();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("ACTION_SHOWTSTIP", sent.get(0).getAction());
        tips.showTsTip(activity);
        assertEquals(3, shownType());
        tips.showTsTip(activity);
        assertEquals(0, shownType());

        tips.tryMenuTip();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(sent.stream().anyMatch(i -> "ACTION_SHOWTMENU".equals(i.getAction())));
        tips.forceShowMenuTip(activity);
        assertEquals(4, shownType());
        tips.forceShowMenuTip(activity);
        assertEquals(0, shownType());
        assertEquals(1, tips.prefs.getInt("key_tipcount_MENU", 0));

        tips.showCollectTip(activity);
        assertEquals(5, shownType());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TutorialDialog.TAG));
    }

    @Test
    public void okTipShowsWhenTheListFirstClosesAndMenuTipAfterThePlayStart() throws Exception {
        ProgramRunner.startStandIns();
        ProgramRunner.launch();
        SSHomeActivity home = (SSHomeActivity) ProgramRunner.current;
        // the list opens at start; closing it brings the tip that OK opens it again
        assertTrue(ProgramRunner.idleUntil(home::isContentActive, 10000));
        assertEquals(0, shownType(home));
        ProgramRunner.press("BACK");
        assertTrue(ProgramRunner.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag(TutorialDialog.TAG) != null, 5000));
        assertEquals(1, shownType(home));
        // the channel's start tries the menu tip: it shows 120 s later
        assertTrue(ProgramRunner.idleUntil(() -> LivePlayer.playState == LivePlayer.PLAY_STATE_LIVE, 20000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(4, shownType(home));
    }
}

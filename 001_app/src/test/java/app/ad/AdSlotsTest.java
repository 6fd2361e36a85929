package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quatetec.starryskylive.ui.act.SSHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import api.live.Channel;
import app.dialog.RightAdDialogFragment;
import app.ui.ad.AdDialogFragment;
import run.ProgramRunner;
import stubs.backend.BackendStub;

/**
 * The app's ad slots from the program's start, fed by the backend stand-in's ads: the pop-up ad
 * on the home screen and its jump, the playbill corner ad and the right-key ad for the channels
 * they target. (The boot ad on the splash is AppStartTest's.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class AdSlotsTest {

    @Before
    public void resetAdState() {
        AdManager.instance = null;
        PopupAdManager.instance = null;
        ScreenAdManager.instance = null;
        RightButtonAdManager.instance = null;
    }

    @After
    public void stopBackend() {
        BackendStub.stop();
    }

    /** Starts the program and closes the channel list that the backend's start switch opens. */
    private static SSHomeActivity startHome() throws Exception {
        SSHomeActivity home = ProgramRunner.startPlaying();
        ProgramRunner.closeStartList();
        assertTrue(!home.isContentActive() && ProgramRunner.topDialog() == null);
        return home;
    }

    private static String playing() {
        Channel.PinDao pin = SSHomeActivity.livePlayer.getCurrentChannel();
        return pin == null ? null : pin.getPid();
    }

    private static Fragment find(String tag) {
        return ((FragmentActivity) ProgramRunner.current).getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void popupAdShowsOnHomeAfterItsDelayAndItsJumpOpensTheProductPage() throws Exception {
        SSHomeActivity home = startHome();
        // pop1 (a product ad for CCTV, satellite and local channels) waits its 60 s delay.
        assertNull(find(AdDialogFragment.centerClassName));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(ProgramRunner.idleUntil(() -> find(AdDialogFragment.centerClassName) != null, 5000));
        // Its picture, loaded through Glide from the backend's media, arrives on the ad's ImageView.
        ImageView picture = (ImageView) ((AdDialogFragment) find(AdDialogFragment.centerClassName)).binding.popAdView.getChildAt(0);
        assertTrue(ProgramRunner.idleUntil(() -> picture.getDrawable() != null, 5000));

        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        ProgramRunner.press("DPAD_RIGHT");
        Intent jump = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("ACTION_SHOWMAIN".equals(sent.getAction())) {
                jump = sent;
            }
        }
        assertEquals("ID_GROUP_PRODUCT", jump.getStringExtra("categoryId"));
        assertEquals("pop1", jump.getStringExtra("memberADId"));
        assertNull(find(AdDialogFragment.centerClassName));
        assertTrue(ProgramRunner.idleUntil(home::isContentActive, 3000));
    }

    @Test
    public void cornerAndRightKeyAdsFollowTheChannelsTheyTarget() throws Exception {
        SSHomeActivity home = startHome();
        // scr1 targets CCTV and satellite channels: it shows in the playbill of cctv2 and its
        // click (the right key while the playbill shows) plays its jump channel cctv5.
        ProgramRunner.press("2");
        assertTrue(ProgramRunner.idleUntil(() -> "cctv2".equals(playing()), 10000));
        assertTrue(ProgramRunner.idleUntil(() -> home.playBillView != null && home.playBillView.adContainer.getChildCount() > 0, 5000));
        assertEquals("scr1", ScreenAdManager.getInstance().getCurrentAd().getCode());
        ProgramRunner.press("DPAD_RIGHT");
        assertTrue(ProgramRunner.idleUntil(() -> "cctv5".equals(playing()), 5000));

        // A local channel gets no corner ad; right1 targets local channels too, so the right key
        // opens it once the playbill is gone.
        for (String digit : new String[]{"1", "0", "1"}) {
            ProgramRunner.press(digit);
        }
        assertTrue(ProgramRunner.idleUntil(() -> "bjws".equals(playing()), 10000));
        assertTrue(ProgramRunner.idleUntil(() -> home.playBillView == null || !home.playBillView.isShown(), 20000));
        assertNull(ScreenAdManager.getInstance().getCurrentAd());
        ProgramRunner.press("DPAD_RIGHT");
        assertTrue(ProgramRunner.idleUntil(() -> find("CommonFragmeDialog") instanceof RightAdDialogFragment, 3000));

        // A channel type that right1 doesn't target gets no right-key ad.
        Channel.PinDao adChannel = Channel.PinDao.newBuilder().setPid("ad1").setPType(Channel.PType.PTypeAD).build();
        assertFalse(RightAdDialogFragment.show(home.getSupportFragmentManager(), adChannel));
    }
}

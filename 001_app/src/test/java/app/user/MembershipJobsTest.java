package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrovex.base.user.entity.QrCodeDataEntity;
import com.quatetec.starryskylive.ui.act.SSHomeActivity;
import com.quatetec.starryskylive.ui.maincontent.widget.PersonalCenterView;
import com.quatetec.starryskylive.ui.widget.VipBackgroundView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import app.core.AppConfig3;
import app.databinding.LogoutLayoutBinding;
import app.dialog.ExitConfirmDialog;
import app.dialog.TrialCountdownDialog;
import app.lifecycle.LivePlayer;
import app.qrlogin.PollResponseListener;
import app.qrlogin.QrLoginManager;
import app.renmelix.RenmeLixManager;
import app.ui.dialog.DialogStack;
import run.ProgramRunner;
import stubs.backend.BackendStub;

/**
 * Login, membership and trial jobs from the program's start: VIP and login-only channels, the
 * trial of a VIP channel, the products dialog, login by a push event and logout. Nobody is paid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class MembershipJobsTest {
    private SSHomeActivity home;

    @Before
    public void startProgram() throws Exception {
        // A fresh process: nobody logged in, no trial state of an earlier test.
        UserManager.getInstance().clearCredentials();
        UserManager.getInstance().clearTicket();
        RenmeLixManager.instance = null;
        DialogStack.entries.clear();
        DialogStack.currentEntry = null;
        DialogStack.previousEntry = null;
        DialogStack.showInProgress = false;
        home = ProgramRunner.startPlaying();
        // The backend's start switch opens the channel list (with its OK tip): BACK closes them.
        ProgramRunner.closeStartList();
    }

    @After
    public void stopBackend() {
        BackendStub.stop();
        // Nobody stays logged in for the tests that follow.
        UserManager.getInstance().clearCredentials();
    }

    private void dial(String digits) throws Exception {
        for (char c : digits.toCharArray()) {
            ProgramRunner.press(String.valueOf(c));
        }
    }

    private static boolean shown(VipBackgroundView view) {
        return view != null && view.isDisplayed() && view.isAttachedToWindow() && view.qrView.getDrawable() != null;
    }

    private boolean dialogShown(String simpleName) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(simpleName) && f.isAdded()) {
                return true;
            }
        }
        return false;
    }

    private Fragment fragment(String simpleName) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(simpleName)) {
                return f;
            }
        }
        return null;
    }

    /** The login-only channel shows its login QR; the push of that ticket logs the user in. */
    private void logInThroughLoginChannel() throws Exception {
        assertTrue(ProgramRunner.idleUntil(() -> AppConfig3.getInstance().loginOpen, 10000));
        dial("24");
        assertTrue(ProgramRunner.idleUntil(() -> shown(home.loginBackgroundView), 15000));
        String ticket = UserManager.getInstance().ticket;
        assertFalse(UserManager.getInstance().isLoggedIn());
        // Only the push can log in: the QR's status polling is stopped.
        QrLoginManager.getInstance().stop("");
        assertTrue(BackendStub.confirmLogin(ticket) > 0);
        assertTrue(ProgramRunner.idleUntil(() -> UserManager.getInstance().getUserInfo() != null, 10000));
    }

    @Test
    public void vipChannelWithoutTrialLeftShowsVipBackgroundWithQrAndDoesNotPlay() throws Exception {
        assertTrue(ProgramRunner.idleUntil(() -> !RenmeLixManager.getInstance().pindaoRenmeLixList.isEmpty(), 10000));
        // Today's trials of the VIP channel are used up.
        AppConfig.getInstance().putOtherInt(RenmeLixManager.getInstance().getChannelPlayCountKeyOf("cctv5p"), 3);
        dial("6");
        assertTrue(ProgramRunner.idleUntil(() -> shown(home.vipBackgroundView), 15000));
        assertEquals("cctv5p", SSHomeActivity.livePlayer.getCurrentChannel().getPid());
        ProgramRunner.idle(2000);
        assertFalse(LivePlayer.playState == LivePlayer.PLAY_STATE_LIVE);
    }

    @Test
    public void loginChannelShowsLoginQrAndLoginPushLogsInAndShowsUserInfo() throws Exception {
        logInThroughLoginChannel();
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertFalse(UserManager.getInstance().isMember());
        PersonalCenterView center = new PersonalCenterView(home);
        assertEquals("已登录非会员", center.stateText.getText().toString());
        assertEquals(View.VISIBLE, center.logoutButton.getVisibility());
        // The login channel now plays.
        assertTrue(ProgramRunner.idleUntil(() -> LivePlayer.playState == LivePlayer.PLAY_STATE_LIVE
                && !home.loginBackgroundView.isDisplayed(), 15000));
    }

    @Test
    public void loginChannelQrKeepsItsTicketForTheStatusPoll() throws Exception {
        assertTrue(ProgramRunner.idleUntil(() -> AppConfig3.getInstance().loginOpen, 10000));
        dial("24");
        assertTrue(ProgramRunner.idleUntil(() -> shown(home.loginBackgroundView), 15000));
        assertTrue(ProgramRunner.idleUntil(() -> String.valueOf(UserManager.getInstance().ticket).startsWith("tk"), 10000));
    }

    @Test
    public void pushThatIsNoEventKeepsTheConnectionForTheLoginPush() throws Exception {
        assertTrue(ProgramRunner.idleUntil(() -> AppConfig3.getInstance().loginOpen, 10000));
        dial("24");
        assertTrue(ProgramRunner.idleUntil(() -> shown(home.loginBackgroundView), 15000));
        QrLoginManager.getInstance().stop("");
        assertTrue(BackendStub.push("hello") > 0);
        // Less than the shortest reconnect delay.
        ProgramRunner.idle(900);
        assertTrue(BackendStub.confirmLogin(UserManager.getInstance().ticket) > 0);
        assertTrue(ProgramRunner.idleUntil(() -> UserManager.getInstance().getUserInfo() != null, 10000));
    }

    @Test
    public void eachNewLoginQrQuitsThePollingThreadOfTheCodeBefore() throws Exception {
        long before = pollingThreads();
        for (int i = 0; i < 3; i++) {
            QrLoginManager.getInstance().start(home, "http://127.0.0.1/login?ticket=tk" + i,
                    new QrCodeDataEntity.QrCodeDataEntityData(), new PollResponseListener() {
                        public boolean onResponse(byte[] data) { return false; }
                        public void onExpired() { }
                        public void onError() { }
                    });
        }
        assertTrue(ProgramRunner.idleUntil(() -> pollingThreads() <= before + 1, 5000));
        QrLoginManager.getInstance().stop("");
    }

    private static long pollingThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && "HxPollingThread".equals(t.getName())).count();
    }

    @Test
    public void logoutReturnsToLoggedOutState() throws Exception {
        logInThroughLoginChannel();
        assertTrue(ProgramRunner.idleUntil(() -> LivePlayer.playState == LivePlayer.PLAY_STATE_LIVE, 15000));
        UserManager.getInstance().logout();
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals("未登录", new PersonalCenterView(home).stateText.getText().toString());
        // The login channel asks for login again.
        assertTrue(ProgramRunner.idleUntil(() -> shown(home.loginBackgroundView), 15000));
    }

    @Test
    public void logoutDialogCancelKeepsTheLoginAndConfirmLogsOut() throws Exception {
        logInThroughLoginChannel();
        PersonalCenterView center = new PersonalCenterView(home);
        center.setManager(home.getSupportFragmentManager());
        center.logoutButton.performClick();
        assertTrue(ProgramRunner.idleUntil(() -> dialogShown("ExitConfirmDialog"), 5000));
        LogoutLayoutBinding dialog = ((ExitConfirmDialog) fragment("ExitConfirmDialog")).binding;
        assertEquals("取消", dialog.cancelText.getText().toString());
        dialog.cancelText.performClick();
        assertTrue(ProgramRunner.idleUntil(() -> !dialogShown("ExitConfirmDialog"), 5000));
        assertTrue(UserManager.getInstance().isLoggedIn());
        center.logoutButton.performClick();
        assertTrue(ProgramRunner.idleUntil(() -> dialogShown("ExitConfirmDialog"), 5000));
        ((ExitConfirmDialog) fragment("ExitConfirmDialog")).binding.logoutText.performClick();
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals("未登录", center.stateText.getText().toString());
    }

    @Test
    public void vipChannelTrialPlaysWithCountdownThenStopsAndOffersPurchase() throws Exception {
        assertTrue(ProgramRunner.idleUntil(() -> !RenmeLixManager.getInstance().pindaoRenmeLixList.isEmpty(), 10000));
        AppConfig.getInstance().putOtherInt(RenmeLixManager.getInstance().getChannelPlayCountKeyOf("cctv5p"), 0);
        dial("6");
        assertTrue(ProgramRunner.idleUntil(() -> "cctv5p".equals(SSHomeActivity.livePlayer.getCurrentChannel().getPid())
                && LivePlayer.playState == LivePlayer.PLAY_STATE_LIVE, 15000));
        assertTrue(ProgramRunner.idleUntil(() -> dialogShown("TrialCountdownDialog"), 5000));
        TextView count = ((TrialCountdownDialog) fragment("TrialCountdownDialog")).binding.countdownText;
        assertTrue(count.getText().toString(), count.getText().toString().matches(".*\\d.*"));
        // The trial lasts the stand-in's 300 s.
        for (int s = 0; s < 280; s++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(LivePlayer.PLAY_STATE_LIVE, LivePlayer.playState);
        for (int s = 0; s < 30; s++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        ProgramRunner.idle(1000);
        assertFalse(LivePlayer.playState == LivePlayer.PLAY_STATE_LIVE);
        assertFalse(dialogShown("TrialCountdownDialog"));
        assertTrue(home.vipBackgroundView.isDisplayed());
        assertTrue(dialogShown("ProductDialog") || dialogShown("ProductQrDialog"));
    }

    @Test
    public void productsDialogListsTheBackendsProducts() throws Exception {
        RenmeLixManager.getInstance().showProductDialog(-1);
        assertTrue(ProgramRunner.idleUntil(() -> dialogShown("ProductDialog") || dialogShown("ProductQrDialog"), 5000));
        Fragment dialog = fragment("ProductDialog") != null ? fragment("ProductDialog") : fragment("ProductQrDialog");
        assertNotNull(dialog);
        assertTrue(ProgramRunner.idleUntil(() -> texts(dialog.getView()).contains("年卡会员"), 10000));
        String all = texts(dialog.getView());
        assertTrue(all, all.contains("月卡会员"));
    }

    private static String texts(View view) {
        if (view == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}

package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.BaseGridView;

import com.itv.live.R;
import com.quatetec.starryskylive.ui.act.SSHomeActivity;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentDetailData;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentSetData;
import com.quatetec.starryskylive.ui.widget.AboutUsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import app.download.ApkDownloader;
import app.live.dialog.MainContentFragment;
import app.live.dialog.UpgradeDialog;
import app.settings.SettingsFlag;
import common.util.FileUtils;
import run.ProgramRunner;

/** Upgrade, About page, device info and exit, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class MaintenanceJobsTest {
    private SSHomeActivity home;

    @Before
    public void startProgram() throws Exception {
        SettingsFlag.getInstance().setEnabled(false);
        home = ProgramRunner.startPlaying();
        ProgramRunner.closeListLeavingTip();
    }

    /**
     * OK opens the channel list; LEFT, UP and UP reach the settings entry below the groups, RIGHT
     * enters the settings column, where DOWN goes to one entry.
     */
    private MainContentFragment openSetting(MainContentSetData.SetType type) throws Exception {
        for (String key : new String[]{"DPAD_CENTER", "DPAD_LEFT", "DPAD_UP", "DPAD_UP", "DPAD_RIGHT"}) {
            ProgramRunner.press(key);
        }
        MainContentFragment overlay = (MainContentFragment) home.contentFragment;
        for (int i = 0; i < overlay.binding.settingView.adapter.getItemCount(); i++) {
            if (((MainContentSetData) overlay.binding.settingView.adapter.getItem(i)).getType() == type) {
                down(overlay.binding.settingView, i);
            }
        }
        ProgramRunner.idle(300);
        return overlay;
    }

    private static void down(BaseGridView column, int position) throws Exception {
        for (int i = 0; i < 10 && column.getSelectedPosition() < position; i++) {
            ProgramRunner.press("DPAD_DOWN");
        }
        assertEquals(position, column.getSelectedPosition());
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment fragment : fm.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void manualUpgradeCheckShowsDialogAndDownloadsTheCheckedPackageForInstall() throws Exception {
        MainContentFragment overlay = openSetting(MainContentSetData.SetType.Type_Upgrade);
        int manual = -1;
        for (int i = 0; i < overlay.binding.detailView.adapter.getItemCount(); i++) {
            if (((MainContentDetailData) overlay.binding.detailView.adapter.getItem(i)).getType() == MainContentDetailData.Type_Detail_Upgrade_Adj) {
                manual = i;
            }
        }
        ProgramRunner.press("DPAD_RIGHT");
        down(overlay.binding.detailView, manual);
        ProgramRunner.press("DPAD_CENTER");
        assertTrue(ProgramRunner.idleUntil(() -> find(overlay.getChildFragmentManager(), UpgradeDialog.class) != null, 10000));
        UpgradeDialog dialog = find(overlay.getChildFragmentManager(), UpgradeDialog.class);
        ProgramRunner.idle(200);
        assertEquals("1.0.1", dialog.binding.versionText.getText().toString());
        assertEquals("30", dialog.binding.countDownText.getText().toString());
        ProgramRunner.idle(1100);
        assertEquals("29", dialog.binding.countDownText.getText().toString());

        dialog.binding.sureText.performClick();
        Intent[] install = new Intent[1];
        assertTrue(ProgramRunner.idleUntil(() -> {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        }, 15000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(ApkDownloader.getApkPath(home, "1.0.1"));
        assertEquals(dialog.upgradeInfo.getMd5(), FileUtils.md5(apk));
    }

    @Test
    public void packageSentInChunksIsDownloadedWhole() throws Exception {
        byte[] apk = "PK chunked package".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.apk", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        File file = new File(ApkDownloader.getApkPath(home, "chunked"));
        File sample = new File(home.getCacheDir(), "sample");
        Files.write(sample.toPath(), apk);
        try {
            ApkDownloader.download("http://127.0.0.1:" + server.getAddress().getPort() + "/p.apk",
                    FileUtils.md5(sample), file.getPath(), null);
        } finally {
            server.stop(0);
        }
        assertEquals(FileUtils.md5(sample), FileUtils.md5(file));
    }

    @Test
    public void aboutPageShowsVersionAfterSevenRightPressesAndOkShowsDeviceInfo() throws Exception {
        MainContentFragment overlay = openSetting(MainContentSetData.SetType.Type_AboutUs);
        AboutUsView about = overlay.binding.aboutUs;
        assertEquals(View.VISIBLE, about.getVisibility());
        assertEquals(View.GONE, about.versionText.getVisibility());
        ProgramRunner.press("DPAD_RIGHT");
        assertTrue(about.privacyText.hasFocus());
        for (int i = 0; i < 6; i++) {
            ProgramRunner.press("DPAD_RIGHT");
        }
        assertEquals(View.GONE, about.versionText.getVisibility());
        ProgramRunner.press("DPAD_RIGHT");
        assertEquals(View.VISIBLE, about.versionText.getVisibility());
        assertEquals(View.VISIBLE, about.uploadText.getVisibility());
        assertTrue(about.versionText.getText().toString().startsWith("Version 1.0.0"));

        ProgramRunner.press("DPAD_CENTER");
        DeviceInfoDialog info = (DeviceInfoDialog) overlay.getChildFragmentManager().findFragmentByTag(DeviceInfoDialog.TAG);
        assertNotNull(info);
        assertTrue(info.getDialog().isShowing());
    }

    @Test
    public void backThenConfirmExitsTheProgram() throws Exception {
        for (int i = 0; i < 3 && home.getSupportFragmentManager().findFragmentByTag(ExitDialogFragment.TAG) == null; i++) {
            ProgramRunner.press("BACK");
        }
        ExitDialogFragment exit = (ExitDialogFragment) home.getSupportFragmentManager().findFragmentByTag(ExitDialogFragment.TAG);
        assertNotNull(exit);
        int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        // The host's process end is recorded instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            exit.getDialog().findViewById(R.id.exit_sure).performClick();
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
        assertTrue(home.isFinishing());
    }
}

package run;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.ChannelCache;
import app.lifecycle.LivePlayer;
import com.quatetec.plugin.PluginAdmin;
import com.quatetec.plugin.cache.ApiConfig;
import com.quatetec.plugin.strategy.CycleCounter;
import com.quatetec.tvsdk.plugin.PluginManager;
import com.quatetec.starryskylive.ui.act.SSHomeActivity;

import stubs.backend.BackendStub;
import stubs.epg.EpgSitesServer;
import stubs.streams.StreamSitesServer;

/**
 * The program's start command (a host runner, not a test):
 * mvn -q test -Dtest=ProgramRunner -Dkeys="DPAD_CENTER DPAD_DOWN MENU BACK 1 2" -Dshots=target/shots
 * (-Dpause sets the wait after each key in ms, 3000 by default.)
 * It starts the stand-ins of stubs/ and points the app's settings at them, starts the launcher
 * activity that the manifest names through the program's own Application on a TV-sized landscape
 * screen, presses the given keys one after another with the looper run in between, writes a PNG
 * of the screen after each key to the shots folder and prints the program's log.
 * The helpers here are also how the tests start the program.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class ProgramRunner {
    /** The activity in front. */
    public static Activity current;
    /** The stream-site and EPG-site stand-ins, started once per JVM. */
    private static StreamSitesServer sites;
    private static EpgSitesServer epg;
    private static final Set<TextureView> surfaced = java.util.Collections.newSetFromMap(new WeakHashMap<>());

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        startStandIns();
        File shots = new File(System.getProperty("shots", "target/shots"));
        shots.mkdirs();
        launch(new File(shots, "00-splash.png"));
        shot(new File(shots, "00-start.png"));
        int i = 1;
        long pause = Long.getLong("pause", 3000);
        String[] keys = System.getProperty("keys", "").trim().split("\\s+");
        for (String key : keys) {
            if (key.isEmpty()) {
                continue;
            }
            List<Toast> toasts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            int shown = toasts.size();
            press(key);
            // The last key gets at least the default wait, so its PNG shows where the keys lead.
            idle(i == keys.length ? Math.max(pause, 3000) : pause);
            File file = new File(shots, String.format("%02d-%s.png", i++, key));
            shot(file);
            StringBuilder line = new StringBuilder("ProgramRunner: " + key + " -> " + file + " (" + current.getClass().getSimpleName() + ")");
            for (Toast toast : toasts.subList(shown, toasts.size())) {
                line.append(" toast: ").append(toastText(toast));
            }
            System.out.println(line);
        }
    }

    /** Starts the backend, stream-site and EPG-site stand-ins on loopback and points the app's settings at them. */
    public static void startStandIns() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        resetProcessState();
        BackendStub.start();
        BackendStub.pointAppAt(app);
        if (sites == null) {
            sites = StreamSitesServer.startDefault();
        }
        sites.pointPluginAt(app);
        epgSites().pointEpgAt(app);
    }

    /** The EPG-sites stand-in on loopback, started once per JVM. */
    public static EpgSitesServer epgSites() throws Exception {
        if (epg == null) {
            epg = new EpgSitesServer(0, new File("stubs/servers/stubs/epg/epg-data.json"));
            epg.startServer();
        }
        return epg;
    }

    /**
     * Each test has a new Application in the same JVM: what an earlier program start left in
     * statics (the plugin started with the old Application and its settings, the play state, the
     * channel cache of an old activity) is cleared, as a new process would have it.
     */
    private static void resetProcessState() throws Exception {
        PluginAdmin.stopChannel();
        setStatic(PluginAdmin.class, "tsPlayer", null);
        setStatic(PluginAdmin.class, "player", null);
        setStatic(PluginManager.class, "started", false);
        setStatic(ApiConfig.class, "cache", null);
        CycleCounter.reset();
        LivePlayer.playState = LivePlayer.PLAY_STATE_STOP;
        ChannelCache.instance = null;
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Starts the MAIN/LAUNCHER activity of the manifest and follows the activities it starts. A TV
     * has no touch screen: its windows are out of touch mode, as here.
     */
    public static Activity launch() throws Exception {
        return launch(null);
    }

    /** As launch(), with a PNG of the launcher activity (the splash) a second after its start when splash is given. */
    public static Activity launch(File splash) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        Intent intent = new Intent(main).setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        current = start(intent);
        if (splash != null) {
            idle(1000);
            shot(splash);
        }
        follow(10000);
        return current;
    }

    /** Starts the stand-ins and the program as its users start it; the home screen once it plays live. */
    public static SSHomeActivity startPlaying() throws Exception {
        startStandIns();
        launch();
        assertTrue("plays", idleUntil(() -> LivePlayer.playState == LivePlayer.PLAY_STATE_LIVE, 20000));
        return (SSHomeActivity) current;
    }

    /**
     * The list opens at start by default: BACK closes it, so that OK opens it; the OK-key tip that
     * the first close shows goes away by itself.
     */
    public static void closeListLeavingTip() throws Exception {
        if (((SSHomeActivity) current).isContentActive()) {
            press("BACK");
            assertTrue(idleUntil(() -> topDialog() == null, 10000));
        }
    }

    /**
     * The backend's start switch opens the channel list (with its OK tip) over the player: once
     * they have had time to open, BACK closes them, at most four times.
     */
    public static void closeStartList() throws Exception {
        idle(500);
        SSHomeActivity home = (SSHomeActivity) current;
        for (int i = 0; i < 4 && (home.isContentActive() || topDialog() != null); i++) {
            press("BACK");
            idle(300);
        }
    }

    /** Runs the looper for up to ms, starting each activity the program starts. */
    public static void follow(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle(200);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                idle(1000);
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        provideSurfaces(activity.getWindow().getDecorView());
        return activity;
    }

    /** Runs the main looper for ms of its clock, giving background threads real time in between. */
    public static void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (current != null) {
                provideSurfaces(current.getWindow().getDecorView());
            }
        }
    }

    /** Runs the looper until the condition holds or ms have passed; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
        }
        return condition.getAsBoolean();
    }

    /**
     * The host's compositor: on a device the window's hardware renderer gives each TextureView
     * its surface texture; Robolectric draws in software and never does, so this hands one over.
     */
    public static void provideSurfaces(View view) {
        if (view instanceof TextureView) {
            TextureView texture = (TextureView) view;
            if (texture.isAttachedToWindow() && texture.getSurfaceTextureListener() != null && surfaced.add(texture)) {
                SurfaceTexture st = new SurfaceTexture(false);
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(st, texture.getWidth(), texture.getHeight());
                texture.getSurfaceTextureListener().onSurfaceTextureSizeChanged(st, texture.getWidth(), texture.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                provideSurfaces(group.getChildAt(i));
            }
        }
    }

    /** The text that a shown toast's own view shows (a text toast's text where it has no view). */
    public static String toastText(Toast toast) throws Exception {
        if (toast.getView() == null) {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(Shadow.extract(toast)));
        }
        StringBuilder text = new StringBuilder();
        texts(toast.getView(), text);
        return text.toString().trim();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Presses and releases a key (a KeyEvent name without KEYCODE_, e.g. DPAD_DOWN or 1) on the
     * window in front. An arrow key that no view consumes moves the focus as the window's view
     * root does on a device: focus search from the focused view in that direction.
     */
    public static void press(String name) throws Exception {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        Dialog dialog = topDialog();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, code);
            boolean handled = dialog != null ? dialog.dispatchKeyEvent(event) : current.dispatchKeyEvent(event);
            int direction = direction(code);
            if (!handled && action == KeyEvent.ACTION_DOWN && direction != 0) {
                View focused = (dialog != null ? dialog.getWindow() : current.getWindow()).getDecorView().findFocus();
                View next = focused == null ? null : focused.focusSearch(direction);
                if (next != null && next != focused) {
                    next.requestFocus(direction);
                }
            }
            idle(100);
        }
    }

    private static int direction(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            default: return 0;
        }
    }

    /** The showing dialog of the front activity's dialog fragments (child fragment managers' too) that was shown last, or null. */
    public static Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : dialogs()) {
            top = dialog;
        }
        return top;
    }

    /** The showing dialogs of the dialog fragments of the front activity and of their child fragment managers, in the order shown. */
    private static List<Dialog> dialogs() {
        List<Dialog> result = new ArrayList<>();
        if (current instanceof FragmentActivity) {
            addDialogs(((FragmentActivity) current).getSupportFragmentManager(), result);
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        result.sort(Comparator.comparingInt(shown::lastIndexOf));
        return result;
    }

    private static void addDialogs(FragmentManager manager, List<Dialog> result) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    result.add(dialog);
                }
            }
            if (fragment.isAdded()) {
                addDialogs(fragment.getChildFragmentManager(), result);
            }
        }
    }

    /** Writes the screen (the activity's window with its showing dialogs on top) as a PNG. */
    public static void shot(File file) throws Exception {
        View decor = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : dialogs()) {
            View view = dialog.getWindow().getDecorView();
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            view.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

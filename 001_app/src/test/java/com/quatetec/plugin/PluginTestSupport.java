package com.quatetec.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quatetec.plugin.cache.ApiConfig;
import com.quatetec.plugin.strategy.CycleCounter;

import run.ProgramRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Clears the plugin's process-wide state between tests (each test has a new Application). */
final class PluginTestSupport {
    private PluginTestSupport() {
    }

    static void resetPlugin() throws Exception {
        setStatic(PluginAdmin.class, "tsPlayer", null);
        setStatic(PluginAdmin.class, "player", null);
        try {
            setStatic(Class.forName("com.quatetec.tvsdk.plugin.PluginManager"), "started", false);
        } catch (ClassNotFoundException noHostFacade) {
            // the plugin alone
        }
        setStatic(ApiConfig.class, "cache", null);
        CycleCounter.reset();
        surfaces = null;
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The window of the host's player view: a new render view gets its surface while awaiting. */
    static View surfaces;

    /** Runs the main looper until done, at most 8 s. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (surfaces != null) ProgramRunner.provideSurfaces(surfaces);
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** Lets pending work (player probes, posted callbacks) finish: about 0.5 s. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (surfaces != null) ProgramRunner.provideSurfaces(surfaces);
            Thread.sleep(20);
        }
    }
}

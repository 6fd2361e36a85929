package common;

import android.content.Context;

import app.core.AppConfig2;
import app.core.PrefsHelper;
import app.main.GlobalContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared services of the other shell's live screen: its preferences (file "settings.prefs"), its
 * display settings, and a background executor.
 */
public class AppServices {
    public static final AppServices instance = new AppServices();
    public static final Settings settings = new Settings();

    public final ExecutorService executor = Executors.newCachedThreadPool();
    /** The voice assistant's context (the iFlytek service); none is bound here. */
    public Object xiriContext;
    public PrefsHelper storage;

    public AppServices() {
        Context context = GlobalContext.appContext;
        if (context != null) {
            storage = new PrefsHelper(context, "settings.prefs");
        }
    }

    /** Up/down move to the higher/lower channel unless the user swapped them. */
    public boolean isChannelKeyNormal() {
        return storage == null || !storage.prefs.getBoolean("key_channel_key_reversed", false);
    }

    /** How an update that was put off is offered again: 1 next day, 2 next week, 3 next month, else next start. */
    public int getUpdateRemindType() {
        return storage == null ? 0 : storage.prefs.getInt("key_update_remind_type", 0);
    }

    public String getAppId() {
        return AppConfig2.getAppKey();
    }

    public String getRegion() {
        return storage == null ? "" : storage.prefs.getString("key_region", "");
    }

    /** Display switches of the live screen (settings "special" options). */
    public static class Settings {
        public boolean isClockEnabled() {
            PrefsHelper storage = instance.storage;
            return storage == null || storage.prefs.getBoolean("key_clock_enabled", true);
        }

        public boolean isChannelNumberEnabled() {
            PrefsHelper storage = instance.storage;
            return storage == null || storage.prefs.getBoolean("key_channel_number_enabled", true);
        }
    }
}

/*
 * Keeps one shared preference store, PERMANENT_DATA, which init opens once. getShowFsXkSetting
 * returns 0 before init or when the key is unset.
 */
package app.config;

import android.content.Context;

import app.core.PrefsHelper;

public class PermanentConfig {
    public static PermanentConfig instance = new PermanentConfig();
    public static PermanentConfig getInstance() {
        return instance;
    }

    public void init(Context context, String processName) {
        if (permanentStore == null) {
            permanentStore = new PrefsHelper(context, "PERMANENT_DATA");
        }
    }

    public PrefsHelper permanentStore;


    public int getShowFsXkSetting() {
        return permanentStore != null ? permanentStore.getInt("is_show_fs_xk_setting", 0) : 0;
    }


}

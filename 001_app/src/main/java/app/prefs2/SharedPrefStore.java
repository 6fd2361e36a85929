package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class SharedPrefStore {

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public SharedPrefStore(Context context, String id, int mode) {
        super();
        if (context != null) {
            if (TextUtils.isEmpty(id)) {
                this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
            } else {
                this.prefs = context.getSharedPreferences(id, mode);
            }
            this.editor = this.prefs.edit();
        } else {
            throw new IllegalArgumentException();
        }
    }

    public String getString(String key, String defaultInfoString) {
        return this.prefs.getString(key, defaultInfoString);
    }

    public void putString(String key, String valueJsonString) {
        this.editor.putString(key, valueJsonString).apply();
    }
}

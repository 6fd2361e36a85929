package app.prefs2;

import android.content.Context;

import com.quatetec.tvsdk.utils.ContextProvider;

public class ApiPrefs {

    public static SharedPrefStore store;

    public static String getString(String key, String defaultVal) {
        Context context = ContextProvider.getContext();
        if (store == null) {
            store = new SharedPrefStore(context, "api.prefs", Context.MODE_PRIVATE);
        }
        String value;
        if (store != null) {
            value = store.getString(key, defaultVal);
        } else {
            value = defaultVal;
        }

        return value;
    }
}

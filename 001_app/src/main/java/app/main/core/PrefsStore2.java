package app.main.core;

import android.content.Context;

import app.core.PrefsHelper;

/**
 * The name UserManager gives the app's SharedPreferences wrapper, app.core.PrefsHelper.
 */
public class PrefsStore2 extends PrefsHelper {

    public PrefsStore2(Context context, String name) {
        super(context, name);
    }
}

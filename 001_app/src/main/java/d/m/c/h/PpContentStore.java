package d.m.c.h;

import android.content.Context;

import app.core.PrefsHelper;

/**
 * The privacy-policy text last fetched by PpContentDialog, kept in the "pp_content" prefs.
 */
public class PpContentStore {
    /** The key PpContentDialog writes it under (PpContentDialog.ppContentKey). */
    private static final String KEY = "yxzb_ppcontent";

    private final PrefsHelper prefs;

    private PpContentStore(Context context) {
        prefs = new PrefsHelper(context, "pp_content");
    }

    public static PpContentStore init(Context context) {
        return new PpContentStore(context);
    }

    public String read() {
        return prefs.getStringOr(KEY, "");
    }
}

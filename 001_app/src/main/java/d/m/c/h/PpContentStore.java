package d.m.c.h;

import android.content.Context;

import com.itv.live.R;

import app.core.PrefsHelper;
import app.dialog.PpContentDialog;

/**
 * The privacy-policy text last fetched by PpContentDialog, kept in the "pp_content" prefs; the
 * built-in text until one was fetched.
 */
public class PpContentStore {
    private final Context context;
    private final PrefsHelper prefs;

    private PpContentStore(Context context) {
        this.context = context;
        prefs = new PrefsHelper(context, "pp_content");
    }

    public static PpContentStore init(Context context) {
        return new PpContentStore(context);
    }

    public String read() {
        return prefs.getStringOr(PpContentDialog.ppContentKey, context.getString(R.string.equity_content));
    }
}

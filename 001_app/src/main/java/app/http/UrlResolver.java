package app.http;

import android.content.Context;

import app.core.PrefsStore2;

public class UrlResolver {

    public Context context = null;
    public PrefsStore2 store = null;

    public UrlResolver(Context context) {
        this.context = context;
        this.store = new PrefsStore2(context);
    }

    /**
     * Delegates to the shared DeviceSession; no per-instance state is involved.
     */
    public String resolveUrl(String rawUrl) {
        return DeviceSession.getInstance().buildUrl(rawUrl);
    }
}

package app.http;

import android.content.Context;

import app.core.PrefsHelper;

public class UrlResolver {

    public Context context = null;
    public PrefsHelper store = null;

    public UrlResolver(Context context) {
        this.context = context;
        this.store = new PrefsHelper(context);
    }

    /**
     * Delegates to the shared RedirectHelper (failover host); no per-instance state is involved.
     */
    public String resolveUrl(String rawUrl) {
        return RedirectHelper.getInstance().rewriteHost(rawUrl);
    }
}

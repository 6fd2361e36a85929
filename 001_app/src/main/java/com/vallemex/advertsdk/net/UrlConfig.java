/*
 * Keeps the API and host base URLs in static fields backed by shared preferences. buildApiUrl
 * resolves the API base on first use from preferences or an Environment host, adds a decoded
 * prefix when missing, caches it and appends the path. The setters persist a new value and
 * normalize it the same way, and getHostUrl loads the host lazily.
 */
package com.vallemex.advertsdk.net;

import android.text.TextUtils;

public class UrlConfig {

    public static String hostUrl;
    public static String apiUrl;

    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    public static String buildApiUrl(String url) {
        StringBuilder apiUrlBuilder = new StringBuilder();
        // The resolved base is cached in the static field, so later calls skip preferences until
        // setApiUrl changes it.
        if (TextUtils.isEmpty(apiUrl)) {
            PrefsCache prefsCache = PrefsCache.getInstance();
            String apiKey = StringDecoder.decode("", "");
            Environment environment;
            // Two decoded strings are compared to choose the production environment or one named
            // by a stored preference, with a decoded default when that preference is empty.
            if (StringDecoder.decode("", "").equals(StringDecoder.decode("", ""))) {
                environment = Environment.PROD;
            } else {
                String hostPrefs = PrefsCache.getInstance().prefs.getString(StringDecoder.decode("", ""), null);
                if (TextUtils.isEmpty(hostPrefs)) {
                    environment = Environment.getEnvironment(StringDecoder.decode("", ""));
                } else {
                    environment = Environment.getEnvironment(hostPrefs);
                }
            }
            String host = environment.getHost();
            // A stored API URL overrides the environment host, which serves only as the fallback.
            apiUrl = prefsCache.prefs.getString(apiKey, host);
            // The prefix is added only when the URL starts with neither of the two decoded
            // prefixes.
            if (!apiUrl.startsWith(StringDecoder.decode("", ""))
                    && !apiUrl.startsWith(StringDecoder.decode("", ""))) {
                apiUrl = StringDecoder.decode("", "") + apiUrl;
            }
        }
        // The path is appended as given, so any separator must come from url or from the base.
        return apiUrlBuilder.append(apiUrl).append(url).toString();
    }

    public static void setApiUrl(String url) {
        // The raw url is stored while the in-memory copy gets the prefix; storing null removes the
        // preference, and a null field makes the next buildApiUrl resolve again.
        PrefsCache.getInstance().prefs.edit().putString(StringDecoder.decode("", ""), url).apply();
        apiUrl = url;
        if (apiUrl != null) {
            if (!apiUrl.startsWith(StringDecoder.decode("", ""))
                    && !apiUrl.startsWith(StringDecoder.decode("", ""))) {
                apiUrl = StringDecoder.decode("", "") + apiUrl;
            }
        }
    }

    public static void setHostUrl(String url) {
        PrefsCache.getInstance().prefs.edit().putString(StringDecoder.decode("", ""), url).apply();
        hostUrl = url;
        if (hostUrl != null) {
            if (!hostUrl.startsWith(StringDecoder.decode("", ""))
                    && !hostUrl.startsWith(StringDecoder.decode("", ""))) {
                hostUrl = StringDecoder.decode("", "") + hostUrl;
            }
        }
    }

    public static String getHostUrl() {
        if (TextUtils.isEmpty(hostUrl)) {
            // Reads the stored host with a decoded default, then normalizes its prefix like the
            // API URL.
            hostUrl = PrefsCache.getInstance().prefs.getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            if (!hostUrl.startsWith(StringDecoder.decode("", ""))
                    && !hostUrl.startsWith(StringDecoder.decode("", ""))) {
                hostUrl = StringDecoder.decode("", "") + hostUrl;
            }
        }
        return hostUrl;
    }

}

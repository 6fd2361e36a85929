/*
 * Checks whether the host app's package name equals one of a fixed list of package names.
 */
package com.quatetec.plugin.utils;

import android.content.Context;
import android.text.TextUtils;

public class PackageWhitelist {
    public static final String[] PACKAGE_WHITELIST;

    static {
        PACKAGE_WHITELIST = new String[]{"com.quatetec.starryskylive", "com.fengyun.live", "com.kklive.sun"};
    }

    public static boolean isWhitelisted(Context context) {
        boolean contains = false;
        // A null context compares an empty name, which matches no entry, so the result is false.
        String packageName = context == null ? "" : context.getPackageName();
        String[] whitelist = PACKAGE_WHITELIST;
        for (String str : whitelist) {
            // The loop returns true on the first exact match; otherwise false comes back after the
            // last entry.
            contains = TextUtils.equals(str, packageName);
            if (contains) {
                return contains;
            }
        }
        return contains;
    }
}

package com.quatetec.plugin.spider.base;

import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the spiders: link parsing and page helpers.
 */
public abstract class BaseSpider implements Crawler {
    /** Separates a link from the catch-up start appended to it (link#start). */
    public static String defaultValue = "#";

    /** The link without its "scheme://" prefix. */
    protected String stripScheme(String url) {
        int index = url.indexOf("://");
        return index < 0 ? url : url.substring(index + 3);
    }

    /** The attribute text of every opening tag of that name in the page, e.g. href=".." title="..". */
    protected TreeSet<String> findTagAttributes(String html, String tag) {
        TreeSet<String> result = new TreeSet<>();
        if (html == null) return result;
        Matcher matcher = Pattern.compile("<" + tag + "\\s+([^>]*)>").matcher(html);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result;
    }
}

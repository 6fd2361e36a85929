/*
 * Finds a VOD page by name within a two-level folder listing and extracts the first m3u8 address
 * from it. The input is split on '#' into two folder numbers and a page name. The listing page
 * built from those folders is scanned for title links, and the link whose file name equals the
 * page name is fetched and searched for a src or value attribute ending in .m3u8. The result has
 * https replaced by http; null comes back when nothing matches or any step throws.
 */
package com.quatetec.plugin.spider.livesites;

import android.text.TextUtils;

import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.HttpRequest;
import com.quatetec.plugin.utils.PluginLogger;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JlntvCrawler extends BaseSpider {

    @Override
    public String crawl(String url) {
        try {
            String[] parts ;
            // input format: folder#subfolder#pageName
            parts = stripScheme(url).split("#");
            // Input with fewer than three '#'-separated parts throws here, and the catch turns
            // that into a null result.
            String url1 = parts[0];
            String url2 = parts[1];
            String name = parts[2];

            String url3 = String.format(Locale.CHINA,"http://www.jlntv.cn/vod/folder%s/folder%s/",url1,url2);
            String  pageText = HttpRequest.get(url3).followRedirects().execute();
            // The pattern begins with the listing URL itself, so only links under that folder pair
            // match.
            Matcher matcher1 = Pattern.compile("<a href=\""+url3+"\\S{0,40}.html\" target=\"_self\" class=\"itb-title\">[\\s\\S]{0,30}</a>").matcher(pageText);
            while (!matcher1.hitEnd() && matcher1.find()) {
                String hlsText1 = matcher1.group().trim();
                // Keeps the link address from its first http up to and including html.
                hlsText1 = hlsText1.substring(hlsText1.indexOf("http"),hlsText1.indexOf("html") + 4);

                String hlsText2 = matcher1.group().trim();
                hlsText2 = hlsText2.substring(hlsText2.indexOf("\">") + 2,hlsText2.indexOf("</a>"));
                String hlsText3 = matcher1.group().trim();
                // Extracts the file name without its extension; for a link ending in
                // …/folder1/folder2/abc.html this gives abc. The backward search starts at length
                // minus 4 so that the slash in the closing </a> is skipped.
                hlsText3 = hlsText3.substring(hlsText3.lastIndexOf("/",hlsText3.length() - 4) + 1,hlsText3.lastIndexOf("."));

                if (TextUtils.equals(name,hlsText3)) {
                    String text = HttpRequest.get(hlsText1).followRedirects().execute();
                    Matcher matcher = Pattern.compile("(?:src|value)=\"[\\s\\S]{0,100}.m3u8\"").matcher(text);
                    if (!matcher.hitEnd() && matcher.find()) {
                        String hlsText = matcher.group().trim();
                        // Trims the attribute match to the URL, running from its first http to the
                        // end of its last m3u8.
                        hlsText = hlsText.substring(hlsText.indexOf("http"), hlsText.lastIndexOf("m3u8") + 4);
                        PluginLogger.i("vUrl---->" + hlsText);
                        return hlsText.replace("https", "http");
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Maps an EPG root link to a shared spider instance by its scheme prefix. The three prefixes are
 * built once, when the class loads. spiderFor checks them in a fixed order and passes each match
 * to instanceOf, which creates one spider per class by reflection and keeps it in spiderCache for
 * every later call.
 */
package com.quatetec.epg;

import com.quatetec.epg.base.EpgSpider;
import com.quatetec.epg.spider.CboxSpider;
import com.quatetec.epg.spider.MiguSpider;
import com.quatetec.epg.spider.ProgramSpider;
import com.quatetec.epg.util.EpgUtils;

import java.util.HashMap;
import java.util.Map;

public class SpiderRegistry {
    private static final String protobufPrefix = EpgUtils.decode("dmFjaTovLw==");
    private static final String miguPrefix = EpgUtils.decode("bWd3ZWI6Ly8=");
    private static final String cntvPrefix =
            new StringBuilder()
                    .append((char) 99)
                    .append((char) 110)
                    .append((char) 116)
                    .append((char) 118)
                    .append((char) 58)
                    .append((char) 47)
                    .append((char) 47)
                    .toString();
    /**
     * Keyed by spider class name; each instance is shared by all channels that map to that class.
     */
    private static final Map<String, EpgSpider> spiderCache = new HashMap<>();

    // picks the spider by the scheme prefix of the root link
    static EpgSpider spiderFor(String url) {
        // The Migu prefix is tested first, then the cntv one, then the protobuf one; a link that
        // matches none returns null, which getEpg treats as no content.
        return url.startsWith(miguPrefix)
                ? instanceOf(MiguSpider.class)
                : url.startsWith(cntvPrefix)
                ? instanceOf(CboxSpider.class)
                : url.startsWith(protobufPrefix) ? instanceOf(ProgramSpider.class) : null;
    }

    private static EpgSpider instanceOf(Class<?> spiderClass) {
        String key = spiderClass.getName();
        Map<String, EpgSpider> spiderCache = SpiderRegistry.spiderCache;
        EpgSpider spider = spiderCache.get(key);
        // If newInstance throws, nothing is cached and null is returned, so creation is tried
        // again on the next call for that class.
        if (spider == null) {
            try {
                spider = (EpgSpider) spiderClass.newInstance();
                spiderCache.put(key, spider);
            } catch (Throwable ignore) {
            }
        }
        return spider;
    }
}

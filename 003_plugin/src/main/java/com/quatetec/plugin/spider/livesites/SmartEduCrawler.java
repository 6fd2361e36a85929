package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.spider.base.PlayUrlBuilder;

public class SmartEduCrawler extends PlayUrlBuilder {

    @Override
    public String crawl(String url) {
        try {
            return withUserAgentAndReferer("https://" + stripScheme(url), DeviceInfo.getBrowserUserAgent(), "https://basic.jx.smartedu.cn/");
        } catch (Throwable e) {
        }
        return null;
    }
}

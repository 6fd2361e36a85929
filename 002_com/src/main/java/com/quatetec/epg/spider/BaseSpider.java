package com.quatetec.epg.spider;

import android.text.TextUtils;

import com.quatetec.epg.base.EpgSpider;

public abstract class BaseSpider implements EpgSpider {
    // returns the part after "://", or "" when there is none
    protected String extractHost(String url) {
        return TextUtils.isEmpty(url) || !url.contains("://") ? "" : url.split("://")[1];
    }
}

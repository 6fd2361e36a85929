package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links chifeng://, deqing://, gansu://, hainan://, jiaxing://, jinchang://, lanzhou://, longyan://, ningxia://, shaoxing://, taizhou://, weifang://, weinan://, wuxi://, xizang://, yancheng://, yantai://, yongzhou://, zhenjiang://id through the station's play API.
 */
public class ZhejiangSpider extends StationSpider {
}

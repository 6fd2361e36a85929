package com.quatetec.plugin.spider;

import com.quatetec.plugin.spider.base.Crawler;
import com.quatetec.plugin.spider.livesites.VideoUrlApi;
import com.quatetec.plugin.spider.livesites.FjtvVideo;
import com.quatetec.plugin.spider.livesites.GxtvVideo;
import com.quatetec.plugin.spider.livesites.CbgVideo;
import com.quatetec.plugin.spider.livesites.HntvVideo;
import com.quatetec.plugin.spider.livesites.HaokanVideo;
import com.quatetec.plugin.spider.sites.HunanLiveSpider;
import com.quatetec.plugin.spider.sites.DingtooLiveSpider;
import com.quatetec.plugin.spider.livesites.GzstvStream;
import com.quatetec.plugin.spider.livesites.BilibiliLive;
import com.quatetec.plugin.spider.livesites.ZhanqiRoom;
import com.quatetec.plugin.spider.livesites.DouyuStream;
import com.quatetec.plugin.spider.livesites.HuyaStream;
import com.quatetec.plugin.spider.livesites.AhvodSpider;
import com.quatetec.plugin.spider.livesites.BilibiliEpisodeSimpleSpider;
import com.quatetec.plugin.spider.livesites.BilibiliEpisodeSpider;
import com.quatetec.plugin.spider.livesites.BilibiliPlayurlSpider;
import com.quatetec.plugin.spider.livesites.BilibiliWbiSpider;
import com.quatetec.plugin.spider.livesites.BzVideoSpider;
import com.quatetec.plugin.spider.livesites.CztvSpider;
import com.quatetec.plugin.spider.livesites.DurlPickSpider;
import com.quatetec.plugin.spider.livesites.GzwkSpider;
import com.quatetec.plugin.spider.livesites.IqiluSpider;
import com.quatetec.plugin.spider.livesites.IqiyiLiveCrawler;
import com.quatetec.plugin.spider.livesites.JjMatchCrawler;
import com.quatetec.plugin.spider.livesites.JlntvCrawler;
import com.quatetec.plugin.spider.livesites.JstvCrawler;
import com.quatetec.plugin.spider.livesites.JxntvCrawler;
import com.quatetec.plugin.spider.livesites.MtopLiveSpider;
import com.quatetec.plugin.spider.livesites.QqEgameCrawler;
import com.quatetec.plugin.spider.livesites.RawRtmpCrawler;
import com.quatetec.plugin.spider.livesites.SctvReplaySpider;
import com.quatetec.plugin.spider.livesites.SmartEduCrawler;
import com.quatetec.plugin.spider.livesites.SnrtvSpider;
import com.quatetec.plugin.spider.livesites.XjtvSpider;
import com.quatetec.plugin.spider.livesites.YyRedirectSpider;
import com.quatetec.plugin.spider.sites.AhtvLiveSpider;
import com.quatetec.plugin.spider.sites.AnshunSpider;
import com.quatetec.plugin.spider.sites.ApiStreamCrawler;
import com.quatetec.plugin.spider.sites.BdgdwSpider;
import com.quatetec.plugin.spider.sites.BeijingSpider;
import com.quatetec.plugin.spider.sites.BstSpider;
import com.quatetec.plugin.spider.sites.ButelChannelSource;
import com.quatetec.plugin.spider.sites.CbgLiveSource;
import com.quatetec.plugin.spider.sites.CbgsjtvSpider;
import com.quatetec.plugin.spider.sites.CctvSpider;
import com.quatetec.plugin.spider.sites.CdtvSpider;
import com.quatetec.plugin.spider.sites.CetvLiveSource;
import com.quatetec.plugin.spider.sites.ChangdeSpider;
import com.quatetec.plugin.spider.sites.ChaozhouSpider;
import com.quatetec.plugin.spider.sites.ChenzhouSpider;
import com.quatetec.plugin.spider.sites.ChinaMcloudSpider;
import com.quatetec.plugin.spider.sites.ChizhouSpider;
import com.quatetec.plugin.spider.sites.CntvSpider;
import com.quatetec.plugin.spider.sites.CntvvodSpider;
import com.quatetec.plugin.spider.sites.CutvSpider;
import com.quatetec.plugin.spider.sites.CztvLiveSource;
import com.quatetec.plugin.spider.sites.CztvPortalSpider;
import com.quatetec.plugin.spider.sites.DatongSpider;
import com.quatetec.plugin.spider.sites.Dltv2Spider;
import com.quatetec.plugin.spider.sites.DltvSpider;
import com.quatetec.plugin.spider.sites.DongguanSpider;
import com.quatetec.plugin.spider.sites.DunhuaSpider;
import com.quatetec.plugin.spider.sites.EncodedChannelSource;
import com.quatetec.plugin.spider.sites.ErdsSpider;
import com.quatetec.plugin.spider.sites.FcgSpider;
import com.quatetec.plugin.spider.sites.FjtvSpider;
import com.quatetec.plugin.spider.sites.FstvCrawler;
import com.quatetec.plugin.spider.sites.GcableSpider;
import com.quatetec.plugin.spider.sites.GdtvSpider;
import com.quatetec.plugin.spider.sites.GhtvSpider;
import com.quatetec.plugin.spider.sites.GuangdianSpider;
import com.quatetec.plugin.spider.sites.GuangdianyunSpider;
import com.quatetec.plugin.spider.sites.GuangzhouSpider;
import com.quatetec.plugin.spider.sites.GuiyangSpider;
import com.quatetec.plugin.spider.sites.GuizhouSpider;
import com.quatetec.plugin.spider.sites.GxtvSpider;
import com.quatetec.plugin.spider.sites.HaozhouSpider;
import com.quatetec.plugin.spider.sites.HbvodSpider;
import com.quatetec.plugin.spider.sites.HefeiSpider;
import com.quatetec.plugin.spider.sites.HenanLiveSpider;
import com.quatetec.plugin.spider.sites.HhhtSpider;
import com.quatetec.plugin.spider.sites.HholySpider;
import com.quatetec.plugin.spider.sites.HktvSpider;
import com.quatetec.plugin.spider.sites.HldSpider;
import com.quatetec.plugin.spider.sites.HljtvSpider;
import com.quatetec.plugin.spider.sites.HnedutvLiveSource;
import com.quatetec.plugin.spider.sites.Hntv2Spider;
import com.quatetec.plugin.spider.sites.Hntv3Spider;
import com.quatetec.plugin.spider.sites.Hntv5Spider;
import com.quatetec.plugin.spider.sites.HntvSpider;
import com.quatetec.plugin.spider.sites.HolooSpider;
import com.quatetec.plugin.spider.sites.HttpUrlSpider;
import com.quatetec.plugin.spider.sites.HuaibeiLiveSource;
import com.quatetec.plugin.spider.sites.HubtvSpider;
import com.quatetec.plugin.spider.sites.IjntvSpider;
import com.quatetec.plugin.spider.sites.ItouchTvSpider;
import com.quatetec.plugin.spider.sites.JhktvSpider;
import com.quatetec.plugin.spider.sites.JiayuguanSpider;
import com.quatetec.plugin.spider.sites.JieyangSpider;
import com.quatetec.plugin.spider.sites.JingzhouSpider;
import com.quatetec.plugin.spider.sites.JinzhouSpider;
import com.quatetec.plugin.spider.sites.JiujiangSpider;
import com.quatetec.plugin.spider.sites.JlntvSpider;
import com.quatetec.plugin.spider.sites.JmtvSpider;
import com.quatetec.plugin.spider.sites.JstvSpider;
import com.quatetec.plugin.spider.sites.JxntvSpider;
import com.quatetec.plugin.spider.sites.KdsSpider;
import com.quatetec.plugin.spider.sites.KknewsSpider;
import com.quatetec.plugin.spider.sites.KoznakLiveSource;
import com.quatetec.plugin.spider.sites.KszSpider;
import com.quatetec.plugin.spider.sites.KunmingSpider;
import com.quatetec.plugin.spider.sites.LasaSpider;
import com.quatetec.plugin.spider.sites.LntvSpider;
import com.quatetec.plugin.spider.sites.LotustvLiveSource;
import com.quatetec.plugin.spider.sites.LzgdSpider;
import com.quatetec.plugin.spider.sites.MgtvCrawler;
import com.quatetec.plugin.spider.sites.MiguLiveCrawler;
import com.quatetec.plugin.spider.sites.MiguSpider;
import com.quatetec.plugin.spider.sites.MstvSpider;
import com.quatetec.plugin.spider.sites.MuduSpider;
import com.quatetec.plugin.spider.sites.MultiCitySpider;
import com.quatetec.plugin.spider.sites.MyntvSpider;
import com.quatetec.plugin.spider.sites.NanchangSpider;
import com.quatetec.plugin.spider.sites.Nbtv2Spider;
import com.quatetec.plugin.spider.sites.NbtvLiveSource;
import com.quatetec.plugin.spider.sites.NctvLiveSource;
import com.quatetec.plugin.spider.sites.NeimengguSpider;
import com.quatetec.plugin.spider.sites.NntvSpider;
import com.quatetec.plugin.spider.sites.NttvSpider;
import com.quatetec.plugin.spider.sites.Pplive2Spider;
import com.quatetec.plugin.spider.sites.PptvSpider;
import com.quatetec.plugin.spider.sites.ProxyRelaySource;
import com.quatetec.plugin.spider.sites.ProxyStreamSpider;
import com.quatetec.plugin.spider.sites.PudongSpider;
import com.quatetec.plugin.spider.sites.PutianSpider;
import com.quatetec.plugin.spider.sites.QingdaoSpider;
import com.quatetec.plugin.spider.sites.QingkLiveSpider;
import com.quatetec.plugin.spider.sites.QingyuanSpider;
import com.quatetec.plugin.spider.sites.QinhuangdaoSpider;
import com.quatetec.plugin.spider.sites.QqhrnewsSpider;
import com.quatetec.plugin.spider.sites.QytvSpider;
import com.quatetec.plugin.spider.sites.QztvLiveSource;
import com.quatetec.plugin.spider.sites.RoutedSpider;
import com.quatetec.plugin.spider.sites.RoutingSpider;
import com.quatetec.plugin.spider.sites.RzappSpider;
import com.quatetec.plugin.spider.sites.Sc96655LiveSource;
import com.quatetec.plugin.spider.sites.SctvSpider;
import com.quatetec.plugin.spider.sites.SdtvSpider;
import com.quatetec.plugin.spider.sites.SetvnCrawler;
import com.quatetec.plugin.spider.sites.ShaoyangSpider;
import com.quatetec.plugin.spider.sites.ShjySpider;
import com.quatetec.plugin.spider.sites.SjzntvLiveSource;
import com.quatetec.plugin.spider.sites.SkccwxSpider;
import com.quatetec.plugin.spider.sites.SnrtvMainSpider;
import com.quatetec.plugin.spider.sites.StandbySpider;
import com.quatetec.plugin.spider.sites.SxrtvSpider;
import com.quatetec.plugin.spider.sites.SytvSpider;
import com.quatetec.plugin.spider.sites.SzyxSpider;
import com.quatetec.plugin.spider.sites.SztvSpider;
import com.quatetec.plugin.spider.sites.Taizhou1Spider;
import com.quatetec.plugin.spider.sites.ThreegtvSpider;
import com.quatetec.plugin.spider.sites.TianjinSpider;
import com.quatetec.plugin.spider.sites.TmliveSpider;
import com.quatetec.plugin.spider.sites.TonglingSpider;
import com.quatetec.plugin.spider.sites.TvbaojiLiveSource;
import com.quatetec.plugin.spider.sites.WasuSpider;
import com.quatetec.plugin.spider.sites.WebyongzhouSpider;
import com.quatetec.plugin.spider.sites.WifiwxCrawler;
import com.quatetec.plugin.spider.sites.WoniuSpider;
import com.quatetec.plugin.spider.sites.WrbtvLiveSource;
import com.quatetec.plugin.spider.sites.WztvSpider;
import com.quatetec.plugin.spider.sites.XiamenNewSpider;
import com.quatetec.plugin.spider.sites.XiangyangLiveSource;
import com.quatetec.plugin.spider.sites.XijiangSpider;
import com.quatetec.plugin.spider.sites.XingshaSpider;
import com.quatetec.plugin.spider.sites.XiningSpider;
import com.quatetec.plugin.spider.sites.XishuiSpider;
import com.quatetec.plugin.spider.sites.XjtvsLiveSource;
import com.quatetec.plugin.spider.sites.XsjtvSpider;
import com.quatetec.plugin.spider.sites.YanbianSpider;
import com.quatetec.plugin.spider.sites.YctvSpider;
import com.quatetec.plugin.spider.sites.YiwuSpider;
import com.quatetec.plugin.spider.sites.YjhlXjLiveSource;
import com.quatetec.plugin.spider.sites.YsjSpider;
import com.quatetec.plugin.spider.sites.YspSpider;
import com.quatetec.plugin.spider.sites.YulinSpider;
import com.quatetec.plugin.spider.sites.YunchengSpider;
import com.quatetec.plugin.spider.sites.Yunnan1Spider;
import com.quatetec.plugin.spider.sites.YytvSpider;
import com.quatetec.plugin.spider.sites.YzntvSpider;
import com.quatetec.plugin.spider.sites.ZhangjiajieChannelSpider;
import com.quatetec.plugin.spider.sites.ZhejiangSpider;
import com.quatetec.plugin.spider.sites.ZhengzhouSpider;
import com.quatetec.plugin.spider.sites.ZhuafanCrawler;
import com.quatetec.plugin.spider.sites.Zibo2Spider;
import com.quatetec.plugin.spider.sites.ZiboSpider;
import com.quatetec.plugin.spider.sites.ZjwtvLiveSource;
import com.quatetec.plugin.spider.sites.ZsSpider;
import com.quatetec.plugin.spider.sites.ZytvSpider;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory class for all spiders.
 */
public class SpiderFactory {
    /**
     * Holds the shared crawler instances, keyed by fully qualified class name, that Instance
     * returns. It is only read and written inside Instance. Every caller that is handed a cached
     * crawler gets the same object, so any state that crawler keeps is shared between those
     * callers.
     */
    private static final Map<String, Crawler> cache = new HashMap<String, Crawler>();

    public static Crawler forUrl(final String roomUrl) {
        if(roomUrl.startsWith("vaci://")) {
            return new RoutingSpider();
        }
        if(roomUrl.startsWith("p2p://")) {
            return Instance(StandbySpider.class);
        }
        if(roomUrl.startsWith("wbs://")) {
            return Instance(StandbySpider.class);
        }
        // This runs before the http/https split, so any address that
        // ProxyStreamSpider.matchesDomain accepts goes to the shared ProxyStreamSpider, including
        // a plain http or https one. Moving this check below 228 would send such http addresses to
        // HttpUrlSpider instead.
        if(ProxyStreamSpider.matchesDomain(roomUrl)) {
            return Instance(ProxyStreamSpider.class);
        }
        // Only addresses that are not plain http/https enter the scheme list below. Every
        // http/https address skips the list and falls through to the else branch at 896.
        if(!(roomUrl.startsWith("http://") || roomUrl.startsWith("https://"))) {
            if(roomUrl.startsWith("cntv://") ) {
                return Instance(CntvSpider.class);
            }
            if(roomUrl.startsWith("cetv://")) {
                return Instance(CetvLiveSource.class);
            }
            if(roomUrl.startsWith("migu3://") ||
                    roomUrl.startsWith("migu5://") ) {
                return Instance(MiguLiveCrawler.class);
            }
            if(roomUrl.startsWith("bbloop://") ) {
                return Instance(DurlPickSpider.class);
            }
            if(roomUrl.startsWith("bbloop2://") ) {
                return Instance(BilibiliLive.class);
            }
            // The "loop" schemes from here to 263 each map to one shared cached crawler, so
            // repeated calls for the same scheme get the same object.
            if(roomUrl.startsWith("hyloop://") ) {
                return Instance(HuyaStream.class);
            }
            if(roomUrl.startsWith("dyloop://") ) {
                return Instance(DouyuStream.class);
            }
            if(roomUrl.startsWith("zqloop://") ) {
                return Instance(ZhanqiRoom.class);
            }
            if(roomUrl.startsWith("yyloop://")) {
                return Instance(YyRedirectSpider.class);
            }
            if(roomUrl.startsWith("qqloop://") ) {
                return Instance(RawRtmpCrawler.class);
            }
            if(roomUrl.startsWith("ccloop://") ) {
                return Instance(VideoUrlApi.class);
            }
            if(roomUrl.startsWith("qeloop://") ) {
                return Instance(QqEgameCrawler.class);
            }
            // From here most branches build a new crawler per call. Callers of these branches
            // therefore never share crawler state with one another.
            if(roomUrl.startsWith("bjvod://")) {
                return new ApiStreamCrawler();
            }
            if(roomUrl.startsWith("ghtv://")) {
                return new GhtvSpider();
            }
            if(roomUrl.startsWith("nbtv://")) {
                return  new NbtvLiveSource();
            }
            if(roomUrl.startsWith("shantou://")) {
                return  new CutvSpider();
            }
            if(roomUrl.startsWith("nbtv2://")) {
                return new Nbtv2Spider();
            }
            if(roomUrl.startsWith("huaian://")) {
                return  new HholySpider();
            }
            if(roomUrl.startsWith("yinchuan://")) {
                return  new HholySpider();
            }
            if(roomUrl.startsWith("cztv://")) {
                return new CztvPortalSpider();
            }
            if(roomUrl.startsWith("tmlive://")) {
                return new TmliveSpider();
            }
            if(roomUrl.startsWith("gdtv://")) {
                return new GdtvSpider();
            }
            if(roomUrl.startsWith("ahtv://")) {
                return new AhtvLiveSpider();
            }
            if(roomUrl.startsWith("ksz://")) {
                return new KszSpider();
            }
            if(roomUrl.startsWith("sxrtv://")) {
                return new SxrtvSpider();
            }
            if(roomUrl.startsWith("dongguan://")) {
                return new DongguanSpider();
            }
            if(roomUrl.startsWith("shijiazhuang://")) {
                return new SjzntvLiveSource();
            }
            if(roomUrl.startsWith("mgtv://")) {
                return new MgtvCrawler();
            }
            if(roomUrl.startsWith("ykloop://")) {
                return new MtopLiveSpider();
            }
            if(roomUrl.startsWith("jjloop://")) {
                return new JjMatchCrawler();
            }
            if(roomUrl.startsWith("webyongzhou://")) {
                return new WebyongzhouSpider();
            }
            if(roomUrl.startsWith("iqyloop://")) {
                return new IqiyiLiveCrawler();
            }
            if(roomUrl.startsWith("hntv://")) {
                return  new HntvSpider();
            }
            if(roomUrl.startsWith("hntv2://")) {
                return  new Hntv2Spider();
            }
            if(roomUrl.startsWith("hntv3://")) {
                return  new Hntv3Spider();
            }
            if(roomUrl.startsWith("hntv4://")) {
                return  new HenanLiveSpider();
            }
            if(roomUrl.startsWith("hntv5://")) {
                return  new Hntv5Spider();
            }
            if(roomUrl.startsWith("hntv6://")) {
                return  new ChinaMcloudSpider();
            }
            if(roomUrl.startsWith("setvn://")) {
                return  new SetvnCrawler();
            }
            if(roomUrl.startsWith("cn4k://")) {
                return  new CctvSpider();
            }
            if(roomUrl.startsWith("chizhou://")) {
                return  new ChizhouSpider();
            }
            if(roomUrl.startsWith("chaozhou://")) {
                return  new ChaozhouSpider();
            }
            if(roomUrl.startsWith("xingsha://")) {
                return new XingshaSpider();
            }
            if(roomUrl.startsWith("xijiang://")) {
                return new XijiangSpider();
            }
            if(roomUrl.startsWith("sctv://")) {
                return new SctvSpider();
            }
            if(roomUrl.startsWith("zibo2://")) {
                return new Zibo2Spider();
            }
            if(roomUrl.startsWith("gxtv://")) {
                return new GxtvSpider();
            }
            if(roomUrl.startsWith("hubtv://")) {
                return new HubtvSpider();
            }
            if(roomUrl.startsWith("nntv://")) {
                return Instance(NntvSpider.class);
            }
            if(roomUrl.startsWith("jlntv://")) {
                return Instance(JlntvSpider.class);
            }
            if(roomUrl.startsWith("wasu://")) {
                return new WasuSpider();
            }
            if(roomUrl.startsWith("yctv://")) {
                return new YctvSpider();
            }
            if(roomUrl.startsWith("sytv://")) {
                return new SytvSpider();
            }
            if(roomUrl.startsWith("hztv://")) {
                return new HolooSpider();
            }
            if(roomUrl.startsWith("zibo://")) {
                return new ZiboSpider();
            }
            if(roomUrl.startsWith("dltv://")) {
                return new DltvSpider();
            }
            if(roomUrl.startsWith("dltv2://")) {
                return new Dltv2Spider();
            }
            if(roomUrl.startsWith("hktv://")) {
                return new HktvSpider();
            }
            if(roomUrl.startsWith("nctv://")) {
                return new NctvLiveSource();
            }
            if(roomUrl.startsWith("myntv://")) {
                return new MyntvSpider();
            }
            if(roomUrl.startsWith("guangzhou://")) {
                return new GuangzhouSpider();
            }
            if(roomUrl.startsWith("tianjin://")) {
                return new TianjinSpider();
            }
            if(roomUrl.startsWith("hefei://")) {
                return new HefeiSpider();
            }
            if(roomUrl.startsWith("snrtv://")) {
                return new SnrtvMainSpider();
            }
            // The prefix is built from RoutedSpider.SCHEME on every call. If that constant ever
            // equals a scheme tested earlier in this method, the earlier branch wins and
            // RoutedSpider is not reached for it.
            if(roomUrl.startsWith(RoutedSpider.SCHEME + "://")) {
                return new RoutedSpider();
            }
            if(roomUrl.startsWith("gzstv://")) {
                return new GzstvStream();
            }
            if(roomUrl.startsWith("guizhou://")) {
                return new GuizhouSpider();
            }
            if(roomUrl.startsWith("yzntv://")) {
                return new YzntvSpider();
            }
            if(roomUrl.startsWith("yulin://")) {
                return new YulinSpider();
            }
            if(roomUrl.startsWith("yztv2://")) {
                return new ButelChannelSource();
            }
            if(roomUrl.startsWith("lasa://")) {
                return new LasaSpider();
            }
            if(roomUrl.startsWith("yuncheng://")) {
                return new YunchengSpider();
            }
            if(roomUrl.startsWith("shaoyang://")) {
                return new ShaoyangSpider();
            }
            if(roomUrl.startsWith("yiwu://")) {
                return new YiwuSpider();
            }
            if(roomUrl.startsWith("zhengzhou://")) {
                return new ZhengzhouSpider();
            }
            if(roomUrl.startsWith("hljtv://")) {
                return new HljtvSpider();
            }
            if(roomUrl.startsWith("qingk://")) {
                return new QingkLiveSpider();
            }
            if(roomUrl.startsWith("hunan://")) {
                return new HunanLiveSpider();
            }
            if(roomUrl.startsWith("xsjtv://")) {
                return new XsjtvSpider();
            }
            if(roomUrl.startsWith("changde://")) {
                return new ChangdeSpider();
            }
            if(roomUrl.startsWith("qingyuan://")) {
                return new QingyuanSpider();
            }
            if(roomUrl.startsWith("skccwx://")) {
                return new SkccwxSpider();
            }
            if(roomUrl.startsWith("rzapp://")) {
                return new RzappSpider();
            }
            if(roomUrl.startsWith("woniu://")) {
                return new WoniuSpider();
            }
            if(roomUrl.startsWith("szyx://")) {
                return new SzyxSpider();
            }
            if(roomUrl.startsWith("jxntv://")) {
                return new JxntvSpider();
            }
            if(roomUrl.startsWith("wlcb://")) {
                return new WrbtvLiveSource();
            }
            if(roomUrl.startsWith("ganjiaoyun://")) {
                return new SmartEduCrawler();
            }
            if(roomUrl.startsWith("gzwk://")) {
                return new GzwkSpider();
            }
            if(roomUrl.startsWith("jiaxing://") ||
               roomUrl.startsWith("shaoxing://") ||
               roomUrl.startsWith("taizhou://") ||
               roomUrl.startsWith("longyan://") ||
               roomUrl.startsWith("chifeng://") ||
               roomUrl.startsWith("zhenjiang://") ||
               roomUrl.startsWith("xizang://") ||
               roomUrl.startsWith("weifang://") ||
               roomUrl.startsWith("lanzhou://") ||
               roomUrl.startsWith("deqing://") ||
               roomUrl.startsWith("hainan://") ||
               roomUrl.startsWith("weinan://") ||
               roomUrl.startsWith("yongzhou://") ||
               roomUrl.startsWith("jinchang://") ||
               roomUrl.startsWith("wuxi://") ||
               roomUrl.startsWith("yantai://") ||
               roomUrl.startsWith("ningxia://") ||
               roomUrl.startsWith("gansu://") ||
               roomUrl.startsWith("yancheng://")
            ) {
                return Instance(ZhejiangSpider.class);
            }
            if(roomUrl.startsWith("neimenggu://")) {
                return new NeimengguSpider();
            }
            if(roomUrl.startsWith("yunnan://")) {
                return new Yunnan1Spider();
            }
            if(roomUrl.startsWith("jingzhou://")) {
                return new JingzhouSpider();
            }
            if(roomUrl.startsWith("fjtv://")) {
                return new FjtvSpider();
            }
            if(roomUrl.startsWith("ysj://")) {
                return new YsjSpider();
            }
            if(roomUrl.startsWith("erds://")) {
                return new ErdsSpider();
            }
            if(roomUrl.startsWith("uvideo://")) {
                return new GcableSpider();
            }
            if(roomUrl.startsWith("qingdao://")) {
                return new QingdaoSpider();
            }
            if(roomUrl.startsWith("hkkp://")) {
                return new Sc96655LiveSource();
            }
            if(roomUrl.startsWith("jmtv://")) {
                return new JmtvSpider();
            }
            if(roomUrl.startsWith("nttv://")) {
                return new NttvSpider();
            }
            if(roomUrl.startsWith("mstv://")) {
                return new MstvSpider();
            }
            if(roomUrl.startsWith("dunhua://")) {
                return new DunhuaSpider();
            }
            if(roomUrl.startsWith("yytv://")) {
                return new YytvSpider();
            }
            if(roomUrl.startsWith("yulin://") ||
               roomUrl.startsWith("chongzuo://") ||
               roomUrl.startsWith("kunshan://")
            ) {
                return new MultiCitySpider();
            }
            if(roomUrl.startsWith("jieyang://")) {
                return new JieyangSpider();
            }
            if(roomUrl.startsWith("xinjiang://")) {
                return new XjtvsLiveSource();
            }
            if(roomUrl.startsWith("tongling://")) {
                return new TonglingSpider();
            }
            if(roomUrl.startsWith("kunming://")) {
                return Instance(KunmingSpider.class);
            }
            if(roomUrl.startsWith("mudu://")) {
                return new MuduSpider();
            }
            if(roomUrl.startsWith("datong://")) {
                return new DatongSpider();
            }
            if(roomUrl.startsWith("kknews://")) {
                return Instance(KknewsSpider.class);
            }
            if(roomUrl.startsWith("hhht://")) {
                return new HhhtSpider();
            }
            if(roomUrl.startsWith("threegtv://")) {
                return new ThreegtvSpider();
            }
            if(roomUrl.startsWith("bdtv://")) {
                return new BdgdwSpider();
            }
            if(roomUrl.startsWith("shjy://")) {
                return new ShjySpider();
            }
            if(roomUrl.startsWith("xjtv://")) {
                return new KoznakLiveSource();
            }
            if(roomUrl.startsWith("yanbian://")) {
                return new YanbianSpider();
            }
            if(roomUrl.startsWith("jinzhou://")) {
                return new JinzhouSpider();
            }
            if(roomUrl.startsWith("taizhou1://")) {
                return new Taizhou1Spider();
            }
            if(roomUrl.startsWith("lotus://")) {
                return new LotustvLiveSource();
            }
            if(roomUrl.startsWith("qinhuangdao://")) {
                return new QinhuangdaoSpider();
            }
            if(roomUrl.startsWith("jiayuguan://")) {
                return new JiayuguanSpider();
            }
            if(roomUrl.startsWith("beijing://")) {
                return new BeijingSpider();
            }
            // As at 422, the prefix is built from a field, EncodedChannelSource.channelCode, read
            // on each call. The match therefore depends on that field's current value, and the
            // crawler returned is the cached shared instance.
            if(roomUrl.startsWith(EncodedChannelSource.channelCode + "://")) {
                return Instance(EncodedChannelSource.class);
            }
            if(roomUrl.startsWith("quanzhou://")) {
                return new QztvLiveSource();
            }
            if(roomUrl.startsWith("jiujiang://")) {
                return new JiujiangSpider();
            }
            if(roomUrl.startsWith("baoji://")) {
                return new TvbaojiLiveSource();
            }
            if(roomUrl.startsWith("local://")) {
                return new YjhlXjLiveSource();
            }
            if(roomUrl.startsWith("huaihua://")) {
                return new DingtooLiveSpider();
            }
            if(roomUrl.startsWith("chenzhou://")) {
                return new ChenzhouSpider();
            }
            if(roomUrl.startsWith("pplive2://")) {
                return Instance(Pplive2Spider.class);
            }
            if(roomUrl.startsWith("cbgtv://")) {
                return new CbgLiveSource();
            }
            if(roomUrl.startsWith("cbgsjtv://")) {
                return new CbgsjtvSpider();
            }
            if(roomUrl.startsWith("xiangyang://")) {
                return new XiangyangLiveSource();
            }
            if(roomUrl.startsWith("liuzhou://")) {
                return new LzgdSpider();
            }
            if(roomUrl.startsWith("qiqinew://")) {
                return new QqhrnewsSpider();
            }
            if(roomUrl.startsWith("hnanedu://")) {
                return new HnedutvLiveSource();
            }
            if(roomUrl.startsWith("linfen://")) {
                return new GuangdianyunSpider();
            }
            if(roomUrl.startsWith("zs://")) {
                return new ZsSpider();
            }
            if(roomUrl.startsWith("changzhou://")) {
                return new CztvLiveSource();
            }
            if(roomUrl.startsWith("zytv://")) {
                return new ZytvSpider();
            }
            if(roomUrl.startsWith("jntv://")) {
                return new IjntvSpider();
            }
            if(roomUrl.startsWith("zhangjiajie://")) {
                return new ZhangjiajieChannelSpider();
            }
            if(roomUrl.startsWith("xiamen_new://")) {
                return new XiamenNewSpider();
            }
            if(roomUrl.startsWith("hld://")) {
                return new HldSpider();
            }
            if(roomUrl.startsWith("wztv://")) {
                return new WztvSpider();
            }
            if(roomUrl.startsWith("fcg://")) {
                return new FcgSpider();
            }
            if(roomUrl.startsWith("putian://")) {
                return new PutianSpider();
            }
            if(roomUrl.startsWith("xining://")) {
                return new XiningSpider();
            }
            if(roomUrl.startsWith("foshan://")) {
                return new FstvCrawler();
            }
            if(roomUrl.startsWith("wuxibb://")) {
                return new WifiwxCrawler();
            }
            if(roomUrl.startsWith("huaibei://")) {
                return new HuaibeiLiveSource();
            }
            if(roomUrl.startsWith("bbvod://")) {
                return new BilibiliPlayurlSpider();
            }
            if(roomUrl.startsWith("bbvodfxied://")) {
                return new BilibiliWbiSpider();
            }
            if(roomUrl.startsWith("bbvod2://")) {
                return new BilibiliEpisodeSimpleSpider();
            }
            if(roomUrl.startsWith("bbvod2fxied://")) {
                return new BilibiliEpisodeSpider();
            }
            if(roomUrl.startsWith("nanchang://")) {
                return new NanchangSpider();
            }
            if(roomUrl.startsWith("appanhui://")) {
                return new com.quatetec.plugin.spider.livesites.AhtvSpider();
            }
            if(roomUrl.startsWith("kds://")) {
                return new KdsSpider();
            }
            if(roomUrl.startsWith("guiyang://")) {
                return new GuiyangSpider();
            }
            if(roomUrl.startsWith("zhufan://")) {
                return new ZhuafanCrawler();
            }
            if(roomUrl.startsWith("jswlTvVod://")) {
                return  new JxntvCrawler();
            }
            if(roomUrl.startsWith("henanvod://")) {
                return new HntvVideo();
            }
            if(roomUrl.startsWith("scvod://")) {
                return  new SctvReplaySpider();
            }
            if(roomUrl.startsWith("cqvod://")) {
                return  new CbgVideo();
            }
            if(roomUrl.startsWith("tjtvvod://") ||
               roomUrl.startsWith("tjvod://")
            ) {
                return new XjtvSpider();
            }
            if(roomUrl.startsWith("jlvod://")) {
                return  new JlntvCrawler();
            }
            if(roomUrl.startsWith("ahvod://")) {
                return new AhvodSpider();
            }
            if(roomUrl.startsWith("jsvod://")) {
                return new JstvCrawler();
            }
            if(roomUrl.startsWith("gxvod://")) {
                return new GxtvVideo();
            }
            if(roomUrl.startsWith("fjvod://")) {
                return new FjtvVideo();
            }
            if(roomUrl.startsWith("sxvod://")) {
                return new SnrtvSpider();
            }
            if(roomUrl.startsWith("sdvod://")) {
                return new IqiluSpider();
            }
            if(roomUrl.startsWith("zjvod://")) {
                return new CztvSpider();
            }
            if(roomUrl.startsWith("hbvod://")) {
                return new HbvodSpider();
            }
            if(roomUrl.startsWith("xishui://")) {
                return new XishuiSpider();
            }
            if(roomUrl.startsWith("hbvod://")) {
                return new HbvodSpider();
            }
            if(roomUrl.startsWith("jswlTvVod://")) {
                return  new JxntvCrawler();
            }
            if(roomUrl.startsWith("henanvod://")) {
                return new HntvVideo();
            }
            if(roomUrl.startsWith("scvod://")) {
                return  new SctvReplaySpider();
            }
            if(roomUrl.startsWith("cqvod://")) {
                return  new CbgVideo();
            }
            if(roomUrl.startsWith("tjtvvod://") ||
               roomUrl.startsWith("tjvod://")
            ) {
                return new XjtvSpider();
            }
            if(roomUrl.startsWith("jlvod://")) {
                return  new JlntvCrawler();
            }
            if(roomUrl.startsWith("ahvod://")) {
                return new AhvodSpider();
            }
            if(roomUrl.startsWith("jsvod://")) {
                return new JstvCrawler();
            }
            if(roomUrl.startsWith("gxvod://")) {
                return new GxtvVideo();
            }
            if(roomUrl.startsWith("fjvod://")) {
                return new FjtvVideo();
            }
            if(roomUrl.startsWith("sxvod://")) {
                return new SnrtvSpider();
            }
            if(roomUrl.startsWith("sdvod://")) {
                return new IqiluSpider();
            }
            if(roomUrl.startsWith("zjvod://")) {
                return new CztvSpider();
            }
            if(roomUrl.startsWith("xishui://")) {
                return new XishuiSpider();
            }
            if(roomUrl.startsWith("haokanvod://")) {
                return new HaokanVideo();
            }
            if(roomUrl.startsWith("pudong://")) {
                return new PudongSpider();
            }
            if(roomUrl.startsWith("bbproxy://")) {
                return new ProxyRelaySource();
            }
            if(roomUrl.startsWith("cntvvod://")) {
                return Instance(CntvvodSpider.class);
            }
            if(roomUrl.startsWith("ady://")) {
                return new GuangdianSpider();
            }
            if(roomUrl.startsWith("bzVideo://")) {
                return new BzVideoSpider();
            }
            if(roomUrl.startsWith("jstv://")) {
                return new JstvSpider();
            }
            if(roomUrl.startsWith("cdtv://")) {
                return new CdtvSpider();
            }
            if(roomUrl.startsWith("sztv://")) {
                return new SztvSpider();
            }
            if(roomUrl.startsWith("qytv://")) {
                return new QytvSpider();
            }
            if(roomUrl.startsWith("zjtv://")) {
                return new ZjwtvLiveSource();
            }
            if(roomUrl.startsWith("sdtv://")) {
                return new SdtvSpider();
            }
            if(roomUrl.startsWith("lntv://")) {
                return new LntvSpider();
            }
            if(roomUrl.startsWith("bst://")) {
                return new BstSpider();
            }
            if(roomUrl.startsWith("haozhou://")) {
                return new HaozhouSpider();
            }
            if(roomUrl.startsWith("anshun://")) {
                return new AnshunSpider();
            }
            if(roomUrl.startsWith("jhktv://")) {
                return new JhktvSpider();
            }
            if(roomUrl.startsWith("pptv://")) {
                return new PptvSpider();
            }
            if(roomUrl.startsWith("xzq://")) {
                return new ItouchTvSpider();
            }
            if(roomUrl.startsWith("ysp://")) {
                return new YspSpider();
            }
            if(roomUrl.startsWith("migu://")) {
                return new MiguSpider();
            }
        } else {
            // Every http or https address not claimed at 225 receives the same cached
            // HttpUrlSpider, so all web addresses share that one crawler object.
            return Instance(HttpUrlSpider.class);
        }
        return  null;
    }

    /**
     * Returns one shared crawler per class, built on first request with the class's no-argument
     * constructor and then reused from cache. The raw Class parameter is why the cast to Crawler
     * is needed. Because the cast sits inside the try, a class that is not a Crawler is caught
     * like any other failure and yields null.
     */
    private static Crawler Instance(Class clazz) {
        // The key is the fully qualified name, so classes with the same simple name in different
        // packages get separate cache entries.
        String clzName = clazz.getName();
        // HashMap.get returns null both for a missing key and for a key stored with a null value.
        // A class whose construction failed earlier is therefore attempted again on the next call
        // instead of being stuck.
        Crawler crawler = cache.get(clzName);
        if(crawler == null) {
            try {
                // Class.newInstance calls the no-argument constructor reflectively. It can fail if
                // that constructor is missing or not accessible, or if the constructor itself
                // throws.
                crawler = (Crawler)clazz.newInstance();
            } catch (Throwable t) {
                // The failure is only printed to the standard error stream. The caller sees a null
                // crawler rather than an exception.
                t.printStackTrace();
            }
            // This put runs after both success and failure. After a failure it stores null, which
            // the check at 904 treats as absent, so the next call tries to build the crawler
            // again.
            cache.put(clzName, crawler);
        }
        // Returns the cached instance, the newly built one, or null when construction failed.
        return  crawler;
    }
}

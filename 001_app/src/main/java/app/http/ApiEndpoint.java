/*
 * Lists every HTTP and websocket endpoint the app calls, each with a default domain, a tag, a
 * path, a method and a version. ApiManager reads these values to build request URLs, and the tag
 * also becomes the OkHttp request tag. CacheInterceptor later reads that tag to decide the cache
 * policy. A stored domain override is looked up by the same tag.
 */
package app.http;

/**
 * 接口配置
 */
public enum ApiEndpoint {
    /**
     * 频道
     */
    API_CHANNEL("http://203.0.113.10", "channels", "/api/live/v1/pindaos", "GET", ""),

    /**
     * Uses a different default domain from most entries; ApiManager.buildReportRequest sends it as
     * a POST, whatever its declared method is.
     */
    API_Report("http://report.example", "report", "/events", "GET", ""),


    /**
     * startCn
     */
    API_STARTCN("http://203.0.113.10", "startCn", "/api/app/v1/startad", "GET", ""),
    /**
     * 产品
     */
    API_PRODUCT("http://203.0.113.10", "product", "/api/market/v1/members/products", "GET", ""),


    /**
     * 推广
     */
    API_PPAGE("http://203.0.113.10", "ppage", "/api/market/v1/members/page", "GET", ""),

    /**
     * 文档
     */
    API_Document("http://203.0.113.10", "document", "/api/app/v1/config", "GET", ""),

    /**
     * websocket
     */
    API_WEBSOCKET("ws://203.0.113.20:80", "ws", "/api/lc/v1/ws", "GET", ""),

    /**
     * 升级
     */
    API_UPGEADE("http://203.0.113.10", "upgrade", "/api/app/v1/app_upgrade", "GET", ""),

    /**
     * 升级
     */
    API_UPGEADE_PLAYER("http://203.0.113.10", "upgradePlayer", "/api/app/v1/player_upgrade", "GET", ""),

    /**
     * 下线
     */
    API_OFFLINE("http://203.0.113.10", "offline", "/api/live/v1/xiaxian", "GET", ""),

    /**
     * 广告
     */
    API_ADS("http://203.0.113.10", "ads", "/api/market/v1/ads", "GET", ""),

    /**
     * 试看
     */
    API_RENMELIX("http://203.0.113.10", "renmelix", "/api/market/v1/renmelix", "GET", ""),

    /**
     * 获取个人信息
     */
    API_GET_USERINFO("http://203.0.113.10", "info", "/api/user/v1/info", "GET", ""),

    /**
     * 判断登录状态
     */
    API_CHECK_LOGIN_STATUS("http://203.0.113.10", "login", "/api/wechat/v1/login", "GET", ""),

    /**
     * 登出
     */
    API_LOGOUT("http://203.0.113.10", "logout", "/api/user/v1/logout", "GET", ""),

    /**
     * 获取微信二维码
     */
    API_GET_WX_QRCODE("http://203.0.113.10", "loginUrl", "/api/wechat/v1/loginUrl", "GET", ""),
    /**
     * Has the same domain as the QR code login endpoint; it is used by buildPayUrlRequest.
     */
    API_WECHAT_PAY_URL("http://203.0.113.10", "payUrl", "/api/wechat/v1/payUrl", "GET", ""),


    /**
     * 支付二维码
     */
    API_WXPAY("http://203.0.113.10", "wxpay", "/api/order/v1/genCode", "GET", ""),


    /**
     * 地理位置信息
     */
    OLD_API_IPINFO("http://203.0.113.10", "ipInfo", "/api/app/v1/utils/geo", "GET", ""),


    /**
     * UEFA 专题
     */
    API_UEFA_SPECIAL("http://203.0.113.10", "uefa", "/api/match/v1/subject", "GET", ""),

    /**
     * UEFA 赛程
     */
    API_UEFA_SCHEDULES("http://203.0.113.10", "uefasch", "/api/match/v1/europe/schedules", "GET", ""),

    /**
     * UEFA 赛事球员
     */
    API_UEFA_BPLAYER("http://203.0.113.10", "uefabplayer", "/api/match/v1/europe/top", "GET", ""),

    /**
     * UEFA 赛事积分
     */
    API_UEFA_RANK("http://203.0.113.10", "uefarank", "/api/match/v1/europe/ranks", "GET", ""),


    /**
     * The semicolon ends the constant list, so a new endpoint must be added before this entry.
     */
    API_QRIP("http://203.0.113.10", "qrIp", "/api/m/ip", "GET", "");

    /**
     * Neither constant is read by the shown code; each entry passes its method as a literal.
     */
    public final static String METHOD_GET = "GET";
    public final static String METHOD_POST = "POST";
    /**
     * Domain is the scheme plus host, with no trailing slash, because paths begin with a slash.
     */
    private String mDomain;
    /**
     * Tag is the key for the stored domain override and the OkHttp request tag, so it should stay
     * unique across entries.
     */
    private String mTag;
    private String mPath;
    private String mVersion;
    private String mMethod;


    /**
     * The method comes before the version in the parameter list, so the last argument of each
     * entry is the version, which is empty for all entries.
     */
    ApiEndpoint(String domain, String tag, String path, String method, String version) {
        mDomain = domain;
        mTag = tag;
        mPath = path;
        mMethod = method;
        mVersion = version;
    }

    public String getDomain() {
        return mDomain;
    }

    /**
     * Joins the built-in domain and the path with no separator; for example, API_ADS gives its
     * domain followed by /api/market/v1/ads.
     */
    public String getDefaultURL() {
        return getDomain() + mPath;
    }

    public String getTag() {
        return mTag;
    }

    public String getPath() {
        return mPath;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getMethod() {
        return mMethod;
    }

}

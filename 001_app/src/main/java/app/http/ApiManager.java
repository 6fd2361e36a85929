/*
 * Builds OkHttp GET requests, plus one POST for reporting, for the endpoints in ApiEndpoint. Each
 * builder gets its base URL from getUrl and tags the request with the endpoint tag. getUrl prefers
 * a domain stored in private SharedPreferences under that tag and routes the result through a
 * UrlResolver. init (or attach) must run first: until it does, prefs is null, and getUrl returns
 * only the built-in default URLs. The shared state is the singleton's prefs, context and proxy.
 * Several builders also record the traffic source in AdStatistics before the URL is built.
 */
package app.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.URLUtil;

import app.config.AppConfig;
import app.user.AdStatistics;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 接口管理
 */
public class ApiManager {

    /**
     * Stored under api_config_path; when the stored value differs from this constant, attach wipes
     * all stored endpoint overrides.
     */
    private final static String CHANNEL3 = "/api/v24/apiConfig";
    /**
     * Created eagerly when the class loads, so getInstance never returns null, although prefs may
     * still be null.
     */
    public static ApiManager instance = new ApiManager();
    public SharedPreferences prefs;
    public Context context;
    /**
     * 特殊的网关
     */
    public UrlResolver proxy = null;


    public static ApiManager getInstance() {
        return instance;
    }

    /**
     * 获取微信的二维码
     */
    public Request buildQrCodeRequest(String ticket, String code, String source, String pos) {
        // The source is recorded as a side effect, even if the request built here is never sent.
        AdStatistics.getInstance().setPosition(source);

        // A null or empty code becomes "", so the query string carries pCode= rather than the text
        // null; the other arguments are formatted as given, with no URL encoding.
        if (TextUtils.isEmpty(code)) {
            code = "";
        }
        // For example, ticket T, code empty, source S and pos P give
        // ?ticket=T&pCode=&source=S&pos=P.
        String parms = String.format("?ticket=%s&pCode=%s&source=%s&pos=%s", ticket, code, source, pos);
        String url = getUrl(ApiEndpoint.API_GET_WX_QRCODE) + parms;
        Request request = new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_GET_WX_QRCODE.getTag())
                .get()
                .build();
        return request;
    }

    public String getWebSocketUrl() {
        // A ws_api value in AppConfig wins over the URL computed from the endpoint table, although
        // getUrl still runs to supply the default.
        String ws = AppConfig.getInstance().getOtherString("ws_api", getUrl(ApiEndpoint.API_WEBSOCKET));
        return ws;
    }

    public Request buildRenmeLixRequest() {
        String params = "?types=pindao,source,huikan";
        String url = getUrl(ApiEndpoint.API_RENMELIX) + params;
        Request request = new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_RENMELIX.getTag())
                .get()
                .build();
        return request;
    }

    /**
     * attach runs before the proxy is created, so no URL is resolved through the proxy during
     * setup.
     */
    public void init(Context context) {
        attach(context);
        proxy = new UrlResolver(context);
    }

    /**
     * Can be called without init to bind prefs while leaving the proxy as it is.
     */
    public void attach(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE);
        // The clear and the put are two separate apply calls made in order, so the new path
        // survives the wipe.
        if (!getConfigPath().equals(prefs.getString("api_config_path", ""))) {
            prefs.edit().clear().apply();
            // 删除上一次的记录，重新记录这次的
            prefs.edit().putString("api_config_path", getConfigPath()).apply();
        }
        // reloadConfig only drops the stream entry; it does not reload the endpoint domains.
        reloadConfig();
    }

    /**
     * Returns true only when status_<tag> is stored as 0; a missing value defaults to 1 and yields
     * false. CacheInterceptor forces cached responses for tags that return true here.
     */
    public boolean isEndpointEnabled(String tag) {
        int status = prefs.getInt("status_" + tag, 1);
        return status == 0;
    }

    public Request buildLogoutRequest() {
        String url = getUrl(ApiEndpoint.API_LOGOUT);
        Request request = new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_LOGOUT.getTag())
                .get()
                .build();
        return request;
    }

    /**
     * Does nothing before attach has set prefs, or when the key is null or empty.
     */
    public void remove2(String key) {
        if (prefs != null && !TextUtils.isEmpty(key)) {
            prefs.edit().remove(key).apply();
        }
    }

    /**
     * Goes through the singleton rather than this instance; since instance is the only object the
     * shown code creates, the two are the same.
     */
    public final void reloadConfig() {
        getInstance().remove2("stream");
    }

    /**
     * 广告
     */
    public Request buildAdsRequest(String... types) {
        // Calling it with no types requests pop; a call with types joins them in order with
        // commas, for example ("pop", "banner") gives types=pop,banner.
        String type = "pop";
        StringBuilder sb = new StringBuilder();
        int len = types.length;
        if (len == 0) {
            sb.append(type);
        } else {
            for (int i = 0; i < len; i++) {
                sb.append(types[i]);
                if (i < len - 1) {
                    sb.append(",");
                }
            }
            type = sb.toString();
        }
        String url = getUrl(ApiEndpoint.API_ADS) + "?types=" + type;
        return new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_ADS.getTag())
                .get()
                .build();
    }

    /**
     * 获取文档
     */
    public Request buildDocumentRequest(String value) {
        // The value is appended as given, so several codes must already be joined and encoded by
        // the caller.
        String url = getUrl(ApiEndpoint.API_Document) + "?codes=" + value;
        return new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_Document.getTag())
                .get()
                .build();
    }

    public Request buildBPlayerRequest() {
        String url = getUrl(ApiEndpoint.API_UEFA_BPLAYER);
        return new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_UEFA_BPLAYER.getTag())
                .get()
                .build();
    }

    public Request buildRankRequest() {
        String url = getUrl(ApiEndpoint.API_UEFA_RANK);
        return new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_UEFA_RANK.getTag())
                .get()
                .build();
    }

    public Request buildSpecialRequest() {
        String url = getUrl(ApiEndpoint.API_UEFA_SPECIAL);
        return new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_UEFA_SPECIAL.getTag())
                .get()
                .build();
    }

    /**
     * Behaves like buildQrCodeRequest without the ticket, and it also normalizes an empty code to
     * "".
     */
    public Request buildPayUrlRequest(String code, String source, String pos) {
        AdStatistics.getInstance().setPosition(source);
        if (TextUtils.isEmpty(code)) {
            code = "";
        }
        String parms = String.format("?pCode=%s&source=%s&pos=%s", code, source, pos);
        String url = getUrl(ApiEndpoint.API_WECHAT_PAY_URL) + parms;
        Request request = new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_WECHAT_PAY_URL.getTag())
                .get()
                .build();
        return request;
    }

    public Request buildIpInfoRequest() {
        Request request = new Request.Builder()
                .url(getIpInfoUrl())
                .tag(ApiEndpoint.OLD_API_IPINFO.getTag())
                .get()
                .build();
        return request;
    }

    public String getIpInfoUrl() {
        return getUrl(ApiEndpoint.OLD_API_IPINFO);
    }

    public Request buildLoginStatusRequest(String ticket) {
        // The ticket is appended directly after the path with no separator, so the caller supplies
        // any leading slash or query mark.
        String url = getUrl(ApiEndpoint.API_CHECK_LOGIN_STATUS) + ticket;
        Request request = new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_CHECK_LOGIN_STATUS.getTag())
                .get()
                .build();
        return request;
    }

    /**
     * Gives the same URL as buildLoginStatusRequest, for callers that need the plain string.
     */
    public String getLoginStatusUrl(String ticket) {
        String url = getUrl(ApiEndpoint.API_CHECK_LOGIN_STATUS) + ticket;
        return url;
    }

    public Request buildOfflineRequest() {
        String url = getUrl(ApiEndpoint.API_OFFLINE);
        return new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_OFFLINE.getTag())
                .get()
                .build();
    }

    /**
     * Unlike buildPayUrlRequest, the code is not normalized, so a null code is formatted as the
     * text null.
     */
    public Request buildWxPayRequest(String code, String source, String pos) {
        AdStatistics.getInstance().setPosition(source);
        String parms = String.format("?pCode=%s&source=%s&pos=%s", code, source, pos);
        String url = getUrl(ApiEndpoint.API_WXPAY) + parms;
        return new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_WXPAY.getTag())
                .get()
                .build();
    }

    public String getUpgradePlayerUrl() {
        return getUrl(ApiEndpoint.API_UPGEADE_PLAYER);
    }

    public Request buildPpageRequest() {
        return new Request.Builder().url(getUrl(ApiEndpoint.API_PPAGE)).tag(ApiEndpoint.API_PPAGE.getTag()).get().build();
    }

    public Request buildProductRequest() {
        return new Request.Builder().url(getUrl(ApiEndpoint.API_PRODUCT)).tag(ApiEndpoint.API_PRODUCT.getTag()).get().build();
    }

    public Request buildQrIpRequest() {
        return new Request.Builder().url(getUrl(ApiEndpoint.API_QRIP)).tag(ApiEndpoint.API_QRIP.getTag()).get().build();
    }

    /**
     * The only builder that sends a POST; the caller owns the body and its media type.
     */
    public Request buildReportRequest(RequestBody body) {
        return new Request.Builder()
                .url(getReportUrl())
                .tag(ApiEndpoint.API_Report.getTag())
                .post(body)
                .build();
    }

    public String getReportUrl() {
        return getUrl(ApiEndpoint.API_Report);
    }

    public Request buildStartCnRequest() {
        String url = getUrl(ApiEndpoint.API_STARTCN);
        return new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_STARTCN.getTag())
                .get()
                .build();
    }

    /**
     * Resolution order is: a null endpoint gives "", a null prefs gives the default URL, a stored
     * domain for the tag is used if present, an invalid result falls back to the default, and the
     * proxy rewrites the rest. For example, a stored ads domain D yields D/api/market/v1/ads
     * before the proxy sees it.
     */
    public final String getUrl(ApiEndpoint endpoint) {
        if (endpoint == null) {
            return "";
        }
        boolean isRemoteUrlEnabled = isRemoteEnabled(endpoint);
        String defaultUrl = endpoint.getDefaultURL();
        if (prefs == null) {
            return defaultUrl;
        }
        String domain;
        String url;
        if (isRemoteUrlEnabled) {
            // The fallback is the built-in domain, so a tag with no stored override yields the
            // same URL as getDefaultURL.
            domain = prefs.getString(endpoint.getTag(), endpoint.getDomain());
            url = domain + endpoint.getPath();
        } else {
            // 默认域名 + 子路径
            url = defaultUrl;
        }
        if (!URLUtil.isNetworkUrl(url) && !url.startsWith("ws://")) {
            return defaultUrl;
        }
        // The proxy applies only to URLs that passed the check above; a fallback default returned
        // earlier is never proxied.
        if (proxy != null && isRemoteUrlEnabled) {
            url = proxy.resolveUrl((url));
        }
        return url;
    }

    public Request buildUpgradeRequest() {
        String url = getUrl(ApiEndpoint.API_UPGEADE);
        return new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_UPGEADE.getTag())
                .get()
                .build();
    }

    public Request buildUserInfoRequest() {
        String url = getUrl(ApiEndpoint.API_GET_USERINFO);
        return new Request.Builder()
                .url(url)
                .tag(ApiEndpoint.API_GET_USERINFO.getTag())
                .get()
                .build();
    }

    /**
     * Returns true for every endpoint, so getUrl always takes the stored-domain branch and the
     * proxy step.
     */
    public final boolean isRemoteEnabled(ApiEndpoint endpoint) {
        return true;
    }

    public final String getConfigPath() {
        return CHANNEL3;
    }

}

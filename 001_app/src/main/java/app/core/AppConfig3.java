/*
 * Holds app-wide switches for login and VIP, plus the splash-screen assets (VIP rights text, login
 * and VIP backgrounds, product and special images, contact email), in a lazily created singleton.
 * The constructor seeds the two switches from cached preferences. loadSplashConfig asks
 * fetchConfig for three documents and copies values from the parsed response into the public
 * fields. It persists most of those values and falls back to the cached copy for any value the
 * response lacks. Afterwards it notifies the caller, starts product loading when VIP is open, and
 * refreshes user, channel and RenmeLix state.
 */
package app.core;

import android.text.TextUtils;

import com.norrovex.base.entity.DocumentData;

import app.channel.ChannelManager;
import app.config.AppConfig;
import app.http.ApiManager;
import app.product.ProductRepository;
import app.renmelix.RenmeLixManager;
import app.user.UserManager;

import lib.network.NetworkClient;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Request;
import okhttp3.Response;

public class AppConfig3 {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    public static volatile AppConfig3 instance;
    public boolean loginOpen = false;
    public boolean vipOpen = false;
    public String vipRights = "";
    public String vipBackground = "";
    public String loginBackground = "";
    public String productImgFocus = "";
    public String productImgDefault = "";
    public String specialFocus = "";
    public String specialDefault = "";
    /**
     * Stays true until a splash response with app data sets it from openChannelList; unlike the
     * two switches, it has no cached fallback.
     */
    public boolean channelListEnabled = true;
    public String email = "";

    public AppConfig3() {
        // Each read sits in its own try, so a failing lookup just leaves the field false; a
        // failure on this first read also skips the VIP read, because loginOpen stays false.
        try {
            loginOpen = AppConfig.getInstance().getOtherBoolean("DKey_openLogin");
        } catch (Exception ex) {
        }

        try {
            if (loginOpen) {
                vipOpen = AppConfig.getInstance().getOtherBoolean("DKey_openVip");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns "" for null or no arguments; otherwise a comma goes only between neighbours, e.g.
     * ("app", "member") gives "app,member". A null element is appended as "null".
     */
    public static String joinWithComma(String... args) {
        if (args == null || args.length <= 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = args.length;
        for (int index = 0; index < count; ++index) {
            String value = args[index];
            builder.append(value);
            if (index != count - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    /**
     * Matches channel exactly against fixed ids: two ids get getHxzb_email, two get getLxkk_email,
     * one gets getJiyue_email and five get getMkhd_email. Every other id, including the one
     * checked explicitly first, gets getFsxk_email. channel must not be null, because equals is
     * called on it.
     */
    public static String selectEmail(DocumentData.UserSwitchData data, String channel) {
        if (!channel.equals("com.quatetec.starryskylive") && !channel.equals("com.quatetec.fs.starryskylive")) {
            if (channel.equals("com.itv.live")) {
                return data.getFsxk_email();
            }

            if (!channel.equals("com.audiovisual.live") && !channel.equals("com.kklive.sun")) {
                if (channel.equals("com.premium.acme")) {
                    return data.getJiyue_email();
                }

                return !channel.equals("com.qy.kktv") && !channel.equals("com.android.hd.clock.qy") && !channel.equals("com.qy.file.brower.app") && !channel.equals("com.system.miui.cool.iptv") && !channel.equals("com.television.enthusiasts") ? data.getFsxk_email() : data.getMkhd_email();
            } else {
                return data.getLxkk_email();
            }
        } else {
            return data.getHxzb_email();
        }
    }

    public static AppConfig3 getInstance() {
        if (instance == null) {
            synchronized (AppConfig3.class) {
                if (instance == null) {
                    instance = new AppConfig3();
                }
            }
        }

        return instance;
    }

    /**
     * Runs on TaskRunner2's background thread, so the callback fires off the calling thread. The joined document
     * names are both the request query and the cache key "DKey_" + query. The callback gets null
     * when neither the network nor the cache yields a body, when the envelope has no data, or on
     * any exception.
     */
    public <T> void fetchConfig(Class<T> clazz, AppConfig3.ConfigCallback callback, String... docs) {
        // The joined string keeps the order of docs, so the same names passed in another order
        // make a different request and use a different cache entry.
        final String query = joinWithComma(docs);
        TaskRunner2.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = ApiManager.getInstance().buildDocumentRequest(query);
                    Response response = NetworkClient.getInstance().execute(request);
                    String body = "";
                    // Only a 200 body is used; any other code closes the response and leaves body
                    // empty, so the cached copy is tried instead.
                    if (response.code() == 200) {
                        body = response.body().string();
                    } else {
                        response.close();
                    }

                    // fall back to the last cached response
                    if (TextUtils.isEmpty(body)) {
                        body = AppConfig.getInstance().getOtherString("DKey_" + query, "");
                    }

                    if (TextUtils.isEmpty(body)) {
                        if (callback != null) {
                            callback.onResult(null);
                        }

                        return;
                    }

                    // Whichever body was found, from the network or the cache, is saved before
                    // parsing, so a cached body is just rewritten and the next failed request
                    // falls back to it.
                    AppConfig.getInstance().putOtherString("DKey_" + query, body);
                    // The response is an envelope whose data field is itself a JSON string, which
                    // is parsed a second time into clazz.
                    DocumentData data = JsonUtils.parseObject(body, DocumentData.class);
                    if (data != null && !TextUtils.isEmpty(data.getData())) {
                        T value = JsonUtils.parseObject(data.getData(), clazz);
                        callback.onResult(value);
                    } else {
                        if (callback != null) {
                            callback.onResult(null);
                        }

                        return;
                    }
                } catch (Exception ex) {
                    if (callback != null) {
                        callback.onResult(null);
                    }

                }
            }
        });
    }

    /**
     * The inner callback runs on the background thread. It updates the fields and the cache first,
     * and only then passes the raw result, a SplashSwitchData or null, to callback.
     */
    public void loadSplashConfig(final AppConfig3.ConfigCallback callback) {
        // The document list passed at the end of this call, in its order, forms the cache key
        // DKey_app,member,device_decode_config.
        fetchConfig(DocumentData.SplashSwitchData.class, new AppConfig3.ConfigCallback() {
            @Override
            public <T> void onResult(T result) {
                // vidFlag is true when either AppConfig2 check holds and selects the lx-prefixed
                // fields; specialVidFlag alone picks the kk login background.
                boolean specialVidFlag = AppConfig2.isKkliveOrPremium();
                boolean vidFlag = AppConfig2.isAudiovisualApp() || specialVidFlag;
                // A null here means the response gave no value, which sends the code below to the
                // cached preference instead of overwriting it.
                AtomicBoolean loginValue = null;
                AtomicBoolean vipValue = null;
                String vipRightsText = null;
                String vipBgUrl = null;
                String loginBgUrl = "";
                if (result instanceof DocumentData.SplashSwitchData) {
                    DocumentData.SplashSwitchData splashData = (DocumentData.SplashSwitchData) result;
                    DocumentData.UserSwitchData userData = splashData.getApp();
                    if (userData != null) {
                        loginValue = new AtomicBoolean(vidFlag ? userData.lxLogin() : userData.isLogin());
                        if (loginValue.get()) {
                            // The VIP value is read only when login is on, so with login off
                            // vipValue stays null.
                            vipValue = new AtomicBoolean(vidFlag ? userData.lxMember() : userData.isMember());
                        }

                        AppConfig3.this.channelListEnabled = userData.openChannelList();
                        AppConfig3.this.email = selectEmail(userData, AppConfig2.getAppChannel());
                    }

                    DocumentData.VipRights vipData = splashData.getMember();
                    if (vipData != null) {
                        // vipRights is later tested for null rather than with isEmpty, so an empty
                        // string from the server replaces the cached text.
                        vipRightsText = vidFlag ? vipData.getTv_lxequity() : vipData.getTv_equity();
                        vipBgUrl = vidFlag ? vipData.getTv_lxVipBackground() : vipData.getTv_vipBackground();
                        if (specialVidFlag) {
                            loginBgUrl = vipData.getTv_kkloginBackground();
                        } else if (vidFlag) {
                            loginBgUrl = vipData.getTv_lxloginBackground();
                        } else {
                            loginBgUrl = vipData.getTv_loginBackground();
                        }

                        // The four image fields are neither cached nor reset, so without member
                        // data they keep their previous values.
                        AppConfig3.this.productImgFocus = vipData.getProduct_img_focus();
                        AppConfig3.this.productImgDefault = vipData.getProduct_img_default();
                        AppConfig3.this.specialDefault = vipData.getSpecial_default();
                        AppConfig3.this.specialFocus = vipData.getSpecial_focus();
                    }
                }

                // A server value wins and is persisted; otherwise the cached one is used. For
                // example, when fetchConfig delivers null, loginOpen comes from DKey_openLogin.
                if (loginValue == null) {
                    AppConfig3.this.loginOpen = AppConfig.getInstance().getOtherBoolean("DKey_openLogin");
                } else {
                    AppConfig3.this.loginOpen = loginValue.get();
                    AppConfig.getInstance().putOtherBoolean("DKey_openLogin", AppConfig3.this.loginOpen);
                }

                if (AppConfig3.this.loginOpen) {
                    if (vipValue == null) {
                        AppConfig3.this.vipOpen = AppConfig.getInstance().getOtherBoolean("DKey_openVip");
                    } else {
                        AppConfig3.this.vipOpen = vipValue.get();
                        AppConfig.getInstance().putOtherBoolean("DKey_openVip", AppConfig3.this.vipOpen);
                    }
                } else {
                    // With login off, VIP is forced off without touching DKey_openVip, so the
                    // cached VIP value survives until login reopens.
                    AppConfig3.this.vipOpen = false;
                }

                // The backgrounds are tested with isEmpty, so an empty URL from the server falls
                // back to the cache instead of clearing it.
                if (TextUtils.isEmpty(vipBgUrl)) {
                    AppConfig3.this.vipBackground = AppConfig.getInstance().getOtherString("DKey_vipBg", "");
                } else {
                    AppConfig3.this.vipBackground = vipBgUrl;
                    AppConfig.getInstance().putOtherString("DKey_vipBg", AppConfig3.this.vipBackground);
                }

                if (TextUtils.isEmpty(loginBgUrl)) {
                    AppConfig3.this.loginBackground = AppConfig.getInstance().getOtherString("DKey_loginBg", "");
                } else {
                    AppConfig3.this.loginBackground = loginBgUrl;
                    AppConfig.getInstance().putOtherString("DKey_loginBg", AppConfig3.this.loginBackground);
                }

                if (vipRightsText == null) {
                    AppConfig3.this.vipRights = AppConfig.getInstance().getOtherString("DKey_vipRights", "");
                } else {
                    AppConfig3.this.vipRights = vipRightsText;
                    AppConfig.getInstance().putOtherString("DKey_vipRights", AppConfig3.this.vipRights);
                }

                // The caller is notified before the follow-up loads start, with all fields already
                // updated.
                if (callback != null) {
                    callback.onResult(result);
                }

                if (AppConfig3.this.vipOpen) {
                    ProductRepository.getInstance().loadPage();
                }

                // Channels are refreshed only for members, and only after user info is ensured;
                // RenmeLix support is initialised either way.
                UserManager.getInstance().ensureUserInfo(new UserManager.UserInfoCallback() {
                    @Override
                    public void onComplete() {
                        if (UserManager.getInstance().isMember()) {
                            ChannelManager.getInstance().refresh();
                        }

                        RenmeLixManager.getInstance().initSupportRenmeLix();
                    }
                });
            }
        }, new String[]{"app", "member", "device_decode_config"});
    }

    /**
     * onResult is generic per call, so implementers receive the value untyped and must check or
     * cast it; null means no data.
     */
    public static interface ConfigCallback {
        <T> void onResult(T result);
    }
}

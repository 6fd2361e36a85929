/*
 * Process-wide singleton that keeps the user id, authorization, QR ticket and cached user info,
 * mirrored into a "user_info" PrefsStore2 once init has run. QR login fetches a code in
 * requestQrCode, polls its status in loadQrCode and saves the credentials in parseLoginResponse;
 * loginByTicket logs in with a known ticket. Either path then broadcasts login success and fetches
 * user info. When that fetch completes, resetUserState reloads ads and the channel list, refreshes
 * favorites and notifies registered listeners. Logout clears stored and in-memory credentials,
 * calls the server, then runs the same reset. Membership is derived from the equity time in
 * userInfo.
 */
package app.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import api.live.Channel;

import app.main.GlobalContext;
import app.ad.PopupAdManager;
import app.callback2.BooleanListener;
import app.channel.ChannelManager;
import app.config.AppConfig;
import app.core.ChannelCache;
import app.core.ChannelState;
import app.core.FavoriteManager;
import app.core.JsonUtils;
import app.main.core.PrefsStore2;
import app.core.TextCodec;
import app.http.ApiManager;
import app.http.HttpHelper;
import app.renmelix.RenmeLixManager;
import app.qrlogin.PollResponseListener;
import app.qrlogin.QrLoginManager;
import app.qrlogin.QrStatusListener;

import com.norrovex.base.user.entity.LoginInfo;
import com.norrovex.base.user.entity.QrCodeDataEntity;
import com.norrovex.base.user.entity.UserInfo;
import com.quatetec.tvsdk.plugin.PluginManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class UserManager {
    public static final class InstanceHolder {
        public static final UserManager instance = new UserManager();

        public static UserManager getInstance() {
            return instance;
        }
    }

    /**
     * Set by init; passed to QrLoginManager, PopupAdManager and ChannelCache.
     */
    public Context context;
    /**
     * Null until init; before that the setters change only the in-memory fields.
     */
    public PrefsStore2 storage;
    public String authorization = ""; // 授权码，启动应用时从 SP 中读取
    public String userId = ""; // 用户 ID，启动应用时从 SP 中读取

    /**
     * Persisted under "ticket" by setTicket; loadQrCode overwrites only the in-memory value.
     */
    public String ticket = "";
    /**
     * The listener last given to requestQrCode; loginByTicket also tells it about a successful
     * login.
     */
    public QrStatusListener pendingCallback;

    public static UserManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
        if (storage != null) {
            storage.putString("authorization", this.authorization);
        }
    }

    /**
     * Stores only the ticket, under key "ticket", when storage exists.
     */
    public void setTicket(String ticket, String ch, int expire) {
        this.ticket = ticket;
        if (storage != null) {
            storage.putString("ticket", this.ticket);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
        if (storage != null) {
            storage.putString("userId", this.userId);
        }
    }

    public void sendLogoutBroadcast() {
        Context ctx = GlobalContext.appContext;
        if (ctx != null) {
            ctx.sendBroadcast(new Intent("ACTION_logout_Success"));
        }
    }

    public final void sendLoginBroadcast() {
        Context ctx = GlobalContext.appContext;
        if (ctx != null) {
            ctx.sendBroadcast(new Intent("ACTION_login_Success"));
        }
    }

    /**
     * Null until loaded or fetched, when stored JSON fails to parse, and after clearCredentials.
     */
    public UserInfo userInfo; // 用户信息（包括会员信息）

    public interface UserInfoCallback {
        void onComplete();
    }

    // 注册回调使用
    public Map<String, BooleanListener> listeners = new HashMap<>();

    public String getAuthorization2() {
        return authorization;
    }

    /**
     * Re-reads the stored ticket when storage exists; otherwise it returns the in-memory value.
     */
    public String loadTicket(String title) {
        if (storage != null) {
            ticket = storage.getStringOr("ticket", "");
        }
        return ticket;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getMembershipText() {
        String status = "未登录";
        if (isLoggedIn()) {
            status = isMember() ? "已登录会员" : "已登录非会员";
        }
        return status;
    }

    public int getMembershipLevel() {
        int level = 0; // 0=未登录或无用户信息, 1=无权益时间, 2=会员, 3=非会员
        if (isLoggedIn() && userInfo != null && userInfo.getData() != null) {
            // Zero equity time is checked first, so it yields 1 before isMember is consulted.
            if (userInfo.getData().getEquityTime() == 0) {
                level = 1;
            } else if (isMember()) {
                level = 2;
            } else {
                level = 3;
            }
        }
        return level;
    }

    public String getUserId2() {
        return userId;
    }

    public void init(Context ctx) {
        context = ctx;
        // Only the first call loads from storage; later calls just replace the context.
        if (storage == null) {
            storage = new PrefsStore2(context, "user_info");
            userId = storage.getString("userId");
            authorization = storage.getString("authorization");
            // "uIf" holds the raw JSON saved by saveUserInfo; a parse failure leaves userInfo
            // null.
            String info = storage.getStringOr("uIf", "");
            try {
                if (!TextUtils.isEmpty(info)) {
                    userInfo = JsonUtils.parseObject(info, UserInfo.class);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public boolean isLoggedIn() {
        // Only userId decides this; authorization is not checked.
        return !TextCodec.isBlank(userId);
    }

    public boolean isMember() {
        boolean result = false;
        if (isLoggedIn() && userInfo != null && userInfo.getData() != null) {
            // The 1000L factor makes the multiplication long arithmetic. For example, equity time
            // 2 gives 2000, which counts as member when AppConfig's getFreeSpace() returns 2000 or
            // less.
            long expire = userInfo.getData().getEquityTime() * 1000L;
            if (expire >= AppConfig.getInstance().getFreeSpace()) {
                result = true;
            }
        }
        return result;
    }

    public void fetchUserInfo(int type, UserInfoCallback callback) {
        // Success and failure both end in handleResponse, so the callback runs once either way.
        HttpHelper.enqueue(ApiManager.getInstance().buildUserInfoRequest(), new HttpHelper.BaseCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                String body = null;
                try {
                    body = response.body().string();
                } catch (Exception e) {
                    // ignore
                }
                // body stays null when reading the response failed.
                handleResponse(body);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handleResponse(null);
            }

            public final void handleResponse(String body) {
                int code = 0;
                try {
                    // Parse errors are swallowed and leave code at 0, which skips the logout
                    // branch.
                    UserInfo info = JsonUtils.parseObject(body, UserInfo.class);
                    if (info != null) {
                        // The response is saved before its code is checked. With code 8, logout
                        // then wipes the saved info and the credentials.
                        saveUserInfo(info, body);
                        code = info.getCode();
                    }
                } catch (Exception e) {
                    // ignore
                }
                if (code == 8) {
                    logout();
                    sendLogoutBroadcast();
                }
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * 请求用户中心生成二维码
     *
     * @param listener 回调监听
     */
    public void requestQrCode(QrStatusListener listener, String title, String content, String tag) {
        // Stored before the request, so a later loginByTicket can notify this listener.
        pendingCallback = listener;

        // A blank title sends the stored ticket; a non-blank title sends an empty one.
        String loadedTicket = !TextCodec.isBlank(title) ? "" : loadTicket(title);
        // Stops any QR status polling still running before a new code is requested.
        resetAdReport();
        HttpHelper.enqueue(ApiManager.getInstance().buildQrCodeRequest(loadedTicket, title, content, tag), new HttpHelper.BaseCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                try {
                    if (response == null || response.body() == null) {
                        if (listener != null) {
                            listener.onError();
                        }
                        return;
                    }
                    String body = response.body().string();
                    QrCodeDataEntity qrCode = JsonUtils.parseObject(body, QrCodeDataEntity.class);
                    if (listener != null) {
                        // A usable code needs non-null data with a non-empty URL; anything else,
                        // including a missing body, reaches onError.
                        if (qrCode != null && qrCode.getData() != null
                                && !TextUtils.isEmpty(qrCode.getData().getUrl())) {
                            listener.onQrCodeLoaded(qrCode);
                            UserManager.getInstance().loadQrCode(qrCode, loadedTicket, listener);
                            // The new ticket is persisted only for a blank title together with the
                            // tag "login_login".
                            if (TextCodec.isBlank(title) && "login_login".equals(tag)) {
                                setTicket(qrCode.getData().getTicket(), title, qrCode.getData().getExpire());
                            }
                        } else {
                            listener.onError();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading or parsing is reported as onError.
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onError();
                }
            }
        });

    }

    /**
     * 注销当前登录用户
     */
    public void logout() {
        // Stored values are cleared first; clearCredentials then also empties the in-memory
        // fields.
        if (storage != null) {
            storage.putString("userId", "");
            storage.putString("authorization", "");
            storage.putString("uIf", "");
        }
        clearCredentials();
        // Both outcomes run resetUserState, so local state refreshes even when the server call
        // fails.
        HttpHelper.enqueue(ApiManager.getInstance().buildLogoutRequest(), new HttpHelper.BaseCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                try {
                    response.body().string();
                } catch (Exception e) {
                    // ignore
                }
                resetUserState();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                resetUserState();
            }
        });
        // Plugin parameters are cleared at once, without waiting for the logout request.
        setPluginParams("", "");

    }

    public final void setPluginParams(String userId, String auth) {
        // 保存插件参数
        PluginManager.addParams("userid", userId);
        PluginManager.addParams("authorization", auth);
    }

    /**
     * Each listener receives true. An exception stops the loop and is swallowed, so later
     * listeners are skipped.
     */
    public void notifyListeners() {
        try {
            if (!listeners.isEmpty()) {
                for (String key : listeners.keySet()) {
                    BooleanListener listener = listeners.get(key);
                    if (listener != null) {
                        listener.onToggle(true);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public void loginByTicket(String ticket) {
        // Does nothing when already logged in.
        if (isLoggedIn()) {
            return;
        }
        // ticket must be non-null; for example, "  abc " becomes "?ticket=abc".
        String loadData = String.format("?ticket=%s", ticket.trim());

        HttpHelper.enqueue(ApiManager.getInstance().buildLoginStatusRequest(loadData), new HttpHelper.BaseCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                try {
                    String body = response.body().string();
                    LoginInfo loginInfo = JsonUtils.parseObject(body, LoginInfo.class);
                    if (loginInfo != null && loginInfo.getData() != null) {
                        // Credentials are saved before the pending listener hears of the login.
                        UserManager.applyLoginInfo(UserManager.this, loginInfo);
                        if (UserManager.getPendingCallback(UserManager.this) != null) {
                            QrStatusListener cb = UserManager.getPendingCallback(UserManager.this);
                            cb.onLoginStateChanged(true);
                        }
                        // resetUserState runs only after the user info request ends.
                        UserManager.this.fetchUserInfo(100, new UserInfoCallback() {
                            @Override
                            public void onComplete() {
                                UserManager.this.resetUserState();
                            }
                        });
                        // Login success is broadcast at once, before user info arrives.
                        UserManager.notifyLoginSuccess(UserManager.this);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // ignore
            }
        });
    }

    /**
     * The setters also persist the empty values when storage exists.
     */
    public void clearCredentials() {
        setUserId("");
        setAuthorization("");
        userInfo = null;
    }

    public void clearTicket() {
        ticket = "";
        if (storage != null) {
            storage.putString("ticket", "");
        }
    }

    public void ensureUserInfo(UserInfoCallback callback) {
        // With no user id, the callback completes at once and no request is made.
        if (TextUtils.isEmpty(userId)) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        fetchUserInfo(0, callback);
    }

    /**
     * An empty key or null listener is ignored; a repeated key replaces the earlier listener.
     */
    public void addListener(String key, BooleanListener listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }
        listeners.put(key, listener);
    }

    public void removeListener(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        listeners.remove(key);
    }

    public void loadQrCode(QrCodeDataEntity qrCodeData, String lastTicket, QrStatusListener listener) {
        // The ticket returned with the code replaces the current ticket in memory only.
        ticket = qrCodeData.getData().getTicket();
        String ticketParam = String.format("?ticket=%s", ticket.trim());
        String statusUrl = ApiManager.getInstance().getLoginStatusUrl(ticketParam);

        QrLoginManager.getInstance().start(context, statusUrl, qrCodeData.getData(), new PollResponseListener() {
            @Override
            public boolean onResponse(byte[] response) {
                // Once logged in, a response returns true without being parsed.
                if (isLoggedIn()) {
                    return true;
                }
                boolean success = parseLoginResponse(response, listener);
                if (success) {
                    UserManager.this.fetchUserInfo(100, new UserInfoCallback() {
                        @Override
                        public void onComplete() {
                            UserManager.this.resetUserState();
                        }
                    });
                    // The ticket is added to the shared pendingKeys set on success, on error and
                    // on expiry.
                    SafeStringSet.pendingKeys.add(UserManager.getTicket(UserManager.this));
                    UserManager.notifyLoginSuccess(UserManager.this);
                }
                return success;
            }

            @Override
            public void onError() {
                SafeStringSet.pendingKeys.add(UserManager.getTicket(UserManager.this));
                if (listener != null) {
                    // A polling error is reported as a countdown of -1.
                    listener.onCountdown(-1);
                }
            }

            @Override
            public void onExpired() {
                SafeStringSet.pendingKeys.add(UserManager.getTicket(UserManager.this));
                if (listener != null) {
                    listener.onExpired();
                }
            }
        });
    }

    /**
     * Synchronized so concurrent poll responses cannot interleave credential saves. Returns true
     * only when the response parses with non-null data. The bytes are decoded with the platform
     * default charset.
     */
    public synchronized boolean parseLoginResponse(byte[] response, QrStatusListener listener) {
        try {
            String body = new String(response);
            LoginInfo loginInfo = JsonUtils.parseObject(body, LoginInfo.class);
            if (loginInfo != null && loginInfo.getData() != null) {
                // 更新对象的数据
                saveLoginInfo(loginInfo);
                if (listener != null) {
                    listener.onLoginStateChanged(true);
                }
                return true;
            }
        } catch (Throwable throwable) {
            // Any throwable is reported as a countdown of -1, and the method returns false.
            if (listener != null) {
                listener.onCountdown(-1);
            }
            throwable.printStackTrace();
        }
        return false;
    }

    /**
     * Plugin parameters are updated first; the user id and authorization are then persisted
     * through their setters.
     */
    public final void saveLoginInfo(LoginInfo loginInfo) {
        setPluginParams(loginInfo.getData().getUserId(), loginInfo.getData().getAuthorization());
        setUserId(loginInfo.getData().getUserId());
        setAuthorization(loginInfo.getData().getAuthorization());
    }

    /**
     * The raw JSON is stored so that init can parse it again on the next start.
     */
    public void saveUserInfo(UserInfo info, String raw) {
        userInfo = info;
        if (storage != null) {
            storage.putString("uIf", raw);
        }
    }

    public void resetUserState() {
        // 广告重新查询
        PopupAdManager.getInstance(context).loadDialog();
        ChannelManager.getInstance().refreshSyncFlag();
        PluginManager.clearPlayData();
        ChannelState.getInstance().reset();
        RenmeLixManager.getInstance().onVipStateChanged();
        // 内部监听通知
        notifyListeners();
        // 频道列表需要重新加载
        ChannelCache.getInstance(context).loadChannels(new ChannelCache.OnChannelsLoaded() {
            @Override
            public void onChannelsLoaded(Channel.Plist list) {
                // When the channel manager rejects the list, favorites are not refreshed and no
                // replay broadcast is sent.
                if (!ChannelManager.getInstance().load(list)) {
                    return;
                }
                // 收藏刷新
                FavoriteManager.getInstance().refresh();
                Context ctx = GlobalContext.appContext;
                if (ctx != null) {
                    ctx.sendBroadcast(new Intent("ACTION_TriggerRePlay"));
                }
            }
        });
    }

    /**
     * Static accessors used by the anonymous callbacks above.
     */
    public static String getTicket(UserManager manager) {
        return manager.ticket;
    }

    public static QrStatusListener getPendingCallback(UserManager manager) {
        return manager.pendingCallback;
    }

    public static void notifyLoginSuccess(UserManager manager) {
        manager.sendLoginBroadcast();
    }

    public static void applyLoginInfo(UserManager manager, LoginInfo loginInfo) {
        manager.saveLoginInfo(loginInfo);
    }

    public void resetAdReport() {
        // Stops QR status polling, passing an empty string.
        QrLoginManager.getInstance().stop("");
    }
}

/*
 * Keeps one OkHttp WebSocket open to the server and reacts to pushed JSON messages about login,
 * payment and remote logout. init builds the shared client once, rebuilds the request from the URL
 * that ApiManager gives, stores the SocketCallback and calls connect. The listener from
 * createListener then updates socket and connected and forwards events to that callback. After a
 * failure other than HTTP 400, or when onNetworkChanged finds the link down, scheduleReconnect
 * retries after a random delay until disconnect sets manualClosed. Text frames go to
 * dispatchMessage, which switches on data_type.
 */
package app.socket;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.core.NetworkUtils;
import app.core.TaskRunner2;
import app.http.ApiManager;
import app.http.CommonInterceptor;
import app.http.FilterInterceptor;
import app.http.HeaderInterceptor;
import app.user.UserManager;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketClient {
    public static volatile SocketClient instance = null;

    public Request request;

    public WebSocket socket;
    public OkHttpClient httpClient;
    public SocketCallback listener;
    public Context context;
    /**
     * This stays null until the first updateConnected call; isConnected and onNetworkChanged treat
     * null as never connected.
     */
    public AtomicBoolean connected = null;
    /**
     * new Handler() binds to the Looper of the thread that constructs the singleton, so the first
     * getInstance call needs a thread with a Looper; close, failure and disconnect clear its
     * queue.
     */
    public Handler handler = new Handler();
    /**
     * disconnect sets this and init clears it; while it is set, scheduleReconnect and any retry
     * already posted do nothing.
     */
    private volatile boolean manualClosed = false;
    /**
     * This is true from the start of a connect attempt until onOpen or onFailure, so a second
     * connect during the handshake returns early.
     */
    private volatile boolean connecting = false;

    public static SocketClient getInstance() {
        if (instance == null) {
            synchronized (SocketClient.class) {
                if (instance == null) {
                    instance = new SocketClient();
                }
            }
        }
        return instance;
    }

    public SocketClient() {

    }

    private void resetSession() {
        UserManager.getInstance().resetUserState();
        notifyPaymentSuccess();
    }

    public void disconnect() {
        // This is set before cancel, so an onFailure that cancelling may trigger sees manualClosed
        // and schedules no reconnect.
        manualClosed = true;
        if (this.socket != null) {
            this.socket.cancel();
            this.socket.close(1001, "客户端主动关闭连接");
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * socket is set when the attempt starts; connected is set only in onOpen, so isConnected stays
     * false until the handshake completes.
     */
    public void connect() {
        // The check and the flag update share one lock, so two threads cannot both start an
        // attempt; newWebSocket runs outside the lock, and init must already have set httpClient
        // and request.
        synchronized (this) {
            if (isConnected() || connecting) {
                log("WebSocket 已经连接！");
                return;
            }
            connecting = true;
        }

        log("connect");
        socket = httpClient.newWebSocket(request, createListener());
    }

    public void onNetworkChanged() {
        log("ConnectivityManager.CONNECTIVITY_ACTION");
        // This continues only when the network is up, a socket from an earlier attempt is still
        // held, and connected exists but is false. After onFailure the socket is kept, so a
        // reconnect is scheduled; after a close the socket is null, so nothing happens.
        if (!NetworkUtils.isNetworkConnected(context) || socket == null || connected == null || isConnected()) {
            log("connectFromReConnect return");
            return;
        }
        log("connectFromReConnect continue");
        updateConnected(false);
        scheduleReconnect();
    }

    public final WebSocketListener createListener() {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                logMessage(SocketClient.this, "WebSocket 打开:" + response.toString());
                // 101 is the Switching Protocols status of a completed WebSocket upgrade; any
                // other code sets connected to false and skips the callback's onOpen.
                boolean connectedState = response.code() == 101;
                SocketClient.this.connecting = false;
                setConnected(SocketClient.this, connectedState);
                setSocket(SocketClient.this, webSocket);
                logMessage(SocketClient.this, "WebSocket 连接成功: " + connectedState);
                if (!connectedState) return;
                if (getListener(SocketClient.this) != null) {
                    getListener(SocketClient.this).onOpen();
                }
            }

            // Both onClosing and onClosed call this, so one close can reach the callback's onClose
            // twice; a close schedules no reconnect.
            public final void handleClosed() {
                setSocket(SocketClient.this, null);
                setConnected(SocketClient.this, false);
                if (getHandler(SocketClient.this) != null) {
                    getHandler(SocketClient.this).removeCallbacksAndMessages(null);
                }
                if (getListener(SocketClient.this) != null) {
                    getListener(SocketClient.this).onClose();
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);

                handleClosed();
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);

                handleClosed();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                logMessage(SocketClient.this, "WebSocket 连接失败：" + Log.getStackTraceString(t));
                SocketClient.this.connecting = false;
                setConnected(SocketClient.this, false);
                // A 400 response ends reconnecting: the callback is not told and no retry is
                // scheduled.
                if (checkBadRequest(SocketClient.this, response)) {
                    logMessage(SocketClient.this, "WebSocket code = 400, 取消长连接");
                    return;
                }
                if (getHandler(SocketClient.this) != null) {
                    getHandler(SocketClient.this).removeCallbacksAndMessages(null);
                }
                if (getListener(SocketClient.this) != null) {
                    getListener(SocketClient.this).onFailure();
                }
                scheduleReconnect();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);

                logMessage(SocketClient.this, "WebSocket onMessage:" + text);
                handleMessage(SocketClient.this, text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                // Binary frames are only logged and never dispatched.
                logMessage(SocketClient.this, "WebSocket onMessage:" + bytes.toString());
            }
        };
    }

    public void init(Context context, SocketCallback listener) {
        this.context = context;
        log("init");

        // The client is built once and kept across later init calls; only the request, listener
        // and manualClosed are reset each time.
        if (httpClient == null) {
            // Okhttp网络请求主类
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new CommonInterceptor())
                    .addInterceptor(new HeaderInterceptor(context, true))
                    .addInterceptor(new FilterInterceptor());

            //写超时60秒钟
            builder.writeTimeout(60, TimeUnit.SECONDS);
            //读取超时60秒钟
            builder.readTimeout(60, TimeUnit.SECONDS);
            //设置连接超时时间
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.pingInterval(15, TimeUnit.SECONDS);
            // The later pingInterval call wins, so pings go out every 30 seconds.
            builder.pingInterval(30 * 1000, TimeUnit.MILLISECONDS);
            httpClient = builder.build();
        }


        // The request is rebuilt on every init, so a changed WebSocket URL from ApiManager takes
        // effect on the next connect.
        request = new Request.Builder()
                .url(ApiManager.getInstance().getWebSocketUrl())
                .build();

        this.listener = listener;
        manualClosed = false;
        connect();
    }

    public boolean isConnected() {
        return socket != null && connected != null && connected.get();
    }

    public static void logMessage(SocketClient client, String message) {
        client.log(message);
    }

    /**
     * The body is empty, so every message passed to log or logMessage is discarded.
     */
    public final void log(String message) {
    }

    public static void setConnected(SocketClient client, boolean connectedState) {
        client.updateConnected(connectedState);
    }

    public static WebSocket setSocket(SocketClient client, WebSocket socket) {
        client.socket = socket;
        return socket;
    }

    public static SocketCallback getListener(SocketClient client) {
        return client.listener;
    }

    public static void handleMessage(SocketClient client, String text) {
        client.dispatchMessage(text);
    }

    public static Handler getHandler(SocketClient client) {
        return client.handler;
    }

    public static boolean checkBadRequest(SocketClient client, Response response) {
        return client.isBadRequest(response);
    }

    public final boolean isBadRequest(Response response) {
        try {
            // A null response makes code() throw inside the try, so failures that never got an
            // HTTP reply count as not bad and are retried.
            boolean badRequest = response.code() == 400;
            if (badRequest) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public void scheduleReconnect() {
        if (manualClosed) return;
        if (!NetworkUtils.isNetworkConnected(context)) return;
        if (isConnected()) return;
        // nextInt(14000) gives 0 to 13999, so the delay is 1000 to 14999 ms; for example, a draw
        // of 4200 retries after 5.2 seconds.
        int delayMs = new Random().nextInt(14000) + 1000;
        log("WebSocket 重试时间：" + delayMs);
        // This is posted to the TaskRunner2 handler, not to the field handler, so the queue
        // clearing on close and failure does not cancel it; only the manualClosed check and the
        // guard inside connect stop a stale retry.
        TaskRunner2.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (manualClosed) return;
                    connect();
                } catch (Exception e) {
                    //reconnect failed
                    e.printStackTrace();
                }
            }
        }, delayMs);
    }

    public final void dispatchMessage(String text) {
        JSONObject json;
        int type;
        try {
            json = new JSONObject(text);
            type = json.getInt("data_type");
            if (type == 1) {
                // value holds a JSON object encoded as a string, so it is parsed a second time; a
                // missing ticket becomes an empty string.
                String value = json.getString("value");
                JSONObject valueJson = new JSONObject(value);
                String ticket = valueJson.optString("ticket", "");
                UserManager.getInstance().loginByTicket(ticket);
                return;
            }
            if (type == 2) {
                // resetSession is passed as the callback; it resets the user state and sends the
                // payment-success broadcast from PayQrPoller.
                UserManager.getInstance().fetchUserInfo(100, this::resetSession);
                return;
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing data_type is dropped; type 3 errors are swallowed too.
            return;
        }
        try {
            if (type == 3) {
                String value = json.getString("value");
                JSONObject valueJson = new JSONObject(value);
                String authJson = valueJson.optString("auth", "");
                String auth = UserManager.getInstance().getAuthorization2();
                // When the pushed auth equals the current authorization, the user is logged out
                // and a logout broadcast goes out; any other data_type is ignored.
                boolean ok = authJson.equals(auth);
                if (ok) {
                    onAuthenticated();
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void updateConnected(boolean connectedState) {
        if (connected == null) {
            connected = new AtomicBoolean(connectedState);
        } else {
            connected.set(connectedState);
        }
    }

    public final void onAuthenticated() {
        UserManager.getInstance().logout();
        UserManager.getInstance().sendLogoutBroadcast();
    }

    public final void notifyPaymentSuccess() {
        PayQrPoller.getInstance().sendSuccessBroadcast();
    }

}

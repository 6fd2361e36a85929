/*
 * Fetches a payment QR code URL, hands it to a QrStatusListener and arms a three-minute expiry
 * timer. The class is a singleton Runnable: requestQrCode stores the listener as callback and
 * posts the instance on the TaskRunner2 handler, and run reports expiry and then clears state
 * through stop. start stops any earlier timer first, then either requests the code directly for a
 * logged-in user or hands the request to UserManager. sendSuccessBroadcast is the payment-success
 * signal that SocketClient fires.
 */
package app.socket;

import android.content.Intent;
import android.text.TextUtils;

import com.norrovex.base.entity.PayUrlResp;
import com.norrovex.base.user.entity.QrCodeDataEntity;

import app.core.JsonUtils;
import app.core.TaskRunner2;
import app.http.ApiManager;
import app.http.HttpHelper;
import app.main.GlobalContext;
import app.qrlogin.QrStatusListener;
import app.user.UserManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class PayQrPoller implements Runnable {
    public static volatile PayQrPoller instance;
    /**
     * This listener receives onExpired; it is set only after a QR code loads and is cleared by
     * stop.
     */
    public QrStatusListener callback;

    public static PayQrPoller getInstance() {
        if (instance == null) {
            synchronized (PayQrPoller.class) {
                if (instance == null) {
                    instance = new PayQrPoller();
                }
            }
        }
        return instance;
    }

    public void requestQrCode(String offerId, QrStatusListener listener, String extra, String type) {
        if (TextUtils.isEmpty(offerId)) {
            return;
        }
        Request request = ApiManager.getInstance().buildWxPayRequest(offerId, extra, type);
        HttpHelper.enqueue(request, new HttpHelper.BaseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(Call call, Response response) {
                try {
                    // A bad body or null listener throws here: a non-null listener gets onError,
                    // and no timer is armed.
                    PayUrlResp payUrlResp = JsonUtils.parseObject(response.body().string(), PayUrlResp.class);
                    String url = payUrlResp.getUrl();
                    QrCodeDataEntity.QrCodeDataEntityData qrCodeDataEntityData = new QrCodeDataEntity.QrCodeDataEntityData();
                    qrCodeDataEntityData.setUrl(url);
                    QrCodeDataEntity qrCodeDataEntity = new QrCodeDataEntity();
                    qrCodeDataEntity.setData(qrCodeDataEntityData);
                    listener.onQrCodeLoaded(qrCodeDataEntity);
                    setCallback(PayQrPoller.this, listener);
                    // Removing before posting keeps a single pending expiry, so a second
                    // successful load restarts the 180,000 ms window instead of adding another
                    // timer.
                    TaskRunner2.getInstance().getHandler().removeCallbacks(PayQrPoller.getInstance());
                    TaskRunner2.getInstance().getHandler().postDelayed(PayQrPoller.getInstance(), 3 * 60 * 1000L);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }
        });
    }

    public static QrStatusListener setCallback(PayQrPoller pay, QrStatusListener listener) {
        pay.callback = listener;
        return listener;
    }

    public void sendSuccessBroadcast() {
        if (GlobalContext.appContext != null) {
            GlobalContext.appContext.sendBroadcast(new Intent("ACTION_Success"));
        }
    }

    public void start(String offerId, QrStatusListener listener, String extra, String type) {
        // Clearing first means a listener from an earlier start can no longer receive onExpired.
        stop();
        if (TextUtils.isEmpty(offerId)) {
            return;
        }
        if (UserManager.getInstance().isLoggedIn()) {
            requestQrCode(offerId, listener, extra, type);
        } else {
            UserManager.getInstance().requestQrCode(listener, offerId, extra, type);
        }
    }

    public void stop() {
        this.callback = null;
        // Removes only the pending posts of this runnable; other tasks on the shared handler stay
        // queued.
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onExpired();
        }
        // stop runs after onExpired and clears callback, so this listener gets no second expiry
        // report.
        stop();
    }
}

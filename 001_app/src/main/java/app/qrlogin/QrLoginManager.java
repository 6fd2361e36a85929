package app.qrlogin;

import android.content.Context;

import app.core.NetUtils;

import com.norrovex.base.user.entity.QrCodeDataEntity;

/**
 * 二维码登录管理器
 * 单例管理器，负责二维码登录界面的轮询逻辑
 */
public class QrLoginManager {
    private QrPoller poller;

    public static QrLoginManager getInstance() {
        return instance;
    }

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final QrLoginManager instance = new QrLoginManager();

    /**
     * The current poller is reused only when url plus listener.toString() matches its key and it
     * is stopped; otherwise a new poller replaces it and the old one quits its thread.
     */
    public synchronized void start(Context context, String url, QrCodeDataEntity.QrCodeDataEntityData data, PollResponseListener listener) {
        if (poller != null) {
            if (poller.getKey().equals(url + listener.toString())) {
                //同样的请求轮询已加入过
                if (!poller.isRunning()) {
                    //还未启动则启动
                    poller.start();
                    return;
                }
                poller.release();
            } else {
                //不同的请求轮询先停止老的
                poller.release();
            }
        }
        // Server values of zero or less fall back to 180 s total and a 3 s interval, because the
        // builder rejects non-positive values.
        poller = new QrPoller.QrPollerBuilder()
                .setUrl(url)
                .setHeaders(NetUtils.buildHeaders(context))
                .setEncrypted(false)
                .setListener(listener)
                .setPollingTime(data.getExpire() > 0 ? data.getExpire() : 3 * 60)
                .setPollingInterval(data.getPollingTime() > 0 ? data.getPollingTime() : 3)
                .build();
        poller.start();
    }

    public synchronized void stop(String key) {
        if (poller != null) poller.stop();
    }
}

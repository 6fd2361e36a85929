package app.qrlogin;

import androidx.annotation.UiThread;

/**
 * 轮询结果回调接口
 */
public interface PollResponseListener {
    /**
     * 轮询结果返回
     *
     * @param data 返回数据
     * @return 是否结束轮询
     */
    boolean onResponse(byte[] data);

    /**
     * 轮询超时回调
     */
    @UiThread
    void onExpired();

    /**
     * 轮询出错回调
     */
    void onError();
}

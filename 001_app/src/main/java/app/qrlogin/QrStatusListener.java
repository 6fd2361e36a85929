package app.qrlogin;

import androidx.annotation.UiThread;

import com.norrovex.base.user.entity.QrCodeDataEntity;

/**
 * Only onExpired is marked for the UI thread; the other callbacks here carry no thread guarantee.
 */
public interface QrStatusListener {

    /**
     * 二维码加载完成回调
     * @param qrCodeData 返回数据
     */
    void onQrCodeLoaded(QrCodeDataEntity qrCodeData);

    /**
     * 倒计时回调
     * @param left 剩余时间
     */
    void onCountdown(int left);

    /**
     * 已登录
     * @param success 是否成功
     */
    void onLoginStateChanged(boolean success);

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

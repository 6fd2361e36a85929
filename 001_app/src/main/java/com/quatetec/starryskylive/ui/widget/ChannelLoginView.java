/*
 * A QR-code login panel. attachTo places a new panel alone in a container. startLogin shows it,
 * attaches qrImage to QrImageManager under the tag "LoginChannel", and asks UserManager for a code
 * with a listener built lazily. Each listener callback checks visibility first and then posts its
 * view changes to the main thread through TaskRunner2. A successful login starts a one-second
 * timer that reports to commonResultCallBack and then calls reset. reset hides and detaches the
 * panel and clears the listener, so the next startLogin builds a fresh one.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.itv.live.R;
import com.norrovex.base.user.entity.QrCodeDataEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.user.UserManager;
import app.qrlogin.QrStatusListener;
import app.core.ViewUtil;
import app.core.QrCodeUtil;
import app.core.QrImageManager;
import app.core.TaskRunner2;
import app.callback2.BooleanListener;

/**
 * QR login panel. It shows success or error, then closes itself one second after a successful
 * login.
 */
public class ChannelLoginView extends CarveLineRelativeLayout {
    public ImageView qrImage;
    public View errorView, successView;
    public QrStatusListener qrListener;
    /**
     * Only ever receives onToggle(true), from the delayed close after a successful login.
     */
    public BooleanListener commonResultCallBack; // 登录状态回调

    public ChannelLoginView(Context context) {
        this(context, null);
    }

    public ChannelLoginView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(getLayoutId(), this, true);

        initViews();
    }

    // 二维码尺寸
    public int getQrSize() {
        // The QR edge is 364 design units scaled to screen height.
        return ScaleSizeUtil.getInstance().scaleHeight(364);
    }

    /**
     * Read in the constructor, so a subclass override runs before that subclass's fields are set.
     */
    public int getLayoutId() {
        return R.layout.view_login_maincontent;
    }

    /**
     * Returns null for a null container. Otherwise it shows the container and removes its
     * children, so only the new panel remains. The caller still has to call startLogin.
     */
    public static ChannelLoginView attachTo(FrameLayout container) {
        ChannelLoginView clv = null;
        if (null != container) {
            container.setVisibility(VISIBLE);
            Context ctx = container.getContext();
            clv = new ChannelLoginView(ctx);
            container.removeAllViews();
            container.addView(clv);
        }
        return clv;
    }

    /**
     * Creates the listener once and reuses it until reset clears the field.
     */
    private QrStatusListener getQrListener() {
        if (qrListener == null) {
            qrListener = new QrStatusListener() {
                private void updateState(boolean isShown) {
                    // This check runs on the calling thread before posting. Callbacks that arrive
                    // after the panel is hidden change nothing.
                    if (getVisibility() != VISIBLE) {
                        return;
                    }
                    TaskRunner2.getInstance().postToMain(() -> {
                        // Every state update, success or error, resets the QR image.
                        QrImageManager.getInstance().resetImage(qrImage);
                        successView.setVisibility(isShown ? VISIBLE : GONE);
                        errorView.setVisibility(isShown ? GONE : VISIBLE);
                        if (isShown) {
                            postDelayedHide();
                        }
                    });
                }

                @Override
                public void onExpired() {
                    updateState(false);
                }

                @Override
                public void onError() {
                    updateState(false);
                }

                @Override
                public void onCountdown(int remaining) {
                    // Each countdown tick is handled like expiry and shows the error view.
                    updateState(false);
                }

                @Override
                public void onLoginStateChanged(boolean isLoggedIn) {
                    // A login is shown as success and starts the delayed close; a failed one
                    // shows the error view.
                    updateState(isLoggedIn);
                }

                @Override
                public void onQrCodeLoaded(QrCodeDataEntity data) {
                    // Any missing link, whether data, inner data, an empty URL or an absent
                    // qrImage, falls through to onError.
                    if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getUrl()) && qrImage != null) {
                        QrCodeUtil.showQrCode(qrImage, data.getData().getUrl(), getQrSize(), 0);
                    } else {
                        onError();
                    }
                }
            };
        }
        return qrListener;
    }

    // 重置
    public void reset() {
        UserManager.getInstance().resetAdReport();
        // Hiding comes first, so callbacks still held by UserManager for the old listener hit the
        // visibility check and are ignored.
        setVisibility(GONE);
        qrListener = null;
        commonResultCallBack = null;
        ViewUtil.removeFromParent(this);
    }

    // 延迟关闭
    private void postDelayedHide() {
        // Runs 1000 ms later on TaskRunner2's handler. It rechecks visibility, so if the panel was
        // reset or hidden in the meantime, neither the callback nor reset runs again.
        TaskRunner2.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getVisibility() != VISIBLE) {
                    return;
                }
                if (commonResultCallBack != null) {
                    // The callback must fire before reset, because reset clears this field.
                    commonResultCallBack.onToggle(true);
                }
                reset();
            }
        }, 1000);
    }

    public final void initViews() {
        qrImage = findViewById(R.id.login_channel_qrimg);
        errorView = findViewById(R.id.login_channel_qrerror);
        successView = findViewById(R.id.login_suc);
        // Scaling runs after the child lookups, once the inflated tree is complete.
        ScaleSizeUtil.getInstance().scaleViewNew(this);
    }

    public void startLogin() {
        setVisibility(VISIBLE);
        // Both result views are cleared before a new code is requested, so a restarted login shows
        // neither one.
        errorView.setVisibility(GONE);
        successView.setVisibility(GONE);
        QrImageManager.getInstance().attachImage(qrImage, "LoginChannel");
        UserManager.getInstance().requestQrCode(getQrListener(), "", "LoginChannel", "dialog_login_channel_login");
    }

    public void setCommonResultCallBack(BooleanListener commonResultCallBack) {
        this.commonResultCallBack = commonResultCallBack;
    }
}

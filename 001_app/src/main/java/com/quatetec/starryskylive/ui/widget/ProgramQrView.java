/*
 * Shows a QR panel that asks the user to scan to log in or to pay for playback. showLogin and
 * showPay style the panel, tag qrImage with the state "login" or "pay", and request a code through
 * UserManager or an HTTP pay-URL call. Results go through one cached QrStatusListener into
 * showResult, which clears the state tag and overlays a success or error status. A success
 * schedules a reset one second later, which either clears only the image (paying but not yet a
 * member) or fully resets the panel and fires callBack. schedulePoll posts the view itself to
 * choose login or pay after 200 ms, and show events are uploaded through DataUploader.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.live.Channel;

import com.itv.live.R;
import com.norrovex.base.data.DataUploader;
import com.norrovex.base.user.entity.H5UrlInfo;
import com.norrovex.base.user.entity.QrCodeDataEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.main.GlobalContext;
import app.callback2.BooleanListener;
import app.core.ChannelState;
import app.core.FeatureFlags;
import app.core.JsonUtils;
import app.core.QrCodeUtil;
import app.core.QrImageManager;
import app.core.TaskRunner2;
import app.http.ApiManager;
import app.http.HttpHelper;
import app.image.glide.ImageUtils;
import app.lifecycle.LivePlayer;
import app.socket.PayQrPoller;
import app.user.UserManager;
import app.qrlogin.QrStatusListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProgramQrView extends FrameLayout implements Runnable{
    public View statusView, bgView, marginView;
    public ImageView qrImage, statusImage;
    public TextView qrText, statusText;
    public ImageView titleImage;
    /**
     * Sent as channelId in every report. It is empty until setChannelId is called.
     */
    public String channelId = "";
    public QrStatusListener qrListener;
    public BooleanListener callBack;
    /**
     * The last id passed to reportNoRights, used to drop repeats. Starting at -5 means the first
     * real id is reported unless it is -5.
     */
    public long lastTime = -5;
    /**
     * Set by showPay and cleared only by reset. scheduleReset reads it to decide whether a success
     * may close the panel.
     */
    public boolean paying = false;

    public ProgramQrView(@NonNull Context context) {
        this(context, null);
    }

    public ProgramQrView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgramQrView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initViews();
    }

    /**
     * Called from the constructor, so an override runs before any subclass fields are initialised.
     */
    public int getLayoutId() {
        return R.layout.view_programqr;
    }

    /**
     * Cached until reset sets it to null, so every request between two resets shares one listener.
     */
    private QrStatusListener getQrListener() {
        if(qrListener == null) {
            qrListener = new QrStatusListener() {
                @Override
                public void onQrCodeLoaded(QrCodeDataEntity entity) {
                    // Missing data, an empty URL or a missing image view take the error path.
                    if (entity == null || entity.getData() == null || TextUtils.isEmpty(entity.getData().getUrl()) || qrImage == null) {
                        onError();
                    } else {
                        QrCodeUtil.showQrCode(qrImage, entity.getData().getUrl(), ScaleSizeUtil.getInstance().scaleHeight(310), 0);
                    }
                }

                @Override
                public void onLoginStateChanged(boolean isLoggedIn) {
                    // Only a successful login leads, through showResult, to scheduleReset.
                    showResult(isLoggedIn, isLoggedIn ? "扫码成功" : "登录失败");
                }

                @Override
                public void onCountdown(int countDown) {
                    showResult(false, "二维码加载失败");
                }

                @Override
                public void onError() {
                    showResult(false, "二维码加载失败");
                }

                @Override
                public void onExpired() {
                    showResult(false, "二维码超时");
                }
            };
        }
        return qrListener;
    }

    /**
     * Base getPos always returns the dialog value, so the first branch applies unless a subclass
     * overrides getPos. The same holds for getSessionAdId.
     */
    private String getReportPos() {
        return TextUtils.equals(getPos(),"dialog_program_channel") ? "频道列表节目单" : "播控节目单";
    }

    private String getSessionAdId() {
        return TextUtils.equals(getPos(),"dialog_program_channel") ? "id_programList" : "id_programTs";
    }

    /**
     * Clearing the tag makes isState false for both states, so the next showLogin or showPay is
     * not skipped as a duplicate.
     */
    public void reset() {
        paying = false;
        qrImage.setTag(R.id.tag_qr_view, "");
        QrImageManager.getInstance().resetImage(qrImage);
        UserManager.getInstance().resetAdReport();
        setVisibility(View.GONE);
        qrListener = null;
    }

    /**
     * Runs one second later and does nothing if the panel was hidden meanwhile. While paying
     * without membership, only the QR image is cleared, and the panel and paying flag stay.
     * Otherwise the panel resets and the callback receives true.
     */
    public final void scheduleReset() {
        TaskRunner2.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getVisibility() != View.VISIBLE) {
                    return;
                }
                if (paying && !UserManager.getInstance().isMember()) {
                    qrImage.setTag(R.id.tag_qr_view, "");
                    QrImageManager.getInstance().resetImage(qrImage);
                    return;
                }
                reset();
                if (callBack != null) {
                    callBack.onToggle(true);
                }
            }
        }, 1000);
    }

    public final void initViews() {
        bgView = findViewById(R.id.program_qr_bg);
        qrImage = findViewById(R.id.program_qr_iv);
        qrText = findViewById(R.id.program_qr_tv);
        statusView = findViewById(R.id.program_qr_statu);
        statusImage = findViewById(R.id.program_qr_statuiv);
        statusText = findViewById(R.id.program_qr_statutv);
        titleImage = findViewById(R.id.program_qr_title);
        marginView = findViewById(R.id.program_qr_magin);
    }

    /**
     * The event name depends on isLogin. Only the member (pay) event carries sessionId. The group
     * id is empty when no last group is set.
     */
    public final void reportShow(boolean isLogin) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        Channel.PGroup pGroup = LivePlayer.lastGroup;
        map.put("channelgroupId", pGroup == null ? "" : pGroup.getGId());
        map.put("position", getReportPos());
        if (!isLogin) {
            map.put("sessionId", ChannelState.getStreamKey());
        }
        DataUploader.uploadUm(GlobalContext.appContext, isLogin ? "look_back_login_show" : "look_back_member_show", map);
    }

    public void reportNoRights(long id) {
        // Drops only consecutive repeats. Example: ids 42, 42, 43, 42 upload three events.
        if (id == lastTime) {
            return;
        }
        lastTime = id;
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        Channel.PGroup pGroup = LivePlayer.lastGroup;
        map.put("channelgroupId", pGroup == null ? "" : pGroup.getGId());
        map.put("position", getReportPos());
        DataUploader.uploadUm(GlobalContext.appContext, "look_back_no_rights", map);
    }

    /**
     * A missing tag counts as no state. Otherwise the tag's text must equal type exactly.
     */
    public final boolean isState(String type) {
        Object tag = qrImage.getTag(R.id.tag_qr_view);
        if (tag == null) {
            return false;
        }
        return TextUtils.equals(type, tag.toString());
    }

    public void showLogin() {
        // Skips re-requesting a code while the login panel is already showing.
        if (getVisibility() == View.VISIBLE && isState("login")) {
            return;
        }
        setVisibility(View.VISIBLE);
        reportShow(true);
        statusView.setVisibility(View.GONE);
        bgView.setBackgroundResource(R.drawable.bg_shape_white_radius12);
        marginView.setVisibility(View.GONE);
        updateTitle(false);
        qrText.setText("微信扫码登录免费看");
        qrText.setTextColor(getResources().getColor(R.color.color_3));
        // The tag is set before the image is attached and the code is requested, so isState
        // reports "login" while the request runs.
        qrImage.setTag(R.id.tag_qr_view, "login");
        QrImageManager.getInstance().attachImage(qrImage, getSource());
        UserManager.getInstance().requestQrCode(getQrListener(), "", getSource(), getPos() + "_login");

    }

    public void showPay() {
        if(getVisibility() == View.VISIBLE && isState("pay")) {
            return;
        }
        setVisibility(View.VISIBLE);
        // Marks the pay flow so a later success only clears the image until membership is
        // confirmed.
        paying = true;
        statusView.setVisibility(View.GONE);
        // The source is switched before the show report, which reads the stream key for sessionId.
        ChannelState.getInstance().switchSource(getSessionAdId(),getPos());
        reportShow(false);
        if (!FeatureFlags.isLoginOrRegion()) {
            qrText.setText("开会员享回放特权");
            bgView.setBackgroundResource(R.drawable.bg_shape_vip_radius12);
            marginView.setVisibility(View.VISIBLE);
            qrText.setTextColor(getResources().getColor(R.color.color_viptxt_focus));
        } else {
            qrText.setText("微信扫码查看详情");
            bgView.setBackgroundResource(R.drawable.bg_shape_white_radius12);
            marginView.setVisibility(View.GONE);
            qrText.setTextColor(getResources().getColor(R.color.color_3));
        }
        updateTitle(true);
        qrImage.setTag(R.id.tag_qr_view, "pay");
        QrImageManager.getInstance().attachImage(qrImage, getSource());
        // Logged-in users get an H5 pay URL over HTTP. Others get a code through the shared
        // listener, with the "_h5" position suffix.
        if (UserManager.getInstance().isLoggedIn()) {
            HttpHelper.enqueue(ApiManager.getInstance().buildPayUrlRequest("", getSource(), getPos() + "_h5"), new HttpHelper.BaseCallback() {
                @Override
                public void onSuccess(Call call, Response response) {
                    String str = null;
                    try {
                        // A failed body read leaves str null, which is then handled like a network
                        // failure.
                        str = (response == null || response.body() == null) ? null : response.body().string();
                    } catch (Exception e) {
                    }
                    handleBody(str);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    handleBody(null);
                }

                public void handleBody(String body) {
                    // Parsing runs on the main thread. Any exception or an empty URL falls through
                    // to stopping the pay poller and showing an error.
                    TaskRunner2.getInstance().postToMain(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String url = JsonUtils.parseObject(body, H5UrlInfo.class).getData().getUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    QrCodeUtil.showQrCodeAsync(qrImage, url, ScaleSizeUtil.getInstance().scaleHeight(310), 0, Color.BLACK, Color.WHITE);
                                    return;
                                }
                            } catch (Exception e) {
                            }
                            PayQrPoller.getInstance().stop();
                            showResult(false, "获取二维码失败");
                        }
                    });
                }
            });

        } else {
            UserManager.getInstance().requestQrCode(getQrListener(), "", getSource(), getPos() + "_h5");
        }
    }

    public void updateTitle(boolean isVip) {
        // The title changes only when the title image exists and the flag is set.
        if(titleImage != null && FeatureFlags.isLoginOrRegion()){
            if(isVip){
                ImageUtils.loadResource(titleImage, R.drawable.ic_program_qrtitle_vip);
            } else {
                ImageUtils.loadResource(titleImage, R.drawable.ic_program_qrtitle_login);
            }
        }
    }

    public void setCallBack(BooleanListener listener) {
        callBack = listener;
    }

    public void setChannelId(String id) {
        channelId = id;
    }

    public String getSource() {
        return "ProgramChannel";
    }

    public String getPos() {
        return "dialog_program_channel";
    }



    public boolean pendingPay = false;


    /**
     * Calls within 200 ms collapse into one run that uses the last isPay value.
     */
    public void schedulePoll(boolean isPay) {
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
        pendingPay = isPay;
        TaskRunner2.getInstance().getHandler().postDelayed(this, 200);
    }



    public final void showResult(boolean isSucc, String msg) {
        // The tag is cleared even when the panel is hidden, so a later showLogin or showPay is not
        // treated as a duplicate.
        qrImage.setTag(R.id.tag_qr_view, "");
        if (getVisibility() != VISIBLE) {
            return;
        }
        // Status changes are posted to the main thread. The visibility check above runs on the
        // calling thread.
        TaskRunner2.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                QrImageManager.getInstance().resetImage(qrImage);
                statusView.setVisibility(VISIBLE);
                statusImage.setImageResource(isSucc ? R.drawable.ic_qr_suc : R.drawable.ic_qr_error);
                statusText.setText(msg);
                if (isSucc) {
                    scheduleReset();
                }
            }
        });
    }

    @Override
    public void run() {
        if (pendingPay) {
            showPay();
        } else {
            showLogin();
        }
    }
}

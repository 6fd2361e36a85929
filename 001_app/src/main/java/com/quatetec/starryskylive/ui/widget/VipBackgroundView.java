/*
 * Shows a VIP paywall background for a channel: a remote background image, a gradient title made
 * of the tip and channel name, and a QR code fetched from the server. updateChannelView fills the
 * static parts once per attachment, guarded by a URL tag on the background; show then registers
 * the QR view with QrImageManager and posts this Runnable on the TaskRunner2 handler after 200 ms.
 * run asks for an H5 pay URL when the user is logged in, or a ticket-based QR URL otherwise; both
 * HTTP callbacks hand the result to the main thread, where it is drawn as a QR code or the error
 * view is shown. Only the QR-URL path posts run again, after the expiry the server gives.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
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
import com.quatetec.starryskylive.ui.act.SSHomeActivity;

import app.main.GlobalContext;
import app.core.AppConfig3;
import app.core.ChannelState;
import app.core.JsonUtils;
import app.core.QrCodeUtil;
import app.core.QrImageManager;
import app.core.TaskRunner2;
import app.core.ViewUtil;
import app.http.ApiManager;
import app.http.HttpHelper;
import app.image.glide.GlideImageLoader;
import app.image.glide.ImageOptions;
import app.user.UserManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VipBackgroundView extends FrameLayout implements Runnable {
    public TextView titleView;
    public ImageView backgroundView;
    public ImageView qrView;
    public View qrErrorView;

    public VipBackgroundView(@NonNull Context context) {
        this(context,null);
    }

    public VipBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view and scales it before the lookups; getLayoutId can be overridden,
        // and the layout it names must hold all four ids.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ScaleSizeUtil.getInstance().scaleView(this);
        backgroundView = (ImageView) findViewById(R.id.vipbg_background);
        titleView = (TextView) findViewById(R.id.vipbg_title);
        qrView = (ImageView) findViewById(R.id.vipbg_qr);
        qrErrorView = findViewById(R.id.vipbg_qrerror);
    }

    public int getLayoutId() {
        return  R.layout.view_vipbackground;
    }

    /**
     * Clearing the URL tag lets the next updateChannelView reload the background and title;
     * removing the pending run stops QR refreshes before detaching.
     */
    public void hideFrom( FrameLayout parent) {
        backgroundView.setTag(R.id.tag_url_view, null);
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
        ViewUtil.detachFromLayout(this,parent);
    }

    /**
     * Unlike hideFrom, this leaves the view attached and its URL tag set.
     */
    public void stop() {
        QrImageManager.getInstance().resetImage(qrView);
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
    }

    /** Called before the product panel covers the background: the QR stops refreshing. */
    public void close() {
        stop();
    }

    /** Called when a covering dialog hides: the QR shows and refreshes again. */
    public void hide() {
        show();
    }

    public boolean isDisplayed() {
        return getVisibility() == VISIBLE;
    }

    /**
     * True only inside SSHomeActivity while it reports the QR as blocked; show and both QR display
     * paths back off then.
     */
    public final boolean isHomeLive() {
        Context context = getContext();
        return context instanceof SSHomeActivity && ((SSHomeActivity)context).isQrBlocked();
    }

    public String getBackGroundUrl() {
        return AppConfig3.getInstance().vipBackground;
    }

    public Channel.PinDao channel;

    public Channel.PinDao getChannel() {
        return channel;
    }

    public long shiftTime;

    public long getShiftTime() {
        return shiftTime;
    }

    public String getLocation() {
        return "VipBackground";
    }

    public String getTipString() {
        return "开通会员继续观看 ";
    }

    /**
     * Public and non-final, like getLocation, getTipString and the color getters, so a subclass
     * can change the request, label and colors.
     */
    public Request buildRequest(String ticket) {
        return ApiManager.getInstance().buildQrCodeRequest(ticket, "", getLocation(),
                "bg_vip_channel_h5");
    }

    public final void fetchH5Url() {
        HttpHelper.enqueue(ApiManager.getInstance().buildPayUrlRequest("", getLocation(),
                "bg_vip_channel_h5"), new HttpHelper.BaseCallback() {
            // Results are posted to the main thread before any view is touched.
            private void deliver(String json) {
                TaskRunner2.getInstance().postToMain(() -> applyH5Url(json));
            }
            private void applyH5Url(String result) {
                showH5Url(result);
            }
            @Override
            public void onSuccess(Call call, Response response) {
                String json = null;
                // A missing body or a read error leaves json null, which showH5Url turns into the
                // error state.
                if ( response != null&&response.body() != null) {
                    try {
                        json = response.body().string();
                    } catch (Exception ingore) {}
                }
                deliver(json);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null);
            }
        });
    }

    public void fetchQrUrl() {
        String ticket = UserManager.getInstance().loadTicket("");
        HttpHelper.enqueue(buildRequest(ticket), new HttpHelper.BaseCallback() {

            private void applyQrUrl(String url, long expire) {
                showQrUrl(url, expire);
            }
            public void deliver(String qrUrl, long expire){
                TaskRunner2.getInstance().postToMain(() -> applyQrUrl(qrUrl, expire));
            }

            @Override
            public void onSuccess(Call call, Response response) {
                String qrUrl = null;
                long expire = 0;
                if (response != null && response.body() != null) {
                    try {
                        // Parse failures are swallowed; qrUrl is set only when the data holds a
                        // non-empty URL, otherwise null leads to the error state.
                        QrCodeDataEntity qdata = JsonUtils.parseObject(response.body().string(), QrCodeDataEntity.class);
                        if (qdata != null && qdata.getData() != null && !TextUtils.isEmpty(qdata.getData().getUrl())) {
                            qrUrl = qdata.getData().getUrl();
                            try {
                                // The expiry is in seconds: 300 becomes 300000 ms, the delay
                                // before run fetches a new code. If this line throws, expire stays
                                // 0 and loadQrCode is skipped.
                                expire = qdata.getData().getExpire() * 1000L;
                                UserManager.getInstance().loadQrCode(qdata, ticket, null);
                            } catch (Exception ignore2) {}
                        }
                    } catch (Exception ignore) {}
                }
                deliver(qrUrl, expire);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null, 0);
            }
        });
}

    public void show() {
        // Needs the view to be VISIBLE already, yet updateChannelView is what sets it, so a first
        // display goes through bindChannel, which updates the view before calling show.
        if (!isDisplayed() || isHomeLive()) {
            return;
        }
        updateChannelView(channel, shiftTime);
        QrImageManager.getInstance().attachImage(qrView, getLocation());
        // Removing first keeps a single pending run even when show is called repeatedly.
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
        TaskRunner2.getInstance().getHandler().postDelayed(this, 200);
    }

    /**
     * Clears the current QR when visible, then restarts the cycle only if QrImageManager reports
     * nothing loading for this location.
     */
    public void refresh() {
        if (isDisplayed()) {
            QrImageManager.getInstance().resetImage(qrView);
        }

        if (QrImageManager.getInstance().isNotLoading(getLocation())) {
            show();
        }
    }


    /**
     * A null channel keeps the previous channel and shift time.
     */
    public void setChannel(Channel.PinDao ch, long time) {
        if (ch == null) return;
        channel  = ch;
        shiftTime = time;
    }

    public void bindChannel(Channel.PinDao ch, long time) {
        if (ch == null) return;
        updateChannelView(ch, time);
        show();
    }

    public int getStartColor() {
        return R.color.color_viptxt_end;
    }

    public int getEndColor() {
        return R.color.color_viptxt_start;
    }

    public void updateChannelView(Channel.PinDao ch, long time) {
        setChannel(ch, time);
        if (ch == null) return;
        // Once a background URL is tagged, everything below is skipped, so the title, the QR reset
        // and the show report happen once until hideFrom clears the tag.
        if (backgroundView.getTag(R.id.tag_url_view) != null) return;
        final String url = getBackGroundUrl();
        GlideImageLoader.loadWithPlaceholder(getContext(), url, backgroundView, new ImageOptions().placeholder(R.drawable.ic_vipbg));
        backgroundView.setTag(R.id.tag_url_view, url);
        setVisibility(VISIBLE);

        // 清除二维码
        QrImageManager.getInstance().resetImage(qrView);

        // 隐藏错误视图
        qrErrorView.setVisibility(GONE);
        // reportShow reads the channel and shift time just stored by setChannel.
        reportShow();

        Resources res = getContext().getResources();
        int colorStart = res.getColor(getStartColor());
        int colorEnd = res.getColor(getEndColor());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(ScaleSizeUtil.getInstance().scaleTextSize(50.0F));
        String tip = getTipString() + ch.getPName();

        // The gradient runs from x = 0 to the tip's measured width at the scaled size of 50, so it
        // spans the whole text, from getStartColor's color to getEndColor's.
        final Shader shader = new LinearGradient(0, 0, paint.measureText(tip), 0, colorStart, colorEnd, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // Copies the whole paint, text size and shader included, onto the title.
        titleView.getPaint().set(paint);
        titleView.setText(tip);
    }

    @Override
    public void run() {
        if (!isDisplayed()) return;

        // Fetches nothing when QrImageManager no longer treats this qrView as its latest view,
        // which ends this view's chain.
        if (!QrImageManager.getInstance().isLatestView(qrView)) {
            return;
        }

        if (UserManager.getInstance().isLoggedIn()) {
            fetchH5Url();
        } else {
            fetchQrUrl();
        }
    }

    public final void showErrorState() {
        // 清除二维码
        QrImageManager.getInstance().resetImage(qrView);
        // 显示错误
        qrErrorView.setVisibility(VISIBLE);
    }

    public final void showH5Url(String result) {
        if (isHomeLive()) return;
        String h5Url = null;
        // Any parse failure, a null result included, leaves h5Url null and shows the error; this
        // path schedules no refresh.
        try {
            H5UrlInfo info = JsonUtils.parseObject(result, H5UrlInfo.class);
            h5Url = info.getData().getUrl();
        } catch (Exception ignore) {}
        if (TextUtils.isEmpty(h5Url)) {
            showErrorState();
            return;
        }

        qrErrorView.setVisibility(GONE);
        int size = ScaleSizeUtil.getInstance().scaleHeight(320);
        QrCodeUtil.showQrCode(qrView, h5Url, size, 0);
    }

    public final void showQrUrl(String url, long expire) {
        // The empty-URL check comes before the home check, so the error view appears even while
        // the QR is blocked.
        if (TextUtils.isEmpty(url)) {
            showErrorState();
            return;
        }
        if (isHomeLive()) return;
        qrErrorView.setVisibility(GONE);
        int size = ScaleSizeUtil.getInstance().scaleHeight(320);
        QrCodeUtil.showQrCode(qrView, url, size, 0);
        // An expire of 0 posts run with no delay.
        TaskRunner2.getInstance().getHandler().postDelayed(this, expire);
    }


    /**
     * Uploads a VipBackgroundShow event with the channel name, id, shift time and current stream
     * key; nothing is sent without a channel.
     */
    public void reportShow() {
        if(channel == null){
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("channelName",channel.getPName());
        map.put("channelId",channel.getPid());
        map.put("ShiftTime",shiftTime);
        map.put("sessionId",ChannelState.getStreamKey());
        DataUploader.uploadUm(GlobalContext.appContext,"VipBackgroundShow",map);
    }
}

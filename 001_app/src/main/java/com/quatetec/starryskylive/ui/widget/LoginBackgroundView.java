/*
 * Specialises the VIP background screen for a login prompt. Its overrides supply the layout, theme
 * color resources, location tag, tip text, background URL, QR request and analytics event.
 * bindChannel drives the flow: it loads the configured background, records the channel and shift
 * time, shows the view and reports the show, then paints the title with a horizontal gradient. run
 * delegates to fetchQrUrl, so running this object as a task triggers the QR fetch.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.live.Channel;

import com.itv.live.R;
import com.norrovex.base.data.DataUploader;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.AppConfig3;
import app.http.ApiManager;
import app.image.glide.GlideImageLoader;
import app.image.glide.ImageOptions;
import app.main.GlobalContext;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class LoginBackgroundView extends VipBackgroundView {
    public LoginBackgroundView(@NonNull Context context) {
        super(context);
    }

    public LoginBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindChannel(Channel.PinDao pinDao, long shiftTimeMs) {
        // A null channel leaves the view unchanged, with nothing shown or reported.
        if (pinDao == null) return;
        GlideImageLoader.loadWithPlaceholder(getContext(), getBackGroundUrl(), backgroundView, new ImageOptions().placeholder(R.drawable.ic_vipbg));
        // Stored before reportShow runs, so its null check passes and the report uses this
        // channel.
        channel = pinDao;
        shiftTime = shiftTimeMs;
        setVisibility(VISIBLE);
        qrErrorView.setVisibility(GONE);
        reportShow();
        Resources resources = getContext().getResources();
        final int startColor = resources.getColor(R.color.theme_start);
        final int endColor = resources.getColor(R.color.theme_end);

        Paint titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(ScaleSizeUtil.getInstance().scaleTextSize(50.0F));
        String title = getTipString() + pinDao.getPName();
        // The gradient runs from x 0 to the measured title width. CLAMP holds the end color past
        // that point, so the title fades from theme_start to theme_end.
        LinearGradient linearGradient1 = new LinearGradient(0, 0, titlePaint.measureText(title), 0, startColor, endColor, Shader.TileMode.CLAMP);
        titlePaint.setShader(linearGradient1);
        // Copies the shader and the scaled 50-unit text size from this paint into the TextView's
        // own paint.
        titleView.getPaint().set(titlePaint);

        titleView.setText(title);
        show();
    }

    @Override
    public int getEndColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.theme_end;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_loginbackground;
    }

    @Override
    public String getLocation() {
        return "LoginBackground";
    }

    @Override
    public int getStartColor() {
        return R.color.theme_start;
    }

    @Override
    public String getTipString() {
        return "关注公众号继续观看 ";
    }

    @Override
    public Request buildRequest(String liveId) {
        // The second argument is passed empty, and the last is a fixed tag for this background.
        return ApiManager.getInstance().buildQrCodeRequest(liveId, "", getLocation(), "bg_login_channel_login");
    }

    @Override
    public String getBackGroundUrl() {
        return AppConfig3.getInstance().loginBackground;
    }

    @Override
    public void reportShow() {
        // The event carries the channel name, the channel id and the shift time in milliseconds.
        if (channel == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("channelName", channel.getPName());
        params.put("channelId", channel.getPid());
        params.put("ShiftTime", shiftTime);
        DataUploader.uploadUm(GlobalContext.appContext,"LoginBackgroundShow", params);
    }

    @Override
    public void run() {
        fetchQrUrl();
    }
}

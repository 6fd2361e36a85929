/*
 * Shows a customer-service panel from the view_service layout and loads a QR code into its image
 * view from the URL held in AppConfig. The static attachTo empties a host container, makes it
 * visible and adds one new panel. The constructors inflate, scale and load the QR code, in that
 * order.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import core.base.app.util.AppConfig;
import core.base.app.util.DeviceUtil;
import core.base.app.util.QrImageLoader;

public class CustomerView extends FrameLayout {

    public CustomerView(Context context) {
        this(context, null);
    }

    public static CustomerView attachTo(FrameLayout container) {
        if (container == null) {
            return null;
        }
        container.setVisibility(VISIBLE);
        // Clearing first leaves the new panel as the container's only child, even when attachTo is
        // called more than once.
        container.removeAllViews();
        CustomerView customerView = new CustomerView(container.getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // On left-aligned devices the panel is centred vertically at the left edge; otherwise the
        // params keep their default gravity.
        if (DeviceUtil.isLeftAligned()) {
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        }
        container.addView(customerView, params);
        return customerView;
    }

    public CustomerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_service, this, true);
        ScaleSizeUtil.getInstance().scaleViewNew(this);
        loadQrCode();
    }

    public final void loadQrCode() {
        ImageView ivQr = findViewById(R.id.service_qr);
        // The image height is the design value 310 passed through the scaler, so it follows the
        // screen size like the rest of the scaled layout.
        QrImageLoader.load(ivQr, AppConfig.getInstance().serviceQrUrl, ScaleSizeUtil.getInstance().scaleHeight(310), 0);
    }
}

/*
 * Invalid-channel panel that inflates view_channel_invalid into itself. It exposes the title,
 * channel name, QR background and QR image views, which LiveView.setControlsVisible fills; this
 * class sets no content of its own.
 */
package com.dornelio.tv.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrovex.uicompat.scale.ScaleFrameLayout;
import com.itv.live.R;

public class ChannelInvalidView extends ScaleFrameLayout {
    public final TextView titleView;
    public final TextView channelNameView;
    public final ImageView qrBackgroundView;
    public final ImageView qrView;

    public ChannelInvalidView(Context context) {
        this(context, null);
    }

    public ChannelInvalidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelInvalidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the layout to this view, so the lookups below search its newly
        // added children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_channel_invalid, this, true);
        titleView = (TextView) contentView.findViewById(R.id.tv_invalid_title);
        channelNameView = (TextView) contentView.findViewById(R.id.tv_invalid_channel_name);
        qrBackgroundView = (ImageView) contentView.findViewById(R.id.iv_invalid_qr_bg);
        qrView = (ImageView) contentView.findViewById(R.id.iv_invalid_qr);
    }
}

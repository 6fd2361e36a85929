/*
 * Offline panel with a progress bar, countdown and retry tip inflated from view_network_offline,
 * plus a retrying flag. LiveView.release and LiveView.reset drive it; this class changes none of
 * its own views.
 */
package com.dornelio.tv.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrovex.uicompat.scale.ScaleFrameLayout;
import com.itv.live.R;
import com.tv.core.ui.custom.CountdownView;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkOfflineView extends ScaleFrameLayout {
    /**
     * LiveView.release starts a retry only when it flips this flag from false to true, and
     * LiveView.reset sets it back. The atomic compare-and-set means two concurrent calls cannot
     * both start one.
     */
    public final AtomicBoolean retrying = new AtomicBoolean(false);

    public final ProgressBar progressBar;
    public final CountdownView countdownView;
    public final TextView retryTipView;

    public NetworkOfflineView(Context context) {
        this(context, null);
    }

    public NetworkOfflineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkOfflineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_network_offline, this, true);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_network_retrying);
        countdownView = (CountdownView) contentView.findViewById(R.id.cv_network_countdown);
        retryTipView = (TextView) contentView.findViewById(R.id.tv_network_retry_tip);
    }
}

/*
 * A full-screen view shown when the network is disconnected, built from its own layout. Its one
 * button opens settings through a listener that keeps this view.
 */
package com.dornelio.tv.network;

import common.ToSettingsClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.itv.live.R;
import com.tv.core.ui.network.INetworkDisconnectedView;

public class NetworkDisconnectedView extends INetworkDisconnectedView {

    public NetworkDisconnectedView(Context context) {
        this(context, null);
    }

    public NetworkDisconnectedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkDisconnectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_network_disconnected, this, true);
        View toSettings = rootView.findViewById(R.id.tv_to_settings);
        // The listener receives this view, so the click can act on or hide this screen.
        toSettings.setOnClickListener(new ToSettingsClickListener(this));
    }
}

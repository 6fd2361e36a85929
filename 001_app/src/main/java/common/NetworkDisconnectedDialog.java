package common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelio.tv.network.NetworkDisconnectedView;

/** Shown while the network is down (NetworkDisconnectedView). */
public class NetworkDisconnectedDialog extends AppDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new NetworkDisconnectedView(inflater.getContext());
    }
}

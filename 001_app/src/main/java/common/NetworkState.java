package common;

import app.core.NetworkUtils;
import app.main.GlobalContext;

/** Whether the box is online, read again on refresh. */
public class NetworkState {
    public static final NetworkState instance = new NetworkState();
    public volatile boolean connected;

    public void refresh() {
        connected = GlobalContext.appContext != null && NetworkUtils.isNetworkConnected(GlobalContext.appContext);
    }
}

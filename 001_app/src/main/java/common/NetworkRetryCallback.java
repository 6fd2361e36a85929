package common;

import android.view.View;

import com.dornelio.tv.live.NetworkOfflineView;

/**
 * Result of a network retry of the offline panel: reachable hides the panel, unreachable shows it
 * with its retry tip; either way the next retry may start.
 */
public class NetworkRetryCallback {
    private final NetworkOfflineView view;

    public NetworkRetryCallback(NetworkOfflineView view) {
        this.view = view;
    }

    public void onResult(final boolean reachable) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.progressBar.setVisibility(View.GONE);
                view.setVisibility(reachable ? View.GONE : View.VISIBLE);
                view.retrying.set(false);
            }
        });
    }
}

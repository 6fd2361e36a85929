package common;

/** Told when the remote play host is up, with the port it listens on. */
public interface RemoteReadyCallback {
    void onReady(int port);
}

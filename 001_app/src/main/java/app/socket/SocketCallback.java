/*
 * WebSocket lifecycle events that SocketClient reports: opened, failed, closed.
 */
package app.socket;

public interface SocketCallback {
    void onOpen();

    void onFailure();

    void onClose();
}

package common;

/** App updates of the live screen: busy while an update is being offered or installed. */
public class UpdateManager {
    public static final UpdateManager instance = new UpdateManager();
    public volatile boolean busy;

    public boolean isBusy() {
        return busy;
    }
}

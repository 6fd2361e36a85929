package app.reminder;

/**
 * Count of what has happened on the home screen since the picture last started: the first frame
 * sets it to 0, and the end of a programme starts the count again.
 */
public class IdleMonitor {
    public static final IdleMonitor instance = new IdleMonitor();
    public int count;

    public static IdleMonitor getInstance() {
        return instance;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void restart() {
        count = 0;
    }
}

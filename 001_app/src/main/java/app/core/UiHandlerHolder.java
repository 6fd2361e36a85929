package app.core;

/**
 * The name some callers give TaskRunner2, the holder of the main-thread handler.
 */
public class UiHandlerHolder {

    public static TaskRunner2 getInstance() {
        return TaskRunner2.getInstance();
    }
}

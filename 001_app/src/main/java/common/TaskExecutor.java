package common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background executor for work that must stay off the main thread (the P2P engine start). */
public class TaskExecutor {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
}

package task;

import android.content.Context;

import java.util.Map;

/**
 * Base of the channel commands that CommandInvoker / CommandExecutor run.
 */
public abstract class PromoteTask {

    protected Context context;
    protected Map<String, String> params;

    public PromoteTask(Context context, Map<String, String> params) {
        this.context = context;
        this.params = params;
    }

    public abstract void execute();
}

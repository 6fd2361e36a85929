package com.quatetec.plugin.live;

import com.quatetec.plugin.utils.TaskRunner;

/**
 * Work run once on the plugin's executor (address resolution).
 */
public abstract class BackgroundTask {
    protected abstract Object doInBackground();

    public void execute() {
        TaskRunner.ExecutorHolder.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                doInBackground();
            }
        });
    }
}

package base.task;

import app.core.TaskRunner2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a pooled background thread, then onPostExecute with its result on the main
 * thread.
 */
public abstract class AsyncTask<Result> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public abstract Result doInBackground();

    public void onPostExecute(Result result) {
    }

    public void execute(Void... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground();
                TaskRunner2.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}

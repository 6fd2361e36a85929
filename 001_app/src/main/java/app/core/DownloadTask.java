/*
 * Wraps MusicDownloader.download in a Runnable so it can be queued. The fields are read only when
 * run executes, so setter changes made before then take effect.
 */
package app.core;

import android.content.Context;

public class DownloadTask implements Runnable {
    public Context context;
    public String name;
    public boolean force;

    public DownloadTask(Context context, String name, boolean force) {
        this.context = context;
        this.name = name;
        this.force = force;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    @Override
    public void run() {
        MusicDownloader.download(this.context, this.name, this.force);
    }
}

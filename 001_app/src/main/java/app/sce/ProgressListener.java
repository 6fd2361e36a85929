/*
 * A single callback that receives a long progress value; SceManager.play hands it to its
 * SPlayerManager.
 */
package app.sce;

public interface ProgressListener {
    void onProgress(long progress);
}

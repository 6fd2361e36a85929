/*
 * Callbacks through which an upload server reports upload state, saved files, errors and progress.
 */
package app.upload.server;

import java.io.File;

public interface UploadStatusListener {

    void onUploading(File destFile, boolean uploading);

    void onFileSaved(File file, boolean isFinished);

    void onError(final Exception e);

    void onProgress(int progress);

}

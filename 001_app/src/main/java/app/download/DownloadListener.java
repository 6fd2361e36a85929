/*
 * Callbacks for a download's start, percentage progress and end with the file path.
 */
package app.download;

public interface DownloadListener {
    /**
     * 开始下载。
     */
    void start();

    /**
     * 下载进度
     */
    void onProgress(float p);

    /**
     * 下载完成
     */
    void onComplete(String apkPath);
}

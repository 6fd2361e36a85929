package app.upload.server;

import android.content.Context;
import android.text.TextUtils;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import fi.iki.elonen.NanoHTTPD;

/**
 * The LAN upload server of the self-built channels: GET answers the upload page, a multipart
 * POST saves each posted file in the upload folder and reports it to the status listener.
 */
public class UploadHttpServer extends NanoHTTPD {
    public final Context context;
    public final File uploadDir;
    public UploadStatusListener statusListener;

    /**
     * An empty hostname listens on every interface; an empty folder means "upload" in the cache.
     */
    public UploadHttpServer(int port, String hostname, String uploadDir, Context context) {
        super(TextUtils.isEmpty(hostname) ? null : hostname, port);
        this.context = context;
        this.uploadDir = TextUtils.isEmpty(uploadDir) ? new File(context.getCacheDir(), "upload") : new File(uploadDir);
    }

    public void setOnStatusUpdateListener(UploadStatusListener listener) {
        this.statusListener = listener;
    }

    public void startServer() throws IOException {
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String message = "";
        if (UploadHandler.isUploadRequest(session)) {
            try {
                FileItemIterator items = new UploadHandler(new DiskFileItemFactory()).serveUpload(session);
                while (items.hasNext()) {
                    FileItemStream item = items.next();
                    if (item.isFormField() || TextUtils.isEmpty(item.getName())) {
                        continue;
                    }
                    File file = saveFile(item);
                    message += file.getName() + " 上传成功<br>";
                    if (statusListener != null) {
                        statusListener.onFileSaved(file, true);
                        statusListener.onUploading(file, true);
                    }
                }
            } catch (Exception e) {
                message = "上传失败";
                if (statusListener != null) {
                    statusListener.onError(e);
                }
            }
        }
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=UTF-8", page(message));
    }

    public final File saveFile(FileItemStream item) throws IOException {
        uploadDir.mkdirs();
        File file = new File(uploadDir, new File(item.getName()).getName());
        InputStream in = item.openStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    /**
     * The upload page: one file field for a .txt list of "name,url" lines.
     */
    public final String page(String message) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>自建频道</title></head><body>"
                + "<h3>上传自建频道</h3><p>txt文件，每行一个频道：频道名,播放地址</p>"
                + "<form method=\"post\" enctype=\"multipart/form-data\">"
                + "<input type=\"file\" name=\"file\" accept=\".txt\"> <input type=\"submit\" value=\"上传\"></form>"
                + "<p>" + message + "</p><hr>" + DeviceInfo.buildDeviceInfo(context)
                + "</body></html>";
    }
}

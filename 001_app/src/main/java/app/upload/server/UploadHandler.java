/*
 * Connects NanoHTTPD sessions to Apache Commons FileUpload. RequestAdapter exposes a session's
 * headers and body stream as an UploadContext. isUploadRequest screens for multipart POST
 * requests, and serveUpload passes a fresh adapter to FileUpload's getItemIterator so the parts
 * can be streamed. The FileItemFactory given to the constructor goes to FileUpload.
 */
package app.upload.server;

import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.UploadContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import fi.iki.elonen.NanoHTTPD;

public class UploadHandler extends FileUpload {

    final public static boolean isUploadRequest(NanoHTTPD.IHTTPSession httpRequest) {
        // FileUploadBase.isMultipartContent has a servlet overload that needs the servlet API on
        // the class path, so its check is made here.
        String contentType = new RequestAdapter(httpRequest).getContentType();
        // Lowercasing with Locale.ENGLISH keeps the prefix test independent of device locale, so
        // "Multipart/Form-Data" matches "multipart/".
        return (httpRequest.getMethod() == NanoHTTPD.Method.POST
                && contentType != null && contentType.toLowerCase(Locale.ENGLISH).startsWith(FileUploadBase.MULTIPART));
    }

    public UploadHandler(FileItemFactory serverInterface) {
        super(serverInterface);
    }

    public FileItemIterator serveUpload(NanoHTTPD.IHTTPSession httpRequest) throws FileUploadException, IOException {
        return super.getItemIterator(new RequestAdapter(httpRequest));
    }

    public static class RequestAdapter implements UploadContext {

        public NanoHTTPD.IHTTPSession request;

        public RequestAdapter(NanoHTTPD.IHTTPSession httpRequest) {
            this.request = httpRequest;
        }

        @Override
        public long contentLength() {
            // NanoHTTPD stores header names in lowercase, so lookups use lowercase keys.
            final String contentLength = request.getHeaders().get("content-length");
            // A missing or malformed header makes parseLong throw and leaves -1, which FileUpload
            // reads as an unknown length.
            long size = -1;
            try { size = Long.parseLong(contentLength); } catch (NumberFormatException e) {}
            return size;
        }

        @Override
        public int getContentLength() {
            // Narrowing cast: a length above Integer.MAX_VALUE wraps, e.g. 3000000000 becomes
            // -1294967296.
            return (int) contentLength();
        }

        @Override
        public String getCharacterEncoding() {
            // Fixed to UTF-8 whatever charset the request declares; FileUpload uses it for part
            // headers.
            return "UTF-8";
        }

        @Override
        public InputStream getInputStream() {
            return request.getInputStream();
        }

        @Override
        public String getContentType() {
            return request.getHeaders().get("content-type");
        }

    }
}

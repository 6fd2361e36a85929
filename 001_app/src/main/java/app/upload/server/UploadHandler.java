package app.upload.server;

import g.a.a.a.a_2;
import g.a.a.a.c_2;
import g.a.a.a.e_2;
import g.a.a.a.f_2;
import g.a.a.a.g_2;
import g.a.a.a.m;

import java.io.IOException;
import java.io.InputStream;

public class UploadHandler extends e_2 {

    final public static boolean isUploadRequest(e.a.a.a_2.m httpRequest) {
        return (httpRequest.b() == e.a.a.a_2.n.POST
                && f_2.l(new RequestAdapter(httpRequest)));
    }

    public UploadHandler(a_2 serverInterface) {
        super(serverInterface);
    }

    public c_2 serveUpload(e.a.a.a_2.m httpRequest) throws g_2, IOException {
        return super.j(new RequestAdapter(httpRequest));
    }

    public static class RequestAdapter implements m {

        public e.a.a.a_2.m request;

        public RequestAdapter(e.a.a.a_2.m httpRequest) {
            this.request = httpRequest;
        }

        @Override
        public long b() {
            final String contentLength = request.a().get("content-length");
            long size = -1;
            try { size = Long.parseLong(contentLength); } catch (NumberFormatException e) {}
            return size;
        }

        @Override
        public int c() {
            return (int) b();
        }

        @Override
        public String a() {
            return "UTF-8";
        }

        @Override
        public InputStream d() {
            return request.d();
        }

        @Override
        public String getContentType() {
            return request.a().get("content-type");
        }

    }
}

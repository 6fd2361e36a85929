package app.reminder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.plugin.support.HttpRequest;

/**
 * GET of a text document (PpContentDialog's privacy text).
 */
public class HttpClient {
    private final HttpRequest request;

    private HttpClient(String url) {
        request = HttpRequest.get(url);
    }

    public static HttpClient create(String url) {
        return new HttpClient(url);
    }

    public HttpClient connectTimeout(int ms) {
        request.connectTimeout(ms);
        return this;
    }

    public HttpClient readTimeout(int ms) {
        request.readTimeout(ms);
        return this;
    }

    /** The body as UTF-8 text, or null when the request fails. */
    public String execute() {
        try {
            return new String(request.getBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}

/*
 * OkHttp interceptor that adds a set of headers built by NetUtils to every request. It chooses the
 * websocket header set or the normal set depending on a constructor flag. It also strips Vary from
 * every response.
 */
package app.http;

import android.content.Context;

import app.core.NetUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    public Context context;

    // 使用不同的手段
    public boolean alternateHeaders = false;

    /**
     * Passing true selects NetUtils.buildWebSocketHeaders; the one-argument constructor leaves the
     * flag false.
     */
    public HeaderInterceptor(Context context, boolean alternateHeaders) {
        this.context = context;
        this.alternateHeaders = alternateHeaders;
    }

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        
        Map<String, String> headers = null; 
        // Any exception while building the headers is swallowed, so the request goes out with only
        // its own headers.
        try {
        	if (alternateHeaders) {
                headers = NetUtils.buildWebSocketHeaders(context);
            } else {
                headers = NetUtils.buildHeaders(context);
            }
        } catch (Exception e) {
        }
        if (headers != null && headers.size() > 0) {
            for (final String key: headers.keySet()) {
                final String value = headers.get(key);
                // header replaces any existing value for the key; a null value is sent as the text
                // null because of the string concatenation.
                builder.header(key, "" + value);
            }
        }
        Response response = chain.proceed(builder.build());
        // With Vary removed, OkHttp's cache matches a stored response by URL alone, no longer
        // comparing the varied request headers.
        return response.newBuilder()
                .removeHeader("Vary")
                .build();
    }

    
}

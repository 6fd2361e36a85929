/*
 * OkHttp interceptor that lets PluginManager rewrite each request URL before the request goes on
 * down the chain. A null or empty result keeps the original request, and every failure reaches
 * OkHttp as an IOException.
 */
package app.http;

import android.text.TextUtils;

import com.quatetec.tvsdk.plugin.PluginManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class FilterInterceptor implements Interceptor {

    public final String name = "FilterIntercepter";

    public FilterInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Request src = chain.request();
            if (src.url() != null) {
                // The full URL string goes to the plugin, and its return value replaces the whole
                // URL, not just the host.
                String url = PluginManager.interceptorUrl(src.url().toString());
                if (!TextUtils.isEmpty(url)) {
                    // HttpUrl.parse returns null for a string it cannot parse, and the builder
                    // then throws; the catch below turns that into an IOException.
                    Request request = src.newBuilder().url(HttpUrl.parse(url)).build();
                    return chain.proceed(request);
                }
            }
            return chain.proceed(src);
        } catch (IOException e) {
            throw e;
        } catch (Throwable throwable) {
            // Wrapping is needed because the Interceptor contract declares only IOException, and
            // OkHttp treats other exceptions as fatal for the call.
            throw new IOException(throwable);
        }
    }

}

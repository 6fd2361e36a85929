package app.http;

import android.text.TextUtils;

import com.quatetec.tvsdk.plugin.PluginManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class FilterInterceptor implements Interceptor {

    public final String name = "FilterIntercepter";

    public FilterInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) {
        try {
            Request src = chain.request();
            if (src.url() != null) {
                String url = PluginManager.interceptorUrl(src.url().toString());
                if (!TextUtils.isEmpty(url)) {
                    Request request = src.newBuilder().url(HttpUrl.parse(url)).build();
                    return chain.proceed(request);
                }
            }
            return chain.proceed(src);
        } catch (Throwable throwable) {
        }
        return null;
    }

}

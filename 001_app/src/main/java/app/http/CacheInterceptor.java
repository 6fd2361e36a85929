/*
 * OkHttp interceptor that chooses, per request, between a forced cached response and a network
 * request. The choice depends on whether ApiManager reports the request's tag as enabled and on
 * whether the device has a connection.
 */
package app.http;

import android.content.Context;

import app.core.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor
{
    public final Context context;

    public CacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Requests without a String tag use "", which looks up the key status_ in ApiManager.
        String tag = "";
        Object object = request.tag();
        if (object instanceof String) {
            tag = (String) object;
        }
        // A tag stored with status 0 forces the cache even when the network is up; with
        // FORCE_CACHE, OkHttp returns a 504 when nothing is cached.
        if (ApiManager.getInstance().isEndpointEnabled(tag)){
            // 当服务器端的域名配置控制
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        } else if (!NetworkUtils.isNetworkConnected(context)) {
            // 设置CacheControl为 FORCE_CACHE来强制使用缓存，但可能返回过期的 缓存响应
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        } else {
            // 当程序有网络时 设置为网络请求
            if (request.header("Cache-control") == null) {
                // max-age=0 makes the response count as stale at once, so it must be revalidated;
                // an existing Cache-control header, matched without regard to case, is kept.
                request = request.newBuilder().header("Cache-control", "public, max-age=0").build();
            }
        }
        return chain.proceed(request);
    }

}

/*
 * Builds the app's OkHttp client and sends asynchronous requests through the NetworkClient
 * singleton, which initClient must fill before enqueue is used. Requests that have no callback
 * share one lazily created no-op callback. BaseCallback closes each response body once onSuccess
 * returns or throws.
 */
package app.http;

import android.content.Context;

import app.core.AppConfig2;
import lib.network.NetworkClient;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {
    /**
     * Created on the first request that has no callback and reused for all later ones; it ignores
     * both success and failure.
     */
    public static Callback defaultCallback;

    public static void enqueueSilently(final Request request) {
        if (HttpHelper.defaultCallback == null) {
            HttpHelper.defaultCallback = new BaseCallback() {

                @Override
                public void onSuccess(Call call, Response response) {
                }

                @Override
                public void onFailure(Call call, IOException e) {
                }
            };
        }
        NetworkClient.getInstance().enqueue(request, HttpHelper.defaultCallback);
    }

    public static void enqueue(Request request, final BaseCallback retrofitBaseCallback) {
        // A null request is dropped, and no callback fires.
        if (request == null) {
            return;
        }
        if (retrofitBaseCallback == null) {
            HttpHelper.enqueueSilently(request);
        } else {
            NetworkClient.getInstance().enqueue(request, retrofitBaseCallback);
        }
    }

    public static String getCachePath(Context context) {
        // 获取当前app缓存地址
        return context.getFilesDir().getAbsolutePath() + File.separator + "httpcache";
    }

    //新建OkHttpClient
    public static OkHttpClient buildClient(Context context, long connectTimeout, long readTimeout) {
        // 新建Cache，文件路径为getCachePath-应用缓存路径，大小为15M
        Cache cache = new Cache(new File(getCachePath(context)), 15 * 1024 * 1024);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // OkHttp runs application interceptors in the order they were added: CommonInterceptor,
        // then CacheInterceptor, then FilterInterceptor.
        builder.addInterceptor(new CommonInterceptor());
        builder.addInterceptor(new CacheInterceptor(context));
        builder.addInterceptor(new FilterInterceptor());
        // Unless the toggle returns true, the client ignores any system proxy and connects
        // directly.
        if (!AppConfig2.getEnvToggle(false)) {
            builder.proxy(Proxy.NO_PROXY);
        }

        // As a network interceptor, HeaderInterceptor runs only for requests that reach the
        // network, not for responses served from the cache.
        if (context != null) {
            builder.addNetworkInterceptor(new HeaderInterceptor(context));
        }
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        builder.cache(cache);
        return builder.build();
    }

    public static void initClient(Context context) {
        // The installed client is the one that enqueue and enqueueSilently send through.
        NetworkClient.getInstance().setClient(buildClient(context, 3000, 5000));
    }

    public static abstract class BaseCallback implements Callback {

        @Override
        public void onResponse(Call call, final Response response) {
            // onSuccess must read whatever it needs from the body before it returns, because the
            // body is closed right after.
            try {
                onSuccess(call, response);
            } catch (Exception e) {
                // An Exception thrown by onSuccess is swallowed here after the body is closed, so
                // it never reaches OkHttp.
                if (response.body() != null) {
                    response.body().close();
                    return;
                } else {
                    return;
                }
            } catch (Throwable th) {
                if (response.body() != null) {
                    response.body().close();
                }
                throw th;
            }
            if (response.body() == null) {
                return;
            }
            response.body().close();
        }

        public abstract void onSuccess(Call call, Response response);
    }
}

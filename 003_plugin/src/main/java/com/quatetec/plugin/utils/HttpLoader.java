package com.quatetec.plugin.utils;

/**
 * HttpRequest as PluginAdmin's loader: a GET whose responses may come from the HTTP cache.
 */
public class HttpLoader extends HttpRequest {
    protected HttpLoader(CharSequence url) {
        super(url, "GET");
    }

    public static HttpLoader create(CharSequence url) {
        return new HttpLoader(url);
    }

    public HttpLoader useCaches(boolean use) {
        setUseCaches(use);
        return this;
    }
}

package com.quatetec.plugin.utils;

/**
 * HttpRequest under the one-letter name some spiders use; its builder calls keep the type.
 */
public class f extends HttpRequest {
    protected f(CharSequence url, String method) {
        super(url, method);
    }

    public static f a(CharSequence url) {
        return new f(url, "GET");
    }

    @Override
    public f k(String ua) {
        super.k(ua);
        return this;
    }

    @Override
    public f j(String referer) {
        super.j(referer);
        return this;
    }

    @Override
    public f f(String cookie) {
        super.f(cookie);
        return this;
    }

    @Override
    public f k() {
        return this;
    }

    @Override
    public f l() {
        super.l();
        return this;
    }
}

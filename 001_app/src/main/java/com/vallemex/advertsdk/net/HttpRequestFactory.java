/*
 * Creates HttpRequestBuilder2 instances preset either for a GET to a URL or for a POST whose body
 * is the Gson JSON of any object.
 */
package com.vallemex.advertsdk.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpRequestFactory {
    public static HttpRequestBuilder2 get(String url) {
        HttpRequestBuilder2 ret = new HttpRequestBuilder2();
        ret.requestBuilder.url(url);
        ret.requestBuilder.get();
        return ret;
    }

    public static HttpRequestBuilder2 postJson(String url, Object data) {
        HttpRequestBuilder2 ret = new HttpRequestBuilder2();
        ret.requestBuilder.url(url);
        String json = GsonHolder.GSON.toJson(data);
        // The body uses a decoded media type string; a null data object is serialized by Gson as
        // the JSON literal null.
        RequestBody body = RequestBody.create(
                MediaType.parse(StringDecoder.decode("", "")),
                json);
        ret.requestBuilder.post(body);
        return ret;
    }
}

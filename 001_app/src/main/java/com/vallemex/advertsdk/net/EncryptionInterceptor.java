package com.vallemex.advertsdk.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Encrypts request bodies for the SDK's ad server with CryptoUtil.encryptHybridRsa; requests
 * without a body (image and video downloads) pass unchanged.
 */
public class EncryptionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if (body == null) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        byte[] encrypted;
        try {
            encrypted = CryptoUtil.encryptHybridRsa(buffer.readByteArray());
        } catch (Exception e) {
            throw new IOException(e);
        }
        MediaType type = body.contentType();
        return chain.proceed(request.newBuilder()
                .method(request.method(), RequestBody.create(type, encrypted)).build());
    }
}

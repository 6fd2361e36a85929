/*
 * A stateless, shared factory whose invoke builds a new OkHttpClient. HttpClientBase's Companion
 * returns it as the creator behind getClient.
 */
package com.alravo.core.utils;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

@Metadata
public final class HttpClientBase$Companion$creator$1 extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
   public static final HttpClientBase$Companion$creator$1 INSTANCE = new HttpClientBase$Companion$creator$1();

   @Override
   public final OkHttpClient invoke() {
      // Nothing is set on the builder, so the client keeps OkHttp's default timeouts, connection
      // pool and interceptor list.
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      OkHttpClient client = builder.build();
      return client;
   }

   public HttpClientBase$Companion$creator$1() {
      super(0);
   }
}

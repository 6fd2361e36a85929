/*
 * Gives access to one OkHttpClient through a singleton holder. The Companion supplies the
 * default-client factory as its creator, and getClient returns whatever the inherited getInstance
 * yields.
 */
package com.alravo.core.utils;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;

public final class HttpClientBase {
   public static final Companion Companion = new Companion();
   public static final Function0<OkHttpClient> creator = HttpClientBase$Companion$creator$1.INSTANCE;

   public static final class Companion extends SingletonHolder<OkHttpClient> {
      @Override
      public Function0<OkHttpClient> getCreator() {
         return HttpClientBase.creator;
      }

      public final OkHttpClient getClient() {
         return this.getInstance();
      }
   }
}

/*
 * A no-argument Kotlin function object that holds one HttpPolling and, each time it is invoked,
 * runs a single HttpPolling.poll on it and then returns Unit.
 */
package com.alravo.core.signaling;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata
public final class HttpPolling$start$1 extends Lambda implements Function0 {
   public final HttpPolling httpPolling;

   @Override
   public Object invoke() {
      this.invokeInternal();
      return Unit.INSTANCE;
   }

   public final void invokeInternal() {
      HttpPolling.poll(this.httpPolling);
   }

   public HttpPolling$start$1(HttpPolling httpPolling) {
      super(0);
      this.httpPolling = httpPolling;
   }
}

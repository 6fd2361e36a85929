/*
 * A stateless, shared factory whose invoke builds a new FixedThreadPool. FixedThreadPool stores it
 * as its creator, and the Companion singleton holder returns it.
 */
package com.alravo.core.utils;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata
public final class FixedThreadPool$Companion$creator$1 extends Lambda<FixedThreadPool> implements Function0<FixedThreadPool> {
   public static final FixedThreadPool$Companion$creator$1 INSTANCE = new FixedThreadPool$Companion$creator$1();

   @Override
   public final FixedThreadPool invoke() {
      return new FixedThreadPool();
   }

   public FixedThreadPool$Companion$creator$1() {
      super(0);
   }
}

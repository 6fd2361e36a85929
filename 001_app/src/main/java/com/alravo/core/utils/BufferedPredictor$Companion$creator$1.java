/*
 * A stateless, shared no-argument factory that builds a fresh BufferedPredictor on each invoke.
 * BufferedPredictor's Companion hands it out as the creator for its singleton holder.
 */
package com.alravo.core.utils;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata
public final class BufferedPredictor$Companion$creator$1 extends Lambda<BufferedPredictor>
        implements Function0<BufferedPredictor> {
   public static final BufferedPredictor$Companion$creator$1 INSTANCE = new BufferedPredictor$Companion$creator$1();

   @Override
   public final BufferedPredictor invoke() {
      return new BufferedPredictor();
   }

   public BufferedPredictor$Companion$creator$1() {
      super(0);
   }
}

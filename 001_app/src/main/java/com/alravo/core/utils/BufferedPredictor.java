/*
 * Tracks how much buffered time has built up since a start moment and estimates how much is left.
 * Callers add buffered milliseconds, and the remaining-buffer query compares that total with
 * wall-clock time elapsed since reset. The object is reached through its Companion singleton
 * holder.
 */
package com.alravo.core.utils;

import kotlin.jvm.functions.Function0;
import support.logging.core.Logger;

public final class BufferedPredictor {
   public static final Companion Companion = new Companion();
   /**
    * Stays 0 until reset() runs, so before the first reset the elapsed time is measured from the
    * epoch.
    */
   public long startTime;
   public long bufferedMillis;

   public final void addBuffered(long millis) {
      this.bufferedMillis += millis;
   }

   public final void reset() {
      Logger.log("BufferedPredictor reset");
      this.startTime = System.currentTimeMillis();
      this.bufferedMillis = 0L;
   }

   // Buffered time not yet consumed since the last reset; resets once it runs out.
   public final long getRemainingBuffer() {
      long elapsed = System.currentTimeMillis() - this.startTime;
      long remaining = this.bufferedMillis - elapsed;
      if (remaining < 0L) {
         this.reset();
         return 0L;
      } else {
         // Adds a fixed 1500 ms margin to what is left. For example, with 4000 ms buffered and
         // 1000 ms elapsed it returns 4500, and exactly 0 ms left returns 1500. With 5000 ms
         // elapsed it returns 0 after the reset.
         return 1500L + remaining;
      }
   }

   public static final class Companion extends SingletonHolder<BufferedPredictor> {
      @Override
      public Function0<BufferedPredictor> getCreator() {
         return BufferedPredictor$Companion$creator$1.INSTANCE;
      }
   }
}

/*
 * Defers reading a captured Gson element as a Long until invoked. A null element gives null, and
 * any other element goes through getAsLong.
 */
package com.alravo.core.utils;

import com.google.gson.JsonElement;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata
public final class GsonKtxKt$asLong$1 extends Lambda<Long> implements Function0<Long> {
   public final JsonElement jsonElement;

   @Override
   public final Long invoke() {
      JsonElement element = this.jsonElement;
      Long result;
      if (element == null) {
         result = null;
      } else {
         // A JSON null value is a JsonElement and not Java null, so it reaches getAsLong. Gson's
         // getter throws when it cannot convert the element.
         result = element.getAsLong();
      }

      return result;
   }

   public GsonKtxKt$asLong$1(JsonElement element) {
      super(0);
      this.jsonElement = element;
   }
}

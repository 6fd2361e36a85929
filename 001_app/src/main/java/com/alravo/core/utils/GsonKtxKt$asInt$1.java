/*
 * Defers reading a captured Gson element as an Integer until invoked. A null element gives null,
 * and any other element goes through getAsInt.
 */
package com.alravo.core.utils;

import com.google.gson.JsonElement;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata
public final class GsonKtxKt$asInt$1 extends Lambda<Integer> implements Function0<Integer> {
   public final JsonElement jsonElement;

   @Override
   public final Integer invoke() {
      JsonElement element = this.jsonElement;
      Integer result;
      if (element == null) {
         result = null;
      } else {
         // A JSON null value is a JsonElement and not Java null, so it reaches getAsInt. Gson's
         // getter throws when it cannot convert the element.
         result = element.getAsInt();
      }

      return result;
   }

   public GsonKtxKt$asInt$1(JsonElement element) {
      super(0);
      this.jsonElement = element;
   }
}

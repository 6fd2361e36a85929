/*
 * Defers reading a captured Gson element as a Float until invoked. A null element gives null, and
 * any other element goes through getAsFloat.
 */
package com.alravo.core.utils;

import com.google.gson.JsonElement;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata
public final class GsonKtxKt$asFloat$1 extends Lambda<Float> implements Function0<Float> {
   public final JsonElement jsonElement;

   @Override
   public final Float invoke() {
      JsonElement element = this.jsonElement;
      Float result;
      if (element == null) {
         result = null;
      } else {
         // A JSON null value is a JsonElement and not Java null, so it reaches getAsFloat. Gson's
         // getter throws when it cannot convert the element.
         result = element.getAsFloat();
      }

      return result;
   }

   public GsonKtxKt$asFloat$1(JsonElement element) {
      super(0);
      this.jsonElement = element;
   }
}

/*
 * Defers reading a captured Gson element as a String until invoked. A null element gives null, and
 * any other element goes through getAsString.
 */
package com.alravo.core.utils;

import com.google.gson.JsonElement;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata
public final class GsonKtxKt$asString$1 extends Lambda<String> implements Function0<String> {
   public final JsonElement jsonElement;

   @Override
   public final String invoke() {
      JsonElement element = this.jsonElement;
      String result;
      if (element == null) {
         result = null;
      } else {
         // A JSON null value is a JsonElement and not Java null, so it reaches getAsString. Gson's
         // getter throws for elements it cannot read as a string.
         result = element.getAsString();
      }

      return result;
   }

   public GsonKtxKt$asString$1(JsonElement element) {
      super(0);
      this.jsonElement = element;
   }
}

/*
 * Defers reading a captured Gson element as a Boolean until invoked. A null element gives null,
 * and any other element goes through getAsBoolean.
 */
package com.alravo.core.utils;

import com.google.gson.JsonElement;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata
public final class GsonKtxKt$asBoolean$1 extends Lambda<Boolean> implements Function0<Boolean> {
   public final JsonElement jsonElement;

   @Override
   public final Boolean invoke() {
      JsonElement element = this.jsonElement;
      Boolean result;
      if (element == null) {
         result = null;
      } else {
         // A JSON null value is a JsonElement and not Java null, so it arrives here. Gson's getter
         // throws for elements it cannot read as a boolean.
         result = element.getAsBoolean();
      }

      return result;
   }

   public GsonKtxKt$asBoolean$1(JsonElement element) {
      super(0);
      this.jsonElement = element;
   }
}

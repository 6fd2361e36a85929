/*
 * Maps each of three tracker zones to a fixed address string, which address() and getValue() both
 * return unchanged.
 */
package com.alravo.core.tracking;

public enum TrackerZone {
   Europe(TrackerAddresses.EUROPE),
   HongKong(TrackerAddresses.HONG_KONG),
   USA(TrackerAddresses.USA);

   private final String value;

   private TrackerZone(String value) {
      this.value = value;
   }

   public final String address() {
      return this.value;
   }

   public final String getValue() {
      return this.value;
   }
}

/*
 * Maps seven Android layout names to IDs, 2131558457 to 2131558643, for inflation calls such as
 * LayoutInflater.inflate; readers copy these values in at compile time.
 */
package com.norrovex.base;

public final class R$layout {
  public static final int fragment_channelpopad = 2131558457;
  
  public static final int mini_toast = 2131558564;
  
  public static final int toast_common = 2131558617;
  
  public static final int toast_single_right = 2131558618;
  
  public static final int view_keyevent_phone = 2131558622;
  
  public static final int view_popad = 2131558630;
  
  public static final int vipstream_toast = 2131558643;
  
  private R$layout() {}
}

/*
 * Maps Android view and tag names to integer IDs, from 2131362085 to 2131362754, for calls such as
 * View.findViewById and View.setTag(int, Object). As static final ints they are copied into the
 * classes reading them, so renumbering needs those classes recompiled.
 */
package com.norrovex.base;

/**
 * Constants only; the private constructor blocks instantiation.
 */
public final class R$id {
  public static final int fragment_channelpopad_img = 2131362085;
  
  public static final int fragment_channelpopad_qrcontainer = 2131362086;
  
  public static final int fragment_channelpopad_videocontainer = 2131362087;
  
  public static final int iv_toast_icon = 2131362260;
  
  public static final int linear_toast_common = 2131362307;
  
  public static final int phone_key_bottom = 2131362491;
  
  public static final int phone_key_center = 2131362492;
  
  public static final int phone_key_left = 2131362493;
  
  public static final int phone_key_menu = 2131362494;
  
  public static final int phone_key_right = 2131362495;
  
  public static final int phone_key_top = 2131362496;
  
  public static final int pop_ad = 2131362505;
  
  public static final int popad_focus = 2131362506;
  
  public static final int tag_animation_background = 2131362683;
  
  public static final int tag_animation_surprise = 2131362684;
  
  public static final int tag_program = 2131362685;
  
  public static final int tag_qr_view = 2131362686;
  
  public static final int tag_qriv_address = 2131362687;
  
  public static final int tag_qrstate = 2131362688;
  
  /**
   * tag_url_view jumps from 2131362688 to 2131362694, and no field in this class names the five
   * numbers between.
   */
  public static final int tag_url_view = 2131362694;
  
  public static final int tv_toast_txt = 2131362754;
  
  private R$id() {}
}

/*
 * Maps Android drawable resource names to integer IDs, from 2131165283 to 2131165573, for lookups
 * such as Resources.getDrawable or ImageView.setImageResource. Fields are compile-time constants
 * that are copied into the classes reading them, so a changed value takes effect only in classes
 * recompiled against this one. The numbers rise in string order of the names but skip many values
 * between entries. Two names being next to each other therefore says nothing about how far apart
 * their IDs are.
 */
package com.norrovex.base;

/**
 * Only static constants and a private constructor, so nothing creates an instance.
 */
public final class R$drawable {
  public static final int bg_btn_phonekey = 2131165283;
  
  /**
   * bg_mini_toast sits at 2131165340, 57 past bg_btn_phonekey. No field here names the IDs in
   * between.
   */
  public static final int bg_mini_toast = 2131165340;
  
  public static final int default_head = 2131165400;
  
  public static final int ic_audio_selfbuildicon = 2131165411;
  
  public static final int ic_channel_offine = 2131165416;
  
  /**
   * Each ic_maincontent_ group takes consecutive IDs in the order default, focus, select, which is
   * plain alphabetical order. aqzq uses 2131165443 to 2131165445.
   */
  public static final int ic_maincontent_aqzq_default = 2131165443;
  
  public static final int ic_maincontent_aqzq_focus = 2131165444;
  
  public static final int ic_maincontent_aqzq_select = 2131165445;
  
  public static final int ic_maincontent_cctv_default = 2131165446;
  
  public static final int ic_maincontent_cctv_focus = 2131165447;
  
  public static final int ic_maincontent_cctv_select = 2131165448;
  
  /**
   * After cctv_select at 2131165448, the next group starts at 2131165452, leaving three IDs
   * unnamed here.
   */
  public static final int ic_maincontent_child_default = 2131165452;
  
  public static final int ic_maincontent_child_focus = 2131165453;
  
  public static final int ic_maincontent_child_select = 2131165454;
  
  public static final int ic_maincontent_classic_default = 2131165455;
  
  public static final int ic_maincontent_classic_focus = 2131165456;
  
  public static final int ic_maincontent_classic_select = 2131165457;
  
  public static final int ic_maincontent_comedy_default = 2131165458;
  
  public static final int ic_maincontent_comedy_focus = 2131165459;
  
  public static final int ic_maincontent_comedy_select = 2131165460;
  
  public static final int ic_maincontent_common_default = 2131165461;
  
  public static final int ic_maincontent_common_focus = 2131165462;
  
  public static final int ic_maincontent_common_select = 2131165463;
  
  public static final int ic_maincontent_fav_default = 2131165468;
  
  public static final int ic_maincontent_fav_focus = 2131165469;
  
  /**
   * The fav group has a fourth entry, isfav, which sorts between focus and select. It takes
   * 2131165470 and pushes fav_select to 2131165471.
   */
  public static final int ic_maincontent_fav_isfav = 2131165470;
  
  public static final int ic_maincontent_fav_select = 2131165471;
  
  public static final int ic_maincontent_his_default = 2131165472;
  
  public static final int ic_maincontent_his_focus = 2131165473;
  
  public static final int ic_maincontent_his_select = 2131165474;
  
  public static final int ic_maincontent_hjnd_default = 2131165475;
  
  public static final int ic_maincontent_hjnd_focus = 2131165476;
  
  public static final int ic_maincontent_hjnd_select = 2131165477;
  
  public static final int ic_maincontent_qqjc_default = 2131165478;
  
  public static final int ic_maincontent_qqjc_focus = 2131165479;
  
  public static final int ic_maincontent_qqjc_select = 2131165480;
  
  public static final int ic_maincontent_region_default = 2131165481;
  
  public static final int ic_maincontent_region_focus = 2131165482;
  
  public static final int ic_maincontent_region_select = 2131165483;
  
  public static final int ic_maincontent_set_default = 2131165484;
  
  public static final int ic_maincontent_set_focus = 2131165485;
  
  public static final int ic_maincontent_set_select = 2131165486;
  
  public static final int ic_maincontent_vip_default = 2131165487;
  
  public static final int ic_maincontent_vip_focus = 2131165488;
  
  public static final int ic_maincontent_vip_select = 2131165489;
  
  public static final int ic_maincontent_war_default = 2131165490;
  
  public static final int ic_maincontent_war_focus = 2131165491;
  
  public static final int ic_maincontent_war_select = 2131165492;
  
  public static final int ic_maincontent_ws_default = 2131165493;
  
  public static final int ic_maincontent_ws_focus = 2131165494;
  
  public static final int ic_maincontent_ws_select = 2131165495;
  
  public static final int ic_maincontent_xzta_default = 2131165496;
  
  public static final int ic_maincontent_xzta_focus = 2131165497;
  
  public static final int ic_maincontent_xzta_select = 2131165498;
  
  public static final int ic_maincontent_yslp_default = 2131165499;
  
  public static final int ic_maincontent_yslp_focus = 2131165500;
  
  public static final int ic_maincontent_yslp_select = 2131165501;
  
  public static final int ic_maincontent_yyls_default = 2131165502;
  
  public static final int ic_maincontent_yyls_focus = 2131165503;
  
  public static final int ic_maincontent_yyls_select = 2131165504;
  
  public static final int ic_qr_error = 2131165527;
  
  public static final int ic_qr_suc = 2131165528;
  
  public static final int ic_special_order = 2131165539;
  
  /**
   * ic_special_ordery comes directly after ic_special_order because the shorter name is a prefix
   * of the longer one.
   */
  public static final int ic_special_ordery = 2131165540;
  
  public static final int ic_special_playback = 2131165541;
  
  /**
   * ic_to_pause and ic_to_play take consecutive IDs, 2131165561 and 2131165562, ordered by 'a'
   * before 'l' in the second letter of the last word.
   */
  public static final int ic_to_pause = 2131165561;
  
  public static final int ic_to_play = 2131165562;
  
  public static final int ic_typetip_left = 2131165565;
  
  public static final int ic_vipbg = 2131165568;
  
  public static final int ic_vipstream_countdown = 2131165569;
  
  /**
   * icon_channel_type_vip is the highest drawable ID here, 2131165573. 'icon' sorts after every
   * 'ic_' name because 'o' is above '_'.
   */
  public static final int icon_channel_type_vip = 2131165573;
  
  private R$drawable() {}
}

/*
 * Defines 526 int constants, one per drawable name, whose values run without a gap from 0x7f070006
 * to 0x7f070213 in the character-code order of the names. Nothing here runs. There are no methods
 * and no mutable state, and the private constructor means no instance is ever made, so callers
 * only read the static fields. Each field is a constant variable, so javac copies its value into
 * every class that reads it, and a changed value reaches those callers only when they are
 * recompiled. Because names sort as strings, numbered families such as the vip_animapint frames do
 * not line up with their numeric suffixes.
 */
package com.quatetec.starryskylive;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated. Every use goes through a static field such as R$drawable.bg_loading. The '$' is a
 * legal Java identifier character, so this is an ordinary top-level class name.
 */
public final class R$drawable {
  /**
   * The first and lowest value here is 0x7f070006, which is 2131165190 in decimal, as it would
   * appear in a log. Each following field is exactly one higher, so abc_btn_check_material two
   * fields below holds 0x7f070009, or 2131165193. All values sit below 0x80000000, so every one is
   * positive as a signed int, and none is zero.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

  public static final int abc_action_bar_item_background_material = 0x7f070007;

  public static final int abc_btn_borderless_material = 0x7f070008;

  public static final int abc_btn_check_material = 0x7f070009;

  /**
   * Names that share a prefix sit next to each other only because of the sort.
   * abc_btn_check_material, abc_btn_check_material_anim and the two abc_btn_check_to_on entries
   * take 0x7f070009 through 0x7f07000c. A shorter name that is a prefix of a longer one comes
   * first, which is why the plain name takes the smaller value.
   */
  public static final int abc_btn_check_material_anim = 0x7f07000a;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

  /**
   * The sort compares characters, not words. abc_btn_colored_material follows every abc_btn_check
   * entry because 'o' comes after 'h' at the first position where they differ. So it takes
   * 0x7f07000d, right after abc_btn_check_to_on_mtrl_015 at 0x7f07000c.
   */
  public static final int abc_btn_colored_material = 0x7f07000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

  public static final int abc_btn_radio_material = 0x7f07000f;

  public static final int abc_btn_radio_material_anim = 0x7f070010;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

  public static final int abc_cab_background_internal_bg = 0x7f070015;

  public static final int abc_cab_background_top_material = 0x7f070016;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

  public static final int abc_control_background_material = 0x7f070018;

  public static final int abc_dialog_material_background = 0x7f070019;

  public static final int abc_edit_text_material = 0x7f07001a;

  public static final int abc_ic_ab_back_material = 0x7f07001b;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

  public static final int abc_ic_clear_material = 0x7f07001d;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

  public static final int abc_ic_go_search_api_material = 0x7f07001f;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

  public static final int abc_ic_menu_overflow_material = 0x7f070022;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

  public static final int abc_ic_search_api_material = 0x7f070026;

  public static final int abc_ic_star_black_16dp = 0x7f070027;

  public static final int abc_ic_star_black_36dp = 0x7f070028;

  public static final int abc_ic_star_black_48dp = 0x7f070029;

  public static final int abc_ic_star_half_black_16dp = 0x7f07002a;

  public static final int abc_ic_star_half_black_36dp = 0x7f07002b;

  public static final int abc_ic_star_half_black_48dp = 0x7f07002c;

  public static final int abc_ic_voice_search_api_material = 0x7f07002d;

  public static final int abc_item_background_holo_dark = 0x7f07002e;

  public static final int abc_item_background_holo_light = 0x7f07002f;

  public static final int abc_list_divider_material = 0x7f070030;

  public static final int abc_list_divider_mtrl_alpha = 0x7f070031;

  public static final int abc_list_focused_holo = 0x7f070032;

  public static final int abc_list_longpressed_holo = 0x7f070033;

  public static final int abc_list_pressed_holo_dark = 0x7f070034;

  public static final int abc_list_pressed_holo_light = 0x7f070035;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070039;

  public static final int abc_list_selector_holo_dark = 0x7f07003a;

  public static final int abc_list_selector_holo_light = 0x7f07003b;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;

  public static final int abc_popup_background_mtrl_mult = 0x7f07003d;

  public static final int abc_ratingbar_indicator_material = 0x7f07003e;

  public static final int abc_ratingbar_material = 0x7f07003f;

  public static final int abc_ratingbar_small_material = 0x7f070040;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;

  public static final int abc_seekbar_thumb_material = 0x7f070046;

  public static final int abc_seekbar_tick_mark_material = 0x7f070047;

  public static final int abc_seekbar_track_material = 0x7f070048;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;

  public static final int abc_spinner_textfield_background_material = 0x7f07004a;

  public static final int abc_switch_thumb_material = 0x7f07004b;

  public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;

  public static final int abc_tab_indicator_material = 0x7f07004d;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;

  public static final int abc_text_cursor_material = 0x7f07004f;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;

  public static final int abc_textfield_search_material = 0x7f07005a;

  /**
   * abc_vector_test, at 0x7f07005b, is the last name with its prefix. The next field starts a new
   * prefix with 0x7f07005c. Nothing in the numbers marks where one prefix group ends and the next
   * begins, so a prefix range can only be found by reading the names.
   */
  public static final int abc_vector_test = 0x7f07005b;

  public static final int animation_vip = 0x7f07005c;

  public static final int avd_hide_password = 0x7f07005d;

  public static final int avd_show_password = 0x7f07005e;

  public static final int bg_aokbf_tip = 0x7f07005f;

  public static final int bg_aokzt_tip = 0x7f070060;

  public static final int bg_black_0_80 = 0x7f070061;

  public static final int bg_black_45_90 = 0x7f070062;

  public static final int bg_btn_phonekey = 0x7f070063;

  public static final int bg_center_tip = 0x7f070064;

  public static final int bg_channel_logintag = 0x7f070065;

  public static final int bg_channel_num_foucs = 0x7f070066;

  public static final int bg_channel_num_nor = 0x7f070067;

  public static final int bg_channel_num_select = 0x7f070068;

  public static final int bg_confirm = 0x7f070069;

  public static final int bg_dialog_appointment = 0x7f07006a;

  public static final int bg_dialog_appointment_kklive = 0x7f07006b;

  public static final int bg_dialog_equity = 0x7f07006c;

  public static final int bg_gradient_black0_70 = 0x7f07006d;

  public static final int bg_item_audiovisual_menu_content = 0x7f07006e;

  public static final int bg_item_audiovisual_menu_content_nor = 0x7f07006f;

  public static final int bg_item_audiovisual_menu_title = 0x7f070070;

  public static final int bg_item_audiovisual_menu_title_nor = 0x7f070071;

  /**
   * The "10", "20" and "40" pieces of these names are compared as characters.
   * bg_item_commonwhite10_radiu6 (0x7f070073) therefore sorts before bg_item_commonwhite20
   * (0x7f070074): the first difference is '1' against '2', and the "_radiu6" tail never comes into
   * play.
   */
  public static final int bg_item_commonwhite10 = 0x7f070072;

  public static final int bg_item_commonwhite10_radiu6 = 0x7f070073;

  public static final int bg_item_commonwhite20 = 0x7f070074;

  public static final int bg_item_commonwhite20_radiu6 = 0x7f070075;

  public static final int bg_item_commonwhite40 = 0x7f070076;

  public static final int bg_item_commonwhite40_radiu6 = 0x7f070077;

  public static final int bg_item_kklive_menu_content = 0x7f070078;

  public static final int bg_item_kklive_menu_content_nor = 0x7f070079;

  public static final int bg_item_kklive_menu_title = 0x7f07007a;

  public static final int bg_item_kklive_menu_title_nor = 0x7f07007b;

  public static final int bg_item_kklive_rhg = 0x7f07007c;

  public static final int bg_item_kklive_rhg_y = 0x7f07007d;

  /**
   * The underscore's character code (0x5F) is lower than any lowercase letter. So
   * bg_item_lx_maincontent (0x7f07007e) and bg_item_lx_maincontent_default (0x7f07007f) both come
   * before bg_item_lxproduct_focus (0x7f070080), since '_' sorts before 'p'.
   */
  public static final int bg_item_lx_maincontent = 0x7f07007e;

  public static final int bg_item_lx_maincontent_default = 0x7f07007f;

  public static final int bg_item_lxproduct_focus = 0x7f070080;

  public static final int bg_item_lxproduct_price = 0x7f070081;

  public static final int bg_item_lxproduct_price_select = 0x7f070082;

  public static final int bg_item_lxproduct_pricefocus = 0x7f070083;

  public static final int bg_item_maincontent = 0x7f070084;

  public static final int bg_item_maincontent_default = 0x7f070085;

  public static final int bg_item_rightsbtn_6px = 0x7f070086;

  public static final int bg_item_specialchild = 0x7f070087;

  public static final int bg_loading = 0x7f070088;

  public static final int bg_logintag_timeshift = 0x7f070089;

  public static final int bg_logout = 0x7f07008a;

  public static final int bg_maincontent = 0x7f07008b;

  /**
   * Digits sort before letters. The six bg_maincontent_channelNNkklive names take 0x7f07008c
   * through 0x7f070091, and only then does bg_maincontent_channeladv follow at 0x7f070092, because
   * '9' sorts before 'a'.
   */
  public static final int bg_maincontent_channel40kklive = 0x7f07008c;

  public static final int bg_maincontent_channel50kklive = 0x7f07008d;

  public static final int bg_maincontent_channel60kklive = 0x7f07008e;

  public static final int bg_maincontent_channel70kklive = 0x7f07008f;

  public static final int bg_maincontent_channel80kklive = 0x7f070090;

  public static final int bg_maincontent_channel90kklive = 0x7f070091;

  public static final int bg_maincontent_channeladv = 0x7f070092;

  public static final int bg_maincontent_channeladv_corner = 0x7f070093;

  public static final int bg_maincontent_channeladv_empty = 0x7f070094;

  public static final int bg_maincontent_channeladv_overlap = 0x7f070095;

  public static final int bg_maincontent_program = 0x7f070096;

  public static final int bg_maincontent_program_qr = 0x7f070097;

  public static final int bg_maincontent_program_view = 0x7f070098;

  public static final int bg_maincontent_special = 0x7f070099;

  public static final int bg_maincontent_typeadv = 0x7f07009a;

  public static final int bg_maincontent_typeadv_hide = 0x7f07009b;

  public static final int bg_mini_toast = 0x7f07009c;

  public static final int bg_oval_white = 0x7f07009d;

  public static final int bg_pay_success = 0x7f07009e;

  public static final int bg_per_qr_code = 0x7f07009f;

  public static final int bg_playbill = 0x7f0700a0;

  public static final int bg_programstate_default = 0x7f0700a1;

  public static final int bg_programstate_default_adv = 0x7f0700a2;

  public static final int bg_programstate_focus = 0x7f0700a3;

  public static final int bg_programstate_kklive_focus = 0x7f0700a4;

  public static final int bg_programstate_kklive_nor = 0x7f0700a5;

  public static final int bg_programstate_login = 0x7f0700a6;

  public static final int bg_programstate_vip = 0x7f0700a7;

  public static final int bg_progress = 0x7f0700a8;

  public static final int bg_qr_tip_b = 0x7f0700a9;

  public static final int bg_radius8_frame = 0x7f0700aa;

  /**
   * bg_shape_02balck_tb opens the bg_shape_ group at 0x7f0700ab because '0' sorts before every
   * letter that starts the other entries' suffixes. The name stands as written; references must
   * spell it exactly this way or they will not compile.
   */
  public static final int bg_shape_02balck_tb = 0x7f0700ab;

  public static final int bg_shape_black50_radius20 = 0x7f0700ac;

  public static final int bg_shape_red_radius10 = 0x7f0700ad;

  public static final int bg_shape_vip_radius12 = 0x7f0700ae;

  public static final int bg_shape_white25_radius10 = 0x7f0700af;

  public static final int bg_shape_white_radius12 = 0x7f0700b0;

  public static final int bg_special_itemdefault = 0x7f0700b1;

  public static final int bg_specialbottom_white10 = 0x7f0700b2;

  public static final int bg_specialkick_default = 0x7f0700b3;

  public static final int bg_specialkick_focus = 0x7f0700b4;

  public static final int bg_specialtag_schedulelive = 0x7f0700b5;

  public static final int bg_specialtag_schedulets = 0x7f0700b6;

  public static final int bg_streamcountdown = 0x7f0700b7;

  public static final int bg_sw_text = 0x7f0700b8;

  public static final int bg_timeshift = 0x7f0700b9;

  public static final int bg_timeshift_date_focus = 0x7f0700ba;

  public static final int bg_timeshift_date_nor = 0x7f0700bb;

  public static final int bg_timeshift_programdata_focus = 0x7f0700bc;

  /**
   * This is the same underscore rule in a deeper name. bg_timeshift_programdata_livetag_focus
   * (0x7f0700bd) and _nor (0x7f0700be) both precede bg_timeshift_programdata_livetagselect
   * (0x7f0700bf), because '_' sorts before 's'.
   */
  public static final int bg_timeshift_programdata_livetag_focus = 0x7f0700bd;

  public static final int bg_timeshift_programdata_livetag_nor = 0x7f0700be;

  public static final int bg_timeshift_programdata_livetagselect = 0x7f0700bf;

  public static final int bg_timeshift_programdata_nor = 0x7f0700c0;

  public static final int bg_timeshift_rhy_color = 0x7f0700c1;

  public static final int bg_timeshift_rhy_vip = 0x7f0700c2;

  public static final int bg_timeshift_text_tip = 0x7f0700c3;

  public static final int bg_tipctrl_txt = 0x7f0700c4;

  public static final int bg_tipctrl_txt_right = 0x7f0700c5;

  public static final int bg_titleitem_special = 0x7f0700c6;

  public static final int bg_viptag_menu = 0x7f0700c7;

  public static final int bg_viptag_menufocus = 0x7f0700c8;

  public static final int bg_viptag_playbg = 0x7f0700c9;

  public static final int bg_viptag_timeshift = 0x7f0700ca;

  public static final int bg_white10_radius8 = 0x7f0700cb;

  public static final int bg_white10_radius8_focus = 0x7f0700cc;

  public static final int bg_white12_radius20 = 0x7f0700cd;

  public static final int bg_white_frame = 0x7f0700ce;

  public static final int bg_zytd_tip = 0x7f0700cf;

  public static final int btn_checkbox_checked_mtrl = 0x7f0700d0;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700d1;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0700d2;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700d3;

  public static final int btn_radio_off_mtrl = 0x7f0700d4;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700d5;

  public static final int btn_radio_on_mtrl = 0x7f0700d6;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700d7;

  /**
   * default_head takes 0x7f0700d8, between the btn_ names and the design_ names, since 'b' < 'd'
   * and "def" < "des". A single-word name is placed by the same sort as the grouped ones and gets
   * no separate numeric range.
   */
  public static final int default_head = 0x7f0700d8;

  public static final int design_bottom_navigation_item_background = 0x7f0700d9;

  public static final int design_fab_background = 0x7f0700da;

  public static final int design_ic_visibility = 0x7f0700db;

  public static final int design_ic_visibility_off = 0x7f0700dc;

  public static final int design_password_eye = 0x7f0700dd;

  public static final int design_snackbar_background = 0x7f0700de;

  public static final int gif_loading = 0x7f0700df;

  public static final int header_personal_vip = 0x7f0700e0;

  public static final int header_personal_vip_delay = 0x7f0700e1;

  public static final int ic_arrowleft_special = 0x7f0700e2;

  public static final int ic_audio_selfbuildicon = 0x7f0700e3;

  public static final int ic_audiovisual_title_tag = 0x7f0700e4;

  public static final int ic_b_sure = 0x7f0700e5;

  public static final int ic_category_exp = 0x7f0700e6;

  public static final int ic_center_pause = 0x7f0700e7;

  public static final int ic_channel_offine = 0x7f0700e8;

  public static final int ic_channeltag_vip = 0x7f0700e9;

  public static final int ic_clock_black_24dp = 0x7f0700ea;

  public static final int ic_ctrl_ok_content = 0x7f0700eb;

  public static final int ic_ctrl_okpop_content = 0x7f0700ec;

  public static final int ic_ctrltip_bubble = 0x7f0700ed;

  public static final int ic_ctrltip_hand = 0x7f0700ee;

  public static final int ic_ctrltip_left = 0x7f0700ef;

  public static final int ic_ctrltip_menu = 0x7f0700f0;

  public static final int ic_ctrltip_ok = 0x7f0700f1;

  public static final int ic_ctrltip_updown = 0x7f0700f2;

  public static final int ic_ctrlupdown_content = 0x7f0700f3;

  public static final int ic_ctrlupdown_pop = 0x7f0700f4;

  public static final int ic_home_empty = 0x7f0700f5;

  public static final int ic_keyboard_black_24dp = 0x7f0700f6;

  public static final int ic_launcher_background = 0x7f0700f7;

  public static final int ic_login_channel_tipvip = 0x7f0700f8;

  public static final int ic_login_channel_title = 0x7f0700f9;

  public static final int ic_lx_collectpop = 0x7f0700fa;

  public static final int ic_lx_collecttxt = 0x7f0700fb;

  public static final int ic_lx_ctrl_pop = 0x7f0700fc;

  public static final int ic_lx_ctrl_txt = 0x7f0700fd;

  public static final int ic_lx_menupop = 0x7f0700fe;

  /**
   * The sequence crosses a hex digit boundary here. ic_lx_menutxt holds 0x7f0700ff and the next
   * field holds 0x7f070100. Values are plain ints, so sorting these fields by numeric value gives
   * the same order as sorting them by name across the whole list.
   */
  public static final int ic_lx_menutxt = 0x7f0700ff;

  public static final int ic_lx_sure_vipfocus = 0x7f070100;

  public static final int ic_lx_sure_vipselect = 0x7f070101;

  public static final int ic_lx_wx = 0x7f070102;

  /**
   * Each ic_maincontent_*_default / _focus / _select triple sits on three consecutive values,
   * because "default" < "focus" < "select". For example, the cctv triple is 0x7f070106, 0x7f070107
   * and 0x7f070108. The fav group has four members, with _isfav between _focus and _select, so a
   * fixed step of three cannot be assumed across groups.
   */
  public static final int ic_maincontent_aqzq_default = 0x7f070103;

  public static final int ic_maincontent_aqzq_focus = 0x7f070104;

  public static final int ic_maincontent_aqzq_select = 0x7f070105;

  public static final int ic_maincontent_cctv_default = 0x7f070106;

  public static final int ic_maincontent_cctv_focus = 0x7f070107;

  public static final int ic_maincontent_cctv_select = 0x7f070108;

  public static final int ic_maincontent_channelempty = 0x7f070109;

  public static final int ic_maincontent_channelempty_adv = 0x7f07010a;

  public static final int ic_maincontent_channelempty_kklive = 0x7f07010b;

  public static final int ic_maincontent_child_default = 0x7f07010c;

  public static final int ic_maincontent_child_focus = 0x7f07010d;

  public static final int ic_maincontent_child_select = 0x7f07010e;

  public static final int ic_maincontent_classic_default = 0x7f07010f;

  public static final int ic_maincontent_classic_focus = 0x7f070110;

  public static final int ic_maincontent_classic_select = 0x7f070111;

  public static final int ic_maincontent_comedy_default = 0x7f070112;

  public static final int ic_maincontent_comedy_focus = 0x7f070113;

  public static final int ic_maincontent_comedy_select = 0x7f070114;

  public static final int ic_maincontent_common_default = 0x7f070115;

  public static final int ic_maincontent_common_focus = 0x7f070116;

  public static final int ic_maincontent_common_select = 0x7f070117;

  public static final int ic_maincontent_detail_detail = 0x7f070118;

  public static final int ic_maincontent_detail_focus = 0x7f070119;

  public static final int ic_maincontent_detail_vipfocus = 0x7f07011a;

  public static final int ic_maincontent_detail_vipselect = 0x7f07011b;

  public static final int ic_maincontent_fav_default = 0x7f07011c;

  public static final int ic_maincontent_fav_focus = 0x7f07011d;

  /**
   * ic_maincontent_fav_isfav (0x7f07011e) splits the fav group. After it, every later triple is
   * shifted by one compared with a layout of pure triples. For example, ic_maincontent_his_default
   * lands on 0x7f070120, not 0x7f07011f.
   */
  public static final int ic_maincontent_fav_isfav = 0x7f07011e;

  public static final int ic_maincontent_fav_select = 0x7f07011f;

  public static final int ic_maincontent_his_default = 0x7f070120;

  public static final int ic_maincontent_his_focus = 0x7f070121;

  public static final int ic_maincontent_his_select = 0x7f070122;

  public static final int ic_maincontent_hjnd_default = 0x7f070123;

  public static final int ic_maincontent_hjnd_focus = 0x7f070124;

  public static final int ic_maincontent_hjnd_select = 0x7f070125;

  public static final int ic_maincontent_qqjc_default = 0x7f070126;

  public static final int ic_maincontent_qqjc_focus = 0x7f070127;

  public static final int ic_maincontent_qqjc_select = 0x7f070128;

  public static final int ic_maincontent_region_default = 0x7f070129;

  public static final int ic_maincontent_region_focus = 0x7f07012a;

  public static final int ic_maincontent_region_select = 0x7f07012b;

  public static final int ic_maincontent_set_default = 0x7f07012c;

  public static final int ic_maincontent_set_focus = 0x7f07012d;

  public static final int ic_maincontent_set_select = 0x7f07012e;

  public static final int ic_maincontent_vip_default = 0x7f07012f;

  public static final int ic_maincontent_vip_focus = 0x7f070130;

  public static final int ic_maincontent_vip_select = 0x7f070131;

  public static final int ic_maincontent_war_default = 0x7f070132;

  public static final int ic_maincontent_war_focus = 0x7f070133;

  public static final int ic_maincontent_war_select = 0x7f070134;

  public static final int ic_maincontent_ws_default = 0x7f070135;

  public static final int ic_maincontent_ws_focus = 0x7f070136;

  public static final int ic_maincontent_ws_select = 0x7f070137;

  public static final int ic_maincontent_xzta_default = 0x7f070138;

  public static final int ic_maincontent_xzta_focus = 0x7f070139;

  public static final int ic_maincontent_xzta_select = 0x7f07013a;

  public static final int ic_maincontent_yslp_default = 0x7f07013b;

  public static final int ic_maincontent_yslp_focus = 0x7f07013c;

  public static final int ic_maincontent_yslp_select = 0x7f07013d;

  public static final int ic_maincontent_yyls_default = 0x7f07013e;

  public static final int ic_maincontent_yyls_focus = 0x7f07013f;

  public static final int ic_maincontent_yyls_select = 0x7f070140;

  public static final int ic_mtrl_checked_circle = 0x7f070141;

  public static final int ic_mtrl_chip_checked_black = 0x7f070142;

  public static final int ic_mtrl_chip_checked_circle = 0x7f070143;

  public static final int ic_mtrl_chip_close_circle = 0x7f070144;

  public static final int ic_pay_wx = 0x7f070145;

  public static final int ic_productdialog_rights = 0x7f070146;

  public static final int ic_program_more = 0x7f070147;

  public static final int ic_program_more_kklive = 0x7f070148;

  public static final int ic_program_qrtitle_login = 0x7f070149;

  public static final int ic_program_qrtitle_vip = 0x7f07014a;

  public static final int ic_program_state_lfocus = 0x7f07014b;

  public static final int ic_program_state_login = 0x7f07014c;

  public static final int ic_program_state_ofocus = 0x7f07014d;

  public static final int ic_program_state_order = 0x7f07014e;

  public static final int ic_program_state_pfocus = 0x7f07014f;

  public static final int ic_program_state_playing = 0x7f070150;

  public static final int ic_program_state_vfocus = 0x7f070151;

  public static final int ic_program_state_vip = 0x7f070152;

  /**
   * The four ic_psecial_rank entries are numbered 1 to 4 with single digits, so here string order
   * and numeric order agree: 0x7f070153 to 0x7f070156. Adding rank10 would place it between rank1
   * and rank2 by the same rule that scatters the vip_animapint frames.
   */
  public static final int ic_psecial_rank1 = 0x7f070153;

  public static final int ic_psecial_rank2 = 0x7f070154;

  public static final int ic_psecial_rank3 = 0x7f070155;

  public static final int ic_psecial_rank4 = 0x7f070156;

  public static final int ic_qr_error = 0x7f070157;

  public static final int ic_qr_suc = 0x7f070158;

  public static final int ic_r_sure = 0x7f070159;

  public static final int ic_rank_gnamebg = 0x7f07015a;

  public static final int ic_rights_product = 0x7f07015b;

  public static final int ic_special_childfill = 0x7f07015c;

  public static final int ic_special_childhead = 0x7f07015d;

  public static final int ic_special_default = 0x7f07015e;

  public static final int ic_special_fill = 0x7f07015f;

  public static final int ic_special_headorder = 0x7f070160;

  public static final int ic_special_headplay = 0x7f070161;

  public static final int ic_special_headts = 0x7f070162;

  public static final int ic_special_order = 0x7f070163;

  public static final int ic_special_ordery = 0x7f070164;

  public static final int ic_special_playback = 0x7f070165;

  /**
   * ic_specialhead_bg (0x7f070166) follows ic_special_playback (0x7f070165). The two names differ
   * first at '_' against 'h', and the underscore sorts lower, so every ic_special_ name comes
   * before every ic_specialhead name.
   */
  public static final int ic_specialhead_bg = 0x7f070166;

  public static final int ic_specialhead_btnplay = 0x7f070167;

  public static final int ic_specialhead_btnts = 0x7f070168;

  public static final int ic_specialhead_logobg = 0x7f070169;

  public static final int ic_specialhead_productdefault = 0x7f07016a;

  public static final int ic_specialhead_productfocus = 0x7f07016b;

  public static final int ic_specialhead_vs = 0x7f07016c;

  public static final int ic_specialimg_item = 0x7f07016d;

  public static final int ic_specialimg_itemrv = 0x7f07016e;

  public static final int ic_specialimg_vs = 0x7f07016f;

  public static final int ic_specialkick_default = 0x7f070170;

  public static final int ic_specialkick_logo = 0x7f070171;

  public static final int ic_specialtab_focusleft = 0x7f070172;

  public static final int ic_specialtab_focusone = 0x7f070173;

  public static final int ic_specialtab_focusright = 0x7f070174;

  public static final int ic_specialtab_selectleft = 0x7f070175;

  public static final int ic_specialtab_selectone = 0x7f070176;

  public static final int ic_specialtab_selectright = 0x7f070177;

  public static final int ic_startbg = 0x7f070178;

  public static final int ic_to_pause = 0x7f070179;

  public static final int ic_to_play = 0x7f07017a;

  public static final int ic_try_countdown_arrow = 0x7f07017b;

  public static final int ic_typespecial = 0x7f07017c;

  public static final int ic_typetip_left = 0x7f07017d;

  public static final int ic_typevip = 0x7f07017e;

  public static final int ic_update_bg = 0x7f07017f;

  public static final int ic_vipbg = 0x7f070180;

  public static final int ic_vipstream_countdown = 0x7f070181;

  public static final int ic_w_sure = 0x7f070182;

  public static final int ic_y_sure = 0x7f070183;

  /**
   * icon_back (0x7f070184) comes after ic_y_sure (0x7f070183). "ic_" and "ico" differ at '_'
   * against 'o', which puts every ic_ name ahead of every icon_ name, even though "icon" reads as
   * a longer form of the same prefix.
   */
  public static final int icon_back = 0x7f070184;

  public static final int icon_channel_type_vip = 0x7f070185;

  public static final int kklive_loading = 0x7f070186;

  public static final int kklive_loading_jt = 0x7f070187;

  public static final int lb_action_bg = 0x7f070188;

  public static final int lb_action_bg_focused = 0x7f070189;

  public static final int lb_background = 0x7f07018a;

  public static final int lb_card_foreground = 0x7f07018b;

  public static final int lb_card_shadow_focused = 0x7f07018c;

  public static final int lb_card_shadow_normal = 0x7f07018d;

  public static final int lb_control_button_primary = 0x7f07018e;

  public static final int lb_control_button_secondary = 0x7f07018f;

  public static final int lb_headers_right_fading = 0x7f070190;

  public static final int lb_ic_actions_right_arrow = 0x7f070191;

  public static final int lb_ic_card_info_text_fade = 0x7f070192;

  public static final int lb_ic_cc = 0x7f070193;

  public static final int lb_ic_fast_forward = 0x7f070194;

  public static final int lb_ic_fast_rewind = 0x7f070195;

  public static final int lb_ic_hq = 0x7f070196;

  public static final int lb_ic_in_app_search = 0x7f070197;

  public static final int lb_ic_loop = 0x7f070198;

  public static final int lb_ic_loop_one = 0x7f070199;

  public static final int lb_ic_more = 0x7f07019a;

  public static final int lb_ic_pause = 0x7f07019b;

  public static final int lb_ic_play = 0x7f07019c;

  public static final int lb_ic_playback_loop = 0x7f07019d;

  public static final int lb_ic_replay = 0x7f07019e;

  public static final int lb_ic_sad_cloud = 0x7f07019f;

  public static final int lb_ic_search_mic = 0x7f0701a0;

  public static final int lb_ic_search_mic_out = 0x7f0701a1;

  public static final int lb_ic_shuffle = 0x7f0701a2;

  public static final int lb_ic_skip_next = 0x7f0701a3;

  public static final int lb_ic_skip_previous = 0x7f0701a4;

  public static final int lb_ic_stop = 0x7f0701a5;

  public static final int lb_ic_thumb_down = 0x7f0701a6;

  public static final int lb_ic_thumb_down_outline = 0x7f0701a7;

  public static final int lb_ic_thumb_up = 0x7f0701a8;

  public static final int lb_ic_thumb_up_outline = 0x7f0701a9;

  public static final int lb_in_app_search_bg = 0x7f0701aa;

  public static final int lb_in_app_search_shadow_focused = 0x7f0701ab;

  public static final int lb_in_app_search_shadow_normal = 0x7f0701ac;

  public static final int lb_playback_progress_bar = 0x7f0701ad;

  public static final int lb_rounded_rect_bg = 0x7f0701ae;

  public static final int lb_search_orb = 0x7f0701af;

  public static final int lb_speech_orb = 0x7f0701b0;

  public static final int lb_text_dot_one = 0x7f0701b1;

  public static final int lb_text_dot_one_small = 0x7f0701b2;

  public static final int lb_text_dot_two = 0x7f0701b3;

  public static final int lb_text_dot_two_small = 0x7f0701b4;

  /**
   * live_tag, live_tag_nor and live_tag_vip take 0x7f0701b5 to 0x7f0701b7. Every field holds only
   * an int and no image data, and each value differs from every other, so any two fields may
   * appear together as case labels in one switch without a duplicate-label error.
   */
  public static final int live_tag = 0x7f0701b5;

  public static final int live_tag_nor = 0x7f0701b6;

  public static final int live_tag_vip = 0x7f0701b7;

  public static final int material_cursor_drawable = 0x7f0701b8;

  public static final int material_ic_calendar_black_24dp = 0x7f0701b9;

  public static final int material_ic_clear_black_24dp = 0x7f0701ba;

  public static final int material_ic_edit_black_24dp = 0x7f0701bb;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0701bc;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0701bd;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0701be;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0701bf;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0701c0;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0701c1;

  public static final int mtrl_dialog_background = 0x7f0701c2;

  public static final int mtrl_dropdown_arrow = 0x7f0701c3;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0701c4;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0701c5;

  public static final int mtrl_ic_cancel = 0x7f0701c6;

  public static final int mtrl_ic_error = 0x7f0701c7;

  public static final int mtrl_popupmenu_background = 0x7f0701c8;

  public static final int mtrl_popupmenu_background_dark = 0x7f0701c9;

  public static final int mtrl_tabs_default_indicator = 0x7f0701ca;

  public static final int navigation_empty_icon = 0x7f0701cb;

  public static final int notification_action_background = 0x7f0701cc;

  public static final int notification_bg = 0x7f0701cd;

  public static final int notification_bg_low = 0x7f0701ce;

  public static final int notification_bg_low_normal = 0x7f0701cf;

  public static final int notification_bg_low_pressed = 0x7f0701d0;

  public static final int notification_bg_normal = 0x7f0701d1;

  public static final int notification_bg_normal_pressed = 0x7f0701d2;

  public static final int notification_icon_background = 0x7f0701d3;

  public static final int notification_template_icon_bg = 0x7f0701d4;

  public static final int notification_template_icon_low_bg = 0x7f0701d5;

  public static final int notification_tile_bg = 0x7f0701d6;

  public static final int notify_panel_notification_icon_bg = 0x7f0701d7;

  public static final int qr_getqrcode_failed = 0x7f0701d8;

  public static final int qr_login_sucess = 0x7f0701d9;

  /**
   * select_channel_kknum (0x7f0701da) precedes all selector_ names, because "select_" and
   * "selecto" differ at '_' against 'o'. The selector_ group then runs from 0x7f0701db to
   * 0x7f0701e9.
   */
  public static final int select_channel_kknum = 0x7f0701da;

  public static final int selector_ad_bg = 0x7f0701db;

  public static final int selector_appoint = 0x7f0701dc;

  public static final int selector_exit_btn = 0x7f0701dd;

  public static final int selector_item_menu_default = 0x7f0701de;

  public static final int selector_item_menu_focus = 0x7f0701df;

  public static final int selector_item_menu_vipfocus = 0x7f0701e0;

  public static final int selector_logout = 0x7f0701e1;

  public static final int selector_maincontent = 0x7f0701e2;

  public static final int selector_rhy_default = 0x7f0701e3;

  public static final int selector_rhy_focus = 0x7f0701e4;

  public static final int selector_special_frame = 0x7f0701e5;

  public static final int selector_specialitem = 0x7f0701e6;

  public static final int selector_specialitem_child = 0x7f0701e7;

  public static final int selector_text_equity = 0x7f0701e8;

  public static final int selector_ts_programdata = 0x7f0701e9;

  public static final int shape_advert_tag_bg = 0x7f0701ea;

  public static final int shape_countdown_bg = 0x7f0701eb;

  public static final int stroke_vip_shape = 0x7f0701ec;

  public static final int test_custom_background = 0x7f0701ed;

  public static final int timeshift_c = 0x7f0701ee;

  public static final int tooltip_frame_dark = 0x7f0701ef;

  public static final int tooltip_frame_light = 0x7f0701f0;

  /**
   * Frame names sort as strings, not numbers. vip_animapint_1 is 0x7f0701f1, _10 through _19
   * follow as 0x7f0701f2 to 0x7f0701fb, and only then does _2 appear at 0x7f0701fc. Computing
   * 0x7f0701f1 + (n - 1) for frame n = 2 yields 0x7f0701f2, which is vip_animapint_10. Frames in
   * numeric order therefore have to be listed by name, not derived by arithmetic.
   */
  public static final int vip_animapint_1 = 0x7f0701f1;

  public static final int vip_animapint_10 = 0x7f0701f2;

  public static final int vip_animapint_11 = 0x7f0701f3;

  public static final int vip_animapint_12 = 0x7f0701f4;

  public static final int vip_animapint_13 = 0x7f0701f5;

  public static final int vip_animapint_14 = 0x7f0701f6;

  public static final int vip_animapint_15 = 0x7f0701f7;

  public static final int vip_animapint_16 = 0x7f0701f8;

  public static final int vip_animapint_17 = 0x7f0701f9;

  public static final int vip_animapint_18 = 0x7f0701fa;

  public static final int vip_animapint_19 = 0x7f0701fb;

  /**
   * vip_animapint_2 lands at 0x7f0701fc, ten places after vip_animapint_1. The same jump repeats
   * for 3 at 0x7f070207 after _29, and for 4 at 0x7f07020e after _35. Digits 5 through 9 have no
   * two-digit companions in this list, so from _4 onward the values run consecutively.
   */
  public static final int vip_animapint_2 = 0x7f0701fc;

  public static final int vip_animapint_20 = 0x7f0701fd;

  public static final int vip_animapint_21 = 0x7f0701fe;

  public static final int vip_animapint_22 = 0x7f0701ff;

  public static final int vip_animapint_23 = 0x7f070200;

  public static final int vip_animapint_24 = 0x7f070201;

  public static final int vip_animapint_25 = 0x7f070202;

  public static final int vip_animapint_26 = 0x7f070203;

  public static final int vip_animapint_27 = 0x7f070204;

  public static final int vip_animapint_28 = 0x7f070205;

  public static final int vip_animapint_29 = 0x7f070206;

  public static final int vip_animapint_3 = 0x7f070207;

  /**
   * vip_animapint_30 through _35 take 0x7f070208 to 0x7f07020d, sitting between _3 (0x7f070207)
   * and _4 (0x7f07020e). The highest frame number in the family is 35, and it is not the last
   * value in the family, which is vip_animapint_9.
   */
  public static final int vip_animapint_30 = 0x7f070208;

  public static final int vip_animapint_31 = 0x7f070209;

  public static final int vip_animapint_32 = 0x7f07020a;

  public static final int vip_animapint_33 = 0x7f07020b;

  public static final int vip_animapint_34 = 0x7f07020c;

  public static final int vip_animapint_35 = 0x7f07020d;

  public static final int vip_animapint_4 = 0x7f07020e;

  public static final int vip_animapint_5 = 0x7f07020f;

  public static final int vip_animapint_6 = 0x7f070210;

  public static final int vip_animapint_7 = 0x7f070211;

  public static final int vip_animapint_8 = 0x7f070212;

  /**
   * This is the last and highest value: 0x7f070213, or 2131165715 in decimal. It lies 0x20d (525)
   * above the first value, 0x7f070006, and with no gaps that gives 526 fields. Because callers
   * hold copied literals, a caller compiled against a different list keeps its old numbers until
   * it is rebuilt.
   */
  public static final int vip_animapint_9 = 0x7f070213;

  /**
   * This empty private constructor is the only constructor. It replaces the implicit public one,
   * so no code outside this class can create an instance, and the class has no instance state that
   * anyone could set.
   */
  private R$drawable() {}
}

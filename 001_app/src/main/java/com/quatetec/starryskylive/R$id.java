/*
 * Gives each name below a fixed int id, one public static final constant per name. Every value has
 * the form 0x7f0a followed by a 16-bit entry index. The indices rise by one per declaration, from
 * 0x0000 for ALT to 0x03fa for zero_corner_chip, so the class holds 1019 distinct values. The
 * class has no methods and no mutable state, so reading a field needs no setup and no order of
 * calls. Its only constructor is private, so the class is never instantiated.
 */
package com.quatetec.starryskylive;

/**
 * The class is final, and each field is static final with a literal int initializer, which makes
 * every field a constant variable in the Java sense. Java copies the value of such a field into
 * each class that reads it when that class is compiled. A changed value therefore reaches a reader
 * only after the reader is recompiled; until then the reader keeps the old number. As constants,
 * these fields can also serve as switch case labels. Since no two fields share a value, any mix of
 * them forms a legal set of labels with no duplicate-label error.
 */
public final class R$id {
  /**
   * This is the lowest id in the class: 0x7f0a0000 is 2131361792 in decimal. Split as 0xPPTTEEEE,
   * it has package byte 0x7f, type byte 0x0a and entry index 0x0000. Every other value here is
   * larger, so no field equals 0 (Resources.ID_NULL) or -1 (View.NO_ID). Either of those sentinels
   * can therefore stand for "no id" beside these values without a clash. All values stay below
   * Integer.MAX_VALUE, so signed and unsigned comparisons order them the same way.
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * This is index 1. Each field is one more than the field above it, so the entry index also
   * counts the fields declared earlier: BOTTOM_START is 2 and CTRL is 3. The top byte is 0x7f,
   * below 0x80, so every value is a positive int and no sign handling is needed when ids are
   * compared or stored.
   */
  public static final int BOTTOM_END = 0x7f0a0001;

  public static final int BOTTOM_START = 0x7f0a0002;

  public static final int CTRL = 0x7f0a0003;

  /**
   * This follows CTRL because names are ordered by character code, and uppercase 'T' (0x54) sorts
   * below lowercase 'h' (0x68). The same rule puts FUNCTION (0x08) before FadingCircle (0x09),
   * since 'U' (0x55) sorts below 'a', and TOP_START (0x19) before ThreeBounce (0x1a).
   */
  public static final int ChasingDots = 0x7f0a0004;

  public static final int Circle = 0x7f0a0005;

  public static final int CubeGrid = 0x7f0a0006;

  public static final int DoubleBounce = 0x7f0a0007;

  public static final int FUNCTION = 0x7f0a0008;

  public static final int FadingCircle = 0x7f0a0009;

  public static final int FoldingCube = 0x7f0a000a;

  public static final int META = 0x7f0a000b;

  /**
   * A name that is a prefix of a longer name sorts first. So MultiplePulse (0x0c) comes directly
   * before MultiplePulseRing (0x0d), and Pulse (0x0f) comes before PulseRing (0x10). Inserting a
   * new name between a pair like this would shift the longer name's index by one.
   */
  public static final int MultiplePulse = 0x7f0a000c;

  public static final int MultiplePulseRing = 0x7f0a000d;

  public static final int NO_DEBUG = 0x7f0a000e;

  public static final int Pulse = 0x7f0a000f;

  public static final int PulseRing = 0x7f0a0010;

  public static final int RotatingCircle = 0x7f0a0011;

  public static final int RotatingPlane = 0x7f0a0012;

  public static final int SHIFT = 0x7f0a0013;

  /**
   * SHIFT (0x13) precedes this field because 'I' sorts below 'O'. SHOW_PROGRESS (0x16) then
   * precedes SYM (0x17) because 'H' sorts below 'Y'. The second character decides each pair once
   * the first character ties.
   */
  public static final int SHOW_ALL = 0x7f0a0014;

  public static final int SHOW_PATH = 0x7f0a0015;

  public static final int SHOW_PROGRESS = 0x7f0a0016;

  public static final int SYM = 0x7f0a0017;

  public static final int TOP_END = 0x7f0a0018;

  public static final int TOP_START = 0x7f0a0019;

  public static final int ThreeBounce = 0x7f0a001a;

  public static final int WanderingCubes = 0x7f0a001b;

  /**
   * This is the last of the 29 names that start with an uppercase letter, at index 0x1c = 28.
   * Uppercase letters run 0x41 to 0x5a and lowercase letters 0x61 to 0x7a, so every
   * uppercase-initial name sorts before every lowercase-initial one. The lowercase run therefore
   * begins at 0x1d.
   */
  public static final int Wave = 0x7f0a001c;

  /**
   * Inside the lowercase run, '_' (0x5f) sorts above digits and uppercase letters but below every
   * lowercase letter. That one fact decides most of the orderings below. Here, aboutus_version
   * (0x23) still precedes accelerate (0x24) only because 'b' sorts below 'c' in the second
   * position.
   */
  public static final int aboutus_big_bg = 0x7f0a001d;

  public static final int aboutus_default_bg = 0x7f0a001e;

  public static final int aboutus_email = 0x7f0a001f;

  public static final int aboutus_privacy_policy = 0x7f0a0020;

  public static final int aboutus_qr = 0x7f0a0021;

  public static final int aboutus_upload = 0x7f0a0022;

  public static final int aboutus_version = 0x7f0a0023;

  public static final int accelerate = 0x7f0a0024;

  public static final int accessibility_action_clickable_span = 0x7f0a0025;

  /**
   * Thirty-two fields, accessibility_custom_action_0 through _31, fill indices 0x26 to 0x45. They
   * are ordered as text, not by number: _0, _1, _10 to _19, _2, _20 to _29, _3, _30, _31, then _4
   * to _9. The last field, _9, sits at 0x45 = 69, which is 31 steps after _0 at 0x26 = 38.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0026;

  public static final int accessibility_custom_action_1 = 0x7f0a0027;

  public static final int accessibility_custom_action_10 = 0x7f0a0028;

  public static final int accessibility_custom_action_11 = 0x7f0a0029;

  public static final int accessibility_custom_action_12 = 0x7f0a002a;

  public static final int accessibility_custom_action_13 = 0x7f0a002b;

  public static final int accessibility_custom_action_14 = 0x7f0a002c;

  public static final int accessibility_custom_action_15 = 0x7f0a002d;

  public static final int accessibility_custom_action_16 = 0x7f0a002e;

  public static final int accessibility_custom_action_17 = 0x7f0a002f;

  public static final int accessibility_custom_action_18 = 0x7f0a0030;

  public static final int accessibility_custom_action_19 = 0x7f0a0031;

  /**
   * This field sits at 0x32 = 50, twelve steps after _0 rather than two, because _10 through _19
   * sort between _1 and _2. Adding n to the value of _0 gives the right id only for n = 0 or 1.
   * For n = 2 the sum 0x28 lands on _10, so code that needs action n must name its field.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0032;

  public static final int accessibility_custom_action_20 = 0x7f0a0033;

  public static final int accessibility_custom_action_21 = 0x7f0a0034;

  public static final int accessibility_custom_action_22 = 0x7f0a0035;

  public static final int accessibility_custom_action_23 = 0x7f0a0036;

  public static final int accessibility_custom_action_24 = 0x7f0a0037;

  public static final int accessibility_custom_action_25 = 0x7f0a0038;

  public static final int accessibility_custom_action_26 = 0x7f0a0039;

  public static final int accessibility_custom_action_27 = 0x7f0a003a;

  public static final int accessibility_custom_action_28 = 0x7f0a003b;

  public static final int accessibility_custom_action_29 = 0x7f0a003c;

  public static final int accessibility_custom_action_3 = 0x7f0a003d;

  public static final int accessibility_custom_action_30 = 0x7f0a003e;

  public static final int accessibility_custom_action_31 = 0x7f0a003f;

  public static final int accessibility_custom_action_4 = 0x7f0a0040;

  public static final int accessibility_custom_action_5 = 0x7f0a0041;

  public static final int accessibility_custom_action_6 = 0x7f0a0042;

  public static final int accessibility_custom_action_7 = 0x7f0a0043;

  public static final int accessibility_custom_action_8 = 0x7f0a0044;

  public static final int accessibility_custom_action_9 = 0x7f0a0045;

  /**
   * actionDown (0x46), actionDownUp (0x47) and actionUp (0x48) all come before action_bar (0x49).
   * The fifth-from-first difference is 'D' (0x44) or 'U' (0x55) against '_' (0x5f), and both
   * letters sort lower.
   */
  public static final int actionDown = 0x7f0a0046;

  public static final int actionDownUp = 0x7f0a0047;

  public static final int actionUp = 0x7f0a0048;

  public static final int action_bar = 0x7f0a0049;

  public static final int action_bar_activity_content = 0x7f0a004a;

  public static final int action_bar_container = 0x7f0a004b;

  public static final int action_bar_root = 0x7f0a004c;

  public static final int action_bar_spinner = 0x7f0a004d;

  public static final int action_bar_subtitle = 0x7f0a004e;

  public static final int action_bar_title = 0x7f0a004f;

  public static final int action_container = 0x7f0a0050;

  public static final int action_context_bar = 0x7f0a0051;

  public static final int action_divider = 0x7f0a0052;

  public static final int action_image = 0x7f0a0053;

  public static final int action_menu_divider = 0x7f0a0054;

  public static final int action_menu_presenter = 0x7f0a0055;

  public static final int action_mode_bar = 0x7f0a0056;

  public static final int action_mode_bar_stub = 0x7f0a0057;

  public static final int action_mode_close_button = 0x7f0a0058;

  public static final int action_text = 0x7f0a0059;

  public static final int actions = 0x7f0a005a;

  public static final int activated = 0x7f0a005b;

  public static final int activity_chooser_view_content = 0x7f0a005c;

  public static final int add = 0x7f0a005d;

  public static final int alertTitle = 0x7f0a005e;

  public static final int alignBounds = 0x7f0a005f;

  public static final int alignMargins = 0x7f0a0060;

  public static final int alignScroll = 0x7f0a0061;

  public static final int aligned = 0x7f0a0062;

  public static final int all = 0x7f0a0063;

  public static final int allStates = 0x7f0a0064;

  public static final int always = 0x7f0a0065;

  public static final int animateToEnd = 0x7f0a0066;

  public static final int animateToStart = 0x7f0a0067;

  public static final int antiClockwise = 0x7f0a0068;

  public static final int anticipate = 0x7f0a0069;

  public static final int appointment_cancle = 0x7f0a006a;

  public static final int appointment_center = 0x7f0a006b;

  public static final int appointment_sure = 0x7f0a006c;

  public static final int appointment_title = 0x7f0a006d;

  public static final int asConfigured = 0x7f0a006e;

  public static final int async = 0x7f0a006f;

  public static final int audio_content_menu_iv = 0x7f0a0070;

  public static final int audio_content_menu_root = 0x7f0a0071;

  public static final int audio_content_menu_tv = 0x7f0a0072;

  public static final int audio_content_menu_viptag = 0x7f0a0073;

  public static final int audio_menu_root = 0x7f0a0074;

  public static final int audio_menu_tag = 0x7f0a0075;

  public static final int audio_menu_tv = 0x7f0a0076;

  public static final int auto = 0x7f0a0077;

  public static final int autoComplete = 0x7f0a0078;

  public static final int autoCompleteToEnd = 0x7f0a0079;

  public static final int autoCompleteToStart = 0x7f0a007a;

  public static final int back_door = 0x7f0a007b;

  public static final int background_color = 0x7f0a007c;

  public static final int background_dim = 0x7f0a007d;

  public static final int background_imagein = 0x7f0a007e;

  public static final int background_imageout = 0x7f0a007f;

  public static final int background_theme = 0x7f0a0080;

  public static final int barrier = 0x7f0a0081;

  public static final int baseline = 0x7f0a0082;

  public static final int beginOnFirstDraw = 0x7f0a0083;

  public static final int beginning = 0x7f0a0084;

  public static final int bestChoice = 0x7f0a0085;

  public static final int bg_equity_setting = 0x7f0a0086;

  public static final int bg_playbill = 0x7f0a0087;

  public static final int bg_timeshift = 0x7f0a0088;

  public static final int blocking = 0x7f0a0089;

  /**
   * The value is 0x7f0a008a = 2131361930, not Gravity.BOTTOM (80). This id cannot stand in for a
   * gravity flag: passing it where a gravity int is expected sets unrelated bits.
   */
  public static final int bottom = 0x7f0a008a;

  public static final int bottom_spacer = 0x7f0a008b;

  public static final int bounce = 0x7f0a008c;

  public static final int bounceBoth = 0x7f0a008d;

  public static final int bounceEnd = 0x7f0a008e;

  public static final int bounceStart = 0x7f0a008f;

  public static final int browse_badge = 0x7f0a0090;

  public static final int browse_container_dock = 0x7f0a0091;

  public static final int browse_dummy = 0x7f0a0092;

  public static final int browse_frame = 0x7f0a0093;

  public static final int browse_grid = 0x7f0a0094;

  public static final int browse_grid_dock = 0x7f0a0095;

  public static final int browse_headers = 0x7f0a0096;

  public static final int browse_headers_dock = 0x7f0a0097;

  public static final int browse_orb = 0x7f0a0098;

  public static final int browse_title = 0x7f0a0099;

  public static final int browse_title_group = 0x7f0a009a;

  public static final int btn_exit = 0x7f0a009b;

  public static final int btn_sure = 0x7f0a009c;

  public static final int button = 0x7f0a009d;

  public static final int buttonPanel = 0x7f0a009e;

  public static final int cache_measures = 0x7f0a009f;

  public static final int callMeasure = 0x7f0a00a0;

  public static final int cancel_button = 0x7f0a00a1;

  public static final int carryVelocity = 0x7f0a00a2;

  /**
   * The value 0x7f0a00a3 has no relation to Gravity.CENTER (17), which combines both center axes.
   * center_horizontal (0x a5) and center_vertical (0xa9) here are likewise plain ids and not the
   * axis flags of the same names.
   */
  public static final int center = 0x7f0a00a3;

  public static final int center_content = 0x7f0a00a4;

  public static final int center_horizontal = 0x7f0a00a5;

  public static final int center_tip = 0x7f0a00a6;

  public static final int center_tip_pause = 0x7f0a00a7;

  public static final int center_tip_text = 0x7f0a00a8;

  public static final int center_vertical = 0x7f0a00a9;

  public static final int chain = 0x7f0a00aa;

  public static final int chains = 0x7f0a00ab;

  public static final int checkbox = 0x7f0a00ac;

  public static final int checked = 0x7f0a00ad;

  public static final int chip = 0x7f0a00ae;

  /**
   * chip1 (0xaf), chip2 and chip3 fall between chip (0xae) and chip_group (0xb2). The digits 0x31
   * to 0x33 sort below '_' (0x5f), and chip, as a prefix of all of them, comes first.
   */
  public static final int chip1 = 0x7f0a00af;

  public static final int chip2 = 0x7f0a00b0;

  public static final int chip3 = 0x7f0a00b1;

  public static final int chip_group = 0x7f0a00b2;

  public static final int chronometer = 0x7f0a00b3;

  public static final int circle_center = 0x7f0a00b4;

  public static final int clear_text = 0x7f0a00b5;

  public static final int clip_horizontal = 0x7f0a00b6;

  public static final int clip_vertical = 0x7f0a00b7;

  public static final int clockwise = 0x7f0a00b8;

  public static final int closest = 0x7f0a00b9;

  public static final int collapseActionView = 0x7f0a00ba;

  public static final int common_bg = 0x7f0a00bb;

  public static final int common_cancle = 0x7f0a00bc;

  public static final int common_content = 0x7f0a00bd;

  public static final int common_dialog = 0x7f0a00be;

  public static final int common_sure = 0x7f0a00bf;

  public static final int common_title = 0x7f0a00c0;

  public static final int confirm_button = 0x7f0a00c1;

  public static final int constraint = 0x7f0a00c2;

  public static final int container = 0x7f0a00c3;

  public static final int container_list = 0x7f0a00c4;

  public static final int content = 0x7f0a00c5;

  public static final int contentPanel = 0x7f0a00c6;

  public static final int content_fl = 0x7f0a00c7;

  public static final int content_progress = 0x7f0a00c8;

  public static final int content_text = 0x7f0a00c9;

  public static final int contiguous = 0x7f0a00ca;

  public static final int continuousVelocity = 0x7f0a00cb;

  public static final int control_bar = 0x7f0a00cc;

  public static final int controls_card = 0x7f0a00cd;

  public static final int controls_container = 0x7f0a00ce;

  public static final int controls_dock = 0x7f0a00cf;

  public static final int coordinator = 0x7f0a00d0;

  public static final int cos = 0x7f0a00d1;

  public static final int counterclockwise = 0x7f0a00d2;

  public static final int currentState = 0x7f0a00d3;

  public static final int current_time = 0x7f0a00d4;

  public static final int custom = 0x7f0a00d5;

  public static final int customPanel = 0x7f0a00d6;

  public static final int cut = 0x7f0a00d7;

  public static final int dataBinding = 0x7f0a00d8;

  public static final int date_picker_actions = 0x7f0a00d9;

  public static final int decelerate = 0x7f0a00da;

  public static final int decelerateAndComplete = 0x7f0a00db;

  public static final int decor_content_parent = 0x7f0a00dc;

  public static final int default_activity_button = 0x7f0a00dd;

  public static final int deltaRelative = 0x7f0a00de;

  public static final int dependency_ordering = 0x7f0a00df;

  public static final int description = 0x7f0a00e0;

  public static final int description_dock = 0x7f0a00e1;

  public static final int design_bottom_sheet = 0x7f0a00e2;

  public static final int design_menu_item_action_area = 0x7f0a00e3;

  public static final int design_menu_item_action_area_stub = 0x7f0a00e4;

  public static final int design_menu_item_text = 0x7f0a00e5;

  public static final int design_navigation_view = 0x7f0a00e6;

  public static final int details_frame = 0x7f0a00e7;

  public static final int details_overview = 0x7f0a00e8;

  public static final int details_overview_actions = 0x7f0a00e9;

  public static final int details_overview_description = 0x7f0a00ea;

  public static final int details_overview_image = 0x7f0a00eb;

  public static final int details_overview_right_panel = 0x7f0a00ec;

  public static final int dialog_button = 0x7f0a00ed;

  public static final int dialog_common_img = 0x7f0a00ee;

  public static final int dialog_frame_root = 0x7f0a00ef;

  public static final int dimensions = 0x7f0a00f0;

  public static final int direct = 0x7f0a00f1;

  public static final int disableHome = 0x7f0a00f2;

  public static final int disableIntraAutoTransition = 0x7f0a00f3;

  public static final int disablePostScroll = 0x7f0a00f4;

  public static final int disableScroll = 0x7f0a00f5;

  public static final int disjoint = 0x7f0a00f6;

  public static final int dragAnticlockwise = 0x7f0a00f7;

  public static final int dragClockwise = 0x7f0a00f8;

  public static final int dragDown = 0x7f0a00f9;

  public static final int dragEnd = 0x7f0a00fa;

  public static final int dragLeft = 0x7f0a00fb;

  public static final int dragRight = 0x7f0a00fc;

  public static final int dragStart = 0x7f0a00fd;

  public static final int dragUp = 0x7f0a00fe;

  public static final int dropdown_menu = 0x7f0a00ff;

  public static final int dummy = 0x7f0a0100;

  public static final int easeIn = 0x7f0a0101;

  public static final int easeInOut = 0x7f0a0102;

  public static final int easeOut = 0x7f0a0103;

  public static final int east = 0x7f0a0104;

  public static final int edit_query = 0x7f0a0105;

  public static final int elastic = 0x7f0a0106;

  /**
   * The value 0x7f0a0107 = 2131362055 is not Gravity.END (0x00800005). start at 0x7f0a0367 is
   * likewise not Gravity.START, so neither field can be passed where a gravity value is expected.
   */
  public static final int end = 0x7f0a0107;

  public static final int endToStart = 0x7f0a0108;

  public static final int enterAlways = 0x7f0a0109;

  public static final int enterAlwaysCollapsed = 0x7f0a010a;

  public static final int error_frame = 0x7f0a010b;

  public static final int exitUntilCollapsed = 0x7f0a010c;

  public static final int exit_cancle = 0x7f0a010d;

  public static final int exit_sure = 0x7f0a010e;

  public static final int expand_activities_button = 0x7f0a010f;

  public static final int expanded_menu = 0x7f0a0110;

  public static final int extra = 0x7f0a0111;

  public static final int extra_badge = 0x7f0a0112;

  public static final int fade = 0x7f0a0113;

  public static final int fade_mask = 0x7f0a0114;

  public static final int fade_out_edge = 0x7f0a0115;

  public static final int fill = 0x7f0a0116;

  public static final int fill_horizontal = 0x7f0a0117;

  public static final int fill_vertical = 0x7f0a0118;

  public static final int filled = 0x7f0a0119;

  public static final int fitToContents = 0x7f0a011a;

  public static final int fixed = 0x7f0a011b;

  public static final int fl_advert_container = 0x7f0a011c;

  public static final int fl_shift_action = 0x7f0a011d;

  public static final int fl_shift_seek = 0x7f0a011e;

  public static final int fl_shift_time = 0x7f0a011f;

  public static final int flip = 0x7f0a0120;

  public static final int floating = 0x7f0a0121;

  public static final int focus_placeholder = 0x7f0a0122;

  public static final int followScroll = 0x7f0a0123;

  public static final int forever = 0x7f0a0124;

  public static final int fragment_channelpopad_img = 0x7f0a0125;

  public static final int fragment_channelpopad_qrcontainer = 0x7f0a0126;

  public static final int fragment_channelpopad_videocontainer = 0x7f0a0127;

  public static final int fragment_dock = 0x7f0a0128;

  public static final int frame_video_tips_load_progress = 0x7f0a0129;

  public static final int frost = 0x7f0a012a;

  public static final int ghost_view = 0x7f0a012b;

  public static final int ghost_view_holder = 0x7f0a012c;

  public static final int glide_custom_view_target_tag = 0x7f0a012d;

  /**
   * This is index 0x12e = 302, value 2131362094, not View.GONE (8). Passing this field to
   * setVisibility would not hide the view. The visibility int must come from View, not from these
   * ids.
   */
  public static final int gone = 0x7f0a012e;

  public static final int graph = 0x7f0a012f;

  public static final int graph_wrap = 0x7f0a0130;

  public static final int group_divider = 0x7f0a0131;

  public static final int grouping = 0x7f0a0132;

  public static final int groups = 0x7f0a0133;

  public static final int guideline = 0x7f0a0134;

  public static final int header_title = 0x7f0a0135;

  public static final int hgv_menu_aboutcontainer = 0x7f0a0136;

  public static final int hgv_menu_content = 0x7f0a0137;

  public static final int hgv_menu_title = 0x7f0a0138;

  public static final int hgv_shift_empty = 0x7f0a0139;

  public static final int hgv_shift_program_dates = 0x7f0a013a;

  public static final int hgv_shift_programs = 0x7f0a013b;

  public static final int hideable = 0x7f0a013c;

  public static final int home = 0x7f0a013d;

  public static final int homeAsUp = 0x7f0a013e;

  public static final int honorRequest = 0x7f0a013f;

  /**
   * The value 0x7f0a0140 is not LinearLayout.HORIZONTAL (0); vertical at 0x7f0a03e0 is not
   * LinearLayout.VERTICAL (1). Orientation setters need the LinearLayout constants, not these ids.
   */
  public static final int horizontal = 0x7f0a0140;

  public static final int horizontal_only = 0x7f0a0141;

  public static final int hovercard_panel = 0x7f0a0142;

  public static final int icon = 0x7f0a0143;

  public static final int icon_group = 0x7f0a0144;

  public static final int ifRoom = 0x7f0a0145;

  public static final int ignore = 0x7f0a0146;

  public static final int ignoreRequest = 0x7f0a0147;

  public static final int image = 0x7f0a0148;

  public static final int imageView = 0x7f0a0149;

  public static final int immediateStop = 0x7f0a014a;

  public static final int included = 0x7f0a014b;

  public static final int info = 0x7f0a014c;

  public static final int infoOver = 0x7f0a014d;

  public static final int infoUnder = 0x7f0a014e;

  public static final int infoUnderWithExtra = 0x7f0a014f;

  public static final int info_field = 0x7f0a0150;

  /**
   * The value 0x7f0a0151 (index 337) is not View.INVISIBLE (4). The three visibility-like names
   * here, gone, invisible and visible, are ordinary distinct ids, 302, 337 and 1004 entries in.
   */
  public static final int invisible = 0x7f0a0151;

  public static final int inward = 0x7f0a0152;

  /**
   * The value 0x7f0a0153 is not Typeface.ITALIC (2). A style argument that takes a Typeface
   * constant must not receive this id.
   */
  public static final int italic = 0x7f0a0153;

  public static final int item_horigride = 0x7f0a0154;

  public static final int item_kickoff_bg = 0x7f0a0155;

  public static final int item_kickoff_lefticon = 0x7f0a0156;

  public static final int item_kickoff_leftname = 0x7f0a0157;

  public static final int item_kickoff_logo = 0x7f0a0158;

  public static final int item_kickoff_righticon = 0x7f0a0159;

  public static final int item_kickoff_rightname = 0x7f0a015a;

  public static final int item_kickoff_statu = 0x7f0a015b;

  public static final int item_menu_iv = 0x7f0a015c;

  public static final int item_menu_root = 0x7f0a015d;

  public static final int item_menu_tv = 0x7f0a015e;

  public static final int item_menu_viptag = 0x7f0a015f;

  public static final int item_product_animationline = 0x7f0a0160;

  public static final int item_product_describe = 0x7f0a0161;

  public static final int item_product_name = 0x7f0a0162;

  public static final int item_product_namebg = 0x7f0a0163;

  public static final int item_product_oprice = 0x7f0a0164;

  public static final int item_product_pay = 0x7f0a0165;

  public static final int item_product_payunit = 0x7f0a0166;

  public static final int item_product_paywaycontainer = 0x7f0a0167;

  public static final int item_product_paywx = 0x7f0a0168;

  public static final int item_product_price = 0x7f0a0169;

  public static final int item_product_priceanim = 0x7f0a016a;

  public static final int item_product_pricebackground = 0x7f0a016b;

  public static final int item_product_pricecontainer = 0x7f0a016c;

  public static final int item_product_qrbackground = 0x7f0a016d;

  public static final int item_product_qrcontainer = 0x7f0a016e;

  public static final int item_product_qrimage = 0x7f0a016f;

  public static final int item_product_root = 0x7f0a0170;

  public static final int item_product_tag = 0x7f0a0171;

  public static final int item_product_tipicon = 0x7f0a0172;

  public static final int item_product_tiptv = 0x7f0a0173;

  public static final int item_product_unit = 0x7f0a0174;

  public static final int item_program_date = 0x7f0a0175;

  public static final int item_program_date_focus = 0x7f0a0176;

  public static final int item_program_date_root = 0x7f0a0177;

  public static final int item_program_date_week = 0x7f0a0178;

  public static final int item_program_icon = 0x7f0a0179;

  public static final int item_program_name = 0x7f0a017a;

  public static final int item_program_root = 0x7f0a017b;

  public static final int item_program_state = 0x7f0a017c;

  public static final int item_program_stub = 0x7f0a017d;

  public static final int item_program_time = 0x7f0a017e;

  public static final int item_schedule_date = 0x7f0a017f;

  public static final int item_schedule_frame = 0x7f0a0180;

  public static final int item_schedule_lefticon = 0x7f0a0181;

  public static final int item_schedule_leftname = 0x7f0a0182;

  public static final int item_schedule_more = 0x7f0a0183;

  public static final int item_schedule_rccontainer = 0x7f0a0184;

  public static final int item_schedule_rccover = 0x7f0a0185;

  public static final int item_schedule_rctv = 0x7f0a0186;

  public static final int item_schedule_righticon = 0x7f0a0187;

  public static final int item_schedule_rightname = 0x7f0a0188;

  public static final int item_schedule_root = 0x7f0a0189;

  public static final int item_schedule_state = 0x7f0a018a;

  public static final int item_schedule_statelx = 0x7f0a018b;

  public static final int item_schedule_statelxcontainer = 0x7f0a018c;

  public static final int item_schedule_stub = 0x7f0a018d;

  public static final int item_schedule_stublx = 0x7f0a018e;

  public static final int item_schedule_time = 0x7f0a018f;

  public static final int item_schedule_timebg = 0x7f0a0190;

  public static final int item_schedule_timelx = 0x7f0a0191;

  public static final int item_schedule_title = 0x7f0a0192;

  public static final int item_schedule_tsicon = 0x7f0a0193;

  public static final int item_schedule_vs = 0x7f0a0194;

  /**
   * This follows item_schedule_vs (0x194) because, after the shared prefix item_schedule, '_'
   * (0x5f) sorts below 'm' (0x6d). Every item_schedule_ field therefore comes before
   * item_schedulemore_name and item_schedulemore_root.
   */
  public static final int item_schedulemore_name = 0x7f0a0195;

  public static final int item_schedulemore_root = 0x7f0a0196;

  public static final int item_special_lxtabtv = 0x7f0a0197;

  public static final int item_specialchild_aheadcontainer = 0x7f0a0198;

  public static final int item_specialchild_assistorfocus = 0x7f0a0199;

  public static final int item_specialchild_assistorhead = 0x7f0a019a;

  public static final int item_specialchild_assistorname = 0x7f0a019b;

  public static final int item_specialchild_assistorrannk = 0x7f0a019c;

  public static final int item_specialchild_assistorroot = 0x7f0a019d;

  public static final int item_specialchild_assistorscore = 0x7f0a019e;

  public static final int item_specialchild_assistortitle = 0x7f0a019f;

  public static final int item_specialchild_leftarrow = 0x7f0a01a0;

  public static final int item_specialchild_leftscore = 0x7f0a01a1;

  public static final int item_specialchild_leftscorecontainer = 0x7f0a01a2;

  public static final int item_specialchild_namecontainer = 0x7f0a01a3;

  public static final int item_specialchild_rightarrow = 0x7f0a01a4;

  public static final int item_specialchild_rightscore = 0x7f0a01a5;

  public static final int item_specialchild_rightscorecontainer = 0x7f0a01a6;

  public static final int item_specialchild_scdlefticon = 0x7f0a01a7;

  public static final int item_specialchild_scdleftname = 0x7f0a01a8;

  public static final int item_specialchild_scdrighticon = 0x7f0a01a9;

  public static final int item_specialchild_scdrightname = 0x7f0a01aa;

  public static final int item_specialchild_schedulebtn = 0x7f0a01ab;

  public static final int item_specialchild_schedulebtntv = 0x7f0a01ac;

  public static final int item_specialchild_schedulename = 0x7f0a01ad;

  public static final int item_specialchild_scheduleplicon = 0x7f0a01ae;

  public static final int item_specialchild_scheduleroot = 0x7f0a01af;

  public static final int item_specialchild_schedulestate = 0x7f0a01b0;

  public static final int item_specialchild_scheduletime = 0x7f0a01b1;

  public static final int item_specialchild_scheduletitle = 0x7f0a01b2;

  public static final int item_specialchild_scheduletsicon = 0x7f0a01b3;

  public static final int item_specialchild_sheadcontainer = 0x7f0a01b4;

  public static final int item_specialchild_shooterhead = 0x7f0a01b5;

  public static final int item_specialchild_shootername = 0x7f0a01b6;

  public static final int item_specialchild_shooterrannk = 0x7f0a01b7;

  public static final int item_specialchild_shooterroot = 0x7f0a01b8;

  public static final int item_specialchild_shooterscore = 0x7f0a01b9;

  public static final int item_specialchild_shooterteam = 0x7f0a01ba;

  public static final int item_specialchild_shootfocus = 0x7f0a01bb;

  public static final int item_specialchild_shoottitle = 0x7f0a01bc;

  public static final int item_specialchild_tabtv = 0x7f0a01bd;

  public static final int item_specialchild_teamlogo = 0x7f0a01be;

  public static final int item_specialchild_titletv = 0x7f0a01bf;

  public static final int item_specialhead_play = 0x7f0a01c0;

  public static final int item_specialhead_playiv = 0x7f0a01c1;

  public static final int item_specialhead_playtv = 0x7f0a01c2;

  public static final int item_specialhead_product = 0x7f0a01c3;

  public static final int item_specialhead_productfocus = 0x7f0a01c4;

  public static final int item_specialhead_productiv = 0x7f0a01c5;

  public static final int item_specialrank_gname = 0x7f0a01c6;

  public static final int item_specialrank_gnamecontainer = 0x7f0a01c7;

  public static final int item_specialrank_logo = 0x7f0a01c8;

  public static final int item_specialrank_name = 0x7f0a01c9;

  public static final int item_specialrank_num = 0x7f0a01ca;

  public static final int item_specialrank_point = 0x7f0a01cb;

  public static final int item_specialrank_rank = 0x7f0a01cc;

  public static final int item_specialrank_result = 0x7f0a01cd;

  public static final int item_specialrank_score = 0x7f0a01ce;

  public static final int item_specialrank_scorecontainer = 0x7f0a01cf;

  public static final int item_specialrank_tag = 0x7f0a01d0;

  public static final int item_touch_helper_previous_elevation = 0x7f0a01d1;

  public static final int iv_advert_img = 0x7f0a01d2;

  public static final int iv_select_frame = 0x7f0a01d3;

  public static final int iv_toast_icon = 0x7f0a01d4;

  public static final int jumpToEnd = 0x7f0a01d5;

  public static final int jumpToStart = 0x7f0a01d6;

  public static final int keyright_img = 0x7f0a01d7;

  public static final int keyright_qr = 0x7f0a01d8;

  public static final int keyright_qrbg = 0x7f0a01d9;

  public static final int keyright_qrerror = 0x7f0a01da;

  public static final int keyright_qrtipiv = 0x7f0a01db;

  public static final int keyright_qrtiptv = 0x7f0a01dc;

  public static final int labelGroup = 0x7f0a01dd;

  public static final int labeled = 0x7f0a01de;

  public static final int largeLabel = 0x7f0a01df;

  public static final int layout = 0x7f0a01e0;

  public static final int lb_action_button = 0x7f0a01e1;

  public static final int lb_control_closed_captioning = 0x7f0a01e2;

  public static final int lb_control_fast_forward = 0x7f0a01e3;

  public static final int lb_control_fast_rewind = 0x7f0a01e4;

  public static final int lb_control_high_quality = 0x7f0a01e5;

  public static final int lb_control_more_actions = 0x7f0a01e6;

  public static final int lb_control_play_pause = 0x7f0a01e7;

  public static final int lb_control_repeat = 0x7f0a01e8;

  public static final int lb_control_shuffle = 0x7f0a01e9;

  public static final int lb_control_skip_next = 0x7f0a01ea;

  public static final int lb_control_skip_previous = 0x7f0a01eb;

  public static final int lb_control_thumbs_down = 0x7f0a01ec;

  public static final int lb_control_thumbs_up = 0x7f0a01ed;

  public static final int lb_details_description_body = 0x7f0a01ee;

  public static final int lb_details_description_subtitle = 0x7f0a01ef;

  public static final int lb_details_description_title = 0x7f0a01f0;

  public static final int lb_focus_animator = 0x7f0a01f1;

  public static final int lb_results_frame = 0x7f0a01f2;

  public static final int lb_row_container_header_dock = 0x7f0a01f3;

  public static final int lb_search_bar = 0x7f0a01f4;

  public static final int lb_search_bar_badge = 0x7f0a01f5;

  public static final int lb_search_bar_items = 0x7f0a01f6;

  public static final int lb_search_bar_speech_orb = 0x7f0a01f7;

  public static final int lb_search_frame = 0x7f0a01f8;

  public static final int lb_search_text_editor = 0x7f0a01f9;

  public static final int lb_shadow_focused = 0x7f0a01fa;

  public static final int lb_shadow_normal = 0x7f0a01fb;

  public static final int lb_slide_transition_value = 0x7f0a01fc;

  /**
   * This is index 0x1fd = 509, and exactly 509 fields are declared above it. Subtracting
   * 0x7f0a0000 from 0x7f0a01fd gives that count, which shows no value was skipped or reused from
   * ALT to here. The value is also not Gravity.LEFT (3).
   */
  public static final int left = 0x7f0a01fd;

  public static final int leftToRight = 0x7f0a01fe;

  public static final int legacy = 0x7f0a01ff;

  /**
   * line1 sits at 0x200 = 512, line3 follows at 0x201, and linear at 0x202. The digits '1' and '3'
   * sort below 'a', so both numbered names come before linear and linear_toast_common.
   */
  public static final int line1 = 0x7f0a0200;

  public static final int line3 = 0x7f0a0201;

  public static final int linear = 0x7f0a0202;

  public static final int linear_toast_common = 0x7f0a0203;

  public static final int listMode = 0x7f0a0204;

  public static final int list_item = 0x7f0a0205;

  public static final int live_tag = 0x7f0a0206;

  public static final int ll_countdown_tips = 0x7f0a0207;

  public static final int login_channel_qrbg = 0x7f0a0208;

  public static final int login_channel_qrerror = 0x7f0a0209;

  public static final int login_channel_qrimg = 0x7f0a020a;

  public static final int login_suc = 0x7f0a020b;

  public static final int logout = 0x7f0a020c;

  public static final int logout_cancel = 0x7f0a020d;

  public static final int logout_sure = 0x7f0a020e;

  public static final int main = 0x7f0a020f;

  public static final int mainOnly = 0x7f0a0210;

  public static final int main_background_container = 0x7f0a0211;

  public static final int main_childcontent = 0x7f0a0212;

  public static final int main_content_container = 0x7f0a0213;

  public static final int main_content_num = 0x7f0a0214;

  public static final int main_image = 0x7f0a0215;

  public static final int main_playbillContainer = 0x7f0a0216;

  public static final int main_playcontainer = 0x7f0a0217;

  public static final int main_popContainer = 0x7f0a0218;

  public static final int main_screentime = 0x7f0a0219;

  public static final int main_shopContainer = 0x7f0a021a;

  public static final int maincontent_aboutus = 0x7f0a021b;

  public static final int maincontent_channelempty = 0x7f0a021c;

  public static final int maincontent_channelempty_tv = 0x7f0a021d;

  /**
   * This comes after maincontent_channelempty (0x21c) and maincontent_channelempty_tv (0x21d). The
   * shorter name sorts first as a prefix, and then 'e' sorts below 'i', which places the whole
   * channelitem group, 0x21e to 0x227, after both.
   */
  public static final int maincontent_channelitem_channel_type_tag = 0x7f0a021e;

  public static final int maincontent_channelitem_fav = 0x7f0a021f;

  public static final int maincontent_channelitem_icon = 0x7f0a0220;

  public static final int maincontent_channelitem_name = 0x7f0a0221;

  public static final int maincontent_channelitem_num = 0x7f0a0222;

  public static final int maincontent_channelitem_program = 0x7f0a0223;

  public static final int maincontent_channelitem_programcontainer = 0x7f0a0224;

  public static final int maincontent_channelitem_root = 0x7f0a0225;

  public static final int maincontent_channelitem_stub = 0x7f0a0226;

  public static final int maincontent_channelitem_tagiv = 0x7f0a0227;

  public static final int maincontent_container_type = 0x7f0a0228;

  public static final int maincontent_detailitem_bg = 0x7f0a0229;

  public static final int maincontent_detailitem_iv = 0x7f0a022a;

  public static final int maincontent_detailitem_root = 0x7f0a022b;

  public static final int maincontent_detailitem_tv = 0x7f0a022c;

  public static final int maincontent_loginview_container = 0x7f0a022d;

  public static final int maincontent_operatecontainer = 0x7f0a022e;

  public static final int maincontent_personal = 0x7f0a022f;

  public static final int maincontent_root = 0x7f0a0230;

  public static final int maincontent_selfbuild = 0x7f0a0231;

  public static final int maincontent_selfbuild_adv = 0x7f0a0232;

  public static final int maincontent_set_iv = 0x7f0a0233;

  public static final int maincontent_set_tv = 0x7f0a0234;

  public static final int maincontent_set_type = 0x7f0a0235;

  public static final int maincontent_setitem_bg = 0x7f0a0236;

  public static final int maincontent_setitem_root = 0x7f0a0237;

  public static final int maincontent_setitem_tv = 0x7f0a0238;

  public static final int maincontent_tip_type = 0x7f0a0239;

  public static final int maincontent_typeitem_bg = 0x7f0a023a;

  public static final int maincontent_typeitem_container = 0x7f0a023b;

  public static final int maincontent_typeitem_img = 0x7f0a023c;

  public static final int maincontent_typeitem_iv = 0x7f0a023d;

  public static final int maincontent_typeitem_opcontainer = 0x7f0a023e;

  public static final int maincontent_typeitem_tv = 0x7f0a023f;

  public static final int maincontent_typetip = 0x7f0a0240;

  /**
   * Worked decode: 0x7f0a0241 splits into package byte 0x7f, type byte 0x0a and entry 0x0241 =
   * 577. In decimal it is 2131361792 + 577 = 2131362369. Entry 577 also equals the number of
   * fields declared before this one.
   */
  public static final int maincontent_vgv_channel = 0x7f0a0241;

  public static final int maincontent_vgv_detail = 0x7f0a0242;

  public static final int maincontent_vgv_pgqrcontainer = 0x7f0a0243;

  public static final int maincontent_vgv_program = 0x7f0a0244;

  public static final int maincontent_vgv_program_empty = 0x7f0a0245;

  public static final int maincontent_vgv_programdate = 0x7f0a0246;

  public static final int maincontent_vgv_programtip = 0x7f0a0247;

  public static final int maincontent_vgv_region = 0x7f0a0248;

  public static final int maincontent_vgv_set = 0x7f0a0249;

  public static final int maincontent_vgv_type = 0x7f0a024a;

  public static final int masked = 0x7f0a024b;

  public static final int match_constraint = 0x7f0a024c;

  /**
   * The value 0x7f0a024d = 2131362381 is not ViewGroup.LayoutParams.MATCH_PARENT (-1).
   * wrap_content at 0x7f0a03f1 is likewise not WRAP_CONTENT (-2). Layout sizes must use the
   * LayoutParams constants, because these ids would be read as huge pixel sizes.
   */
  public static final int match_parent = 0x7f0a024d;

  public static final int material_clock_display = 0x7f0a024e;

  public static final int material_clock_face = 0x7f0a024f;

  public static final int material_clock_hand = 0x7f0a0250;

  public static final int material_clock_period_am_button = 0x7f0a0251;

  public static final int material_clock_period_pm_button = 0x7f0a0252;

  public static final int material_clock_period_toggle = 0x7f0a0253;

  public static final int material_hour_text_input = 0x7f0a0254;

  public static final int material_hour_tv = 0x7f0a0255;

  public static final int material_label = 0x7f0a0256;

  public static final int material_minute_text_input = 0x7f0a0257;

  public static final int material_minute_tv = 0x7f0a0258;

  public static final int material_textinput_timepicker = 0x7f0a0259;

  public static final int material_timepicker_cancel_button = 0x7f0a025a;

  public static final int material_timepicker_container = 0x7f0a025b;

  public static final int material_timepicker_edit_text = 0x7f0a025c;

  public static final int material_timepicker_mode_button = 0x7f0a025d;

  public static final int material_timepicker_ok_button = 0x7f0a025e;

  public static final int material_timepicker_view = 0x7f0a025f;

  public static final int material_value_index = 0x7f0a0260;

  public static final int menu_aboutus = 0x7f0a0261;

  public static final int menu_content = 0x7f0a0262;

  public static final int menu_hgv_decode = 0x7f0a0263;

  public static final int menu_hgv_screen = 0x7f0a0264;

  public static final int menu_hgv_stream = 0x7f0a0265;

  public static final int menu_personal = 0x7f0a0266;

  public static final int menu_selfbuild = 0x7f0a0267;

  public static final int message = 0x7f0a0268;

  public static final int middle = 0x7f0a0269;

  public static final int mini = 0x7f0a026a;

  public static final int month_grid = 0x7f0a026b;

  public static final int month_navigation_bar = 0x7f0a026c;

  public static final int month_navigation_fragment_toggle = 0x7f0a026d;

  public static final int month_navigation_next = 0x7f0a026e;

  public static final int month_navigation_previous = 0x7f0a026f;

  public static final int month_title = 0x7f0a0270;

  public static final int more_actions_dock = 0x7f0a0271;

  public static final int motion_base = 0x7f0a0272;

  public static final int mtrl_anchor_parent = 0x7f0a0273;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a0274;

  public static final int mtrl_calendar_days_of_week = 0x7f0a0275;

  public static final int mtrl_calendar_frame = 0x7f0a0276;

  public static final int mtrl_calendar_main_pane = 0x7f0a0277;

  public static final int mtrl_calendar_months = 0x7f0a0278;

  public static final int mtrl_calendar_selection_frame = 0x7f0a0279;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a027a;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a027b;

  public static final int mtrl_card_checked_layer_id = 0x7f0a027c;

  public static final int mtrl_child_content_container = 0x7f0a027d;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a027e;

  public static final int mtrl_motion_snapshot_view = 0x7f0a027f;

  public static final int mtrl_picker_fullscreen = 0x7f0a0280;

  public static final int mtrl_picker_header = 0x7f0a0281;

  public static final int mtrl_picker_header_selection_text = 0x7f0a0282;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a0283;

  public static final int mtrl_picker_header_toggle = 0x7f0a0284;

  public static final int mtrl_picker_text_input_date = 0x7f0a0285;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a0286;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a0287;

  public static final int mtrl_picker_title_text = 0x7f0a0288;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0a0289;

  public static final int multiply = 0x7f0a028a;

  public static final int navigation_header_container = 0x7f0a028b;

  public static final int never = 0x7f0a028c;

  public static final int neverCompleteToEnd = 0x7f0a028d;

  public static final int neverCompleteToStart = 0x7f0a028e;

  public static final int noScroll = 0x7f0a028f;

  public static final int noState = 0x7f0a0290;

  public static final int none = 0x7f0a0291;

  /**
   * The value 0x7f0a0292 (index 658) is not Typeface.NORMAL (0). A typeface style argument must
   * use the Typeface constant.
   */
  public static final int normal = 0x7f0a0292;

  public static final int normalScroll = 0x7f0a0293;

  public static final int north = 0x7f0a0294;

  public static final int notification_background = 0x7f0a0295;

  public static final int notification_main_column = 0x7f0a0296;

  public static final int notification_main_column_container = 0x7f0a0297;

  public static final int off = 0x7f0a0298;

  public static final int on = 0x7f0a0299;

  public static final int onAttachStateChangeListener = 0x7f0a029a;

  public static final int onDateChanged = 0x7f0a029b;

  public static final int onInterceptTouchReturnSwipe = 0x7f0a029c;

  public static final int outline = 0x7f0a029d;

  public static final int outward = 0x7f0a029e;

  public static final int overshoot = 0x7f0a029f;

  public static final int packed = 0x7f0a02a0;

  public static final int parallax = 0x7f0a02a1;

  public static final int parent = 0x7f0a02a2;

  public static final int parentPanel = 0x7f0a02a3;

  public static final int parentRelative = 0x7f0a02a4;

  public static final int parent_matrix = 0x7f0a02a5;

  public static final int password_toggle = 0x7f0a02a6;

  public static final int path = 0x7f0a02a7;

  public static final int pathRelative = 0x7f0a02a8;

  public static final int pay_success_bg = 0x7f0a02a9;

  public static final int pay_success_tip = 0x7f0a02aa;

  public static final int peekHeight = 0x7f0a02ab;

  public static final int percent = 0x7f0a02ac;

  public static final int personal_info_exit = 0x7f0a02ad;

  public static final int personal_info_head = 0x7f0a02ae;

  public static final int personal_info_head_tag = 0x7f0a02af;

  public static final int personal_info_ll = 0x7f0a02b0;

  public static final int personal_info_name = 0x7f0a02b1;

  public static final int personal_info_vip_info = 0x7f0a02b2;

  public static final int personal_qr_1_bg = 0x7f0a02b3;

  public static final int personal_qr_code = 0x7f0a02b4;

  public static final int personal_qr_code_icon = 0x7f0a02b5;

  public static final int personal_qr_code_icon_bg = 0x7f0a02b6;

  public static final int personal_qr_code_image_tip = 0x7f0a02b7;

  public static final int personal_qr_ll = 0x7f0a02b8;

  public static final int personal_qr_tip = 0x7f0a02b9;

  public static final int personal_root = 0x7f0a02ba;

  public static final int phone_key_bottom = 0x7f0a02bb;

  public static final int phone_key_center = 0x7f0a02bc;

  public static final int phone_key_left = 0x7f0a02bd;

  public static final int phone_key_menu = 0x7f0a02be;

  public static final int phone_key_right = 0x7f0a02bf;

  public static final int phone_key_top = 0x7f0a02c0;

  public static final int pin = 0x7f0a02c1;

  public static final int playback_progress = 0x7f0a02c2;

  public static final int playbill_adcontainer = 0x7f0a02c3;

  public static final int playbill_current = 0x7f0a02c4;

  public static final int playbill_name = 0x7f0a02c5;

  public static final int playbill_next = 0x7f0a02c6;

  public static final int playbill_num = 0x7f0a02c7;

  public static final int playing = 0x7f0a02c8;

  public static final int pop_ad = 0x7f0a02c9;

  public static final int popad_focus = 0x7f0a02ca;

  public static final int position = 0x7f0a02cb;

  public static final int postLayout = 0x7f0a02cc;

  public static final int product_btn = 0x7f0a02cd;

  public static final int product_dialog_btn = 0x7f0a02ce;

  public static final int product_dialog_countdown = 0x7f0a02cf;

  public static final int product_dialog_desc = 0x7f0a02d0;

  public static final int product_dialog_fail = 0x7f0a02d1;

  public static final int product_dialog_hg = 0x7f0a02d2;

  public static final int product_dialog_pregress = 0x7f0a02d3;

  public static final int product_dialog_pricetv = 0x7f0a02d4;

  public static final int product_dialog_qrbg = 0x7f0a02d5;

  public static final int product_dialog_qrfail = 0x7f0a02d6;

  public static final int product_dialog_qriv = 0x7f0a02d7;

  public static final int product_dialog_tipicon = 0x7f0a02d8;

  public static final int product_dialog_tiptv = 0x7f0a02d9;

  public static final int product_dialog_title = 0x7f0a02da;

  public static final int product_dialog_vg = 0x7f0a02db;

  public static final int product_dialog_wxpay_container = 0x7f0a02dc;

  public static final int product_fail_container = 0x7f0a02dd;

  public static final int product_fail_iv = 0x7f0a02de;

  public static final int product_hg = 0x7f0a02df;

  public static final int product_pregress = 0x7f0a02e0;

  public static final int product_pricetv = 0x7f0a02e1;

  public static final int product_qriv = 0x7f0a02e2;

  public static final int product_tipicon = 0x7f0a02e3;

  public static final int product_tiptv = 0x7f0a02e4;

  public static final int product_wxpay_container = 0x7f0a02e5;

  public static final int program_content_ll = 0x7f0a02e6;

  public static final int program_content_root = 0x7f0a02e7;

  public static final int program_qr_bg = 0x7f0a02e8;

  public static final int program_qr_iv = 0x7f0a02e9;

  public static final int program_qr_magin = 0x7f0a02ea;

  public static final int program_qr_statu = 0x7f0a02eb;

  public static final int program_qr_statuiv = 0x7f0a02ec;

  public static final int program_qr_statutv = 0x7f0a02ed;

  public static final int program_qr_title = 0x7f0a02ee;

  public static final int program_qr_tv = 0x7f0a02ef;

  public static final int program_shift_qr = 0x7f0a02f0;

  public static final int programdate_date = 0x7f0a02f1;

  public static final int programdate_root = 0x7f0a02f2;

  public static final int progress_circular = 0x7f0a02f3;

  public static final int progress_horizontal = 0x7f0a02f4;

  public static final int qr_bottom_tip = 0x7f0a02f5;

  public static final int radio = 0x7f0a02f6;

  public static final int ratio = 0x7f0a02f7;

  public static final int rectangles = 0x7f0a02f8;

  public static final int reverseSawtooth = 0x7f0a02f9;

  /**
   * The value 0x7f0a02fa = 2131362554 (index 762) is not Gravity.RIGHT (5).
   */
  public static final int right = 0x7f0a02fa;

  public static final int rightToLeft = 0x7f0a02fb;

  public static final int right_icon = 0x7f0a02fc;

  public static final int right_side = 0x7f0a02fd;

  public static final int rights_img = 0x7f0a02fe;

  public static final int rl_region_bg = 0x7f0a02ff;

  /**
   * This is index 0x300 = 768. The fields from 0x000 to 0x2ff above it, 768 of them, match the
   * count of declarations, which makes a quick midpoint check when entries are added or removed.
   */
  public static final int rounded = 0x7f0a0300;

  public static final int row_content = 0x7f0a0301;

  public static final int row_header = 0x7f0a0302;

  public static final int row_index_key = 0x7f0a0303;

  public static final int rv_program_live = 0x7f0a0304;

  public static final int rv_program_rhythm = 0x7f0a0305;

  public static final int rv_program_rhythm_background = 0x7f0a0306;

  public static final int rv_program_tag = 0x7f0a0307;

  public static final int rv_program_time = 0x7f0a0308;

  public static final int rv_program_title = 0x7f0a0309;

  public static final int save_non_transition_alpha = 0x7f0a030a;

  public static final int save_overlay_view = 0x7f0a030b;

  public static final int sawtooth = 0x7f0a030c;

  public static final int scale = 0x7f0a030d;

  public static final int scale_frame = 0x7f0a030e;

  public static final int screen = 0x7f0a030f;

  public static final int screenSaverView = 0x7f0a0310;

  public static final int scroll = 0x7f0a0311;

  public static final int scrollIndicatorDown = 0x7f0a0312;

  public static final int scrollIndicatorUp = 0x7f0a0313;

  /**
   * scrollView (0x314), scrollable (0x315) and scrollview (0x316) are three separate constants.
   * Java names are case-sensitive, so scrollView and scrollview do not collide. They order as 'V'
   * (0x56), then 'a' (0x61), then 'v' (0x76). Code that mixes up the two spellings compiles and
   * silently gets the other id.
   */
  public static final int scrollView = 0x7f0a0314;

  public static final int scrollable = 0x7f0a0315;

  public static final int scrollview = 0x7f0a0316;

  public static final int search_badge = 0x7f0a0317;

  public static final int search_bar = 0x7f0a0318;

  public static final int search_button = 0x7f0a0319;

  public static final int search_close_btn = 0x7f0a031a;

  public static final int search_edit_frame = 0x7f0a031b;

  public static final int search_go_btn = 0x7f0a031c;

  public static final int search_mag_icon = 0x7f0a031d;

  public static final int search_orb = 0x7f0a031e;

  public static final int search_plate = 0x7f0a031f;

  public static final int search_src_text = 0x7f0a0320;

  public static final int search_voice_btn = 0x7f0a0321;

  public static final int secondary_controls_dock = 0x7f0a0322;

  public static final int select_dialog_listview = 0x7f0a0323;

  public static final int selected = 0x7f0a0324;

  public static final int selection_type = 0x7f0a0325;

  public static final int selfbuild_adv_clear = 0x7f0a0326;

  public static final int selfbuild_adv_qriv = 0x7f0a0327;

  public static final int selfbuild_adv_qrtv = 0x7f0a0328;

  public static final int selfbuild_cleartv = 0x7f0a0329;

  public static final int selfbuild_kk_clear = 0x7f0a032a;

  public static final int selfbuild_kk_content = 0x7f0a032b;

  public static final int selfbuild_kk_qriv = 0x7f0a032c;

  public static final int selfbuild_kk_qrtv = 0x7f0a032d;

  public static final int selfbuild_kk_tip = 0x7f0a032e;

  public static final int selfbuild_qrimg = 0x7f0a032f;

  public static final int selfbuild_qrtv = 0x7f0a0330;

  public static final int sharedValueSet = 0x7f0a0331;

  public static final int sharedValueUnset = 0x7f0a0332;

  public static final int shortcut = 0x7f0a0333;

  public static final int showCustom = 0x7f0a0334;

  public static final int showHome = 0x7f0a0335;

  public static final int showTitle = 0x7f0a0336;

  public static final int sin = 0x7f0a0337;

  public static final int skipCollapsed = 0x7f0a0338;

  public static final int skipped = 0x7f0a0339;

  public static final int skv_shift_epg_loading = 0x7f0a033a;

  public static final int slide = 0x7f0a033b;

  public static final int smallLabel = 0x7f0a033c;

  public static final int snackbar_action = 0x7f0a033d;

  public static final int snackbar_text = 0x7f0a033e;

  public static final int snap = 0x7f0a033f;

  public static final int snapMargins = 0x7f0a0340;

  public static final int south = 0x7f0a0341;

  public static final int spacer = 0x7f0a0342;

  public static final int special_data_empty = 0x7f0a0343;

  public static final int special_data_kicko = 0x7f0a0344;

  public static final int special_data_kickocontainer = 0x7f0a0345;

  public static final int special_data_vg = 0x7f0a0346;

  public static final int special_head_cname = 0x7f0a0347;

  public static final int special_head_group = 0x7f0a0348;

  public static final int special_head_img = 0x7f0a0349;

  public static final int special_head_leftlogo = 0x7f0a034a;

  public static final int special_head_leftname = 0x7f0a034b;

  public static final int special_head_playstate = 0x7f0a034c;

  public static final int special_head_playstateiv = 0x7f0a034d;

  public static final int special_head_playstatestub = 0x7f0a034e;

  public static final int special_head_playstatetv = 0x7f0a034f;

  public static final int special_head_rightlogo = 0x7f0a0350;

  public static final int special_head_rightname = 0x7f0a0351;

  public static final int special_imgitem = 0x7f0a0352;

  public static final int special_kicko_bg = 0x7f0a0353;

  public static final int special_kickoff_container = 0x7f0a0354;

  public static final int special_tab_hg = 0x7f0a0355;

  public static final int special_title_hg = 0x7f0a0356;

  public static final int special_vg = 0x7f0a0357;

  public static final int spin_kit = 0x7f0a0358;

  public static final int splash_adcontainer = 0x7f0a0359;

  public static final int splash_countDown = 0x7f0a035a;

  public static final int splash_pregress = 0x7f0a035b;

  public static final int splash_version = 0x7f0a035c;

  public static final int spline = 0x7f0a035d;

  public static final int split_action_bar = 0x7f0a035e;

  public static final int spread = 0x7f0a035f;

  public static final int spread_inside = 0x7f0a0360;

  public static final int spring = 0x7f0a0361;

  public static final int square = 0x7f0a0362;

  public static final int src_atop = 0x7f0a0363;

  public static final int src_in = 0x7f0a0364;

  public static final int src_over = 0x7f0a0365;

  public static final int standard = 0x7f0a0366;

  public static final int start = 0x7f0a0367;

  public static final int startHorizontal = 0x7f0a0368;

  public static final int startToEnd = 0x7f0a0369;

  public static final int startVertical = 0x7f0a036a;

  public static final int staticLayout = 0x7f0a036b;

  public static final int staticPostLayout = 0x7f0a036c;

  public static final int stop = 0x7f0a036d;

  public static final int stream_countdown_icon = 0x7f0a036e;

  public static final int stream_countdown_root = 0x7f0a036f;

  public static final int stream_countdown_tv = 0x7f0a0370;

  public static final int stretch = 0x7f0a0371;

  public static final int submenuarrow = 0x7f0a0372;

  public static final int submit_area = 0x7f0a0373;

  public static final int supportScrollUp = 0x7f0a0374;

  public static final int sv_shift_seek = 0x7f0a0375;

  public static final int tabMode = 0x7f0a0376;

  /**
   * The tag_ fields run from 0x377 to 0x386. Any value in this class is an acceptable key for
   * View.setTag(int, Object). That call rejects keys that belong to no package or to the framework
   * package, and a top byte of 0x7f passes the check. Because keys are distinct, tags stored under
   * different fields never overwrite each other.
   */
  public static final int tag_accessibility_actions = 0x7f0a0377;

  public static final int tag_accessibility_clickable_spans = 0x7f0a0378;

  public static final int tag_accessibility_heading = 0x7f0a0379;

  public static final int tag_accessibility_pane_title = 0x7f0a037a;

  public static final int tag_animation_background = 0x7f0a037b;

  public static final int tag_animation_surprise = 0x7f0a037c;

  public static final int tag_program = 0x7f0a037d;

  public static final int tag_qr_view = 0x7f0a037e;

  public static final int tag_qriv_address = 0x7f0a037f;

  public static final int tag_qrstate = 0x7f0a0380;

  public static final int tag_scale_view = 0x7f0a0381;

  public static final int tag_screen_reader_focusable = 0x7f0a0382;

  public static final int tag_transition_group = 0x7f0a0383;

  public static final int tag_unhandled_key_event_manager = 0x7f0a0384;

  public static final int tag_unhandled_key_listeners = 0x7f0a0385;

  public static final int tag_url_view = 0x7f0a0386;

  public static final int test_checkbox_android_button_tint = 0x7f0a0387;

  public static final int test_checkbox_app_button_tint = 0x7f0a0388;

  public static final int test_radiobutton_android_button_tint = 0x7f0a0389;

  public static final int test_radiobutton_app_button_tint = 0x7f0a038a;

  /**
   * text (0x38b) is followed by text2, textEnd, textSpacerNoButtons, textSpacerNoTitle, textStart,
   * textTop, textWatcher and then text_content (0x393). The characters after "text" sort as '2' <
   * 'E' < 'S' < 'T' < 'W' < '_'.
   */
  public static final int text = 0x7f0a038b;

  public static final int text2 = 0x7f0a038c;

  public static final int textEnd = 0x7f0a038d;

  public static final int textSpacerNoButtons = 0x7f0a038e;

  public static final int textSpacerNoTitle = 0x7f0a038f;

  public static final int textStart = 0x7f0a0390;

  public static final int textTop = 0x7f0a0391;

  public static final int textWatcher = 0x7f0a0392;

  public static final int text_content = 0x7f0a0393;

  public static final int text_date = 0x7f0a0394;

  public static final int text_input_end_icon = 0x7f0a0395;

  public static final int text_input_error_icon = 0x7f0a0396;

  public static final int text_input_start_icon = 0x7f0a0397;

  public static final int text_title = 0x7f0a0398;

  public static final int text_week = 0x7f0a0399;

  public static final int textinput_counter = 0x7f0a039a;

  public static final int textinput_error = 0x7f0a039b;

  public static final int textinput_helper_text = 0x7f0a039c;

  public static final int textinput_placeholder = 0x7f0a039d;

  public static final int textinput_prefix_text = 0x7f0a039e;

  public static final int textinput_suffix_text = 0x7f0a039f;

  public static final int time = 0x7f0a03a0;

  public static final int title = 0x7f0a03a1;

  public static final int titleDividerNoCustom = 0x7f0a03a2;

  public static final int title_template = 0x7f0a03a3;

  public static final int title_text = 0x7f0a03a4;

  public static final int toggle = 0x7f0a03a5;

  /**
   * The value 0x7f0a03a6 (index 934) is not Gravity.TOP (48).
   */
  public static final int top = 0x7f0a03a6;

  public static final int topPanel = 0x7f0a03a7;

  public static final int total_time = 0x7f0a03a8;

  public static final int touch_outside = 0x7f0a03a9;

  public static final int transitionToEnd = 0x7f0a03aa;

  public static final int transitionToStart = 0x7f0a03ab;

  public static final int transition_current_scene = 0x7f0a03ac;

  public static final int transition_layout_save = 0x7f0a03ad;

  public static final int transition_position = 0x7f0a03ae;

  public static final int transition_scene_layoutid_cache = 0x7f0a03af;

  public static final int transition_transform = 0x7f0a03b0;

  public static final int triangle = 0x7f0a03b1;

  /**
   * The five renmelix_countdown_ fields take indices 946 (0x3b2) to 950 (0x3b6), directly after
   * triangle at 945. The run continues with tv_advert_tag at 951 (0x3b7), so the one-step rule
   * still holds across this block.
   */
  public static final int renmelix_countdown_arrow = 0x7f0a03b2;

  public static final int renmelix_countdown_buy = 0x7f0a03b3;

  public static final int renmelix_countdown_press = 0x7f0a03b4;

  public static final int renmelix_countdown_root = 0x7f0a03b5;

  public static final int renmelix_countdown_tv = 0x7f0a03b6;

  public static final int tv_advert_tag = 0x7f0a03b7;

  public static final int tv_channel_bar = 0x7f0a03b8;

  public static final int tv_channel_info = 0x7f0a03b9;

  public static final int tv_countdown_tips = 0x7f0a03ba;

  public static final int tv_key_tips = 0x7f0a03bb;

  public static final int tv_region_name = 0x7f0a03bc;

  public static final int tv_shift_epg_loading = 0x7f0a03bd;

  public static final int tv_show_advert_tag = 0x7f0a03be;

  public static final int tv_skip_tips = 0x7f0a03bf;

  public static final int tv_skip_tips_divider = 0x7f0a03c0;

  public static final int tv_time = 0x7f0a03c1;

  public static final int tv_toast_txt = 0x7f0a03c2;

  public static final int tv_video_tips_load_speed = 0x7f0a03c3;

  /**
   * type_16_9 (0x3c4) precedes type_4_3 (0x3c5) because '1' sorts below '4' as text; numeric value
   * plays no part. The six type_ fields span 0x3c4 to 0x3c9.
   */
  public static final int type_16_9 = 0x7f0a03c4;

  public static final int type_4_3 = 0x7f0a03c5;

  public static final int type_center_crop = 0x7f0a03c6;

  public static final int type_default = 0x7f0a03c7;

  public static final int type_match_parent = 0x7f0a03c8;

  public static final int type_original = 0x7f0a03c9;

  public static final int unchecked = 0x7f0a03ca;

  public static final int uniform = 0x7f0a03cb;

  public static final int unlabeled = 0x7f0a03cc;

  public static final int up = 0x7f0a03cd;

  public static final int update_cancle = 0x7f0a03ce;

  public static final int update_content = 0x7f0a03cf;

  public static final int update_countDown = 0x7f0a03d0;

  public static final int update_sure = 0x7f0a03d1;

  public static final int update_version = 0x7f0a03d2;

  /**
   * The ten upush_notification_ fields fill 0x3d3 to 0x3dc with no gap. The _content field
   * precedes _content_layout by the prefix rule.
   */
  public static final int upush_notification_app_name = 0x7f0a03d3;

  public static final int upush_notification_banner = 0x7f0a03d4;

  public static final int upush_notification_content = 0x7f0a03d5;

  public static final int upush_notification_content_layout = 0x7f0a03d6;

  public static final int upush_notification_date = 0x7f0a03d7;

  public static final int upush_notification_large_iv = 0x7f0a03d8;

  public static final int upush_notification_shade_iv = 0x7f0a03d9;

  public static final int upush_notification_small_icon = 0x7f0a03da;

  public static final int upush_notification_title = 0x7f0a03db;

  public static final int upush_notification_top_layout = 0x7f0a03dc;

  public static final int useLogo = 0x7f0a03dd;

  public static final int v_shift_action = 0x7f0a03de;

  public static final int v_shift_time_text = 0x7f0a03df;

  /**
   * The value 0x7f0a03e0 (index 992) is not LinearLayout.VERTICAL (1). It pairs with horizontal
   * only by name.
   */
  public static final int vertical = 0x7f0a03e0;

  public static final int vertical_only = 0x7f0a03e1;

  public static final int vgv_menu_content = 0x7f0a03e2;

  public static final int vgv_menu_title = 0x7f0a03e3;

  /**
   * When any of these ids is passed to findViewById, a null result means no view in the searched
   * tree carries that id. A field existing here does not mean a given layout contains a matching
   * view.
   */
  public static final int videoView = 0x7f0a03e4;

  public static final int view_offset_helper = 0x7f0a03e5;

  public static final int view_transition = 0x7f0a03e6;

  public static final int vipanimation_root = 0x7f0a03e7;

  public static final int vipbg_background = 0x7f0a03e8;

  public static final int vipbg_qr = 0x7f0a03e9;

  public static final int vipbg_qrerror = 0x7f0a03ea;

  public static final int vipbg_title = 0x7f0a03eb;

  /**
   * The value 0x7f0a03ec = 2131362796 is not View.VISIBLE (0). Using it with setVisibility would
   * not produce a visible state.
   */
  public static final int visible = 0x7f0a03ec;

  public static final int west = 0x7f0a03ed;

  public static final int withText = 0x7f0a03ee;

  public static final int withinBounds = 0x7f0a03ef;

  public static final int wrap = 0x7f0a03f0;

  /**
   * The value 0x7f0a03f1 = 2131362801 is a plain id, not a layout size. It is followed by
   * wrap_content_constrained by the prefix rule.
   */
  public static final int wrap_content = 0x7f0a03f1;

  public static final int wrap_content_constrained = 0x7f0a03f2;

  /**
   * x_left (0x3f3) and x_right (0x3f4) come before xiri_name (0x3f5) because '_' (0x5f) sorts
   * below 'i' (0x69) in the second position.
   */
  public static final int x_left = 0x7f0a03f3;

  public static final int x_right = 0x7f0a03f4;

  public static final int xiri_name = 0x7f0a03f5;

  public static final int xiri_next = 0x7f0a03f6;

  public static final int xiri_num = 0x7f0a03f7;

  public static final int xiri_open = 0x7f0a03f8;

  public static final int xiri_pre = 0x7f0a03f9;

  /**
   * This is the last and highest id: entry 0x3fa = 1018, decimal 2131362810, giving 1019 values
   * counted from 0. The entry field is 16 bits wide, so indices stop at 0xffff. That leaves room
   * for 64517 more values before the type byte would be reached.
   */
  public static final int zero_corner_chip = 0x7f0a03fa;

  /**
   * The only constructor is private and empty, so no code outside this class can create an
   * instance. Every field is static, so no instance is ever needed.
   */
  private R$id() {}
}

package androidx.leanback;

public final class R {
    private R() {
    }

    public static final class animator {
        public static final int lb_playback_controls_fade_in = 2130837509;
        public static final int lb_playback_controls_fade_out = 2130837510;
        public static final int lb_playback_bg_fade_in = 2130837507;
        public static final int lb_playback_bg_fade_out = 2130837508;
        public static final int lb_playback_description_fade_in = 2130837511;
        public static final int lb_playback_description_fade_out = 2130837512;
        public static final int lb_playback_rows_fade_in = 2130837513;
        public static final int lb_playback_rows_fade_out = 2130837514;

        private animator() {
        }
    }

    public static final class attr {
        public static final int activatedAnimationDuration = 2130903079;
        public static final int baseCardViewStyle = 2130903132;
        public static final int browsePaddingLeft = 2130903166;
        public static final int browsePaddingRight = 2130903167;
        public static final int browsePaddingTop = 2130903168;
        public static final int browsePaddingBottom = 2130903165;
        public static final int browseRowsMarginStart = 2130903170;
        public static final int browseRowsMarginTop = 2130903171;
        public static final int browseRowsFadingEdgeLength = 2130903169;
        public static final int browseTitleIconStyle = 2130903172;
        public static final int browseTitleTextStyle = 2130903173;
        public static final int browseTitleViewStyle = 2130903174;
        public static final int defaultBrandColor = 2130903352;
        public static final int defaultSearchBrightColor = 2130903355;
        public static final int defaultSearchColor = 2130903356;
        public static final int defaultSearchIcon = 2130903357;
        public static final int detailsActionButtonStyle = 2130903362;
        public static final int detailsDescriptionBodyStyle = 2130903363;
        public static final int detailsDescriptionSubtitleStyle = 2130903364;
        public static final int detailsDescriptionTitleStyle = 2130903365;
        public static final int errorMessageStyle = 2130903412;
        public static final int headerStyle = 2130903485;
        public static final int headersVerticalGridStyle = 2130903486;
        public static final int overlayDimActiveLevel = 2130903771;
        public static final int overlayDimDimmedLevel = 2130903772;
        public static final int overlayDimMaskColor = 2130903773;
        public static final int itemsVerticalGridStyle = 2130903569;
        public static final int imageCardViewStyle = 2130903518;
        public static final int playbackControlsActionIcons = 2130903803;
        public static final int playbackControlsButtonStyle = 2130903804;
        public static final int playbackControlsIconHighlightColor = 2130903805;
        public static final int playbackControlsTimeStyle = 2130903806;
        public static final int playbackProgressPrimaryColor = 2130903807;
        public static final int rowHeaderStyle = 2130903849;
        public static final int rowHorizontalGridStyle = 2130903851;
        public static final int rowHoverCardDescriptionStyle = 2130903852;
        public static final int rowHoverCardTitleStyle = 2130903853;
        public static final int rowsVerticalGridStyle = 2130903855;
        public static final int searchOrbIcon = 2130903867;
        public static final int searchOrbColor = 2130903866;
        public static final int searchOrbBrightColor = 2130903865;
        public static final int searchOrbIconColor = 2130903868;
        public static final int searchOrbViewStyle = 2130903869;
        public static final int closed_captioning = 2130903259;
        public static final int fast_forward = 2130903440;
        public static final int high_quality = 2130903496;
        public static final int pause = 2130903791;
        public static final int play = 2130903802;
        public static final int repeat = 2130903840;
        public static final int repeat_one = 2130903841;
        public static final int rewind = 2130903843;
        public static final int shuffle = 2130903893;
        public static final int skip_next = 2130903898;
        public static final int skip_previous = 2130903899;
        public static final int thumb_down = 2130904033;
        public static final int thumb_down_outline = 2130904034;
        public static final int thumb_up = 2130904035;
        public static final int thumb_up_outline = 2130904036;
        public static final int scrollMode = 2130903862;
        public static final int focusOutFront = 2130903464;
        public static final int focusOutEnd = 2130903463;
        public static final int isAutoProcessFocus = 2130903542;
        public static final int verticalMargin = 2130904091;
        public static final int horizontalMargin = 2130903503;
        public static final int numberOfColumns = 2130903758;
        public static final int columnWidth = 2130903290;
        public static final int layout_viewType = 2130903655;
        public static final int cardType = 2130903194;
        public static final int infoVisibility = 2130903539;
        public static final int extraVisibility = 2130903427;
        public static final int infoAreaBackground = 2130903538;
        public static final int numberOfRows = 2130903759;
        public static final int rowHeight = 2130903850;
        public static final int selectedAnimationDelay = 2130903874;
        public static final int selectedAnimationDuration = 2130903875;
        public static final int focusDrawable = 2130903462;
        public static final int focusScale = 2130903465;

        private attr() {
        }
    }

    public static final class color {
        public static final int lb_background_protection = 2131034269;
        public static final int lb_basic_card_bg_color = 2131034270;
        public static final int lb_basic_card_content_text_color = 2131034271;
        public static final int lb_basic_card_info_bg_color = 2131034272;
        public static final int lb_basic_card_title_text_color = 2131034273;
        public static final int lb_browse_header_color = 2131034274;
        public static final int lb_browse_title_color = 2131034275;
        public static final int lb_control_button_color = 2131034276;
        public static final int lb_default_brand_color = 2131034277;
        public static final int lb_details_description_body_color = 2131034279;
        public static final int lb_details_description_color = 2131034280;
        public static final int lb_details_overview_bg_color = 2131034281;
        public static final int lb_error_background_color_opaque = 2131034282;
        public static final int lb_error_background_color_translucent = 2131034283;
        public static final int lb_error_message_color_on_opaque = 2131034284;
        public static final int lb_error_message_color_on_translucent = 2131034285;
        public static final int lb_grey = 2131034286;
        public static final int lb_list_item_unselected_text_color = 2131034287;
        public static final int lb_playback_background_progress_color = 2131034288;
        public static final int lb_playback_controls_background_dark = 2131034289;
        public static final int lb_playback_controls_background_light = 2131034290;
        public static final int lb_playback_controls_time_text_color = 2131034291;
        public static final int lb_playback_icon_highlight_no_theme = 2131034292;
        public static final int lb_playback_progress_color_no_theme = 2131034293;
        public static final int lb_playback_secondary_progress_color = 2131034294;
        public static final int lb_action_text_color = 2131034268;
        public static final int lb_default_search_color = 2131034278;
        public static final int lb_search_bar_hint = 2131034295;
        public static final int lb_search_bar_hint_speech_mode = 2131034296;
        public static final int lb_search_bar_text = 2131034297;
        public static final int lb_search_bar_text_speech_mode = 2131034298;
        public static final int lb_search_plate_hint_text_color = 2131034299;
        public static final int lb_speech_orb_not_recording = 2131034300;
        public static final int lb_speech_orb_not_recording_icon = 2131034301;
        public static final int lb_speech_orb_not_recording_pulsed = 2131034302;
        public static final int lb_speech_orb_recording = 2131034303;
        public static final int lb_view_dim_mask_color = 2131034304;

        private color() {
        }
    }

    public static final class dimen {
        public static final int lb_action_1_line_height = 2131099806;
        public static final int lb_action_2_lines_height = 2131099807;
        public static final int lb_action_button_corner_radius = 2131099808;
        public static final int lb_action_icon_margin = 2131099809;
        public static final int lb_action_padding_horizontal = 2131099810;
        public static final int lb_action_text_size = 2131099811;
        public static final int lb_action_with_icon_padding_left = 2131099812;
        public static final int lb_action_with_icon_padding_right = 2131099813;
        public static final int lb_basic_card_content_text_size = 2131099814;
        public static final int lb_basic_card_info_badge_size = 2131099815;
        public static final int lb_basic_card_info_height = 2131099816;
        public static final int lb_basic_card_info_padding = 2131099817;
        public static final int lb_basic_card_info_text_margin = 2131099818;
        public static final int lb_basic_card_main_height = 2131099819;
        public static final int lb_basic_card_main_width = 2131099820;
        public static final int lb_basic_card_title_text_size = 2131099821;
        public static final int lb_browse_expanded_row_no_hovercard_bottom_padding = 2131099822;
        public static final int lb_browse_expanded_selected_row_top_padding = 2131099823;
        public static final int lb_browse_header_fading_length = 2131099824;
        public static final int lb_browse_header_height = 2131099825;
        public static final int lb_browse_header_padding_right = 2131099826;
        public static final int lb_browse_header_select_duration = 2131099827;
        public static final int lb_browse_header_select_scale = 2131099828;
        public static final int lb_browse_header_text_size = 2131099829;
        public static final int lb_browse_headers_vertical_margin = 2131099830;
        public static final int lb_browse_headers_width = 2131099831;
        public static final int lb_browse_headers_z = 2131099832;
        public static final int lb_browse_item_horizontal_margin = 2131099833;
        public static final int lb_browse_item_vertical_margin = 2131099834;
        public static final int lb_browse_padding_bottom = 2131099835;
        public static final int lb_browse_padding_left = 2131099836;
        public static final int lb_browse_padding_right = 2131099837;
        public static final int lb_browse_padding_top = 2131099838;
        public static final int lb_browse_row_hovercard_description_font_size = 2131099839;
        public static final int lb_browse_row_hovercard_max_width = 2131099840;
        public static final int lb_browse_row_hovercard_title_font_size = 2131099841;
        public static final int lb_browse_rows_fading_edge = 2131099842;
        public static final int lb_browse_rows_margin_start = 2131099843;
        public static final int lb_browse_rows_margin_top = 2131099844;
        public static final int lb_browse_selected_row_top_padding = 2131099845;
        public static final int lb_browse_title_height = 2131099846;
        public static final int lb_browse_title_icon_height = 2131099847;
        public static final int lb_browse_title_icon_margin_right = 2131099848;
        public static final int lb_browse_title_icon_width = 2131099849;
        public static final int lb_browse_title_text_size = 2131099850;
        public static final int lb_browse_title_text_width = 2131099851;
        public static final int lb_control_button_diameter = 2131099852;
        public static final int lb_control_button_height = 2131099853;
        public static final int lb_control_button_secondary_diameter = 2131099854;
        public static final int lb_control_button_secondary_height = 2131099855;
        public static final int lb_control_icon_height = 2131099856;
        public static final int lb_control_icon_width = 2131099857;
        public static final int lb_details_description_body_line_spacing = 2131099858;
        public static final int lb_details_description_body_text_size = 2131099859;
        public static final int lb_details_description_subtitle_text_size = 2131099860;
        public static final int lb_details_description_title_baseline = 2131099861;
        public static final int lb_details_description_title_line_spacing = 2131099862;
        public static final int lb_details_description_title_text_size = 2131099863;
        public static final int lb_details_description_under_subtitle_baseline_margin = 2131099864;
        public static final int lb_details_description_under_title_baseline_margin = 2131099865;
        public static final int lb_details_overview_action_items_margin = 2131099866;
        public static final int lb_details_overview_action_select_duration = 2131099867;
        public static final int lb_details_overview_actions_fade_size = 2131099868;
        public static final int lb_details_overview_actions_height = 2131099869;
        public static final int lb_details_overview_actions_padding_left = 2131099870;
        public static final int lb_details_overview_actions_padding_right = 2131099871;
        public static final int lb_details_overview_description_margin_bottom = 2131099872;
        public static final int lb_details_overview_description_margin_left = 2131099873;
        public static final int lb_details_overview_description_margin_right = 2131099874;
        public static final int lb_details_overview_description_margin_top = 2131099875;
        public static final int lb_details_overview_height_large = 2131099876;
        public static final int lb_details_overview_height_small = 2131099877;
        public static final int lb_details_overview_image_margin_horizontal = 2131099878;
        public static final int lb_details_overview_image_margin_vertical = 2131099879;
        public static final int lb_details_overview_margin_bottom = 2131099880;
        public static final int lb_details_overview_margin_left = 2131099881;
        public static final int lb_details_overview_margin_right = 2131099882;
        public static final int lb_details_overview_z = 2131099883;
        public static final int lb_details_rows_align_top = 2131099884;
        public static final int lb_error_image_max_height = 2131099885;
        public static final int lb_error_message_max_width = 2131099886;
        public static final int lb_error_message_text_size = 2131099887;
        public static final int lb_error_under_image_baseline_margin = 2131099888;
        public static final int lb_error_under_message_baseline_margin = 2131099889;
        public static final int lb_list_row_height = 2131099890;
        public static final int lb_material_shadow_focused_z = 2131099892;
        public static final int lb_material_shadow_normal_z = 2131099893;
        public static final int lb_material_shadow_details_z = 2131099891;
        public static final int lb_rounded_rect_corner_radius = 2131099913;
        public static final int lb_search_bar_height = 2131099915;
        public static final int lb_search_browse_rows_align_top = 2131099933;
        public static final int lb_playback_controls_child_margin_bigger = 2131099896;
        public static final int lb_playback_controls_child_margin_biggest = 2131099897;
        public static final int lb_playback_controls_child_margin_default = 2131099898;
        public static final int lb_playback_controls_padding_bottom = 2131099902;
        public static final int lb_playback_controls_z = 2131099904;
        public static final int lb_playback_time_padding_top = 2131099911;
        public static final int lb_playback_controls_align_bottom = 2131099894;
        public static final int lb_playback_controls_card_height = 2131099895;
        public static final int lb_playback_controls_margin_bottom = 2131099899;
        public static final int lb_playback_controls_margin_left = 2131099900;
        public static final int lb_playback_controls_margin_right = 2131099901;
        public static final int lb_playback_controls_time_text_size = 2131099903;
        public static final int lb_playback_current_time_margin_start = 2131099905;
        public static final int lb_playback_description_margin_end = 2131099906;
        public static final int lb_playback_description_margin_start = 2131099907;
        public static final int lb_playback_description_margin_top = 2131099908;
        public static final int lb_playback_total_time_margin_end = 2131099912;
        public static final int lb_search_bar_edit_text_margin_left = 2131099914;
        public static final int lb_search_bar_hint_margin_left = 2131099916;
        public static final int lb_search_bar_icon_height = 2131099917;
        public static final int lb_search_bar_icon_margin_left = 2131099918;
        public static final int lb_search_bar_icon_width = 2131099919;
        public static final int lb_search_bar_inner_margin_bottom = 2131099920;
        public static final int lb_search_bar_inner_margin_top = 2131099921;
        public static final int lb_search_bar_items_height = 2131099922;
        public static final int lb_search_bar_items_layout_margin_top = 2131099923;
        public static final int lb_search_bar_items_margin_left = 2131099924;
        public static final int lb_search_bar_items_width = 2131099925;
        public static final int lb_search_bar_padding_left = 2131099926;
        public static final int lb_search_bar_padding_top = 2131099927;
        public static final int lb_search_bar_speech_orb_margin_left = 2131099928;
        public static final int lb_search_bar_speech_orb_size = 2131099929;
        public static final int lb_search_bar_text_size = 2131099930;
        public static final int lb_search_bar_unfocused_text_size = 2131099931;
        public static final int lb_search_browse_row_padding_left = 2131099932;
        public static final int lb_search_orb_margin_bottom = 2131099935;
        public static final int lb_search_orb_margin_left = 2131099936;
        public static final int lb_search_orb_margin_right = 2131099937;
        public static final int lb_search_orb_margin_top = 2131099938;
        public static final int lb_search_orb_size = 2131099939;
        public static final int lb_vertical_grid_padding_bottom = 2131099941;
        public static final int lb_search_orb_focused_z = 2131099934;
        public static final int lb_search_orb_unfocused_z = 2131099940;
        public static final int lb_playback_major_fade_translate_y = 2131099909;
        public static final int lb_playback_minor_fade_translate_y = 2131099910;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int lb_action_bg = 2131165576;
        public static final int lb_action_bg_focused = 2131165577;
        public static final int lb_background = 2131165578;
        public static final int lb_card_foreground = 2131165579;
        public static final int lb_card_shadow_focused = 2131165580;
        public static final int lb_card_shadow_normal = 2131165581;
        public static final int lb_control_button_primary = 2131165582;
        public static final int lb_control_button_secondary = 2131165583;
        public static final int lb_headers_right_fading = 2131165584;
        public static final int lb_ic_actions_right_arrow = 2131165585;
        public static final int lb_ic_card_info_text_fade = 2131165586;
        public static final int lb_ic_cc = 2131165587;
        public static final int lb_ic_fast_forward = 2131165588;
        public static final int lb_ic_fast_rewind = 2131165589;
        public static final int lb_ic_hq = 2131165590;
        public static final int lb_ic_in_app_search = 2131165591;
        public static final int lb_ic_loop = 2131165592;
        public static final int lb_ic_loop_one = 2131165593;
        public static final int lb_ic_more = 2131165594;
        public static final int lb_ic_pause = 2131165595;
        public static final int lb_ic_play = 2131165596;
        public static final int lb_ic_playback_loop = 2131165597;
        public static final int lb_ic_replay = 2131165598;
        public static final int lb_ic_sad_cloud = 2131165599;
        public static final int lb_ic_search_mic = 2131165600;
        public static final int lb_ic_search_mic_out = 2131165601;
        public static final int lb_ic_shuffle = 2131165602;
        public static final int lb_ic_skip_next = 2131165603;
        public static final int lb_ic_skip_previous = 2131165604;
        public static final int lb_ic_stop = 2131165605;
        public static final int lb_ic_thumb_down = 2131165606;
        public static final int lb_ic_thumb_down_outline = 2131165607;
        public static final int lb_ic_thumb_up = 2131165608;
        public static final int lb_ic_thumb_up_outline = 2131165609;
        public static final int lb_in_app_search_bg = 2131165610;
        public static final int lb_in_app_search_shadow_focused = 2131165611;
        public static final int lb_in_app_search_shadow_normal = 2131165612;
        public static final int lb_playback_progress_bar = 2131165613;
        public static final int lb_rounded_rect_bg = 2131165614;
        public static final int lb_search_orb = 2131165615;
        public static final int lb_speech_orb = 2131165616;
        public static final int lb_text_dot_one = 2131165617;
        public static final int lb_text_dot_one_small = 2131165618;
        public static final int lb_text_dot_two = 2131165619;
        public static final int lb_text_dot_two_small = 2131165620;

        private drawable() {
        }
    }

    public static final class fraction {
        public static final int lb_search_orb_focused_zoom = 2131296262;
        public static final int lb_search_bar_speech_orb_max_level_zoom = 2131296261;
        public static final int lb_view_dimmed_level = 2131296264;
        public static final int lb_view_active_level = 2131296263;
        public static final int lb_browse_header_unselect_alpha = 2131296256;
        public static final int lb_browse_rows_scale = 2131296257;
        public static final int lb_focus_zoom_factor_large = 2131296258;
        public static final int lb_focus_zoom_factor_medium = 2131296259;
        public static final int lb_focus_zoom_factor_small = 2131296260;

        private fraction() {
        }
    }

    public static final class id {
        public static final int content_text = 2131361993;
        public static final int button = 2131361949;
        public static final int scale_frame = 2131362574;
        public static final int lb_action_button = 2131362273;
        public static final int icon = 2131362115;
        public static final int browse_headers = 2131361942;
        public static final int browse_headers_dock = 2131361943;
        public static final int browse_container_dock = 2131361937;
        public static final int browse_frame = 2131361939;
        public static final int browse_title_group = 2131361946;
        public static final int details_frame = 2131362023;
        public static final int browse_badge = 2131361936;
        public static final int title_text = 2131362724;
        public static final int row_content = 2131362561;
        public static final int browse_grid_dock = 2131361941;
        public static final int container_list = 2131361988;
        public static final int bottom_spacer = 2131361931;
        public static final int error_frame = 2131362059;
        public static final int message = 2131362408;
        public static final int search_orb = 2131362590;
        public static final int browse_orb = 2131361944;
        public static final int controls_container = 2131361998;
        public static final int controls_dock = 2131361999;
        public static final int fragment_dock = 2131362088;
        public static final int details_overview = 2131362024;
        public static final int details_overview_image = 2131362027;
        public static final int details_overview_actions = 2131362025;
        public static final int details_overview_right_panel = 2131362028;
        public static final int details_overview_description = 2131362026;
        public static final int lb_details_description_title = 2131362288;
        public static final int lb_details_description_subtitle = 2131362287;
        public static final int lb_details_description_body = 2131362286;
        public static final int lb_search_bar = 2131362292;
        public static final int lb_search_bar_badge = 2131362293;
        public static final int lb_search_bar_speech_orb = 2131362295;
        public static final int lb_search_frame = 2131362296;
        public static final int lb_search_text_editor = 2131362297;
        public static final int lb_search_bar_items = 2131362294;
        public static final int lb_focus_animator = 2131362289;
        public static final int total_time = 2131362728;
        public static final int fade_out_edge = 2131362069;
        public static final int background_theme = 2131361920;
        public static final int background_imagein = 2131361918;
        public static final int background_imageout = 2131361919;
        public static final int background_color = 2131361916;
        public static final int background_dim = 2131361917;
        public static final int control_bar = 2131361996;
        public static final int hovercard_panel = 2131362114;
        public static final int image = 2131362120;
        public static final int info_field = 2131362128;
        public static final int description = 2131362016;
        public static final int description_dock = 2131362017;
        public static final int extra_badge = 2131362066;
        public static final int main_image = 2131362325;
        public static final int playback_progress = 2131362498;
        public static final int title = 2131362721;
        public static final int fade_mask = 2131362068;
        public static final int current_time = 2131362004;
        public static final int spacer = 2131362626;
        public static final int lb_results_frame = 2131362290;
        public static final int controls_card = 2131361997;
        public static final int lb_row_container_header_dock = 2131362291;
        public static final int row_header = 2131362562;
        public static final int lb_shadow_normal = 2131362299;
        public static final int lb_shadow_focused = 2131362298;
        public static final int lb_slide_transition_value = 2131362300;
        public static final int secondary_controls_dock = 2131362594;
        public static final int lb_control_repeat = 2131362280;
        public static final int lb_control_skip_previous = 2131362283;
        public static final int lb_control_play_pause = 2131362279;
        public static final int lb_control_skip_next = 2131362282;
        public static final int lb_control_fast_rewind = 2131362276;
        public static final int lb_control_fast_forward = 2131362275;
        public static final int lb_control_shuffle = 2131362281;
        public static final int lb_control_closed_captioning = 2131362274;
        public static final int lb_control_high_quality = 2131362277;
        public static final int lb_control_more_actions = 2131362278;
        public static final int more_actions_dock = 2131362417;
        public static final int lb_control_thumbs_down = 2131362284;
        public static final int lb_control_thumbs_up = 2131362285;
        public static final int browse_title = 2131361945;
        public static final int alignScroll = 2131361889;
        public static final int activated = 2131361883;
        public static final int main = 2131362319;
        public static final int normalScroll = 2131362451;
        public static final int always = 2131361893;
        public static final int selected = 2131362596;
        public static final int followScroll = 2131362083;
        public static final int infoUnder = 2131362126;
        public static final int mainOnly = 2131362320;
        public static final int infoUnderWithExtra = 2131362127;
        public static final int infoOver = 2131362125;
        public static final int info = 2131362124;
        public static final int extra = 2131362065;
        public static final int dummy = 2131362048;
        public static final int browse_grid = 2131361940;
        public static final int wrap_content = 2131362801;
        public static final int browse_dummy = 2131361938;

        private id() {
        }
    }

    public static final class integer {
        public static final int lb_details_description_title_max_lines = 2131427346;
        public static final int lb_details_description_subtitle_max_lines = 2131427345;
        public static final int lb_details_description_body_max_lines = 2131427343;
        public static final int lb_playback_rows_fade_in_ms = 2131427356;
        public static final int lb_playback_rows_fade_out_ms = 2131427357;
        public static final int lb_playback_rows_fade_delay_ms = 2131427355;
        public static final int lb_playback_controls_fade_in_ms = 2131427350;
        public static final int lb_playback_controls_fade_out_ms = 2131427351;
        public static final int lb_playback_bg_fade_in_ms = 2131427348;
        public static final int lb_playback_bg_fade_out_ms = 2131427349;
        public static final int lb_playback_description_fade_in_ms = 2131427353;
        public static final int lb_playback_description_fade_out_ms = 2131427354;
        public static final int lb_browse_headers_transition_delay = 2131427337;
        public static final int lb_browse_headers_transition_duration = 2131427338;
        public static final int lb_browse_rows_anim_duration = 2131427339;
        public static final int lb_error_message_max_lines = 2131427347;
        public static final int lb_playback_controls_show_time_ms = 2131427352;
        public static final int lb_card_selected_animation_delay = 2131427341;
        public static final int lb_details_description_body_min_lines = 2131427344;
        public static final int lb_card_activated_animation_duration = 2131427340;
        public static final int lb_card_selected_animation_duration = 2131427342;
        public static final int lb_search_bar_speech_mode_background_alpha = 2131427358;
        public static final int lb_search_bar_text_mode_background_alpha = 2131427359;
        public static final int lb_search_orb_pulse_duration_ms = 2131427360;
        public static final int lb_search_orb_scale_duration_ms = 2131427361;

        private integer() {
        }
    }

    public static final class layout {
        public static final int lb_action_1_line = 2131558518;
        public static final int lb_action_2_lines = 2131558519;
        public static final int lb_background_window = 2131558520;
        public static final int lb_browse_fragment = 2131558521;
        public static final int lb_browse_title = 2131558522;
        public static final int lb_card_color_overlay = 2131558523;
        public static final int lb_control_bar = 2131558524;
        public static final int lb_control_button_primary = 2131558525;
        public static final int lb_control_button_secondary = 2131558526;
        public static final int lb_details_description = 2131558527;
        public static final int lb_details_fragment = 2131558528;
        public static final int lb_details_overview = 2131558529;
        public static final int lb_error_fragment = 2131558530;
        public static final int lb_header = 2131558531;
        public static final int lb_headers_fragment = 2131558532;
        public static final int lb_image_card_view = 2131558533;
        public static final int lb_list_row = 2131558534;
        public static final int lb_list_row_hovercard = 2131558535;
        public static final int lb_playback_controls = 2131558536;
        public static final int lb_playback_controls_row = 2131558537;
        public static final int lb_row_header = 2131558539;
        public static final int lb_row_container = 2131558538;
        public static final int lb_rows_fragment = 2131558540;
        public static final int lb_search_bar = 2131558541;
        public static final int lb_search_fragment = 2131558542;
        public static final int lb_shadow = 2131558544;
        public static final int lb_speech_orb = 2131558545;
        public static final int lb_title_view = 2131558546;
        public static final int lb_search_orb = 2131558543;
        public static final int lb_vertical_grid = 2131558547;
        public static final int lb_vertical_grid_fragment = 2131558548;

        private layout() {
        }
    }

    public static final class raw {
        public static final int lb_voice_failure = 2131755008;
        public static final int lb_voice_open = 2131755010;
        public static final int lb_voice_no_input = 2131755009;
        public static final int lb_voice_success = 2131755011;

        private raw() {
        }
    }

    public static final class string {
        public static final int orb_search_action = 2131820683;
        public static final int lb_playback_controls_fast_forward = 2131820600;
        public static final int lb_playback_controls_rewind = 2131820609;
        public static final int lb_playback_controls_high_quality_disable = 2131820601;
        public static final int lb_playback_controls_high_quality_enable = 2131820602;
        public static final int lb_playback_controls_closed_captioning_disable = 2131820598;
        public static final int lb_playback_controls_closed_captioning_enable = 2131820599;
        public static final int lb_playback_controls_play = 2131820605;
        public static final int lb_playback_controls_shuffle_enable = 2131820611;
        public static final int lb_playback_controls_skip_next = 2131820612;
        public static final int lb_playback_controls_skip_previous = 2131820613;
        public static final int lb_playback_controls_pause = 2131820604;
        public static final int lb_playback_controls_shuffle_disable = 2131820610;
        public static final int lb_playback_controls_repeat_none = 2131820607;
        public static final int lb_playback_controls_repeat_one = 2131820608;
        public static final int lb_playback_controls_repeat_all = 2131820606;
        public static final int lb_playback_controls_more_actions = 2131820603;
        public static final int lb_playback_controls_thumb_down = 2131820614;
        public static final int lb_playback_controls_thumb_up = 2131820616;
        public static final int lb_playback_controls_thumb_down_outline = 2131820615;
        public static final int lb_playback_controls_thumb_up_outline = 2131820617;
        public static final int lb_search_bar_hint = 2131820618;
        public static final int lb_search_bar_hint_speech = 2131820619;
        public static final int lb_search_bar_hint_with_title = 2131820620;
        public static final int lb_search_bar_hint_with_title_speech = 2131820621;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_LeanbackBase = 2131886563;
        public static final int TextAppearance_LeanbackBase = 2131886512;
        public static final int Widget_LeanbackBase = 2131886779;
        public static final int Widget_Leanback = 2131886750;
        public static final int Widget_Leanback_BaseCardViewStyle = 2131886751;
        public static final int Widget_Leanback_ImageCardViewStyle = 2131886763;
        public static final int Theme_Leanback = 2131886562;
        public static final int TextAppearance_Leanback_SearchTextEdit = 2131886510;
        public static final int TextAppearance_Leanback_Header = 2131886505;
        public static final int TextAppearance_Leanback_Title = 2131886511;
        public static final int TextAppearance_Leanback_DetailsDescriptionTitle = 2131886503;
        public static final int TextAppearance_Leanback_DetailsDescriptionSubtitle = 2131886502;
        public static final int TextAppearance_Leanback_DetailsDescriptionBody = 2131886501;
        public static final int TextAppearance_Leanback_DetailsActionButton = 2131886500;
        public static final int TextAppearance_Leanback_ErrorMessage = 2131886504;
        public static final int Widget_Leanback_Header = 2131886760;
        public static final int Widget_Leanback_GridItems = 2131886758;
        public static final int Widget_Leanback_GridItems_VerticalGridView = 2131886759;
        public static final int Widget_Leanback_DetailsDescriptionTitleStyle = 2131886756;
        public static final int Widget_Leanback_DetailsDescriptionSubtitleStyle = 2131886755;
        public static final int Widget_Leanback_DetailsDescriptionBodyStyle = 2131886754;
        public static final int Widget_Leanback_DetailsActionButtonStyle = 2131886752;
        public static final int Widget_Leanback_ErrorMessageStyle = 2131886757;
        public static final int Widget_Leanback_Title = 2131886775;
        public static final int Widget_Leanback_TitleView = 2131886778;
        public static final int Widget_Leanback_Headers = 2131886761;
        public static final int Widget_Leanback_Headers_VerticalGridView = 2131886762;
        public static final int Widget_Leanback_Row = 2131886767;
        public static final int Widget_Leanback_Rows = 2131886772;
        public static final int Widget_Leanback_Rows_VerticalGridView = 2131886773;
        public static final int Widget_Leanback_Row_HorizontalGridView = 2131886769;
        public static final int Widget_Leanback_Title_Icon = 2131886776;
        public static final int Widget_Leanback_Title_Text = 2131886777;
        public static final int Widget_Leanback_Row_Header = 2131886768;
        public static final int TextAppearance_Leanback = 2131886499;
        public static final int TextAppearance_Leanback_Row_Header = 2131886507;
        public static final int Widget_Leanback_Row_HoverCardTitle = 2131886771;
        public static final int Widget_Leanback_Row_HoverCardDescription = 2131886770;
        public static final int TextAppearance_Leanback_Row_HoverCardTitle = 2131886509;
        public static final int TextAppearance_Leanback_Row_HoverCardDescription = 2131886508;
        public static final int Widget_Leanback_PlaybackControlsButtonStyle = 2131886765;
        public static final int Widget_Leanback_PlaybackControlsTimeStyle = 2131886766;
        public static final int Widget_Leanback_PlaybackControlsActionIconsStyle = 2131886764;
        public static final int TextAppearance_Leanback_PlaybackControlsTime = 2131886506;
        public static final int Widget_Leanback_SearchOrbViewStyle = 2131886774;
        public static final int Widget_Leanback_DetailsActionButtonStyleBase = 2131886753;

        private style() {
        }
    }

    public static final class styleable {
        public static final int LeanbackTheme_browseRowsFadingEdgeLength = 5;
        public static final int LeanbackTheme_browsePaddingBottom = 1;
        public static final int LeanbackTheme_browsePaddingLeft = 2;
        public static final int LeanbackTheme_browsePaddingRight = 3;
        public static final int LeanbackTheme_browsePaddingTop = 4;
        public static final int LeanbackTheme_browseRowsMarginStart = 6;
        public static final int LeanbackTheme_browseRowsMarginTop = 7;
        public static final int LeanbackTheme_detailsDescriptionBodyStyle = 16;
        public static final int LeanbackTheme_overlayDimDimmedLevel = 25;
        public static final int LeanbackTheme_overlayDimActiveLevel = 24;
        public static final int LeanbackTheme_overlayDimMaskColor = 26;
        public static final int LeanbackTheme_defaultSearchIcon = 14;
        public static final int LeanbackTheme_defaultSearchColor = 13;
        public static final int LeanbackTheme_defaultSearchBrightColor = 12;
        public static final int LeanbackTheme_errorMessageStyle = 19;
        public static final int LeanbackTheme_browseTitleViewStyle = 10;
        public static final int LeanbackTheme_headersVerticalGridStyle = 21;
        public static final int LeanbackTheme_headerStyle = 20;
        public static final int LeanbackTheme_rowHeaderStyle = 32;
        public static final int LeanbackTheme_browseTitleTextStyle = 9;
        public static final int LeanbackTheme_browseTitleIconStyle = 8;
        public static final int LeanbackTheme_rowHorizontalGridStyle = 33;
        public static final int LeanbackTheme_itemsVerticalGridStyle = 23;
        public static final int LeanbackTheme_detailsDescriptionTitleStyle = 18;
        public static final int LeanbackTheme_detailsDescriptionSubtitleStyle = 17;
        public static final int LeanbackTheme_detailsActionButtonStyle = 15;
        public static final int LeanbackTheme_searchOrbViewStyle = 37;
        public static final int LeanbackTheme_rowHoverCardDescriptionStyle = 34;
        public static final int LeanbackTheme_rowHoverCardTitleStyle = 35;
        public static final int LeanbackTheme_rowsVerticalGridStyle = 36;
        public static final int LeanbackTheme_defaultBrandColor = 11;
        public static final int LeanbackTheme_baseCardViewStyle = 0;
        public static final int LeanbackTheme_imageCardViewStyle = 22;
        public static final int LeanbackTheme_playbackControlsActionIcons = 27;
        public static final int LeanbackTheme_playbackControlsButtonStyle = 28;
        public static final int LeanbackTheme_playbackControlsIconHighlightColor = 29;
        public static final int LeanbackTheme_playbackControlsTimeStyle = 30;
        public static final int LeanbackTheme_playbackProgressPrimaryColor = 31;

        public static final int[] LeanbackTheme;
        public static final int[] TvRecyclerView;
        public static final int[] lbBaseCardView;
        public static final int[] lbBaseCardView_Layout;
        public static final int[] lbBaseGridView;
        public static final int[] lbHorizontalGridView;
        public static final int lbBaseCardView_Layout_layout_viewType = 0;
        public static final int lbBaseCardView_activatedAnimationDuration = 0;
        public static final int lbBaseCardView_cardType = 1;
        public static final int lbBaseCardView_extraVisibility = 2;
        public static final int lbBaseCardView_infoVisibility = 3;
        public static final int lbBaseCardView_selectedAnimationDelay = 4;
        public static final int lbBaseCardView_selectedAnimationDuration = 5;
        public static final int lbHorizontalGridView_numberOfRows = 0;
        public static final int lbHorizontalGridView_rowHeight = 1;
        public static final int lbBaseGridView_verticalMargin = 4;
        public static final int lbBaseGridView_horizontalMargin = 3;
        public static final int lbBaseGridView_focusOutFront = 2;
        public static final int lbBaseGridView_focusOutEnd = 1;
        public static final int lbBaseGridView_android_gravity = 0;
        public static final int lbVerticalGridView_numberOfColumns = 1;
        public static final int lbVerticalGridView_columnWidth = 0;
        public static final int TvRecyclerView_focusDrawable = 0;
        public static final int TvRecyclerView_focusScale = 1;
        public static final int TvRecyclerView_isAutoProcessFocus = 2;
        public static final int TvRecyclerView_scrollMode = 3;
        public static final int[] lbImageCardView;
        public static final int lbImageCardView_infoAreaBackground = 0;
        public static final int[] lbSearchOrbView;
        public static final int[] lbVerticalGridView;
        public static final int[] lbPlaybackControlsActionIcons;
        public static final int lbSearchOrbView_searchOrbBrightColor = 0;
        public static final int lbSearchOrbView_searchOrbColor = 1;
        public static final int lbSearchOrbView_searchOrbIcon = 2;
        public static final int lbSearchOrbView_searchOrbIconColor = 3;
        public static final int lbPlaybackControlsActionIcons_closed_captioning = 0;
        public static final int lbPlaybackControlsActionIcons_fast_forward = 1;
        public static final int lbPlaybackControlsActionIcons_high_quality = 2;
        public static final int lbPlaybackControlsActionIcons_pause = 3;
        public static final int lbPlaybackControlsActionIcons_play = 4;
        public static final int lbPlaybackControlsActionIcons_repeat = 5;
        public static final int lbPlaybackControlsActionIcons_repeat_one = 6;
        public static final int lbPlaybackControlsActionIcons_rewind = 7;
        public static final int lbPlaybackControlsActionIcons_shuffle = 8;
        public static final int lbPlaybackControlsActionIcons_skip_next = 9;
        public static final int lbPlaybackControlsActionIcons_skip_previous = 10;
        public static final int lbPlaybackControlsActionIcons_thumb_down = 11;
        public static final int lbPlaybackControlsActionIcons_thumb_up = 13;
        public static final int lbPlaybackControlsActionIcons_thumb_down_outline = 12;
        public static final int lbPlaybackControlsActionIcons_thumb_up_outline = 14;

        static {
            LeanbackTheme = new int[]{R.attr.baseCardViewStyle, R.attr.browsePaddingBottom, R.attr.browsePaddingLeft, R.attr.browsePaddingRight, R.attr.browsePaddingTop, R.attr.browseRowsFadingEdgeLength, R.attr.browseRowsMarginStart, R.attr.browseRowsMarginTop, R.attr.browseTitleIconStyle, R.attr.browseTitleTextStyle, R.attr.browseTitleViewStyle, R.attr.defaultBrandColor, R.attr.defaultSearchBrightColor, R.attr.defaultSearchColor, R.attr.defaultSearchIcon, R.attr.detailsActionButtonStyle, R.attr.detailsDescriptionBodyStyle, R.attr.detailsDescriptionSubtitleStyle, R.attr.detailsDescriptionTitleStyle, R.attr.errorMessageStyle, R.attr.headerStyle, R.attr.headersVerticalGridStyle, R.attr.imageCardViewStyle, R.attr.itemsVerticalGridStyle, R.attr.overlayDimActiveLevel, R.attr.overlayDimDimmedLevel, R.attr.overlayDimMaskColor, R.attr.playbackControlsActionIcons, R.attr.playbackControlsButtonStyle, R.attr.playbackControlsIconHighlightColor, R.attr.playbackControlsTimeStyle, R.attr.playbackProgressPrimaryColor, R.attr.rowHeaderStyle, R.attr.rowHorizontalGridStyle, R.attr.rowHoverCardDescriptionStyle, R.attr.rowHoverCardTitleStyle, R.attr.rowsVerticalGridStyle, R.attr.searchOrbViewStyle};

            TvRecyclerView = new int[]{R.attr.focusDrawable, R.attr.focusScale, R.attr.isAutoProcessFocus, R.attr.scrollMode};

            lbBaseCardView = new int[]{R.attr.activatedAnimationDuration, R.attr.cardType, R.attr.extraVisibility, R.attr.infoVisibility, R.attr.selectedAnimationDelay, R.attr.selectedAnimationDuration};

            lbBaseCardView_Layout = new int[]{R.attr.layout_viewType};

            lbBaseGridView = new int[]{android.R.attr.gravity, R.attr.focusOutEnd, R.attr.focusOutFront, R.attr.horizontalMargin, R.attr.verticalMargin};

            lbHorizontalGridView = new int[]{R.attr.numberOfRows, R.attr.rowHeight};

            lbImageCardView = new int[]{R.attr.infoAreaBackground};

            lbPlaybackControlsActionIcons = new int[]{R.attr.closed_captioning, R.attr.fast_forward, R.attr.high_quality, R.attr.pause, R.attr.play, R.attr.repeat, R.attr.repeat_one, R.attr.rewind, R.attr.shuffle, R.attr.skip_next, R.attr.skip_previous, R.attr.thumb_down, R.attr.thumb_down_outline, R.attr.thumb_up, R.attr.thumb_up_outline};

            lbSearchOrbView = new int[]{R.attr.searchOrbBrightColor, R.attr.searchOrbColor, R.attr.searchOrbIcon, R.attr.searchOrbIconColor};

            lbVerticalGridView = new int[]{R.attr.columnWidth, R.attr.numberOfColumns};
        }

        private styleable() {
        }
    }

    public static final class transition {

        public static final int lb_enter_transition = 2132017152;
        public static final int lb_return_transition = 2132017153;
        public static final int lb_shared_element_enter_transition = 2132017154;
        public static final int lb_shared_element_return_transition = 2132017155;

        private transition() {
        }
    }

}

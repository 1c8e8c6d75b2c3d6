package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier;

public final class R {
  private R() {}

  public static final class attr {
    public static final int bg_circle_arc_color = 2130968715;

    public static final int bg_circle_center_normal = 2130968716;

    public static final int bg_circle_center_un_touch = 2130968717;

    public static final int bg_home_analog_rotation_ic = 2130968718;

    public static final int bg_shape_color = 2130968719;

    public static final int bg_tab_color = 2130968720;

    public static final int centerColor = 2130968794;

    public static final int contentTitle = 2130968930;

    public static final int home_music_bg_color = 2130969133;

    public static final int home_seek_bar_bg_color = 2130969134;

    public static final int ic_home_spectrum_bg_left = 2130969138;

    public static final int ic_home_spectrum_bg_right = 2130969139;

    public static final int ic_home_spectrum_drawable_left = 2130969140;

    public static final int ic_home_spectrum_drawable_left_moving = 2130969141;

    public static final int ic_home_spectrum_drawable_right = 2130969142;

    public static final int ic_home_spectrum_drawable_right_moving = 2130969143;

    public static final int ic_top_bt_drawable_normal = 2130969144;

    public static final int ic_top_bt_drawable_un_touch = 2130969145;

    public static final int isLeftSide = 2130969174;

    public static final int leftIcon = 2130969290;

    public static final int main_bg_color = 2130969316;

    public static final int rightIcon = 2130969501;

    public static final int ringColor = 2130969502;

    public static final int ringWidth = 2130969503;

    public static final int seekbar_un_check_line_color = 2130969518;

    public static final int showSitch = 2130969541;

    public static final int subtitle = 2130969591;

    public static final int volume_home_bg_select = 2130969786;

    public static final int volume_home_bg_un_select = 2130969787;

    private attr() {}
  }

  public static final class color {
    public static final int bg_tab_color = 2131099714;

    public static final int billing_color_price = 2131099715;

    public static final int black = 2131099716;

    public static final int circle_arc_theme_01_color = 2131099734;

    public static final int circle_arc_theme_02_color = 2131099735;

    public static final int colorAccent = 2131099736;

    public static final int colorContentBg = 2131099737;

    public static final int colorDescText = 2131099738;

    public static final int colorDisableBg = 2131099739;

    public static final int colorMainIcon = 2131099742;

    public static final int colorPrimary = 2131099744;

    public static final int colorPrimaryVariant = 2131099746;

    public static final int colorRebBoxBg = 2131099747;

    public static final int colorTextDesc = 2131099748;

    public static final int colorWhite = 2131099752;

    public static final int color_pro_text = 2131099753;

    public static final int color_setting_line_bg = 2131099754;

    public static final int customize_add_color = 2131099766;

    public static final int customize_border_color = 2131099767;

    public static final int customize_dialog_init_color = 2131099768;

    public static final int dialogBg = 2131099808;

    public static final int dialog_bg_pro_color = 2131099810;

    public static final int dialog_eq_bg = 2131099811;

    public static final int guide_banner_indicator_normal = 2131099822;

    public static final int guide_banner_indicator_select = 2131099823;

    public static final int home_music_bg_color = 2131099826;

    public static final int main_bg_color = 2131100146;

    public static final int otherInBox = 2131100363;

    public static final int otherMainText = 2131100364;

    public static final int page_bg_01_color = 2131100366;

    public static final int page_bg_02_color = 2131100367;

    public static final int picker_color_normal = 2131100368;

    public static final int pro_cancel_color = 2131100377;

    public static final int pro_text_color = 2131100378;

    public static final int professional_sub_item_bg = 2131100379;

    public static final int professional_sub_price = 2131100380;

    public static final int purple_200 = 2131100381;

    public static final int purple_500 = 2131100382;

    public static final int purple_700 = 2131100383;

    public static final int seek_bar_center_line_dark = 2131100392;

    public static final int seek_bar_center_line_normal = 2131100393;

    public static final int seek_bar_left_line_dark = 2131100394;

    public static final int seek_bar_left_line_normal = 2131100395;

    public static final int seek_bar_text_color_dark = 2131100396;

    public static final int seek_bar_text_color_normal = 2131100397;

    public static final int seekbar_un_check_line_color = 2131100398;

    public static final int selector_professional_action = 2131100405;

    public static final int statusColor = 2131100407;

    public static final int sub_banner_indicator_normal = 2131100408;

    public static final int sub_banner_indicator_select = 2131100409;

    public static final int teal_200 = 2131100416;

    public static final int teal_700 = 2131100417;

    public static final int textColorPrimary = 2131100421;

    public static final int text_pro_btn = 2131100422;

    public static final int theme_text_color_edit = 2131100423;

    public static final int transparent = 2131100426;

    public static final int white = 2131100481;

    private color() {}
  }

  public static final class dimen {
    public static final int _100dp = 2131165184;

    public static final int _104dp = 2131165185;

    public static final int _10dp = 2131165186;

    public static final int _112dp = 2131165187;

    public static final int _120dp = 2131165188;

    public static final int _12dp = 2131165189;

    public static final int _12sp = 2131165190;

    public static final int _13dp = 2131165191;

    public static final int _13sp = 2131165192;

    public static final int _142dp = 2131165193;

    public static final int _14sp = 2131165194;

    public static final int _15sp = 2131165195;

    public static final int _160dp = 2131165196;

    public static final int _16dp = 2131165197;

    public static final int _16sp = 2131165198;

    public static final int _17sp = 2131165199;

    public static final int _18dp = 2131165200;

    public static final int _18sp = 2131165201;

    public static final int _19sp = 2131165202;

    public static final int _20dp = 2131165203;

    public static final int _20sp = 2131165204;

    public static final int _21sp = 2131165205;

    public static final int _22dp = 2131165206;

    public static final int _22sp = 2131165207;

    public static final int _23dp = 2131165208;

    public static final int _23sp = 2131165209;

    public static final int _24dp = 2131165210;

    public static final int _24sp = 2131165211;

    public static final int _256dp = 2131165212;

    public static final int _25dp = 2131165213;

    public static final int _27dp = 2131165214;

    public static final int _28sp = 2131165215;

    public static final int _296dp = 2131165216;

    public static final int _2dp = 2131165217;

    public static final int _300dp = 2131165218;

    public static final int _316dp = 2131165219;

    public static final int _32dp = 2131165220;

    public static final int _36dp = 2131165221;

    public static final int _38dp = 2131165222;

    public static final int _4dp = 2131165223;

    public static final int _50dp = 2131165224;

    public static final int _56dp = 2131165225;

    public static final int _5dp = 2131165226;

    public static final int _60dp = 2131165227;

    public static final int _64dp = 2131165228;

    public static final int _68dp = 2131165229;

    public static final int _6dp = 2131165230;

    public static final int _72dp = 2131165231;

    public static final int _80dp = 2131165232;

    public static final int _86dp = 2131165233;

    public static final int _88dp = 2131165234;

    public static final int _8dp = 2131165235;

    public static final int _90dp = 2131165236;

    public static final int banner_action_desc_margin_bottom = 2131165364;

    public static final int banner_all_plan_margin_bottom = 2131165365;

    public static final int banner_desc_margin_bottom = 2131165366;

    public static final int banner_logo_high = 2131165367;

    public static final int banner_logo_width = 2131165368;

    public static final int banner_margin_bottom = 2131165369;

    public static final int banner_margin_top = 2131165370;

    public static final int banner_next_layout_margin_bottom = 2131165371;

    public static final int banner_next_margin = 2131165372;

    public static final int banner_padding_top = 2131165373;

    public static final int banner_trial_margin_bt = 2131165374;

    public static final int bass_boost_margin_top = 2131165375;

    public static final int commonMargin = 2131165386;

    public static final int commonMarginL = 2131165387;

    public static final int commonMarginS = 2131165388;

    public static final int commonMarginXL = 2131165389;

    public static final int commonMarginXS = 2131165390;

    public static final int home_item_loudness_margin_top = 2131165465;

    public static final int home_operate_view_height = 2131165466;

    public static final int home_top_banner_height = 2131165467;

    public static final int home_voice_bt_margin_top = 2131165468;

    public static final int marquee_border_bottom_screen_max = 2131165631;

    public static final int marquee_border_speed_max = 2131165632;

    public static final int marquee_border_top_screen_max = 2131165633;

    public static final int marquee_border_width_max = 2131165634;

    public static final int marquee_bottom_height_hole_max = 2131165635;

    public static final int marquee_bottom_radius_notch_max = 2131165636;

    public static final int marquee_bottom_radius_water_drop_max = 2131165637;

    public static final int marquee_bottom_width_notch_max = 2131165638;

    public static final int marquee_height_notch_max = 2131165639;

    public static final int marquee_height_water_drop_max = 2131165640;

    public static final int marquee_size_hole_max = 2131165641;

    public static final int marquee_top_radius_notch_max = 2131165642;

    public static final int marquee_top_radius_water_drop_max = 2131165643;

    public static final int marquee_top_width_notch_max = 2131165644;

    public static final int marquee_width_hole_max = 2131165645;

    public static final int marquee_width_water_drop_max = 2131165646;

    public static final int pro_bt_padding = 2131165907;

    public static final int pro_logo_height = 2131165908;

    public static final int pro_logo_margin_top = 2131165909;

    public static final int pro_logo_width = 2131165910;

    public static final int pro_price_tv_economize_margin = 2131165911;

    public static final int pro_price_tv_margin = 2131165912;

    public static final int pro_space_margin = 2131165913;

    private dimen() {}
  }

  public static final class drawable {
    public static final int bg_bottom_bg = 2131230948;

    public static final int bg_bottom_sheet_bt = 2131230949;

    public static final int bg_bottom_sheet_dark_bt = 2131230950;

    public static final int bg_button_dark = 2131230951;

    public static final int bg_button_normal = 2131230952;

    public static final int bg_circle_point = 2131230953;

    public static final int bg_circle_small_ball = 2131230954;

    public static final int bg_customize_color_bt = 2131230955;

    public static final int bg_eq_select = 2131230956;

    public static final int bg_home = 2131230959;

    public static final int bg_home_volume_seek_bar = 2131230960;

    public static final int bg_item_eq_normal = 2131230961;

    public static final int bg_item_eq_select = 2131230962;

    public static final int bg_list_scroll_bg = 2131230963;

    public static final int bg_loudness_bt_normal = 2131230964;

    public static final int bg_loudness_bt_select = 2131230965;

    public static final int bg_loudness_selector = 2131230966;

    public static final int bg_marquee_seek_bar = 2131230967;

    public static final int bg_marquee_setting = 2131230968;

    public static final int bg_net_error_bt = 2131230969;

    public static final int bg_notify_bt = 2131230970;

    public static final int bg_permission_layout = 2131230971;

    public static final int bg_pro_bottom = 2131230972;

    public static final int bg_pro_button_dark = 2131230973;

    public static final int bg_pro_button_normal = 2131230974;

    public static final int bg_pro_price = 2131230975;

    public static final int bg_pro_theme_02 = 2131230976;

    public static final int bg_professional_hot = 2131230977;

    public static final int bg_professional_price_item = 2131230978;

    public static final int bg_selector_sign_in_switch = 2131230979;

    public static final int bg_tab_equalizer_selector = 2131230980;

    public static final int bg_tab_find_selector = 2131230981;

    public static final int bg_tab_home_selector = 2131230982;

    public static final int bg_tab_setting_selector = 2131230983;

    public static final int bg_theme_01_bg = 2131230984;

    public static final int bg_theme_01_circle_center_normal = 2131230985;

    public static final int bg_theme_01_circle_center_un_touch = 2131230986;

    public static final int bg_theme_01_home_analog_rotation = 2131230987;

    public static final int bg_theme_01_home_voice_option = 2131230988;

    public static final int bg_theme_01_main_bg = 2131230989;

    public static final int bg_theme_01_seek_bt_normal = 2131230990;

    public static final int bg_theme_01_seek_bt_un_touch = 2131230991;

    public static final int bg_theme_01_spectrum_left_dark = 2131230992;

    public static final int bg_theme_01_spectrum_left_moving = 2131230993;

    public static final int bg_theme_01_spectrum_right_dark = 2131230994;

    public static final int bg_theme_01_spectrum_right_moving = 2131230995;

    public static final int bg_theme_01_voice_select = 2131230996;

    public static final int bg_theme_01_voice_un_select = 2131230997;

    public static final int bg_theme_02_bg = 2131230998;

    public static final int bg_theme_02_circle_center_normal = 2131230999;

    public static final int bg_theme_02_circle_center_un_touch = 2131231000;

    public static final int bg_theme_02_home_analog_rotation = 2131231001;

    public static final int bg_theme_02_home_voice_option = 2131231002;

    public static final int bg_theme_02_main_bg = 2131231003;

    public static final int bg_theme_02_seek_bt_normal = 2131231004;

    public static final int bg_theme_02_seek_bt_un_touch = 2131231005;

    public static final int bg_theme_02_voice_select = 2131231006;

    public static final int bg_theme_02_voice_un_select = 2131231007;

    public static final int default_ad_hold_drawable = 2131231036;

    public static final int ic_ad = 2131231047;

    public static final int ic_arrow_back = 2131231049;

    public static final int ic_arrow_left = 2131231050;

    public static final int ic_arrow_right = 2131231051;

    public static final int ic_bt_pro = 2131231054;

    public static final int ic_bt_pro_1 = 2131231055;

    public static final int ic_circle_bt_dark = 2131231058;

    public static final int ic_circle_bt_normal = 2131231059;

    public static final int ic_close = 2131231061;

    public static final int ic_customize_color_add = 2131231062;

    public static final int ic_d_booster = 2131231063;

    public static final int ic_dbooster_icon = 2131231064;

    public static final int ic_dbooster_logo = 2131231065;

    public static final int ic_delete_color = 2131231066;

    public static final int ic_dialog_close = 2131231067;

    public static final int ic_eq_acoustic = 2131231068;

    public static final int ic_eq_bass_boost = 2131231069;

    public static final int ic_eq_blue = 2131231070;

    public static final int ic_eq_classical = 2131231071;

    public static final int ic_eq_custom = 2131231072;

    public static final int ic_eq_dance = 2131231073;

    public static final int ic_eq_deep = 2131231074;

    public static final int ic_eq_electronic = 2131231075;

    public static final int ic_eq_flat = 2131231076;

    public static final int ic_eq_folk = 2131231077;

    public static final int ic_eq_head_phone = 2131231078;

    public static final int ic_eq_hiphop = 2131231079;

    public static final int ic_eq_jazz = 2131231080;

    public static final int ic_eq_latin = 2131231081;

    public static final int ic_eq_lhall = 2131231082;

    public static final int ic_eq_loud = 2131231083;

    public static final int ic_eq_lroom = 2131231084;

    public static final int ic_eq_metal = 2131231085;

    public static final int ic_eq_mhall = 2131231086;

    public static final int ic_eq_normal = 2131231087;

    public static final int ic_eq_piano = 2131231088;

    public static final int ic_eq_plate = 2131231089;

    public static final int ic_eq_pop = 2131231090;

    public static final int ic_eq_pro = 2131231091;

    public static final int ic_eq_relax = 2131231092;

    public static final int ic_eq_reverb_plate = 2131231093;

    public static final int ic_eq_rnb = 2131231094;

    public static final int ic_eq_rock = 2131231095;

    public static final int ic_eq_sroom = 2131231096;

    public static final int ic_eq_treble_boost = 2131231097;

    public static final int ic_eq_vocal_booster = 2131231098;

    public static final int ic_expand = 2131231099;

    public static final int ic_feature_dot_bg = 2131231100;

    public static final int ic_function_dot_bg = 2131231101;

    public static final int ic_guide_arrow_right = 2131231102;

    public static final int ic_guide_close = 2131231103;

    public static final int ic_guide_img_1 = 2131231104;

    public static final int ic_guide_img_2 = 2131231105;

    public static final int ic_guide_img_3 = 2131231106;

    public static final int ic_home_seek_ball = 2131231107;

    public static final int ic_hot = 2131231108;

    public static final int ic_launcher_background = 2131231113;

    public static final int ic_launcher_foreground = 2131231114;

    public static final int ic_manage_app_logo = 2131231118;

    public static final int ic_manage_top = 2131231119;

    public static final int ic_mareen_seekbar_ball = 2131231120;

    public static final int ic_marquee_logo = 2131231121;

    public static final int ic_marquee_select = 2131231122;

    public static final int ic_marquee_select_add = 2131231123;

    public static final int ic_marquee_select_top = 2131231124;

    public static final int ic_more_app = 2131231125;

    public static final int ic_more_expand = 2131231126;

    public static final int ic_more_normal = 2131231127;

    public static final int ic_more_right = 2131231128;

    public static final int ic_music_default = 2131231133;

    public static final int ic_net_error = 2131231134;

    public static final int ic_notification_small_alpha = 2131231135;

    public static final int ic_notify_close = 2131231136;

    public static final int ic_notify_open = 2131231137;

    public static final int ic_notify_small = 2131231138;

    public static final int ic_notify_small_alpha = 2131231139;

    public static final int ic_player_next = 2131231140;

    public static final int ic_player_pause = 2131231141;

    public static final int ic_player_previous = 2131231142;

    public static final int ic_player_start = 2131231143;

    public static final int ic_pro = 2131231144;

    public static final int ic_pro_bg = 2131231145;

    public static final int ic_pro_customer = 2131231146;

    public static final int ic_pro_edge_light = 2131231147;

    public static final int ic_pro_history = 2131231148;

    public static final int ic_pro_lock = 2131231149;

    public static final int ic_pro_net_error = 2131231150;

    public static final int ic_pro_new_features = 2131231151;

    public static final int ic_pro_remove_ad = 2131231152;

    public static final int ic_pro_ring = 2131231153;

    public static final int ic_pro_shake = 2131231154;

    public static final int ic_pro_vip = 2131231155;

    public static final int ic_pro_vip_title = 2131231156;

    public static final int ic_pro_voice = 2131231157;

    public static final int ic_screen_bangs_select = 2131231158;

    public static final int ic_screen_bangs_unselect = 2131231159;

    public static final int ic_screen_full_select = 2131231160;

    public static final int ic_screen_full_unselect = 2131231161;

    public static final int ic_screen_hole_oval_select = 2131231162;

    public static final int ic_screen_hole_oval_unselect = 2131231163;

    public static final int ic_screen_hole_select = 2131231164;

    public static final int ic_screen_hole_unselect = 2131231165;

    public static final int ic_screen_water_drop_select = 2131231166;

    public static final int ic_screen_water_drop_unselect = 2131231167;

    public static final int ic_seek_bt_dark = 2131231168;

    public static final int ic_seek_bt_normal = 2131231169;

    public static final int ic_seek_popup = 2131231170;

    public static final int ic_setting_feedback = 2131231171;

    public static final int ic_setting_marquee = 2131231172;

    public static final int ic_setting_no_ad = 2131231173;

    public static final int ic_setting_privacy = 2131231174;

    public static final int ic_setting_pro_bg = 2131231175;

    public static final int ic_setting_pro_logo = 2131231176;

    public static final int ic_setting_share = 2131231177;

    public static final int ic_setting_theme = 2131231178;

    public static final int ic_setting_visualize = 2131231179;

    public static final int ic_shape_position_bg = 2131231180;

    public static final int ic_skin_logo = 2131231181;

    public static final int ic_small_notify = 2131231182;

    public static final int ic_splash_bg = 2131231183;

    public static final int ic_sub_banner_customer_service = 2131231186;

    public static final int ic_sub_banner_marquee = 2131231187;

    public static final int ic_sub_banner_more = 2131231188;

    public static final int ic_sub_banner_remove_ad = 2131231189;

    public static final int ic_sub_banner_shake = 2131231190;

    public static final int ic_sub_banner_time_off = 2131231191;

    public static final int ic_sub_booster = 2131231192;

    public static final int ic_support = 2131231193;

    public static final int ic_tab_edit = 2131231194;

    public static final int ic_tab_equalizer_normal = 2131231195;

    public static final int ic_tab_equalizer_select = 2131231196;

    public static final int ic_tab_find_normal = 2131231197;

    public static final int ic_tab_find_select = 2131231198;

    public static final int ic_tab_home_normal = 2131231199;

    public static final int ic_tab_home_select = 2131231200;

    public static final int ic_tab_setting_normal = 2131231201;

    public static final int ic_tab_setting_select = 2131231202;

    public static final int ic_tip_notification_guide = 2131231203;

    public static final int ic_tip_notification_switch = 2131231204;

    public static final int ic_title_close = 2131231205;

    public static final int ic_volume_mute = 2131231206;

    public static final int ic_volume_normal = 2131231207;

    public static final int icon_arrow_one = 2131231208;

    public static final int icon_arrow_two = 2131231209;

    public static final int pro_dialog_bg = 2131231401;

    public static final int pro_ic_back = 2131231402;

    public static final int pro_shape_box_bg = 2131231403;

    public static final int pro_shape_btn_bg = 2131231404;

    public static final int selector_button_normal = 2131231411;

    public static final int selector_item_eq_select = 2131231413;

    public static final int selector_pro_button = 2131231414;

    public static final int selector_screen_bangs = 2131231416;

    public static final int selector_screen_full = 2131231417;

    public static final int selector_screen_hole = 2131231418;

    public static final int selector_screen_hole_oval = 2131231419;

    public static final int selector_screen_water_drop = 2131231420;

    public static final int selector_select_btn_bg = 2131231421;

    public static final int shape_add_color = 2131231422;

    public static final int shape_bootstrap_dialog_bg = 2131231423;

    public static final int shape_bootstrap_subs_next_bg = 2131231424;

    public static final int shape_bootstrap_subs_tryout_bg = 2131231425;

    public static final int shape_color_picker_alpha_view = 2131231426;

    public static final int shape_guide_banner_next = 2131231429;

    public static final int shape_manage_app_bg = 2131231431;

    public static final int shape_manage_dialog_bg = 2131231432;

    public static final int shape_manage_subs_bg = 2131231433;

    public static final int shape_my_subs_border = 2131231434;

    public static final int shape_permission_dot = 2131231435;

    public static final int shape_permission_dot_selected = 2131231436;

    public static final int shape_task_center_switch_off = 2131231437;

    public static final int shape_task_center_switch_on = 2131231438;

    public static final int shape_task_center_switch_thumb = 2131231439;

    public static final int shape_tip_notification_bg = 2131231440;

    public static final int spinner_raow_selector = 2131231442;

    public static final int switch_thumb = 2131231443;

    public static final int switch_track = 2131231444;

    public static final int your_privilege_icon = 2131231642;

    private drawable() {}
  }

  public static final class id {
    public static final int SplashIcon = 2131361808;

    public static final int actionLayout = 2131361848;

    public static final int actionView = 2131361850;

    public static final int action_manage = 2131361862;

    public static final int action_resume = 2131361868;

    public static final int adEmptyIcon = 2131361874;

    public static final int adEmptyLogo = 2131361875;

    public static final int adView = 2131361876;

    public static final int allPlansTv = 2131361939;

    public static final int animView = 2131361944;

    public static final int appName = 2131361949;

    public static final int app_icon = 2131361950;

    public static final int app_logo = 2131361951;

    public static final int app_name = 2131361952;

    public static final int back = 2131361980;

    public static final int bangsBottomRadius = 2131361981;

    public static final int bangsBottomWidth = 2131361982;

    public static final int bangsHeight = 2131361983;

    public static final int bangsTopRadius = 2131361984;

    public static final int bangsTopWidth = 2131361985;

    public static final int banner = 2131361986;

    public static final int bannerViewPager = 2131361987;

    public static final int bassBoostTitle = 2131361994;

    public static final int bassBoostTitleLayout = 2131361995;

    public static final int bass_boost_view = 2131361996;

    public static final int boundarySettingBottomRadius = 2131362006;

    public static final int boundarySettingLayout = 2131362007;

    public static final int boundarySettingSpeed = 2131362008;

    public static final int boundarySettingTopRadius = 2131362009;

    public static final int boundarySettingWidth = 2131362010;

    public static final int btn_keep = 2131362019;

    public static final int btn_retry = 2131362020;

    public static final int cancelDescTv = 2131362027;

    public static final int centerTitle = 2131362034;

    public static final int cl_function = 2131362050;

    public static final int cl_subs = 2131362051;

    public static final int click_left = 2131362053;

    public static final int click_right = 2131362054;

    public static final int click_tag = 2131362055;

    public static final int close = 2131362059;

    public static final int colorTitle = 2131362065;

    public static final int containerLayout = 2131362070;

    public static final int container_indicator = 2131362071;

    public static final int content = 2131362072;

    public static final int customizeColorRv = 2131362082;

    public static final int customizeSave = 2131362083;

    public static final int dialogColorBrightnessSlide = 2131362101;

    public static final int dialogColorCancel = 2131362102;

    public static final int dialogColorCardView = 2131362103;

    public static final int dialogColorCircleView = 2131362104;

    public static final int dialogColorConfirm = 2131362105;

    public static final int dialogColorPickerView = 2131362106;

    public static final int dialog_RV = 2131362107;

    public static final int dialog_content = 2131362109;

    public static final int dialog_first_bt = 2131362110;

    public static final int dialog_player_iv = 2131362111;

    public static final int dialog_player_title = 2131362112;

    public static final int dialog_second_bt = 2131362113;

    public static final int dialog_title = 2131362114;

    public static final int dialog_top_iv = 2131362115;

    public static final int eqRv = 2131362148;

    public static final int equalizer_layout = 2131362149;

    public static final int exit_ad_layout = 2131362154;

    public static final int function_dot = 2131362186;

    public static final int function_icon = 2131362187;

    public static final int function_name = 2131362188;

    public static final int guideIv = 2131362198;

    public static final int holTitle = 2131362202;

    public static final int holeCircleShape = 2131362203;

    public static final int holeLocation = 2131362204;

    public static final int holeOvalShape = 2131362205;

    public static final int holeSettingHeight = 2131362206;

    public static final int holeSettingHeightTitle = 2131362207;

    public static final int holeSettingSeekBarLL = 2131362208;

    public static final int holeSettingSize = 2131362209;

    public static final int holeSettingSizeTitle = 2131362210;

    public static final int holeSettingWidth = 2131362211;

    public static final int holeSettingWidthTitle = 2131362212;

    public static final int home_analogView = 2131362215;

    public static final int home_equalizer_operate_layout = 2131362216;

    public static final int home_equalizer_switch = 2131362217;

    public static final int home_equalizer_title = 2131362218;

    public static final int home_equalizer_type = 2131362219;

    public static final int home_equalizer_type_layout = 2131362220;

    public static final int home_equalizer_view = 2131362221;

    public static final int home_increase = 2131362222;

    public static final int home_music_space = 2131362223;

    public static final int home_recyclerview = 2131362224;

    public static final int home_scrollView = 2131362225;

    public static final int home_seek_bar = 2131362226;

    public static final int home_seek_layout = 2131362227;

    public static final int home_volume_view = 2131362228;

    public static final int ic_back = 2131362233;

    public static final int ic_close = 2131362234;

    public static final int icon = 2131362237;

    public static final int imageView = 2131362244;

    public static final int indicatorView = 2131362248;

    public static final int itemColorAdd = 2131362256;

    public static final int itemColorCircleView = 2131362257;

    public static final int itemColorDelete = 2131362258;

    public static final int itemEqPro = 2131362259;

    public static final int itemEqSelectCheck = 2131362260;

    public static final int itemEqSelectIv = 2131362261;

    public static final int itemEqSelectTv = 2131362262;

    public static final int itemProIv = 2131362263;

    public static final int itemProTitle = 2131362264;

    public static final int itemThemeIv = 2131362265;

    public static final int item_content = 2131362266;

    public static final int item_left_icon = 2131362267;

    public static final int item_permission_image = 2131362268;

    public static final int item_permission_red = 2131362269;

    public static final int item_permission_subTitle = 2131362270;

    public static final int item_permission_title = 2131362271;

    public static final int item_pro_banner_describe = 2131362272;

    public static final int item_pro_banner_image = 2131362273;

    public static final int item_professional_currency_type = 2131362274;

    public static final int item_professional_economize = 2131362275;

    public static final int item_professional_hot = 2131362276;

    public static final int item_professional_price = 2131362277;

    public static final int item_professional_title = 2131362278;

    public static final int item_right_icon = 2131362279;

    public static final int item_right_layout = 2131362280;

    public static final int item_subtitle = 2131362281;

    public static final int ledView = 2131362288;

    public static final int ledViewGroupLeft = 2131362289;

    public static final int ledViewGroupRight = 2131362290;

    public static final int ledViewLeft = 2131362291;

    public static final int ledViewLeftQuiet = 2131362292;

    public static final int ledViewRight = 2131362293;

    public static final int ledViewRightQuiet = 2131362294;

    public static final int leftIcon = 2131362296;

    public static final int limited_sale_abandoned_counting_down = 2131362300;

    public static final int limited_sale_abandoned_message = 2131362301;

    public static final int limited_sale_abandoned_negative = 2131362302;

    public static final int limited_sale_abandoned_positive = 2131362303;

    public static final int limited_sale_abandoned_title = 2131362304;

    public static final int ll_loading = 2131362311;

    public static final int ll_net_error = 2131362312;

    public static final int loading = 2131362318;

    public static final int loadingInclude = 2131362319;

    public static final int loadingRoot = 2131362320;

    public static final int logo = 2131362323;

    public static final int mainMarquee = 2131362324;

    public static final int mainPro = 2131362325;

    public static final int mainSkin = 2131362326;

    public static final int main_music_fragment = 2131362327;

    public static final int main_music_image = 2131362328;

    public static final int main_music_next = 2131362329;

    public static final int main_music_operate_layout = 2131362330;

    public static final int main_music_pause = 2131362331;

    public static final int main_music_previous = 2131362332;

    public static final int main_music_title = 2131362333;

    public static final int main_tab_layout = 2131362334;

    public static final int main_view_pager = 2131362335;

    public static final int marqueeColorCheckIc = 2131362336;

    public static final int marqueeColorIv = 2131362337;

    public static final int marqueeColorSelectLayout = 2131362338;

    public static final int marqueeColorTopIc = 2131362339;

    public static final int marqueeLightAddView = 2131362340;

    public static final int marqueeLightView = 2131362341;

    public static final int marqueeMusicDanceBt = 2131362342;

    public static final int marqueeMusicDanceLayout = 2131362343;

    public static final int marqueeRv = 2131362344;

    public static final int marqueeSettingLedView = 2131362345;

    public static final int marqueeView = 2131362346;

    public static final int negative_button = 2131362599;

    public static final int net_error_desc = 2131362600;

    public static final int net_error_iv = 2131362601;

    public static final int net_error_layout = 2131362602;

    public static final int net_error_retry = 2131362603;

    public static final int next = 2131362607;

    public static final int nextLayout = 2131362608;

    public static final int notifyTopLayout = 2131362617;

    public static final int notify_bt = 2131362618;

    public static final int notify_layout = 2131362619;

    public static final int notify_line = 2131362620;

    public static final int notify_logo_iv = 2131362621;

    public static final int notify_sound_max = 2131362622;

    public static final int notify_sound_mute = 2131362623;

    public static final int notify_sound_second = 2131362624;

    public static final int notify_sound_setting = 2131362625;

    public static final int notify_sound_three = 2131362626;

    public static final int notify_volume_Enhance = 2131362627;

    public static final int popupWindowDelete = 2131362647;

    public static final int popupWindowEdit = 2131362648;

    public static final int positionOperateView = 2131362650;

    public static final int positive_button = 2131362651;

    public static final int priceDescribe = 2131362653;

    public static final int proBannerViewPager = 2131362654;

    public static final int pro_layout_not_network = 2131362655;

    public static final int professional_action = 2131362656;

    public static final int professional_action_desc = 2131362657;

    public static final int professional_bottom_layout = 2131362658;

    public static final int professional_center_layout = 2131362659;

    public static final int professional_normal_layout = 2131362660;

    public static final int professional_price_center = 2131362661;

    public static final int professional_price_recyclerview = 2131362662;

    public static final int recyclerView = 2131362670;

    public static final int resume = 2131362672;

    public static final int reverbTitle = 2131362673;

    public static final int reverbTitleLayout = 2131362674;

    public static final int reverb_view = 2131362675;

    public static final int right = 2131362682;

    public static final int rootView = 2131362686;

    public static final int sc = 2131362694;

    public static final int screenBangs = 2131362697;

    public static final int screenBangsSettingLayout = 2131362698;

    public static final int screenFull = 2131362699;

    public static final int screenHole = 2131362700;

    public static final int screenHoleSettingLayout = 2131362701;

    public static final int screenShapeTitle = 2131362702;

    public static final int screenWaterDrop = 2131362703;

    public static final int screenWaterDropSettingLayout = 2131362704;

    public static final int seekbar = 2131362720;

    public static final int settingOverLay = 2131362724;

    public static final int settingView = 2131362725;

    public static final int setting_feedback = 2131362726;

    public static final int setting_line = 2131362727;

    public static final int setting_marquee = 2131362728;

    public static final int setting_more_app = 2131362729;

    public static final int setting_no_ad = 2131362730;

    public static final int setting_permission_title = 2131362731;

    public static final int setting_permission_vp = 2131362732;

    public static final int setting_privacy = 2131362733;

    public static final int setting_pro_logo = 2131362734;

    public static final int setting_pro_title = 2131362735;

    public static final int setting_shake = 2131362736;

    public static final int setting_share_app = 2131362737;

    public static final int setting_theme = 2131362738;

    public static final int setting_timed_off = 2131362739;

    public static final int setting_top_pro = 2131362740;

    public static final int setting_visualize = 2131362741;

    public static final int shapeSettingLayout = 2131362742;

    public static final int simpleVisualizeLeft = 2131362753;

    public static final int simpleVisualizeRight = 2131362754;

    public static final int splashLogo = 2131362769;

    public static final int splashProgressBar = 2131362770;

    public static final int splashTopBg = 2131362771;

    public static final int subTitle = 2131362792;

    public static final int subs_status = 2131362795;

    public static final int switchBt = 2131362798;

    public static final int switchBtn = 2131362799;

    public static final int switchIv = 2131362800;

    public static final int tab_iv = 2131362802;

    public static final int tableLayout = 2131362803;

    public static final int themeBanner = 2131362839;

    public static final int themeBtLayout = 2131362840;

    public static final int themeColorEditRv = 2131362841;

    public static final int themeSwitch = 2131362842;

    public static final int themeTitle = 2131362843;

    public static final int tips_features = 2131362845;

    public static final int tips_message = 2131362846;

    public static final int tips_negative = 2131362847;

    public static final int tips_positive = 2131362848;

    public static final int tips_title = 2131362849;

    public static final int title = 2131362850;

    public static final int titleLayout = 2131362852;

    public static final int toolbar = 2131362855;

    public static final int toolbarLayout = 2131362856;

    public static final int top = 2131362857;

    public static final int topImageView = 2131362858;

    public static final int topTitle = 2131362860;

    public static final int trialView = 2131362869;

    public static final int tryoutLayout = 2131362871;

    public static final int tv = 2131362885;

    public static final int tv_cancel = 2131362886;

    public static final int tv_close = 2131362887;

    public static final int tv_desc = 2131362888;

    public static final int tv_duration = 2131362889;

    public static final int tv_expire_date_title = 2131362890;

    public static final int tv_msg = 2131362891;

    public static final int tv_my_subs = 2131362892;

    public static final int tv_name = 2131362893;

    public static final int tv_product_title = 2131362894;

    public static final int tv_subs_expire_date = 2131362896;

    public static final int tv_title = 2131362898;

    public static final int tv_your_privilege = 2131362899;

    public static final int view_stub_net_error = 2131362909;

    public static final int vsb = 2131362918;

    public static final int waterDropBottomRadius = 2131362919;

    public static final int waterDropHeight = 2131362920;

    public static final int waterDropTopRadius = 2131362921;

    public static final int waterDropWidth = 2131362922;

    public static final int wbv = 2131362923;

    private id() {}
  }

  public static final class layout {
    public static final int activity_ad_empty = 2131558428;

    public static final int activity_bootstrap_subscription = 2131558429;

    public static final int activity_customize_color = 2131558431;

    public static final int activity_eq_select = 2131558432;

    public static final int activity_guide = 2131558434;

    public static final int activity_guide_pro = 2131558435;

    public static final int activity_main = 2131558436;

    public static final int activity_manage_professional = 2131558437;

    public static final int activity_marquee_setting = 2131558438;

    public static final int activity_professional_sub_layout = 2131558441;

    public static final int activity_professional_table = 2131558442;

    public static final int activity_splash = 2131558444;

    public static final int activity_theme_color_edit = 2131558445;

    public static final int activity_theme_manager = 2131558446;

    public static final int activity_tip_notification = 2131558447;

    public static final int activity_web = 2131558448;

    public static final int dialog_bootstrap_sub_bottom_layout = 2131558489;

    public static final int dialog_bottom_choose_player = 2131558490;

    public static final int dialog_bottom_sheet = 2131558491;

    public static final int dialog_cancel_subs = 2131558492;

    public static final int dialog_color_picker_layout = 2131558493;

    public static final int dialog_eq = 2131558495;

    public static final int dialog_exit_choose_layout = 2131558496;

    public static final int dialog_list_layout = 2131558497;

    public static final int dialog_shake_cut_song = 2131558498;

    public static final int equalizer_fragment_layout = 2131558500;

    public static final int find_fragment = 2131558501;

    public static final int fragment_loading_dialog = 2131558503;

    public static final int home_fragment = 2131558504;

    public static final int item_app_list_layout = 2131558505;

    public static final int item_bootstrap_sub_banner_layout = 2131558506;

    public static final int item_customize_color_layout = 2131558507;

    public static final int item_eq_select_layout = 2131558508;

    public static final int item_guide_banner_layout = 2131558509;

    public static final int item_guide_pro_banner_layout = 2131558510;

    public static final int item_loudness_layout = 2131558511;

    public static final int item_marquee_color_select_add_layout = 2131558512;

    public static final int item_marquee_color_select_layout = 2131558513;

    public static final int item_marquee_list_color_select_add_layout = 2131558514;

    public static final int item_price_layout = 2131558515;

    public static final int item_pro_banner_layout = 2131558516;

    public static final int item_theme_select_layout = 2131558517;

    public static final int layout_anim_view = 2131558518;

    public static final int layout_eq_item = 2131558521;

    public static final int layout_guide_pro_banner = 2131558523;

    public static final int layout_item_permission = 2131558524;

    public static final int layout_limited_sale_abandoned = 2131558525;

    public static final int layout_loading = 2131558526;

    public static final int layout_loading_view = 2131558527;

    public static final int layout_manage_privilege_item = 2131558528;

    public static final int layout_manage_privilege_item1 = 2131558529;

    public static final int layout_marquee_boundary_setting = 2131558530;

    public static final int layout_marquee_color_select = 2131558531;

    public static final int layout_marquee_title = 2131558532;

    public static final int layout_net_error = 2131558538;

    public static final int layout_not_network = 2131558539;

    public static final int layout_notify_toolbar = 2131558540;

    public static final int layout_professional_abandon = 2131558543;

    public static final int layout_professional_function = 2131558544;

    public static final int layout_professional_function_3 = 2131558545;

    public static final int layout_professional_goods_item = 2131558546;

    public static final int layout_sale_message_tips = 2131558547;

    public static final int layout_screen_shape_setting = 2131558548;

    public static final int layout_screen_shape_setting_bangs = 2131558549;

    public static final int layout_screen_shape_setting_hole = 2131558550;

    public static final int layout_screen_shape_setting_water_drop = 2131558551;

    public static final int layout_setting_item_view = 2131558552;

    public static final int layout_tab_equalizer = 2131558553;

    public static final int layout_tab_find = 2131558554;

    public static final int layout_tab_main = 2131558555;

    public static final int layout_tab_setting = 2131558556;

    public static final int layout_text1 = 2131558557;

    public static final int layout_theme_color_pup_window = 2131558558;

    public static final int layout_title_normal = 2131558559;

    public static final int layout_toolbar = 2131558560;

    public static final int music_control_fragment = 2131558669;

    public static final int setting_fragment = 2131558688;

    private layout() {}
  }

  public static final class menu {
    public static final int menu_professional = 2131623939;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131689472;

    public static final int ic_launcher_background = 2131689473;

    public static final int ic_launcher_foreground = 2131689474;

    public static final int ic_launcher_round = 2131689475;

    private mipmap() {}
  }

  public static final class string {
    public static final int access_fail_title = 2131886108;

    public static final int add_two_more_colors = 2131886114;

    public static final int allow = 2131886172;

    public static final int app_name = 2131886177;

    public static final int battery_optimization = 2131886197;

    public static final int bottom_radius = 2131886198;

    public static final int bottom_width = 2131886200;

    public static final int boundary_setting = 2131886202;

    public static final int buy_pro = 2131886208;

    public static final int cancel = 2131886215;

    public static final int cancel_anytime = 2131886216;

    public static final int cancel_subs = 2131886217;

    public static final int cancel_subs_msg = 2131886218;

    public static final int cancel_subs_title = 2131886219;

    public static final int choose_music_app_title = 2131886225;

    public static final int choose_music_describe = 2131886226;

    public static final int choose_you_player = 2131886227;

    public static final int click_open_music_player = 2131886230;

    public static final int click_try_again = 2131886231;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886234;

    public static final int confirm = 2131886255;

    public static final int contact_us = 2131886258;

    public static final int continue_string = 2131886259;

    public static final int copy_email_success = 2131886261;

    public static final int custom_equalizer = 2131886266;

    public static final int customer_support_desc = 2131886267;

    public static final int customize_border_color = 2131886268;

    public static final int customize_edge_light = 2131886269;

    public static final int default_web_client_id = 2131886272;

    public static final int delete = 2131886274;

    public static final int dialog_allow_notification_content1 = 2131886276;

    public static final int dialog_allow_notification_content2 = 2131886277;

    public static final int dialog_allow_notification_title = 2131886278;

    public static final int dialog_avoid_battery_optimization_discribe = 2131886279;

    public static final int dialog_retrieve = 2131886286;

    public static final int discard = 2131886287;

    public static final int display_edge_lighting_on = 2131886288;

    public static final int dont_show_me_again = 2131886289;

    public static final int edge_lighting = 2131886307;

    public static final int edit_string = 2131886308;

    public static final int email = 2131886309;

    public static final int enjoy_new_features_desc = 2131886313;

    public static final int eq_acoustic = 2131886314;

    public static final int eq_bass_boost = 2131886315;

    public static final int eq_blue = 2131886316;

    public static final int eq_classical = 2131886317;

    public static final int eq_custom = 2131886318;

    public static final int eq_dance = 2131886319;

    public static final int eq_deep = 2131886320;

    public static final int eq_electronic = 2131886321;

    public static final int eq_flat = 2131886322;

    public static final int eq_folk = 2131886323;

    public static final int eq_head_phone = 2131886324;

    public static final int eq_headphone = 2131886325;

    public static final int eq_hiphop = 2131886326;

    public static final int eq_jazz = 2131886327;

    public static final int eq_latin = 2131886328;

    public static final int eq_lhall = 2131886329;

    public static final int eq_loud = 2131886330;

    public static final int eq_lounge = 2131886331;

    public static final int eq_lroom = 2131886332;

    public static final int eq_medium_room = 2131886333;

    public static final int eq_metal = 2131886334;

    public static final int eq_mhall = 2131886335;

    public static final int eq_normal = 2131886336;

    public static final int eq_piano = 2131886337;

    public static final int eq_plate = 2131886338;

    public static final int eq_pop = 2131886339;

    public static final int eq_relax = 2131886340;

    public static final int eq_reverb_plate = 2131886341;

    public static final int eq_rnb = 2131886342;

    public static final int eq_rock = 2131886343;

    public static final int eq_sroom = 2131886344;

    public static final int eq_treble_boost = 2131886345;

    public static final int eq_virtualizer = 2131886346;

    public static final int eq_vocal_booster = 2131886347;

    public static final int equalizer = 2131886348;

    public static final int exclusive_customer_service = 2131886351;

    public static final int feedback = 2131886364;

    public static final int find_conflict = 2131886378;

    public static final int floating_window_permissions = 2131886381;

    public static final int floating_window_permissions_desc = 2131886382;

    public static final int free_trial = 2131886386;

    public static final int free_trial_enabled = 2131886387;

    public static final int gcm_defaultSenderId = 2131886388;

    public static final int google_api_key = 2131886389;

    public static final int google_app_id = 2131886390;

    public static final int google_crash_reporting_api_key = 2131886391;

    public static final int google_storage_bucket = 2131886392;

    public static final int height = 2131886395;

    public static final int hole_setting = 2131886399;

    public static final int in_free_trial = 2131886409;

    public static final int install = 2131886411;

    public static final int keep_cancel_subs = 2131886416;

    public static final int keep_subs = 2131886417;

    public static final int licence = 2131886430;

    public static final int lifetime = 2131886431;

    public static final int limited_sale_abandoned_message = 2131886432;

    public static final int limited_sale_get_it = 2131886433;

    public static final int limited_sale_lifetime_desc = 2131886434;

    public static final int limited_sale_sub_discount_desc = 2131886435;

    public static final int limited_sale_sub_experience_desc = 2131886436;

    public static final int limited_sale_time_offer = 2131886437;

    public static final int location = 2131886441;

    public static final int loudness_error_tips = 2131886444;

    public static final int manage = 2131886466;

    public static final int max = 2131886487;

    public static final int more_app = 2131886515;

    public static final int more_new_features = 2131886516;

    public static final int music_dance = 2131886555;

    public static final int music_spectrum = 2131886559;

    public static final int music_spectrum_desc = 2131886560;

    public static final int my_subscribe = 2131886564;

    public static final int net_error_dialog_desc = 2131886572;

    public static final int new_features = 2131886573;

    public static final int next = 2131886575;

    public static final int no_trial_every_year_desc = 2131886577;

    public static final int notification_check_content = 2131886579;

    public static final int notification_check_setting = 2131886580;

    public static final int notification_check_title = 2131886581;

    public static final int notification_error_ssl_cert_invalid = 2131886582;

    public static final int notify_volumeEnhance = 2131886587;

    public static final int other = 2131886601;

    public static final int period_unit = 2131886607;

    public static final int period_units = 2131886608;

    public static final int permission = 2131886609;

    public static final int please_open_equalizer_switch = 2131886623;

    public static final int priority_customer_support = 2131886627;

    public static final int privacy_policy = 2131886630;

    public static final int professional_abandon_title = 2131886633;

    public static final int professional_description = 2131886634;

    public static final int professional_function_introduction = 2131886635;

    public static final int professional_lifetime = 2131886636;

    public static final int professional_recover_description = 2131886637;

    public static final int professional_recover_title = 2131886638;

    public static final int professional_title = 2131886639;

    public static final int project_id = 2131886640;

    public static final int purchase_lifetime_description = 2131886642;

    public static final int read_app_list = 2131886650;

    public static final int remove_ads = 2131886654;

    public static final int remove_ads_desc = 2131886655;

    public static final int restart_app = 2131886659;

    public static final int retry = 2131886660;

    public static final int save = 2131886673;

    public static final int screenShape = 2131886675;

    public static final int screen_bottom = 2131886676;

    public static final int screen_top = 2131886677;

    public static final int setting = 2131886689;

    public static final int setting_avoid_battery_optimization_discribe = 2131886690;

    public static final int setting_notification_describe = 2131886691;

    public static final int setting_remove_ad = 2131886692;

    public static final int shake_phone_next = 2131886694;

    public static final int shake_phone_next_desc = 2131886695;

    public static final int share_app_content = 2131886701;

    public static final int share_app_to_friends = 2131886703;

    public static final int size_setting = 2131886707;

    public static final int sleep_timer = 2131886710;

    public static final int sleep_timer_desc = 2131886711;

    public static final int sound_mute = 2131886716;

    public static final int speed = 2131886717;

    public static final int splash_name = 2131886718;

    public static final int start_record_audio = 2131886719;

    public static final int start_record_audio_desc = 2131886720;

    public static final int start_your_free_trial = 2131886721;

    public static final int sub_has_trial_describe_for_user = 2131886726;

    public static final int sub_no_trial_describe_for_user = 2131886727;

    public static final int subs_canceled = 2131886728;

    public static final int subs_discount_description = 2131886729;

    public static final int subs_expire_date = 2131886730;

    public static final int subs_free_trail = 2131886731;

    public static final int subs_free_trail_month = 2131886732;

    public static final int subs_free_trail_year = 2131886733;

    public static final int subs_free_trial_description = 2131886734;

    public static final int subs_manage = 2131886735;

    public static final int subs_manage_on_play_store = 2131886736;

    public static final int subs_most_popular = 2131886737;

    public static final int subs_resume = 2131886738;

    public static final int subs_resume_description = 2131886739;

    public static final int switch_theme = 2131886742;

    public static final int system_volume_mute_tips = 2131886743;

    public static final int thank_for_professional_lifetime = 2131886745;

    public static final int thank_for_subscribe = 2131886746;

    public static final int theme_skin = 2131886747;

    public static final int tips = 2131886756;

    public static final int topRadius = 2131886758;

    public static final int top_width = 2131886759;

    public static final int try_again_exit = 2131886763;

    public static final int try_free_and_anytime_cancel = 2131886764;

    public static final int unknown = 2131886919;

    public static final int unlimited_number_of_blogs_subscribed = 2131886920;

    public static final int unlimited_playlists = 2131886921;

    public static final int unlock_all_features = 2131886922;

    public static final int unlock_previous_lists = 2131886924;

    public static final int upgrade = 2131886925;

    public static final int upgrade_pro = 2131886926;

    public static final int upgrade_pro_discribe = 2131886927;

    public static final int using = 2131886931;

    public static final int view_all_plans = 2131886941;

    public static final int volume_booster = 2131886945;

    public static final int volume_booster_describe = 2131886946;

    public static final int volume_max_warming_content = 2131886947;

    public static final int warming = 2131886948;

    public static final int width = 2131886950;

    public static final int your_privilege = 2131886953;

    private string() {}
  }

  public static final class style {
    public static final int AppBtn = 2131951627;

    public static final int AppThemeOverlay_Dialog = 2131951667;

    public static final int AppThemeOverlay_Dialog_Alert = 2131951668;

    public static final int AppThemeOverlay_Dialog_FullScreen = 2131951669;

    public static final int AppTheme_Immersive = 2131951663;

    public static final int BottomSheetDialog = 2131951933;

    public static final int MdDialog = 2131951960;

    public static final int NightToolbarMenu = 2131951963;

    public static final int ProBackDialog = 2131951978;

    public static final int RoundedCornerStyle = 2131951979;

    public static final int RoundedCornerStyle_12 = 2131951980;

    public static final int Theme_Speaker = 2131952289;

    public static final int TranslucentStyle = 2131952392;

    public static final int bottomSheetStyleWrapper = 2131952743;

    public static final int roundedCornerChooseAppStyle = 2131952780;

    public static final int roundedCornerSplashStyle = 2131952784;

    public static final int theme_one = 2131952790;

    public static final int theme_two = 2131952791;

    private style() {}
  }

  public static final class styleable {
    public static final int[] AnalogRotationView = { 2130968718 };

    public static final int AnalogRotationView_bg_home_analog_rotation_ic = 0x00000000;

    public static final int[] CircleRotationView = { 2130968715, 2130968716, 2130968717 };

    public static final int CircleRotationView_bg_circle_arc_color = 0x00000000;

    public static final int CircleRotationView_bg_circle_center_normal = 0x00000001;

    public static final int CircleRotationView_bg_circle_center_un_touch = 0x00000002;

    public static final int[] ColorCircleView = { 2130968794, 2130969502, 2130969503 };

    public static final int ColorCircleView_centerColor = 0x00000000;

    public static final int ColorCircleView_ringColor = 0x00000001;

    public static final int ColorCircleView_ringWidth = 0x00000002;

    public static final int[] LedVisualizeView = { 2130969138, 2130969139, 2130969140, 2130969141, 2130969142,
            2130969143, 2130969174 };

    public static final int LedVisualizeView_ic_home_spectrum_bg_left = 0x00000000;

    public static final int LedVisualizeView_ic_home_spectrum_bg_right = 0x00000001;

    public static final int LedVisualizeView_ic_home_spectrum_drawable_left = 0x00000002;

    public static final int LedVisualizeView_ic_home_spectrum_drawable_left_moving = 0x00000003;

    public static final int LedVisualizeView_ic_home_spectrum_drawable_right = 0x00000004;

    public static final int LedVisualizeView_ic_home_spectrum_drawable_right_moving = 0x00000005;

    public static final int LedVisualizeView_isLeftSide = 0x00000006;

    public static final int[] SeekBarView = { 2130969144, 2130969145, 2130969518 };

    public static final int SeekBarView_ic_top_bt_drawable_normal = 0x00000000;

    public static final int SeekBarView_ic_top_bt_drawable_un_touch = 0x00000001;

    public static final int SeekBarView_seekbar_un_check_line_color = 0x00000002;

    public static final int[] SettingItemView = { 2130968930, 2130969290, 2130969501, 2130969541, 2130969591 };

    public static final int SettingItemView_contentTitle = 0x00000000;

    public static final int SettingItemView_leftIcon = 0x00000001;

    public static final int SettingItemView_rightIcon = 0x00000002;

    public static final int SettingItemView_showSitch = 0x00000003;

    public static final int SettingItemView_subtitle = 0x00000004;

    private styleable() {}
  }

  public static final class xml {
    public static final int remote_config_defaults = 2132082693;

    private xml() {}
  }
}

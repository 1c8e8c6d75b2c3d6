package com.welnedor.replaylib;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int backgroundTint = 2130968692;
    public static final int behavior_draggable = 2130968706;
    public static final int behavior_expandedOffset = 2130968707;
    public static final int behavior_fitToContents = 2130968708;
    public static final int behavior_halfExpandedRatio = 2130968709;
    public static final int behavior_hideable = 2130968710;
    public static final int behavior_peekHeight = 2130968712;
    public static final int behavior_saveFlags = 2130968713;
    public static final int behavior_skipCollapsed = 2130968714;
    public static final int gestureInsetBottomIgnored = 2130969112;
    public static final int paddingBottomSystemWindowInsets = 2130969439;
    public static final int paddingLeftSystemWindowInsets = 2130969441;
    public static final int paddingRightSystemWindowInsets = 2130969442;
    public static final int paddingTopSystemWindowInsets = 2130969445;
    public static final int shapeAppearance = 2130969529;
    public static final int shapeAppearanceOverlay = 2130969532;

    private attr() {
    }
  }

  public static final class color {
    public static final int alert_dialog_bg = 2131099683;
    public static final int alert_dialog_one_primary = 2131099684;
    public static final int ayp_red = 2131099709;
    public static final int colorUnableContent = 2131099751;
    public static final int descText = 2131099769;
    public static final int mainText = 2131100145;
    public static final int otherDescText = 2131100362;
    public static final int otherSecondaryText = 2131100365;
    public static final int selector_desc_text = 2131100399;
    public static final int selector_home_desc_text = 2131100400;
    public static final int selector_home_text = 2131100401;
    public static final int selector_main_btn = 2131100402;
    public static final int selector_main_text = 2131100403;
    public static final int selector_preference_text = 2131100404;
    public static final int selector_radio_text = 2131100406;
    public static final int white_80 = 2131100482;

    private color() {
    }
  }

  public static final class drawable {
    public static final int bg_explore = 2131230957;
    public static final int ic_back = 2131231052;
    public static final int ic_baseline_arrow_drop_down_24 = 2131231053;
    public static final int ic_state_selected = 2131231184;
    public static final int ic_state_unselect = 2131231185;
    public static final int icon_time_off = 2131231210;
    public static final int icon_yaoyiyao = 2131231211;
    public static final int progress_scl = 2131231405;
    public static final int selector_check_box = 2131231412;
    public static final int timed_off_seekbar_progress = 2131231447;

    private drawable() {
    }
  }

  public static final class id {
    public static final int auto = 2131361976;
    public static final int checkbox = 2131362040;
    public static final int extend_child_view = 2131362164;
    public static final int extend_group_view = 2131362165;
    public static final int seekbar = 2131362720;
    public static final int tv_close = 2131362887;
    public static final int tv_duration = 2131362889;

    private id() {
    }
  }

  public static final class layout {
    public static final int dialog_timed_off = 2131558499;

    private layout() {
    }
  }

  public static final class string {
    public static final int about_us = 2131886107;
    public static final int action_settings = 2131886109;
    public static final int add = 2131886110;
    public static final int add_completed = 2131886111;
    public static final int add_to_next_play = 2131886112;
    public static final int add_to_playlist = 2131886113;
    public static final int agreement_and_privacy_message_oversea = 2131886115;
    public static final int album = 2131886170;
    public static final int all = 2131886171;
    public static final int alpha = 2131886173;
    public static final int ap_wifi_name = 2131886175;
    public static final int ap_wifi_pwd = 2131886176;
    public static final int app_name = 2131886177;
    public static final int ar = 2131886190;
    public static final int artist_lib = 2131886191;
    public static final int artist_name = 2131886192;
    public static final int artists = 2131886193;
    public static final int ask_send_introduce = 2131886194;
    public static final int audio_files_setting = 2131886195;
    public static final int background_start_permissions = 2131886196;
    public static final int brightness = 2131886203;
    public static final int cache_clear_success = 2131886209;
    public static final int camera_permisson = 2131886210;
    public static final int camera_permisson_note = 2131886211;
    public static final int change_photo = 2131886220;
    public static final int clear_cache = 2131886228;
    public static final int click_try_argin = 2131886232;
    public static final int close = 2131886233;
    public static final int comments_to_us = 2131886235;
    public static final int common_problems = 2131886252;
    public static final int connect_fail = 2131886256;
    public static final int connecting = 2131886257;
    public static final int copy = 2131886260;
    public static final int create = 2131886263;
    public static final int create_flow = 2131886264;
    public static final int create_playlist_completed = 2131886265;
    public static final int date = 2131886270;
    public static final int delete = 2131886274;
    public static final int delete_notify = 2131886275;
    public static final int dialog_cancel = 2131886280;
    public static final int dialog_confirm = 2131886281;
    public static final int dialog_permission_title = 2131886282;
    public static final int dialog_rate_text = 2131886283;
    public static final int dialog_rename_fail = 2131886284;
    public static final int dialog_rename_success = 2131886285;
    public static final int email = 2131886309;
    public static final int empty = 2131886310;
    public static final int en = 2131886311;
    public static final int encourage_us = 2131886312;
    public static final int es = 2131886350;
    public static final int exit = 2131886352;
    public static final int exit_tip = 2131886353;
    public static final int explore = 2131886354;
    public static final int fa = 2131886356;
    public static final int file = 2131886373;
    public static final int file_name = 2131886374;
    public static final int file_path = 2131886375;
    public static final int file_size = 2131886376;
    public static final int filter_des = 2131886377;
    public static final int float_window_permission = 2131886379;
    public static final int float_window_permissions_tip = 2131886380;
    public static final int folders = 2131886383;
    public static final int follow_system = 2131886384;
    public static final int fr = 2131886385;
    public static final int guide_explore = 2131886393;
    public static final int guide_swipe = 2131886394;
    public static final int hi = 2131886396;
    public static final int history_leaderboard = 2131886398;
    public static final int home = 2131886400;
    public static final int hot_artist = 2131886401;
    public static final int hot_song = 2131886402;
    public static final int hot_song_video = 2131886403;
    public static final int how_to_getqr = 2131886404;
    public static final int icon_color_hint = 2131886405;
    public static final int illegal_qr = 2131886407;
    public static final int in = 2131886408;
    public static final int info = 2131886410;
    public static final int is_latest_version = 2131886412;
    public static final int it = 2131886413;
    public static final int ja = 2131886415;
    public static final int ko = 2131886418;
    public static final int land_africa = 2131886420;
    public static final int land_america_and_caribbean = 2131886421;
    public static final int land_asia = 2131886422;
    public static final int land_europe = 2131886423;
    public static final int land_global = 2131886424;
    public static final int land_hot = 2131886425;
    public static final int land_northern_america = 2131886426;
    public static final int land_oceania = 2131886427;
    public static final int last_added = 2131886428;
    public static final int leaderboard = 2131886429;
    public static final int list_loop = 2131886438;
    public static final int loading = 2131886439;
    public static final int local_songs = 2131886440;
    public static final int location_permission = 2131886442;
    public static final int location_permission_note = 2131886443;
    public static final int media = 2131886513;
    public static final int more = 2131886514;
    public static final int more_app = 2131886515;
    public static final int most_played = 2131886517;
    public static final int ms = 2131886518;
    public static final int music_list_max_note_10000 = 2131886556;
    public static final int music_list_max_note_2000 = 2131886557;
    public static final int music_list_max_note_500 = 2131886558;
    public static final int my_like = 2131886561;
    public static final int my_music = 2131886562;
    public static final int my_playlist = 2131886563;
    public static final int need_permisson = 2131886568;
    public static final int need_permisson_note = 2131886569;
    public static final int need_write_setting = 2131886570;
    public static final int net_error = 2131886571;
    public static final int new_playlist = 2131886574;
    public static final int next = 2131886575;
    public static final int next_step = 2131886576;
    public static final int not_now = 2131886578;
    public static final int notification_error_ssl_cert_invalid = 2131886582;
    public static final int notification_turn_on_tip = 2131886583;
    public static final int off_vpn = 2131886588;
    public static final int off_vpn_note = 2131886589;
    public static final int ok = 2131886597;
    public static final int online_video = 2131886598;
    public static final int open = 2131886599;
    public static final int open_ap_failed = 2131886600;
    public static final int permission_to_function = 2131886610;
    public static final int pl = 2131886612;
    public static final int play = 2131886613;
    public static final int play_entire_when_stop = 2131886614;
    public static final int play_history = 2131886615;
    public static final int play_queue = 2131886616;
    public static final int play_random = 2131886617;
    public static final int play_video_flow = 2131886618;
    public static final int playlist = 2131886619;
    public static final int playlist_foryou = 2131886620;
    public static final int playlist_lib = 2131886621;
    public static final int playlist_name = 2131886622;
    public static final int power_save_model = 2131886624;
    public static final int preference_setting = 2131886625;
    public static final int previous = 2131886626;
    public static final int priority_new_features = 2131886628;
    public static final int priority_support = 2131886629;
    public static final int privacy_policy = 2131886630;
    public static final int pro_history_list_limit = 2131886631;
    public static final int pro_play_list_limit = 2131886632;
    public static final int pt = 2131886641;
    public static final int pure_color = 2131886643;
    public static final int radio = 2131886644;
    public static final int rate_text_1_3 = 2131886645;
    public static final int rate_text_4 = 2131886646;
    public static final int rate_text_5 = 2131886647;
    public static final int rate_us = 2131886648;
    public static final int read_and_agree = 2131886649;
    public static final int recommend = 2131886651;
    public static final int recommend_no_more = 2131886652;
    public static final int remove = 2131886653;
    public static final int remove_ads = 2131886654;
    public static final int remove_ads_tip = 2131886656;
    public static final int remove_completed = 2131886657;
    public static final int rename = 2131886658;
    public static final int ringtone_alarms = 2131886661;
    public static final int ringtone_call = 2131886662;
    public static final int ringtone_notification = 2131886663;
    public static final int ro = 2131886664;
    public static final int ru = 2131886665;
    public static final int scan_btn_note = 2131886674;
    public static final int select_all = 2131886679;
    public static final int select_at_least_one = 2131886680;
    public static final int self_design = 2131886681;
    public static final int send = 2131886682;
    public static final int send_file_re_note = 2131886683;
    public static final int set_closing_time = 2131886684;
    public static final int set_language = 2131886685;
    public static final int set_ring = 2131886686;
    public static final int set_ring_fail = 2131886687;
    public static final int set_ring_success = 2131886688;
    public static final int settings_version = 2131886693;
    public static final int shake_sensitivity = 2131886696;
    public static final int shake_song_note = 2131886697;
    public static final int shake_song_title = 2131886698;
    public static final int share = 2131886699;
    public static final int share_app = 2131886700;
    public static final int share_app_text = 2131886702;
    public static final int share_song_text = 2131886704;
    public static final int share_to = 2131886705;
    public static final int single_cycler = 2131886706;
    public static final int skin_ic_color = 2131886708;
    public static final int skin_theme = 2131886709;
    public static final int slide_exit = 2131886712;
    public static final int song_unit = 2131886713;
    public static final int songs = 2131886714;
    public static final int songs_name = 2131886715;
    public static final int speed = 2131886717;
    public static final int storage_permison = 2131886723;
    public static final int style_theme = 2131886724;
    public static final int sub_count = 2131886725;
    public static final int swip_note_lr = 2131886740;
    public static final int swip_note_ud = 2131886741;
    public static final int th = 2131886744;
    public static final int time_added = 2131886748;
    public static final int timed_off = 2131886749;
    public static final int tip_hello = 2131886750;
    public static final int tip_playlist_name_empty = 2131886751;
    public static final int tip_select_language = 2131886752;
    public static final int tip_select_singer = 2131886753;
    public static final int tip_select_singer_desc = 2131886754;
    public static final int tip_select_style = 2131886755;
    public static final int to_youtube = 2131886757;
    public static final int tr = 2131886760;
    public static final int trans_note = 2131886761;
    public static final int trending = 2131886762;
    public static final int turn_it_on = 2131886916;
    public static final int turn_on_hide = 2131886917;
    public static final int un_select_all = 2131886918;
    public static final int unlock_list_lenth = 2131886923;
    public static final int upgrade = 2131886925;
    public static final int upgrade_title = 2131886928;
    public static final int use_power_save_mode = 2131886930;
    public static final int vague = 2131886932;
    public static final int vdieo_resolution = 2131886933;
    public static final int vdieo_type = 2131886934;
    public static final int vi = 2131886935;
    public static final int video_duration = 2131886936;
    public static final int video_name = 2131886937;
    public static final int video_position = 2131886938;
    public static final int video_website = 2131886939;
    public static final int videos = 2131886940;
    public static final int view_count = 2131886942;
    public static final int view_pager_bottom_sheet_behavior = 2131886943;
    public static final int volume = 2131886944;
    public static final int wifi_permission = 2131886951;
    public static final int wifi_permission_note = 2131886952;
    public static final int zh_cn = 2131886954;
    public static final int zh_hk = 2131886955;
    public static final int zh_tw = 2131886956;

    private string() {
    }
  }

  public static final class style {
    public static final int AlertDialogCustom = 2131951619;
    public static final int AppTheme = 2131951661;
    public static final int AppTheme_AppBarOverlay = 2131951662;
    public static final int AppTheme_PopupOverlay = 2131951664;
    public static final int AppTheme_RadioButton = 2131951665;
    public static final int AppTheme_TranslucentStatus = 2131951666;
    public static final int ArtistCollapsingToolbarCollapsed = 2131951670;
    public static final int ArtistCollapsingToolbarExpanded = 2131951671;
    public static final int MdDialog = 2131951960;
    public static final int MyCollapsingToolbarExpanded = 2131951962;
    public static final int TextSpinner = 2131952186;
    public static final int TimedOffSeekbarStyle = 2131952390;
    public static final int ToolbarTheme = 2131952391;
    public static final int YtbAlertDialog = 2131952741;
    public static final int bottomRoundedCorner = 2131952742;
    public static final int circle = 2131952744;
    public static final int fiterSetingSeekbarStyle = 2131952772;
    public static final int ontextoff = 2131952778;
    public static final int roundedCorner = 2131952779;
    public static final int roundedCornerFix = 2131952781;
    public static final int roundedCornerFixHigh = 2131952782;
    public static final int roundedCornerFixLow = 2131952783;
    public static final int roundedCorner_12 = 2131952785;
    public static final int roundedCorner_20 = 2131952786;
    public static final int scstyle = 2131952787;
    public static final int slidr_theme = 2131952788;
    public static final int tallerBarStyle = 2131952789;

    private style() {
    }
  }

  public static final class styleable {
    public static final int[] BottomSheetBehavior_Layout = { 16843039, 16843040, 16843840, 2130968692, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968712, 2130968713, 2130968714, 2130969112, 2130969318, 2130969319, 2130969320, 2130969439, 2130969441, 2130969442, 2130969445, 2130969529, 2130969532 };
    public static final int BottomSheetBehavior_Layout_android_elevation = 2;
    public static final int BottomSheetBehavior_Layout_android_maxHeight = 1;
    public static final int BottomSheetBehavior_Layout_android_maxWidth = 0;
    public static final int BottomSheetBehavior_Layout_backgroundTint = 3;
    public static final int BottomSheetBehavior_Layout_behavior_draggable = 4;
    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 5;
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 6;
    public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 7;
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 8;
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 9;
    public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 10;
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 11;
    public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 12;
    public static final int BottomSheetBehavior_Layout_marginLeftSystemWindowInsets = 13;
    public static final int BottomSheetBehavior_Layout_marginRightSystemWindowInsets = 14;
    public static final int BottomSheetBehavior_Layout_marginTopSystemWindowInsets = 15;
    public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 16;
    public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 17;
    public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 18;
    public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 19;
    public static final int BottomSheetBehavior_Layout_shapeAppearance = 20;
    public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 21;

    private styleable() {
    }
  }

  public static final class xml {
    public static final int file_path = 2132082688;
    public static final int remote_config_defaults = 2132082693;

    private xml() {
    }
  }
}

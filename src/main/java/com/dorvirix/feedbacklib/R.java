package com.dorvirix.feedbacklib;

public final class R {
    private R() {
    }
    public static final class array {
        public static final int feedback_category = 2130903042;

        private array() {
        }
    }
    public static final class attr {
        public static final int checked = 2130968801;
        public static final int desc = 2130968976;
        public static final int item_mode = 2130969207;
        public static final int show_arrow = 2130969544;
        public static final int text = 2130969636;
        public static final int textColor = 2130969680;
        public static final int textSize = 2130969698;
        public static final int title = 2130969727;
        public static final int value_text = 2130969775;

        private attr() {
        }
    }
    public static final class color {
        public static final int colorAccent = 2131099736;
        public static final int colorDescText = 2131099738;
        public static final int colorInBoxBg = 2131099740;
        public static final int colorMainContent = 2131099741;
        public static final int colorMainIcon = 2131099742;
        public static final int colorNormalBg = 2131099743;
        public static final int colorPrimary = 2131099744;
        public static final int colorPrimaryDark = 2131099745;
        public static final int colorRebBoxBg = 2131099747;
        public static final int colorTextMain = 2131099749;
        public static final int colorTran = 2131099750;
        public static final int colorUnableContent = 2131099751;
        public static final int colorWhite = 2131099752;
        public static final int feedbackColorInBoxBg = 2131099818;
        public static final int feedbackColorInBoxBg2 = 2131099819;
        public static final int radio_text = 2131100384;

        private color() {
        }
    }
    public static final class dimen {
        public static final int audio_item_action_size = 2131165363;
        public static final int bottom_menu_height = 2131165376;
        public static final int bottom_menu_item_group_width = 2131165377;
        public static final int bottom_menu_item_max_width = 2131165378;
        public static final int bottom_menu_item_width = 2131165379;
        public static final int setting_item_height = 2131165914;

        private dimen() {
        }
    }
    public static final class drawable {
        public static final int border_radio_btn = 2131231008;
        public static final int feedback_message_bg = 2131231042;
        public static final int feedback_message_bg_right = 2131231043;
        public static final int feedback_submit_btn = 2131231044;
        public static final int ic_add_picture = 2131231048;
        public static final int ic_arrow_back = 2131231049;
        public static final int ic_launcher = 2131231112;
        public static final int shape_default_icon = 2131231427;
        public static final int shape_edit = 2131231428;
        public static final int shape_inbox = 2131231430;
        public static final int shape_unread = 2131231441;

        private drawable() {
        }
    }
    public static final class id {
        public static final int action_save = 2131361869;
        public static final int btn_submit = 2131362021;
        public static final int checkbox = 2131362040;
        public static final int et_contact = 2131362150;
        public static final int et_content = 2131362151;
        public static final int ic_add = 2131362232;
        public static final int ic_unread = 2131362236;
        public static final int icon = 2131362237;
        public static final int imageView = 2131362244;
        public static final int ll_pictures = 2131362313;
        public static final int recyclerView = 2131362670;
        public static final int rg_category = 2131362681;
        public static final int shape_id = 2131362743;
        public static final int simple = 2131362752;
        public static final int toolbar = 2131362855;
        public static final int tv_msg = 2131362891;
        public static final int tv_time = 2131362897;
        public static final int tv_title = 2131362898;
        public static final int withSwitch = 2131362927;

        private id() {
        }
    }
    public static final class layout {
        public static final int activity_conversation_list = 2131558430;
        public static final int activity_feedback = 2131558433;
        public static final int activity_message = 2131558439;
        public static final int activity_preview_picture = 2131558440;
        public static final int layout_category_item = 2131558519;
        public static final int layout_conversation_item = 2131558520;
        public static final int layout_feedback_toolbar = 2131558522;
        public static final int layout_msg_item_image_end = 2131558533;
        public static final int layout_msg_item_image_start = 2131558534;
        public static final int layout_msg_item_text_end = 2131558535;
        public static final int layout_msg_item_text_start = 2131558536;
        public static final int layout_msg_item_time = 2131558537;
        public static final int layout_picture_item = 2131558541;
        public static final int layout_preview_picture_item = 2131558542;
        public static final int layout_unread_msg = 2131558561;

        private layout() {
        }
    }
    public static final class menu {
        public static final int history = 2131623937;

        private menu() {
        }
    }
    public static final class string {
        public static final int app_name = 2131886177;
        public static final int fail_retry = 2131886359;
        public static final int feedback_category_0 = 2131886365;
        public static final int feedback_category_1 = 2131886366;
        public static final int feedback_contact_hint = 2131886367;
        public static final int feedback_content_hint = 2131886368;
        public static final int feedback_content_limit = 2131886369;
        public static final int feedback_history = 2131886370;
        public static final int feedback_picture_limit = 2131886371;
        public static final int feedback_submit = 2131886372;
        public static final int picture = 2131886611;
        public static final int send = 2131886682;
        public static final int upload_log = 2131886929;

        private string() {
        }
    }
    public static final class style {
        public static final int AppTheme = 2131951661;
        public static final int FeedbackToolbarTheme = 2131951938;
        public static final int MyCheckBox = 2131951961;
        public static final int SRRCheckBox = 2131951998;

        private style() {
        }
    }
    public static final class styleable {
        public static final int[] ImageTextView = {2130969636, 2130969680, 2130969698};
        public static final int ImageTextView_text = 0;
        public static final int ImageTextView_textColor = 1;
        public static final int ImageTextView_textSize = 2;
        public static final int[] SettingsItemView = {2130968801, 2130968976, 2130969207, 2130969544, 2130969727, 2130969775};
        public static final int SettingsItemView_checked = 0;
        public static final int SettingsItemView_desc = 1;
        public static final int SettingsItemView_item_mode = 2;
        public static final int SettingsItemView_show_arrow = 3;
        public static final int SettingsItemView_title = 4;
        public static final int SettingsItemView_value_text = 5;

        private styleable() {
        }
    }
}

package com.mibezo.ratelib;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_indicator_star_background = 0x7f080185;
        public static final int ic_indicator_star_progress = 0x7f080186;
        public static final int rate_icon_1_3 = 0x7f0802ae;
        public static final int rate_icon_4 = 0x7f0802af;
        public static final int rate_icon_5 = 0x7f0802b0;
        public static final int rate_icon_full = 0x7f0802b1;
        public static final int rate_icon_noset = 0x7f0802b2;
        public static final int selector_rate_feedback_btn = 0x7f0802b7;
        public static final int bg_feedback = 0x7f0800ee;

        private drawable() {
        }
    }


    public static final class id {

        public static final int btn_feedback = 0x7f0a00e2;
        public static final int ic_rate_state = 0x7f0a01bb;
        public static final int rate_text = 0x7f0a036a;
        public static final int rating_bar = 0x7f0a036b;

        private id() {
        }
    }


    public static final class layout {
        public static final int activity_rate = 0x7f0d002b;

        private layout() {
        }
    }

    public static final class string {
        public static final int dialog_rate_text = 0x7f1200cb;
        public static final int rate_text_1_3 = 0x7f120235;
        public static final int rate_text_4 = 0x7f120236;
        public static final int rate_text_5 = 0x7f120237;

        public static final int app_name = 0x7f120061;
        public static final int encourage_us = 0x7f1200e8;
        public static final int feedback = 0x7f12011c;

        private string() {
        }
    }

    public static final class style {
        public static final int ActivityDialog = 0x7f130000;

        private style() {
        }
    }
}

package com.dorvirix.common.lib;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int dialog_bg_color = 2131099809;

        private color() {
        }
    }
}

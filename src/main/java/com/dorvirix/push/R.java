package com.dorvirix.push;

public final class R {
    private R() {
    }

    public static final class string {
        public final static int default_notification_channel_id = 2131886271;

        private string() {
        }
    }
}

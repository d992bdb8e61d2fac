package com.ctc.media.data;

public final class R {
    private R() {
    }

    public static final class string {
        public static int reward_notification_header = 2131952190;
        public static int reward_notification_text = 2131952191;
        public static int welcome_bonus_notification_body = 2131952298;
        public static int welcome_bonus_notification_title = 2131952299;

        private string() {
        }
    }
}

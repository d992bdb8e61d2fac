package com.ctc.media.domain;

public final class R {
    private R() {
    }

    public static final class plurals {
        public static int coins_plural = 2131820544;

        private plurals() {
        }
    }

    public static final class string {
        public static int advert_viewing = 2131951651;
        public static int bundle = 2131951684;
        public static int editor_correction = 2131951749;
        public static int enter_invite_code = 2131951759;
        public static int feedback_exception_message = 2131951853;
        public static int feedback_message = 2131951854;
        public static int feedback_message_payment = 2131951855;
        public static int feedback_title = 2131951856;
        public static int feedback_title_choose_email_app = 2131951857;
        public static int language_english = 2131951882;
        public static int language_french = 2131951883;
        public static int language_portuguese = 2131951884;
        public static int language_russian = 2131951885;
        public static int language_spanish = 2131951886;
        public static int replenish_operaition = 2131952170;
        public static int reward_daily_entry = 2131952181;
        public static int reward_friend_invite_target = 2131952182;
        public static int reward_partner_task = 2131952193;
        public static int track_purchase = 2131952266;

        private string() {
        }
    }
}

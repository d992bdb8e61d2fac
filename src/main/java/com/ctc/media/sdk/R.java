package com.ctc.media.sdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int button_bg_48 = 2131231216;
        public static int coin = 2131231221;
        public static int crown = 2131231244;
        public static int ic_crown = 2131231397;
        public static int ic_file_question = 2131231413;
        public static int ic_goto = 2131231416;
        public static int ic_lenta_play = 2131231435;
        public static int ic_list_sdk = 2131231438;
        public static int ic_lock_alert = 2131231441;
        public static int ic_pause_v2 = 2131231459;
        public static int ic_play = 2131231462;
        public static int ic_play_v2 = 2131231464;
        public static int ic_playing = 2131231466;
        public static int ic_share_sdk = 2131231485;
        public static int ic_spinner = 2131231487;
        public static int ic_spinner_logo = 2131231488;
        public static int ic_subs = 2131231495;
        public static int ic_trailer = 2131231498;
        public static int ic_unexpected_state = 2131231504;
        public static int ic_unlock_v2 = 2131231507;
        public static int inactive_coin = 2131231527;
        public static int placeholder = 2131231691;
        public static int player_pause_button = 2131231692;
        public static int player_play_btn = 2131231693;
        public static int subscription_badge = 2131231704;

        private drawable() {
        }
    }

    public static final class font {
        public static int roboto_condense = 2131296260;
        public static int roboto_mono = 2131296262;

        private font() {
        }
    }

    public static final class plurals {
        public static int coins_plural = 2131820544;
        public static int days_full = 2131820545;
        public static int hours_full = 2131820548;
        public static int minutes_full = 2131820549;
        public static int months_full = 2131820550;
        public static int years_full = 2131820555;

        private plurals() {
        }
    }

    public static final class string {
        public static int adwert_accessible = 2131951652;
        public static int all_episodes = 2131951655;
        public static int audio = 2131951667;
        public static int balance = 2131951670;
        public static int coin_amount = 2131951711;
        public static int episode_number_text = 2131951764;
        public static int execute_txt = 2131951785;
        public static int favorites_empty_state_desc = 2131951849;
        public static int favorites_empty_state_title = 2131951850;
        public static int for_advert_watching = 2131951858;
        public static int goto_string = 2131951868;
        public static int likes_empty_state_desc = 2131951891;
        public static int likes_empty_state_title = 2131951892;
        public static int limit_reached = 2131951893;
        public static int more_rewards_title = 2131952003;
        public static int not_enough_coins = 2131952069;
        public static int open = 2131952103;
        public static int open_episode_title = 2131952104;
        public static int season_number = 2131952206;
        public static int see = 2131952207;
        public static int see_next = 2131952208;
        public static int subtitles = 2131952245;
        public static int switch_off = 2131952255;
        public static int top_up_balance = 2131952263;
        public static int trailer_top_bar_title = 2131952269;
        public static int trailer_txt = 2131952270;
        public static int unblock_prev_episode = 2131952274;
        public static int video_download_error = 2131952280;
        public static int viewing_history_empty_state_desc = 2131952281;
        public static int viewing_history_empty_state_title = 2131952282;
        public static int watched_the_end = 2131952294;

        private string() {
        }
    }
}

/*
 * Holds the string keys and values used as analytic event names and parameters, grouped by screen
 * in nested objects. All members are compile-time constants, so their values are inlined into
 * callers, and a change takes effect only once those callers are rebuilt. Several constants in
 * different groups share the same string, so a reported value alone does not show which constant
 * produced it. AnalyticServiceImpl writes USER_ID_KEY and VIDEO_SESSION_ID_KEY itself, and
 * VideoSessionManagerImpl matches Player.EVENT_NAME_VIEW.
 */
package com.ctc.media.analytics

/**
 * Аналитические константы
 */
object AnalyticsConst {
    const val EVENT_NAME_KEY = "event_name"
    const val SCREEN_KEY = "screen"
    const val BLOCK_KEY = "block"
    const val BALANCE_KEY = "balance"

    const val EVENT_TYPE_KEY = "event_type"
    /**
     * EVENT_TYPE_CLICK and EVENT_TYPE_AUTO are the two event_type values defined here.
     */
    const val EVENT_TYPE_CLICK = "click"
    const val POSITION_KEY = "position"

    const val EVENT_VALUE_KEY = "event_value"

    const val APP_VERSION_KEY = "app_version"

    /**
     * USER_UID_KEY and USER_ID_KEY are separate keys; only user_id is added by
     * AnalyticServiceImpl.post, taken from the account id or the SDK session uid.
     */
    const val USER_UID_KEY = "user_uid"
    const val USER_ID_KEY = "user_id"

    const val STORE_NAME_KEY = "store_name"

    const val PROJECT_ID_KEY = "project_id"
    const val TRACK_ID_KEY = "track_id"
    const val TRACK_NUMBER_KEY = "number"
    const val BOUNTY_KEY = "bounty"

    const val TZ_KEY = "tz"
    /**
     * post sets this key on every event and overrides any event param with the same name.
     */
    const val VIDEO_SESSION_ID_KEY = "videosession_id"

    const val EXP_ID_KEY = "exp_id"
    const val EXP_GROUP_KEY = "exp_group"
    /**
     * Same string as InviteFriend.EVENT_NAME_ERROR.
     */
    const val EVENT_NAME_ERROR = "error"
    const val EVENT_NAME_EXPERIMENT = "experiment"
    /**
     * Same string as Reward.BLOCK.
     */
    const val BLOCK_DEFAULT = "default"

    const val EVENT_TYPE_AUTO = "auto"
    const val AUTO_M_KEY = "auto_m"

    const val PRICE_KEY = "price"
    const val EVENT_BUNDLE_SCREEN = "bundle"

    /**
     * Аналитика экранов
     */
    object Screens {

        /**
         * Экран [Splash]
         */
        object Splash {
            /**
             * Each screen object groups a SCREEN value with the event names and blocks of that
             * screen; objects without SCREEN, such as Player, hold event names only.
             */
            const val SCREEN = "splash_screen"
            const val EVENT_NAME = "app_start"
            const val EVENT_NAME_AGREEMENTS = "agreements"
            const val EVENT_NAME_AGREEMENTS_S = "agreements_s"
        }

        /**
         * Экран [Onboarding]
         */
        object Onboarding {
            const val SCREEN = "onboard"
            const val EVENT_NAME_TRY_CLICK = "try_click"
            const val EVENT_NAME_NEXT_CLICK = "next"
            const val EVENT_NAME_CLOSE_CLICK = "close"
        }

        /**
         * Экран [Registration]
         */
        object Registration {
            /**
             * SCREEN and AUTHORIZATION hold the same string, so one value serves as both the
             * screen and the event name.
             */
            const val SCREEN = "authorization"
            const val BLOCK = "popup_in"
            const val AUTHORIZATION = "authorization"
            const val REPEAT = "repeat"
            const val NEW_ACCOUNT = "new_acc"
            const val RECOVER = "recover"
        }

        /**
         * Экран [MainScreen]
         */
        object Main {
            const val SCREEN = "main"
            const val BLOCK_PUSH_IN = "push_in"
            /**
             * Values are reported exactly as spelled here, so changing one changes what gets
             * reported.
             */
            const val EVENT_NAME_PUSH_DECISON = "push_decison"
            const val EVENT_NAME_PUSH = "push"
            const val EVENT_NAME_MAIN_SHOW = "main_show"
            const val EVENT_NAME_TILE = "tile"
            const val EVENT_NAME_WIDGET_SHOT = "widget_shot"
            const val EVENT_NAME_WIDGET_SCROLL = "widget_scroll"
            const val BLOCK_WIDGET = "widget"
            const val BLOCK_MENU = "menu"
        }

        /**
         * Экран [ForUFeed]
         */
        object ForU {
            /**
             * for_u also appears inside the LikeFavorites SCREEN string.
             */
            const val SCREEN = "for_u"
            const val EVENT_NAME_SWIPE = "swipe"
            const val EVENT_NAME_FULL = "full"
            /**
             * close also appears in Onboarding and Project.
             */
            const val EVENT_NAME_CLOSE = "close"
            const val EVENT_NAME_TO_PROJ = "to_proj"
            /**
             * all_vid is also Project.BLOCK_ALL_VID and Player.EVENT_NAME_ALL_VID.
             */
            const val BLOCK_ALL_VID = "all_vid"
        }

        /**
         * Экран [ProfileScreen]
         */
        object Profile {
            const val SCREEN = "profile"
            /**
             * BLOCK_WIPE and EVENT_NAME_WIPE are both wipe.
             */
            const val BLOCK_WIPE = "wipe"
            const val EVENT_NAME_DEL = "del"
            const val EVENT_NAME_CANCEL = "cancel"
            const val EVENT_NAME_WIPE = "wipe"
            /**
             * Same value as Payment.EVENT_BUNDLE_VIEW, so both screens report the same event name.
             */
            const val EVENT_BUNDLE_VIEW = "bundle_view"
            const val EVENT_NAME_RATE = "rate"
            const val BLOCK_SETTINGS = "settings"
            const val EVENT_NAME_2ND_STEP = "2nd_step"
        }

        /**
         * Экран [BundleScreen]
         */
        object Payment {
            const val SCREEN = "payment"
            const val EVENT_BUNDLE_VIEW = "bundle_view"
            const val EVENT_PAYMENT_CLOSE = "payment_close"
            const val EVENT_BUNDLE_CHOOSE = "bundle_choose"
            const val EVENT_PAYMENT_EMAIL = "payment_email"
            const val EVENT_PAYMENT_CANCEL = "payment_cancel"
            const val EVENT_BALANCE_VIEW = "balance_view"
            const val EVENT_BALANCE_ACTIVITY = "balance_activity"

            /**
             * EVENT_PAYMENT_CANCEL_VALUE_CONTINUE and EVENT_EMAIL_VALUE_CONTINUE share the string
             * continue.
             */
            const val EVENT_PAYMENT_CANCEL_VALUE_CONTINUE = "continue"
            const val EVENT_PAYMENT_CANCEL_VALUE_EXIT = "exit"

            const val EVENT_EMAIL_VALUE_CONTINUE = "continue"
            const val EVENT_EMAIL_VALUE_BACK = "back"

            /**
             * Same string as Balance.SCREEN.
             */
            const val SCREEN_BALANCE = "balance"

            const val EVENT_BALANCE_ACTIVITY_VALUE_HISTORY = "history"
            const val EVENT_BALANCE_ACTIVITY_VALUE_AUTO_UNLOCK_SERIES = "auto_unlock_series"
            const val EVENT_BALANCE_ACTIVITY_VALUE_UNLOCKED_SERIES = "unlocked_series"
            /**
             * Same back string as EVENT_EMAIL_VALUE_BACK.
             */
            const val EVENT_BALANCE_ACTIVITY_VALUE_BACK = "back"

            const val BLOCK_POPUP = "popup"
        }

        /**
         * Экран [ProjectScreen]
         */
        object Project {
            /**
             * VideoSessionManagerImpl passes this SCREEN to the ViewRow event it posts after a
             * Player view event. It does so once the session id has been read at least five times,
             * and only once per manager.
             */
            const val SCREEN = "project"
            const val BLOCK_ALL_VID = "all_vid"
            const val BLOCK_POPUP_U = "popup_u"
            const val EVENT_NAME_CLOSE = "close"
            const val EVENT_NAME_SELECT_SEASON = "select_season"
            const val EVENT_NAME_OPEN_M = "open_m"
            const val EVENT_NAME_AUTO_MODE = "auto_mode"
            const val EVENT_NAME_SELECT_TRACK = "select_track"
            const val EVENT_NAME_OPEN_AD = "open_ad"
            const val EVENT_NAME_UNLOCK = "unlock"
            const val EVENT_NAME_ADV_END = "adv_end"
            const val EVENT_NAME_RESULT_AD = "result_ad"
            const val EVENT_NAME_AD_CD = "ad_cd"
            /**
             * swipe is also ForU.EVENT_NAME_SWIPE.
             */
            const val EVENT_NAME_SWIPE = "swipe"
            const val EVENT_NAME_NEXT = "next"
            const val EVENT_NAME_VIEW_ROW = "view_row"
        }

        /**
         * Экран [Player]
         */
        object Player {
            /**
             * VideoSessionManagerImpl.execute compares event names with this value to decide when
             * to post ViewRow.
             */
            const val EVENT_NAME_VIEW = "view"
            const val EVENT_NAME_PLAY = "play"
            const val EVENT_NAME_PAUSE = "pause"
            const val EVENT_NAME_ALL_VID = "all_vid"
            const val EVENT_NAME_WATCH_POINT = "watchpoint"
        }

        /**
         * Экран [Unsubscription]
         */
        object Unsubscription {
            /**
             * Same SCREEN string as Profile, so reports from both screens carry profile.
             */
            const val SCREEN = "profile"
            const val EVENT_NAME = "surv_res"
            const val BLOCK = "subscription"
        }

        /**
         * Экран [Reward]
         */
        object Reward {
            const val SCREEN = "reward"
            const val EVENT_NAME_TYPE = "type"
            const val EVENT_NAME_CLAIM = "claim"
            /**
             * Same as BLOCK_DEFAULT.
             */
            const val BLOCK = "default"
        }

        /**
         * Экран [InviteFriend]
         */
        object InviteFriend {
            const val SCREEN = "invite"
            const val EVENT_NAME_INPUT = "friend_invite_input"

            const val EVENT_NAME_SUCCESS = "succes"
            /**
             * Same string as the top-level EVENT_NAME_ERROR.
             */
            const val EVENT_NAME_ERROR = "error"

            const val EVENT_NAME_SHARE_CODE = "shre_inv"
            const val EVENT_NAME_COPY_CODE = "copy_inv"
        }

        /**
         * Экран [Balance]
         */
        object Balance {
            const val SCREEN = "balance"
        }

        /**
         * Экран [Search]
         */
        object Search {
            /**
             * SCREEN and EVENT_NAME_SEARCH are both search.
             */
            const val SCREEN = "search"
            const val EVENT_NAME_SEARCH = "search"
            const val EVENT_NAME_OFTEN_S = "often_s"
            /**
             * A parameter key rather than an event name.
             */
            const val SEARCH_RESULT_COUNT_KEY = "c_result"
            const val EVENT_NAME_SUCCESS = "s_success"
            const val EVENT_NAME_FAIL = "s_fail"
            const val EVENT_NAME_ALSO_W = "also_w"
        }

        /**
         * Экран [LikeFavorites]
         */
        object LikeFavorites {
            /**
             * A single literal string containing a pipe, sent as is; it is not split into for_u
             * and project.
             */
            const val SCREEN = "for_u | project"
            const val EVENT_NAME_LIKE_CLICK = "like"
            const val EVENT_NAME_FAVORITE_CLICK = "favorites"
        }

    }
}

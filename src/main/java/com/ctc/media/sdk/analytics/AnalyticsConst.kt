/*
 * Holds the string constants that analytics events are built from: keys for an event's parameter
 * map at the top level, a few shared values beside them, and under Screens one group per screen
 * holding screen, block and event-name values. BaseAnalyticEvent reads the top-level keys when it
 * builds its params map, and event classes such as CommonAnalyticsEvents.Error take their event
 * name and type from here. Every member is a compile-time const, so changing a value changes the
 * reported text at every use.
 */
package com.ctc.media.sdk.analytics

object AnalyticsConst {

    /**
     * Constants ending in _KEY name entries of an event's params map; BaseAnalyticEvent.params
     * writes eleven of them, and the rest appear nowhere in that map-building code.
     */
    const val USER_ID_KEY = "user_id"
    const val VIDEO_SESSION_ID_KEY = "videosession_id"
    const val SHORTS_ARIES_PRODUCT_ID_KEY = "shorts_aries_product_id"
    const val PROJECT_ID_KEY = "project_id"
    const val USER_UID_KEY = "user_uid"
    const val SCREEN_KEY = "screen"
    const val EVENT_NAME_KEY = "event_name"
    const val CONTENT_SHAPE_KEY = "content_shape"
    const val BLOCK_KEY = "block"
    const val EVENT_VALUE_KEY = "event_value"
    /**
     * The key is "number" and not "track_number", so a trackNumber of 3 is reported as number =
     * "3".
     */
    const val TRACK_NUMBER_KEY = "number"
    const val TRACK_ID_KEY = "track_id"
    const val EVENT_TYPE_KEY = "event_type"
    /**
     * These two are values for the event_type entry; CommonAnalyticsEvents.Error sends "auto".
     */
    const val EVENT_TYPE_CLICK = "click"
    const val EVENT_TYPE_AUTO = "auto"
    const val AUTO_M_KEY = "auto_m"
    const val TZ_KEY = "tz"
    const val BALANCE_KEY = "balance"
    const val STORE_NAME_KEY = "store_name"
    const val PRICE_KEY = "price"
    const val BOUNTY_KEY = "bounty"
    /**
     * BaseAnalyticEvent sends this as the block of every event that does not override block;
     * Reward.BLOCK holds the same text.
     */
    const val BLOCK_DEFAULT = "default"
    const val APP_VERSION_KEY = "app_version"
    const val POSITION_KEY = "position"
    const val EXP_ID_KEY = "exp_id"
    const val EXP_GROUP_KEY = "exp_group"
    const val EVENT_NAME_EXPERIMENT = "experiment"
    const val EVENT_NAME_ERROR = "error"

    /**
     * Each nested object groups one screen's values: SCREEN fills the screen entry, BLOCK_*
     * constants fill block and EVENT_NAME_* or EVENT_* constants fill event_name. Several screens
     * share the same text, so only the pairing of screen, block and event name tells events apart.
     */
    object Screens {

        object Main {

            const val SCREEN = "main"
            const val BLOCK_MENU = "menu"
            const val BLOCK_WIDGET = "widget"
            const val BLOCK_PUSH_IN = "push_in"
            const val EVENT_NAME_MAIN_SHOW = "main_show"
            const val EVENT_NAME_TILE = "tile"
            const val EVENT_NAME_PUSH ="push"
            const val EVENT_NAME_PUSH_DECISON = "push_decison"
            const val EVENT_NAME_WIDGET_SHOT = "widget_shot"
            const val EVENT_NAME_WIDGET_SCROLL = "widget_scroll"
        }

        object Registration {
            const val SCREEN = "authorization"
            const val BLOCK = "popup_in"
            const val AUTHORIZATION = "authorization"
            const val NEW_ACCOUNT = "new_acc"
            const val RECOVER = "recover"
            const val REPEAT = "repeat"
        }

        object ForU {

            const val SCREEN = "for_u"
            const val BLOCK_ALL_VID = "all_vid"
            const val EVENT_NAME_FULL = "full"
            const val EVENT_NAME_SWIPE = "swipe"
            const val EVENT_NAME_CLOSE = "close"
            const val EVENT_NAME_TO_PROJ = "to_proj"
        }

        object LikeFavorites {

            /**
             * This is a single string holding two screen names joined by " | ", and it is sent
             * exactly as written wherever it is used as a screen.
             */
            const val SCREEN = "for_u | project"
            const val LIKES_SCREEN = "likes"
            const val FAVORITES_SCREEN = "favorites"
            /**
             * It has the same text as FAVORITES_SCREEN, so which map key carries "favorites"
             * decides whether it reads as a screen or an event.
             */
            const val EVENT_NAME_FAVORITE_CLICK = "favorites"
            const val EVENT_NAME_LIKE_CLICK = "like"
            const val EVENT_NAME_CHOOSE_FAVORITES = "choose_favorites"
            const val EVENT_NAME_CHOOSE_LIKES = "choose_likes"
        }

        object History {
            /**
             * History, Profile and Unsubscription all report the screen "profile"; the block
             * ("history", "subscription" or one of Profile's blocks) is what separates them.
             */
            const val SCREEN = "profile"
            const val BLOCK = "history"
            const val EVENT_NAME_HIST_CLICK = "hist_click"
        }

        object Profile {
            const val SCREEN = "profile"
            const val EVENT_NAME_2ND_STEP = "2nd_step"
            const val EVENT_NAME_DEL = "del"
            const val EVENT_NAME_CANCEL = "cancel"
            const val EVENT_NAME_WIPE = "wipe"
            const val EVENT_NAME_CHOOSE_SUBS = "choose_subs"
            const val EVENT_NAME_RATE = "rate"
            /**
             * Both BLOCK_WIPE and EVENT_NAME_WIPE are "wipe", so an event can carry the same text
             * as block and as event_name.
             */
            const val BLOCK_WIPE = "wipe"
            const val BLOCK_SUBTITLES = "subs"
            const val BLOCK_SETTINGS = "settings"
        }

        /**
         * Player defines no SCREEN value, only event names.
         */
        object Player {
            const val EVENT_NAME_PLAY = "play"
            const val EVENT_NAME_PAUSE = "pause"
            const val EVENT_NAME_VIEW = "view"
            const val EVENT_NAME_WATCH_POINT = "watchpoint"
            const val EVENT_NAME_ALL_VID = "all_vid"
            const val EVENT_FIRST_PAID = "first_paid"
            const val EVENT_START_TRACK = "start_track"
        }

        object Payment {

            /**
             * Besides SCREEN, Payment holds three more screen values (SCREEN_BALANCE,
             * SCREEN_PROJECT, SCREEN_BUNDLE), each followed by its event names. The *_VALUE_*
             * constants are event_value texts for the event named before them; payment_email, for
             * example, is sent with "continue" or "back".
             */
            const val SCREEN = "payment"
            const val EVENT_PAYMENT_EMAIL = "payment_email"
            const val EVENT_EMAIL_VALUE_CONTINUE = "continue"
            const val EVENT_EMAIL_VALUE_BACK = "back"
            const val EVENT_PAYMENT_CANCEL = "payment_cancel"
            const val EVENT_BALANCE_ACTIVITY = "balance_activity"
            const val EVENT_BALANCE_ACTIVITY_VALUE_BACK = "back"
            const val EVENT_BALANCE_ACTIVITY_VALUE_AUTO_UNLOCK_SERIES = "auto_unlock_series"
            const val EVENT_BALANCE_ACTIVITY_VALUE_UNLOCKED_SERIES = "unlocked_series"
            const val EVENT_BALANCE_ACTIVITY_VALUE_HISTORY = "history"
            const val EVENT_PAYMENT_CANCEL_VALUE_CONTINUE = "continue"
            const val EVENT_PAYMENT_CANCEL_VALUE_EXIT = "exit"
            const val BLOCK_POPUP = "popup"

            /**
             * SCREEN_PROJECT has the same text as Project.SCREEN, so payment events on it report
             * the screen "project".
             */
            const val SCREEN_BALANCE = "balance"
            const val EVENT_BALANCE_VIEW = "balance_view"

            const val SCREEN_PROJECT = "project"
            const val EVENT_SUBS_CHOOSE = "sub_choose"
            const val EVENT_PAYMENT_CLOSE = "payment_close"

            const val SCREEN_BUNDLE = "bundle"
            const val EVENT_BUNDLE_VIEW = "bundle_view"
            const val EVENT_BUNDLE_CHOOSE = "bundle_choose"
        }

        object Splash {
            const val SCREEN = "splash_screen"
            const val EVENT_NAME = "app_start"
            const val EVENT_NAME_AGREEMENTS = "agreements"
            const val EVENT_NAME_AGREEMENTS_S = "agreements_s"
        }

        object Project {
            const val SCREEN = "project"
            const val EVENT_NAME_CLOSE = "close"
            const val BLOCK_POPUP_U = "popup_u"
            const val EVENT_NAME_OPEN_AD = "open_ad"
            const val EVENT_NAME_SWIPE = "swipe"
            const val EVENT_NAME_AUTO_MODE = "auto_mode"
            const val BLOCK_ALL_VID = "all_vid"
            const val EVENT_NAME_UNLOCK = "unlock"
            const val EVENT_NAME_SELECT_TRACK = "select_track"
            const val EVENT_NAME_SELECT_SEASON = "select_season"
            const val EVENT_NAME_VIEW_ROW = "view_row"
            const val EVENT_NAME_NEXT = "next"
            const val EVENT_NAME_ADV_END = "adv_end"
            const val EVENT_NAME_RESULT_AD = "result_ad"
            const val EVENT_NAME_OPEN_M = "open_m"
            const val EVENT_NAME_AD_CD = "ad_cd"
        }

        object Onboarding {
            const val SCREEN = "onboard"
            const val EVENT_NAME_CLOSE_CLICK = "close"
            const val EVENT_NAME_TRY_CLICK = "try_click"
            const val EVENT_NAME_NEXT_CLICK = "next"
        }

        object InviteFriend {

            const val SCREEN = "invite"
            const val EVENT_NAME_SUCCESS = "succes"
            const val EVENT_NAME_ERROR = "error"
            const val EVENT_NAME_COPY_CODE = "copy_inv"
            const val EVENT_NAME_SHARE_CODE = "shre_inv"
            const val EVENT_NAME_INPUT = "friend_invite_input"
        }

        object Awards {
            const val SCREEN = "awards"

            /**
             * Both this and SHOW_POPUP_EVENT are "show"; only a block of POPUP_BLOCK or the
             * default block separates the two.
             */
            const val SHOW_AWARDS_EVENT_NAME = "show"
            const val REWARDING_EVENT = "rewarding"

            const val POPUP_BLOCK = "popup"

            const val SHOW_POPUP_EVENT = "show"
            const val COMPLETE_AWARD_CLICK_EVENT = "complete"
        }

        object Unsubscription {

            const val SCREEN = "profile"
            const val BLOCK = "subscription"
            const val EVENT_NAME = "surv_res"
        }

        object Search {

            const val SCREEN = "search"
            const val EVENT_NAME_OFTEN_S = "often_s"
            const val EVENT_NAME_ALSO_W = "also_w"
            const val EVENT_NAME_SUCCESS = "s_success"
            const val EVENT_NAME_FAIL = "s_fail"
            const val EVENT_NAME_SEARCH = "search"
            /**
             * Unlike its neighbours this is a map key, not a value, and BaseAnalyticEvent.params
             * never writes it.
             */
            const val SEARCH_RESULT_COUNT_KEY = "c_result"
        }

        object Reward {

            const val SCREEN = "reward"
            const val EVENT_NAME_CLAIM = "claim"
            const val EVENT_NAME_TYPE = "type"
            /**
             * This block has the same text as BLOCK_DEFAULT.
             */
            const val BLOCK = "default"
        }
    }
}

/*
 * Groups the profile-area analytics events as nested subclasses of BaseAnalyticEvent. Each one
 * fixes its event name, type, screen and block as constants and takes only the varying data
 * through its constructor. The liked and favorited project events read their ids from a deep-link
 * string, while the subtitle and history events take their values directly.
 */
package com.ctc.media.sdk.analytics.profile

import android.net.Uri
import com.ctc.media.sdk.analytics.BaseAnalyticEvent

internal class ProfileAnalyticsEvents {

    class ProfileChooseSubtitlesLanguage(
            val languageCode: String
    ) : BaseAnalyticEvent() {

        override val eventName = "choose_subs"
        override val screen = "profile"
        override val eventType = "click"
        override val eventValue = languageCode
        override val block = "subs"
    }

    class ProfileChooseLikedProject(deeplInk: String) : BaseAnalyticEvent() {
        /**
         * Null when the link lacks the parameter or its value is not an integer, so
         * "x?projectId=12&trackId=ab" yields projectId 12 and trackId null.
         */
        override val projectId: Int? = Uri.parse(deeplInk).getQueryParameter("projectId")?.toIntOrNull()
        override val trackId: Int? = Uri.parse(deeplInk).getQueryParameter("trackId")?.toIntOrNull()
        override val eventName = "choose_likes"
        override val eventType = "click"
        override val screen: String = "likes"
        override val block: String = "default"
    }

    class ProfileChooseFavoritedProject(deeplInk: String) : BaseAnalyticEvent() {
        override val projectId: Int? = Uri.parse(deeplInk).getQueryParameter("projectId")?.toIntOrNull()
        override val trackId: Int? = Uri.parse(deeplInk).getQueryParameter("trackId")?.toIntOrNull()
        override val eventName = "choose_favorites"
        override val eventType = "click"
        override val screen: String = "favorites"
        override val block: String = "default"
    }

    class ProfileChooseHistoryProject(
            override val projectId: Int,
            override val trackId: Int,
            override val trackNumber: Int,
            position: Int
    ) : BaseAnalyticEvent() {
        override val eventName: String = "hist_click"
        override val eventType: String = "click"
        /**
         * The list position is sent as text, so position 3 becomes "3".
         */
        override val eventValue: String = position.toString()
        override val screen: String = "profile"
        override val block: String = "history"
    }
}

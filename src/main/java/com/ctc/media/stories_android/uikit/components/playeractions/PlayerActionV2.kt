/*
 * Lists the player actions as enum constants, each pairing a drawable for its icon with a string
 * resource for its name.
 */
package com.ctc.media.stories_android.uikit.components.playeractions

import androidx.annotation.StringRes

import com.ctc.media.stories_android.R

enum class PlayerActionV2(
    val iconResId: Int,
    @StringRes val actionNameResId: Int
) {
    ALL_VIDEOS(
        iconResId = R.drawable.ic_episodes,
        actionNameResId = R.string.lenta_player_all_videos
    ),
    SHARE(
        iconResId = R.drawable.ic_share,
        actionNameResId = R.string.cmn_share
    ),
    /**
     * LIKE and FAVORITES carry their "off" icons; the constant itself holds no on/off state.
     */
    LIKE(
        iconResId = R.drawable.ic_like_off,
        actionNameResId = R.string.like_text
    ),
    FAVORITES(
        iconResId = R.drawable.ic_favorite_off,
        actionNameResId = R.string.in_favorites_text
    )
}

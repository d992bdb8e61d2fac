/*
 * Pairs each kind of empty list with the icon and title shown when it has no items.
 * EmptyContentScreen reads both resource ids from these singleton objects, so adding a case means
 * adding one object with both ids.
 */
package com.ctc.media.stories_android.core.composable.emptycontent

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ctc.media.stories_android.R

/**
 * The annotations make the compiler tooling check that each case passes a drawable id and a string
 * id, not arbitrary integers.
 */
sealed class EmptyContentScreenType(
    @DrawableRes
    val iconResId: Int,
    @StringRes
    val titleResId: Int
) {
    object Likes : EmptyContentScreenType(
        iconResId = R.drawable.ic_empty_likes,
        titleResId = R.string.empty_screen_likes_text
    )
    object Favorites : EmptyContentScreenType(
        iconResId = R.drawable.ic_empty_favorites,
        titleResId = R.string.empty_screen_favorite_text
    )
    object History : EmptyContentScreenType(
        iconResId = R.drawable.ic_empty_history,
        titleResId = R.string.empty_screen_history_text
    )
    object OpenedEpisodes : EmptyContentScreenType(
        iconResId = R.drawable.ic_empty_unblocked,
        titleResId = R.string.empty_screen_open_episodes_text
    )
    object Transactions : EmptyContentScreenType(
        iconResId = R.drawable.ic_empty_transactions,
        titleResId = R.string.empty_screen_transactions_text
    )
}

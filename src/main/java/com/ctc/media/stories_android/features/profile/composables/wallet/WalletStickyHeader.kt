/*
 * Draws the uppercase, start-aligned wallet actions title as a lazy-list item, using the theme's
 * secondary text colour on the surface colour.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesTheme

internal class WalletStickyHeader(
    private val widthModifier: Modifier
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The caller's width modifier comes before background, so the surface colour fills the
        // whole area that the width modifier sets up.
        val connector = Modifier
            .then(widthModifier)
            .background(StoriesTheme.colors.surface)

        Text(
            modifier = connector,
            text = stringResource(R.string.wallet_your_actions).uppercase(),
            style = StoriesTheme.typography.headers_h3,
            color = StoriesTheme.colors.textSecondary,
            textAlign = TextAlign.Start,
        )
    }
}

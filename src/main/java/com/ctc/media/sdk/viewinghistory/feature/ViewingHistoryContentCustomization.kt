/*
 * Groups appearance settings whose defaults add nothing: an unspecified divider color, empty
 * composable slots for the badges and cover effect, and a bundled subscription drawable.
 */
package com.ctc.media.sdk.viewinghistory.feature

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ctc.media.sdk.R
import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistoryAttributes

/**
 * As a data class, copy() can replace one slot and keep the rest.
 */
public data class ViewingHistoryContentCustomization(
    val dividerColor: Color = Color.Unspecified,
    val episodeBadge: @Composable (ViewingHistoryAttributes) -> Unit = {},
    val viewedAtBadge: @Composable (date: Long) -> Unit = {},
    val coverBackgroundEffect: @Composable (coverModifier: Modifier) -> Unit = {},
    @DrawableRes val subscriptionBadge: Int = R.drawable.subscription_badge,
)

/*
 * Groups the overlay's action button configurations and their vertical spacing, giving every field
 * a default so callers override only what differs.
 */
package com.ctc.media.sdk.feed.feature

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.R
import com.ctc.media.sdk.projects.feature.ActionButtonConfig
import com.ctc.media.sdk.projects.feature.ActionButtonConfigType

/**
 * The first four configs default to null and accept it, while all-series and share are
 * non-nullable and default to configs given just an inactive icon.
 */
public data class OverlayButtonSettings(
    val soundSwitchButtonConfig: ActionButtonConfigType? = null,
    val projectInfoButtonConfig: ActionButtonConfigType? = null,
    val likeButton: ActionButtonConfigType? = null,
    val favoriteButtonConfig: ActionButtonConfigType? = null,
    val allSeriesButtonConfig: ActionButtonConfigType = ActionButtonConfig(
        inactiveIcon = R.drawable.ic_list_sdk
    ),
    val shareButtonConfig: ActionButtonConfigType = ActionButtonConfig(
        inactiveIcon = R.drawable.ic_share_sdk
    ),
    val verticalSpace: Dp = 12.dp
)

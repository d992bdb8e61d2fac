/*
 * Describes an action button's title resource and style, its inactive and active icons, and an
 * optional modifier that anchors a hint.
 */
package com.ctc.media.sdk.projects.feature

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

interface ActionButtonConfigType {
    @get:StringRes
    val buttonTitle: Int?

    val titleStyle: TextStyle

    @get:DrawableRes
    val inactiveIcon: Int

    @get:DrawableRes
    val activeIcon: Int?

    val hintAnchorModifier: Modifier?
}

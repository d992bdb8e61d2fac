/*
 * Concrete button configuration in which only the inactive icon is required. The title, active
 * icon and hint anchor default to null, and the title style defaults to TextStyle.Default.
 */
package com.ctc.media.sdk.projects.feature

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

data class ActionButtonConfig(
    @StringRes
    override val buttonTitle: Int? = null,
    override val titleStyle: TextStyle = TextStyle.Default,
    @DrawableRes
    override val inactiveIcon: Int,
    @DrawableRes
    override val activeIcon: Int? = null,
    override val hintAnchorModifier: Modifier? = null,
) : ActionButtonConfigType

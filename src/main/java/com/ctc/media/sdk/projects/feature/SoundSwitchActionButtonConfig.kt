/*
 * Holds the ActionButtonConfigType values; inactiveIcon is the only property without a default, so
 * every construction must pass it.
 */
package com.ctc.media.sdk.projects.feature

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

internal data class SoundSwitchActionButtonConfig(
    override val buttonTitle: Int? = null,
    override val titleStyle: TextStyle = TextStyle.Default,
    override val activeIcon: Int? = null,
    override val inactiveIcon: Int,
    override val hintAnchorModifier: Modifier? = null,
    ) : ActionButtonConfigType

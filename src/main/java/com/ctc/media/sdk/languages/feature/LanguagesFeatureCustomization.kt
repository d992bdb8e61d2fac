/*
 * Groups the text styles, the title casing flag and the selected-item indicator composable that
 * style the language list.
 */
package com.ctc.media.sdk.languages.feature

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

data class LanguagesFeatureCustomization(
    val titlesTextStyle: TextStyle,
    val titleUppercase: Boolean,
    val selectedItemTextStyle: TextStyle,
    val unselectedItemTextStyle: TextStyle,
    val selectedItemIndicator: @Composable (Modifier) -> Unit
) {

    companion object {
        /**
         * Uses TextStyle.Default throughout, uppercase titles and an indicator that draws nothing.
         */
        val DEFAULT = LanguagesFeatureCustomization(
            titlesTextStyle = TextStyle.Default,
            titleUppercase = true,
            selectedItemTextStyle = TextStyle.Default,
            unselectedItemTextStyle = TextStyle.Default,
            selectedItemIndicator = {},
        )
    }

}

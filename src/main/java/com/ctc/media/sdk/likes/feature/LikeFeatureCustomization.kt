/*
 * Groups the content and empty-content customizations with a loader composable, which gets a
 * Modifier and by default passes it to ProgressIndicator.
 */
package com.ctc.media.sdk.likes.feature

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ctc.media.sdk.ProgressIndicator

data class LikeFeatureCustomization(
    val contentCustomization: LikeFeatureContentCustomization,
    val emptyContentCustomization: LikeFeatureEmptyContentCustomization,
    val loader: @Composable (Modifier) -> Unit = { ProgressIndicator(modifier = it) },
) {

    companion object {
        /**
         * Builds both nested customizations from their own default arguments and keeps the default
         * ProgressIndicator loader.
         */
        val DEFAULT = LikeFeatureCustomization(
            contentCustomization = LikeFeatureContentCustomization(),
            emptyContentCustomization = LikeFeatureEmptyContentCustomization(),
        )
    }
}

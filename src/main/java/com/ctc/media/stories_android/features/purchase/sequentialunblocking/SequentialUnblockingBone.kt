/*
 * Describes the sequential-unblocking bottom sheet for the bones navigation. The class holds the
 * styling handed to the sheet's shared content and supplies a factory for the fragment that shows
 * it. It also forwards the sheet's events to two callbacks given by its creator. The fragment
 * reads contentCustomization and appearanceCallback from this object and calls goBack or onGoto on
 * it, so the sheet's look and its outcomes both live here.
 */
package com.ctc.media.stories_android.features.purchase.sequentialunblocking

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.sdk.sequentialunblocking.ButtonCustomization
import com.ctc.media.sdk.sequentialunblocking.DescriptionCustomization
import com.ctc.media.sdk.sequentialunblocking.SequentialUnblockingCustomization
import com.ctc.media.sdk.sequentialunblocking.TitleCustomization
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesColor
import com.ctc.media.stories_android.ui.theme.StoriesTypography
import com.ctc.media.stories_android.ui.theme.interFontFamily

import pro.sollarex.bones.Phalanx
import pro.sollarex.bones.extensions.goBack

/**
 * goToCallback stays private and is reached only through onGoto, while appearanceCallback is
 * public because the fragment invokes it directly with true or false.
 */
class SequentialUnblockingBone(
    private val goToCallback: () -> Unit,
    val appearanceCallback: (appear: Boolean) -> Unit
) : Phalanx() {

    /**
     * Built once per instance, reading StoriesColor.default and the theme typography at
     * construction; the title is 18sp W700 and the description 16sp W500, both on a 24sp line
     * height, and the button text takes the b1 style with its color overridden.
     */
    val contentCustomization = SequentialUnblockingCustomization(
        iconResId = R.drawable.ic_unlock_v2,
        titleCustomization = TitleCustomization(
            titleTextResId = R.string.open_episode_title,
            titleStyle = TextStyle(
                color = StoriesColor.default.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.W700,
                fontFamily = interFontFamily,
                lineHeight = 24.sp
            ),
        ),
        descriptionCustomization = DescriptionCustomization(
            descriptionTextResId = R.string.unblock_prev_episode,
            descriptionStyle = TextStyle(
                color = StoriesColor.default.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                fontFamily = interFontFamily,
                lineHeight = 24.sp
            ),
        ),
        buttonCustomization = ButtonCustomization(
            buttonColor = StoriesColor.default.appRed,
            buttonShape = RoundedCornerShape(12.dp),
            buttonTextStyle = StoriesTypography.default.b1.copy(
                color = StoriesColor.default.textPrimary
            )
        )
    )

    /**
     * Each call creates a new fragment, and that fragment reaches this object through its bone
     * property.
     */
    override val seed: () -> SequentialUnblockingBottomSheetFragment = { SequentialUnblockingBottomSheetFragment() }

    fun onGoto() {
        // Back navigation is requested first, so goToCallback runs only after this sheet's own
        // back step has been issued.
        goBack()
        goToCallback()
    }
}

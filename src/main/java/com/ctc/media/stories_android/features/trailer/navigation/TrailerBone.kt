/*
 * Wraps the SDK trailer feature in a navigation node whose seed is a TrailerFragment. At
 * construction it configures the feature's loader, toolbar, text styles and padding, and registers
 * itself as the feature's navigation delegate, so a back request from the trailer calls goBack on
 * this node. It also ties the shared player state to its own lifecycle: activation marks the
 * player active, and being orphaned marks it inactive.
 */
package com.ctc.media.stories_android.features.trailer.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.trailer.feature.TrailerFeature
import com.ctc.media.sdk.trailer.feature.TrailerFeatureParams
import com.ctc.media.sdk.trailer.feature.TrailerNavigation
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.ProgressIndicator
import com.ctc.media.stories_android.core.services.PlayerStateHolder
import com.ctc.media.stories_android.features.trailer.overlay.OverlayTrailerAppBar
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.utils.isTablet

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import pro.sollarex.bones.Phalanx
import pro.sollarex.bones.extensions.goBack

class TrailerBone(
    override val di: DI,
    private val sdk: StoriesSdk,
    private val params: TrailerFeatureParams,
) : Phalanx(), DIAware, TrailerNavigation {

    /**
     * Resolved lazily from the Kodein container in di, so it is first looked up when isActive is
     * set or onOrphaned runs.
     */
    private val playerStateHolder: PlayerStateHolder by instance()

    /**
     * Each call of the seed lambda builds a fresh TrailerFragment.
     */
    override val seed = { TrailerFragment() }

    /**
     * Built once when the bone is constructed; this is passed as the delegate, so the feature's
     * back navigation ends in onBackFromTrailer below.
     */
    val feature: TrailerFeature = sdk.features.trailer(params) {
        navigationDelegate = this@TrailerBone
        // Modifier.align needs an enclosing alignment scope, which the loader lambda is given as
        // its receiver.
        loader = { ProgressIndicator(Modifier.align(Alignment.Center)) }
        toolBar = { title, onBack ->
            OverlayTrailerAppBar(title, onBack, Modifier.fillMaxWidth())
        }
        titleTextStyle = {
            TextStyle(
                Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        descriptionTextStyle = {
            TextStyle(
                StoriesTheme.colors.textPrimary,
                fontSize = 14.sp,
                fontFamily = FontFamily(
                    Font(
                        R.font.roboto_condense,
                        variationSettings = FontVariation.Settings(FontVariation.weight(400)),
                    )
                ),
                letterSpacing = (-0.01).em,
                lineHeight = 20.sp,
            )
        }
        // isTablet is read each time the lambda runs, so the padding is 140.dp on tablets and 0.dp
        // otherwise.
        descriptionHorizontalPadding = { if (isTablet) 140.dp else 0.dp }
        // Uses the same condensed font as the description, at weight 700 and 15.sp, with tighter
        // letter spacing.
        errorTextStyle = {
            TextStyle(
                StoriesTheme.colors.textSecondaryV2,
                fontSize = 15.sp,
                fontFamily = FontFamily(
                    Font(
                        R.font.roboto_condense,
                        variationSettings = FontVariation.Settings(FontVariation.weight(700)),
                    )
                ),
                letterSpacing = (-0.02).em,
                lineHeight = 20.sp,
            )
        }
    }

    override var isActive: Boolean
        get() = super.isActive
        set(value) {
            // The base state is updated first; only true touches the player, and false leaves it
            // for onOrphaned to clear.
            super.isActive = value
            if (value) {
                playerStateHolder.setPlayerActive(true)
            }
        }

    override fun onOrphaned() {
        // The player is marked inactive before the base class runs its own orphan handling.
        playerStateHolder.setPlayerActive(false)
        super.onOrphaned()
    }

    override fun onBackFromTrailer() {
        goBack()
    }
}

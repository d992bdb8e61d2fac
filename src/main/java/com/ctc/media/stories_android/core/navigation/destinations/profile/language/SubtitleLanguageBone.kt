/*
 * Connects the SDK's subtitle-language list feature to the app. The bone supplies the fragment
 * factory and builds the feature settings, naming itself as the router. When the SDK asks for
 * confirmation, the bone shows the app's dialog. The SDK's analytic events are converted and
 * posted to the app's analytic service.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.language

import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.asStoriesAnalyticEvent
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.subtitles.feature.SubtitleListContentCustomization
import com.ctc.media.sdk.subtitles.feature.SubtitleListRouter
import com.ctc.media.sdk.subtitles.feature.SubtitlesListFeatureSettings
import com.ctc.media.stories_android.core.dialogs.DialogSettings
import com.ctc.media.stories_android.core.ext.showDefaultDialog
import com.ctc.media.stories_android.ui.theme.StoriesColor
import com.ctc.media.stories_android.ui.theme.StoriesTypography
import com.ctc.media.stories_android.uikit.designSystem
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

class SubtitleLanguageBone(override val di: DI) : Phalanx(), DIAware, SubtitleListRouter {

    override val seed: () -> SubtitleLanguageFragment = { SubtitleLanguageFragment() }
    /**
     * Both dependencies are resolved from the Kodein container through property delegates, which
     * look them up when first read.
     */
    private val analyticService: AnalyticService by instance()
    val sdk: StoriesSdk by instance()

    val config: SubtitlesListFeatureSettings = SubtitlesListFeatureSettings(
        router = this,
        designSystemProvider = { designSystem },
        contentCustomization = SubtitleListContentCustomization(
            titleTextStyle = StoriesTypography.default.t1.copy(color = StoriesColor.default.textPrimary)
        ),
        // SDK analytic events are forwarded to the app's analytic service
        analyticsListener = { analyticService.post(it.asStoriesAnalyticEvent()) }
    )

    /**
     * The first dialog callback runs onConfirm, and the second does nothing, so the SDK's callback
     * fires only through that first path.
     */
    override fun presentConfirmationDialog(language: String, onConfirm: () -> Unit) {
        showDefaultDialog(DialogSettings.selectLanguageDialog(language), { onConfirm() }, {})
    }
}

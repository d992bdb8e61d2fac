/*
 * Configures and backs the episodes screen. It builds an EpisodesFeatureSettings with a fixed
 * visual customization and passes itself in as the click delegate and the overlay-hint delegate,
 * so the SDK feature calls back into this class. Episode clicks go to the onChooseEpisode
 * callback, and then this bone is dismissed. SDK analytic events are converted and forwarded to
 * the injected AnalyticService. The overlay-hint callbacks write named flags to
 * guideOverlayObserver, and the appear flag is cleared again when a Primacy state with value false
 * arrives.
 */
package com.ctc.media.stories_android.features.episodes

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.asStoriesAnalyticEvent
import com.ctc.media.onboardingkit.KeyValueUiPositionStorage
import com.ctc.media.onboardingkit.flags.FlagScope
import com.ctc.media.onboardingkit.modifiers.hintAnchor
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodeScreenData
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodesFeature
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodesFeatureSettings
import com.ctc.media.sdk.feature.allepisodes.feature.customization.BlockedStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodeViewBackground
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodeViewCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodesCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodesGridCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.IdleStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.PlayingStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.SeasonsViewCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.SubscribesStateCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.TitleCustomization
import com.ctc.media.sdk.feature.allepisodes.feature.customization.TrailerStateCustomization
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.border.greyBorder
import com.ctc.media.stories_android.core.navigation.bones.guideOverlayObserver
import com.ctc.media.stories_android.features.onboarding.StoriesGuideOverlayObserver
import com.ctc.media.stories_android.ui.theme.StoriesColor
import com.ctc.media.stories_android.ui.theme.StoriesTypography
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.BoneStateValue
import pro.sollarex.bones.Phalanx
import pro.sollarex.bones.Primacy
import pro.sollarex.bones.extensions.dismiss

/**
 * screenData is passed unchanged into featureSettings, and onChooseEpisode receives the trackId of
 * a clicked episode.
 */
class EpisodesBone(
    override val di: DI,
    val screenData: EpisodeScreenData,
    private val onChooseEpisode: (Int) -> Unit,
) : Phalanx(), DIAware,
    EpisodesFeature.AllEpisodesClickDelegate, EpisodesFeature.OverlayHintDelegate {

    /**
     * The lambda is stored here, not invoked, and each call to it builds a new EpisodesFragment.
     */
    override val seed = { EpisodesFragment() }

    /**
     * Both services are resolved through Kodein's instance() delegate from di, not through
     * constructor arguments.
     */
    val sdk: StoriesSdk by instance()
    private val analyticService: AnalyticService by instance()

    /**
     * Built once, at construction. Inside with, a plain this refers to the EpisodesFeatureSettings
     * companion, so the delegates pass this@EpisodesBone explicitly. The analytic listener is a
     * bound reference to postAnalyticEvent. Idle and trailer episodes get a two-color background
     * with a grey circular border, and playing episodes get a drawable background. Blocked and
     * subscribed episodes get an empty color list with only the border, plus a badge drawable.
     */
    val featureSettings = with(EpisodesFeatureSettings) {
        EpisodesFeatureSettings(
            screenData = screenData,
            clickDelegate = this@EpisodesBone,
            analyticListener = ::postAnalyticEvent,
            overlayHintDelegate = this@EpisodesBone,
            customization = EpisodesCustomization(
                titleCustomization = TitleCustomization(
                    titleTextStyle = StoriesTypography.default.h1.copy(color = StoriesColor.default.textPrimary),
                ),
                gridCustomization = EpisodesGridCustomization(
                    horizontalSpacing = 6.dp,
                    verticalSpacing = 6.dp,
                ),
                seasonsViewCustomization = SeasonsViewCustomization(
                    selectedSeasonTextStyle = StoriesTypography.default.b1.copy(color = StoriesColor.default.textPrimary),
                    unselectedSeasonTextStyle = StoriesTypography.default.b1.copy(color = StoriesColor.default.textPrimary),
                    selectedSeasonBox = { modifier -> SelectableSeasonBox(modifier) },
                ),
                episodeViewCustomization = EpisodeViewCustomization(
                    idleStateCustomization = IdleStateCustomization(
                        background = EpisodeViewBackground.ColorBackground(
                            colors = listOf(
                                StoriesColor.default.white10,
                                StoriesColor.default.white.copy(alpha = 0.075f),
                            ),
                            borderModifier = Modifier.greyBorder(CircleShape),
                        ),
                        episodeNumberTextStyle = StoriesTypography.default.b1.copy(color = StoriesColor.default.textPrimary),
                    ),
                    trailerStateCustomization = TrailerStateCustomization(
                        background = EpisodeViewBackground.ColorBackground(
                            colors = listOf(
                                StoriesColor.default.white10,
                                StoriesColor.default.white.copy(alpha = 0.075f),
                            ),
                            borderModifier = Modifier.greyBorder(CircleShape),
                        ),
                        trailerIconResId = com.ctc.media.stories_android.R.drawable.ic_trailer,
                    ),
                    playingStateCustomization = PlayingStateCustomization(
                        background = EpisodeViewBackground.ResourceBackground(
                            bgResId = com.ctc.media.stories_android.R.drawable.button_bg_48,
                        ),
                        playingIconResId = com.ctc.media.stories_android.R.drawable.ic_playing,
                    ),
                    blockedStateCustomization = BlockedStateCustomization(
                        background = EpisodeViewBackground.ColorBackground(
                            colors = listOf(),
                            borderModifier = Modifier.greyBorder(CircleShape),
                        ),
                        blockBadgeResId = com.ctc.media.stories_android.R.drawable.ic_lock_alert,
                        episodeNumberTextStyle = StoriesTypography.default.b1.copy(color = StoriesColor.default.textPrimary),
                    ),
                    subscribedStateCustomization = SubscribesStateCustomization(
                        background = EpisodeViewBackground.ColorBackground(
                            colors = listOf(),
                            borderModifier = Modifier.greyBorder(CircleShape),
                        ),
                        subscribeBadgeResId = com.ctc.media.stories_android.R.drawable.crown,
                        episodeNumberTextStyle = StoriesTypography.default.b1.copy(color = StoriesColor.default.textPrimary),
                    ),
                ),
            ),
        )
    }

    /**
     * onChooseEpisode receives the trackId before dismiss() is called on this bone.
     */
    override fun onEpisodeClick(trackId: Int) {
        onChooseEpisode(trackId)
        dismiss()
    }

    /**
     * Because this is bound as analyticListener, every SdkAnalyticEvent the feature emits is
     * mapped with asStoriesAnalyticEvent and posted through analyticService.
     */
    fun postAnalyticEvent (event: SdkAnalyticEvent) {
        analyticService.post(event.asStoriesAnalyticEvent())
    }

    override fun goBack() = dismiss()

    /**
     * Sets the appear flag without a scope argument, unlike the two hint-shown flags further down.
     * Nothing happens when guideOverlayObserver is null.
     */
    override fun setContentAppearFlag() {
        guideOverlayObserver?.setFlag("project_episodes_screen_appear")
    }

    /**
     * Clearing goes through StoriesGuideOverlayObserver.clearEpisodesScreenFlag, so it does
     * nothing when the observer is null or of another type.
     */
    override fun clearContentAppearFlag() {
        (guideOverlayObserver as? StoriesGuideOverlayObserver)?.clearEpisodesScreenFlag()
    }

    /**
     * A Primacy state whose value is false clears the appear flag first. Every state, including
     * that one, is still passed on to super afterwards.
     */
    override fun onStateChange(state: BoneStateValue) {
        if (state is Primacy && !state.value) clearContentAppearFlag()
        super.onStateChange(state)
    }

    /**
     * Only a StoriesGuideOverlayObserver receives this flag; a null observer or one of another
     * type leaves it unset.
     */
    override fun setHasBlockedEpisodeFlag() {
        (guideOverlayObserver as? StoriesGuideOverlayObserver)?.setFlag("project_has_visible_blocked_episode")
    }

    /**
     * Each anchor records its position in KeyValueUiPositionStorage under its own trigger name, so
     * the episode hint and the blocked-episode hint point at separate anchors.
     */
    override fun getEpisodeHintAnchorModifier(): Modifier = Modifier.hintAnchor(
        triggerName = "project_episode_trigger",
        anchorStorage = KeyValueUiPositionStorage
    )

    override fun getBlockedEpisodeHintAnchorModifier(): Modifier = Modifier.hintAnchor(
        triggerName = "project_blocked_episode_trigger",
        anchorStorage = KeyValueUiPositionStorage
    )

    /**
     * FlagScope.Persistent is passed only for the two hint-shown flags, here and in
     * markBlockedEpisodeHintAsShown.
     */
    override fun markEpisodeHintAsShown() {
        guideOverlayObserver?.setFlag("project_episode_hint_was_shown", FlagScope.Persistent)
    }

    override fun markBlockedEpisodeHintAsShown() {
        guideOverlayObserver?.setFlag("project_episode_blocked_hint_was_shown", FlagScope.Persistent)
    }
}

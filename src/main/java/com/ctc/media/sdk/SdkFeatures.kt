/*
 * Builds the SDK's feature objects, each tied to the same Kodein DI container held by this class.
 * Ten of the twelve methods construct a new feature from the container (project and trailer also
 * take params); videoFeed and purchase fetch their feature from the container's bindings instead.
 * Every method passes the caller's settings lambda to configure and returns what configure gives
 * back.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.favorites.feature.FavoritesFeature
import com.ctc.media.sdk.favorites.feature.FavoritesFeatureSettings
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodesFeature
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodesFeatureSettings
import com.ctc.media.sdk.feature.purcahse.PurchaseFeature
import com.ctc.media.sdk.feature.purcahse.PurchaseFeatureSetting
import com.ctc.media.sdk.feed.feature.FeedFeature
import com.ctc.media.sdk.feed.feature.FeedFeatureSettings
import com.ctc.media.sdk.languages.feature.LanguagesFeature
import com.ctc.media.sdk.languages.feature.LanguagesFeatureSettings
import com.ctc.media.sdk.likes.feature.LikesFeature
import com.ctc.media.sdk.likes.feature.LikesFeatureSettings
import com.ctc.media.sdk.projects.feature.ProjectFeature
import com.ctc.media.sdk.projects.feature.ProjectFeatureParams
import com.ctc.media.sdk.projects.feature.ProjectFeatureSetting
import com.ctc.media.sdk.recommendation.feature.RecommendationFeature
import com.ctc.media.sdk.recommendation.feature.RecommendationFeatureSettings
import com.ctc.media.sdk.rewards.feature.PartnerRewardsFeature
import com.ctc.media.sdk.rewards.feature.PartnerRewardsFeatureSettings
import com.ctc.media.sdk.subtitles.feature.SubtitleListFeature
import com.ctc.media.sdk.subtitles.feature.SubtitlesListFeatureSettings
import com.ctc.media.sdk.trailer.feature.TrailerFeature
import com.ctc.media.sdk.trailer.feature.TrailerFeatureParams
import com.ctc.media.sdk.trailer.feature.TrailerFeatureSettings
import com.ctc.media.sdk.viewinghistory.feature.ViewingHistoryFeature
import com.ctc.media.sdk.viewinghistory.feature.ViewingHistoryFeatureSettings

import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The constructor is internal, so code outside this module can only use an instance it is handed.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
class SdkFeatures internal constructor(
    private val di: DI
) {

    /**
     * Params are fixed when the feature is built; the settings block is only passed to configure
     * afterwards.
     */
    fun project(
        params: ProjectFeatureParams,
        block: ProjectFeatureSetting.() -> Unit
    ): ProjectFeature = ProjectFeature(di, params)
        .configure(block)

    fun trailer(
        params: TrailerFeatureParams,
        block: TrailerFeatureSettings.() -> Unit
    ): TrailerFeature = TrailerFeature(di, params)
        .configure(block)

    /**
     * Needs no params, so the container is its only input.
     */
    fun allEpisodes(
        block: EpisodesFeatureSettings.() -> Unit
    ): EpisodesFeature = EpisodesFeature(di)
        .configure(block)


    fun recommendations(
        block: RecommendationFeatureSettings.() -> Unit
    ): RecommendationFeature = RecommendationFeature(di)
        .configure(block)

    /**
     * Unlike the constructor-based methods, the feature comes from the container's FeedFeature
     * binding, so whether each call gets a new or a shared object depends on that binding.
     */
    fun videoFeed(
        block: FeedFeatureSettings.() -> Unit
    ): FeedFeature {
        // Resolved lazily from the DI container
        val feature: FeedFeature by di.instance()
        // Reading feature here is the first access, so the lookup runs now and fails here if no
        // FeedFeature is bound.
        return feature.configure(block)
    }

    fun favorites(
        block: FavoritesFeatureSettings.() -> Unit
    ): FavoritesFeature = FavoritesFeature(di)
        .configure(block)


    fun likes(
        block: LikesFeatureSettings.() -> Unit
    ): LikesFeature = LikesFeature(di)
        .configure(block)

    fun languages(
        block: LanguagesFeatureSettings.() -> Unit
    ): LanguagesFeature = LanguagesFeature(di)
        .configure(block)

    fun viewingHistory(
        block: ViewingHistoryFeatureSettings.() -> Unit
    ): ViewingHistoryFeature = ViewingHistoryFeature(di)
        .configure(block)

    fun partnerRewards(
        block: PartnerRewardsFeatureSettings.() -> Unit
    ): PartnerRewardsFeature = PartnerRewardsFeature(di)
        .configure(block)

    /**
     * The settings type is SubtitlesListFeatureSettings while the feature is SubtitleListFeature.
     */
    fun subtitles(
        block: SubtitlesListFeatureSettings.() -> Unit
    ): SubtitleListFeature = SubtitleListFeature(di)
        .configure(block)

    /**
     * direct.instance looks up the binding at once rather than through a delegated property.
     */
    fun purchase(
        block: PurchaseFeatureSetting.() -> Unit
    ): PurchaseFeature = di.direct.instance<PurchaseFeature>()
        .configure(block)
}

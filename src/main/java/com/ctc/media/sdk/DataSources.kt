/*
 * Collects the SDK's data sources behind one holder. Every property except the project source is a
 * Kodein delegate, fetched from the container on first read. The project source is built here on
 * first read around the network client, which is itself fetched from the container only then.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.advert.AdvertDataSource
import com.ctc.media.sdk.favorites.datasources.FavoritesDataSource
import com.ctc.media.sdk.likes.datasources.LikesDataSource
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.player.provider.datasources.PlayerConfigDataSource
import com.ctc.media.sdk.projects.datasources.ProjectDataSource
import com.ctc.media.sdk.projects.datasources.ProjectDataSourceImpl
import com.ctc.media.sdk.projects.datasources.SeasonDataSource
import com.ctc.media.sdk.projects.datasources.TrackDataSource
import com.ctc.media.sdk.projects.datasources.TrackRateDataSource
import com.ctc.media.sdk.projects.datasources.UserAccountDataSource
import com.ctc.media.sdk.recommendation.datasource.RecommendationsDataSource
import com.ctc.media.sdk.rewards.datasource.PartnerRewardsDataSource
import com.ctc.media.sdk.search.SearchDataSource
import com.ctc.media.sdk.subscription.datasource.SubscriptionDataSource

import org.kodein.di.DI
import org.kodein.di.instance

class DataSources(di: DI) {
    /**
     * Only the project source factory below reads this, so the container is asked for the client
     * when projectDataSource is first used.
     */
    private val networkClient: StoriesNetwork by di.instance()
    /**
     * This is not taken from the container: each DataSources builds its own ProjectDataSourceImpl
     * once, and the default synchronized lazy keeps concurrent first reads to one instance.
     */
    val projectDataSource: ProjectDataSource by lazy { ProjectDataSourceImpl(networkClient) }
    val seasonDataSource: SeasonDataSource by di.instance()
    val trackDataSource: TrackDataSource by di.instance()
    val likedDataSource: LikesDataSource by di.instance()
    val favoriteDataSource: FavoritesDataSource by di.instance()
    val userAccountsDataSource: UserAccountDataSource by di.instance()
    val trackRateDataSource: TrackRateDataSource by di.instance()
    val advertDataSource: AdvertDataSource by di.instance()
    val playerConfigDataSource: PlayerConfigDataSource by di.instance()
    val subscriptionDataSource: SubscriptionDataSource by di.instance()
    val recommendationsDataSource: RecommendationsDataSource by di.instance()
    val searchDataSource: SearchDataSource by di.instance()
    val partnerRewardDataSource: PartnerRewardsDataSource by di.instance()
}

/*
 * Builds the details shown before buying a track and publishes them through a state flow. It
 * combines the user's first virtual wallet, the track's price, the advert counter and limits from
 * app settings, and the project's auto-open flag. getPurchaseDetails must run first, because
 * updatePurchaseDetails only refreshes the wallet and advert fields of the last published value.
 * Purchasing, auto-open marking and subscription checks are passed straight to the matching
 * repository or interactor.
 */
package com.ctc.media.sdk.purchase

import android.util.Log

import com.ctc.media.sdk.account.models.domain.VirtualCurrency
import com.ctc.media.sdk.advert.AdvertCounterRepository
import com.ctc.media.sdk.appsettings.AppSettingsProvider
import com.ctc.media.sdk.feature.purcahse.models.domain.AccountInformation
import com.ctc.media.sdk.feature.purcahse.models.domain.AdvertInfo
import com.ctc.media.sdk.feature.purcahse.models.domain.PurchaseDetails
import com.ctc.media.sdk.player.provider.repositories.TrackRatesRepository
import com.ctc.media.sdk.projects.AutoOpenProjectsInteractor
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails
import com.ctc.media.sdk.projects.models.domain.TrackRates
import com.ctc.media.sdk.projects.repositories.UserAccountRepository
import com.ctc.media.sdk.subscription.repository.SubscriptionRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class PurchaseInteractorImpl(
    private val purchaseRepository: UserAccountPurchasedTrackRepository,
    private val autoOpenProjectsInteractor: AutoOpenProjectsInteractor,
    private val userAccountRepository: UserAccountRepository,
    private val trackRatesRepository: TrackRatesRepository,
    private val advertisementRepository: AdvertCounterRepository,
    private val appSettingsRepository: AppSettingsProvider,
    private val subscriptionRepository: SubscriptionRepository
) : PurchaseInteractor {

    /**
     * Both fetch methods write here, and it holds null until getPurchaseDetails succeeds.
     */
    private val mutablePurchaseDetailsFlow: MutableStateFlow<PurchaseDetails?> = MutableStateFlow(null)
    override val purchaseDetailsFlow: StateFlow<PurchaseDetails?> = mutablePurchaseDetailsFlow.asStateFlow()

    private val _purchaseResultFlow = MutableStateFlow<PurchaseResult?>(null)
    override val purchaseResultFlow: StateFlow<PurchaseResult?> = _purchaseResultFlow.asStateFlow()

    override suspend fun getPurchaseDetails(track: ComplexTrackDetails): Result<PurchaseDetails> {
        return runCatching {
            val account = userAccountRepository.getUserAccounts()
            val accountInformation =
                AccountInformation.fromWalletDetails(account.attributes.virtualWallets.first())
            val advertisementRate = appSettingsRepository.getAdvertisementRate()
            // Fall back to a zero rate when the track has no rate id or the rate can't be loaded
            val trackRate = try {
                // The exception thrown for a null trackRateId is caught by the catch below, so a
                // missing id and a failing load both end in the zero-valued rate.
                trackRatesRepository.getTrackRate(
                    track.trackRateId ?: throw Exception("!!!Track with id: ${track.trackId} doesn't have track rate!!!")
                )
            } catch (e: Exception) {
                Log.d("TrackRates", "ComplexTrackDetails when rateId 0: $track")
                TrackRates(0, 0, VirtualCurrency(0, "", ""))
            }
            val advertCounter = advertisementRepository.getWatchedAdvertCounter()
            val advertisementMaxLimit = appSettingsRepository.getAdvertisementLimit()
            // advertRate stays null when app settings return no advertisement rate, while the
            // limit and the watched counter are passed through unchanged.
            val advertInfo = AdvertInfo(
                availableAdvertCount = advertisementMaxLimit,
                showedAdvertCount = advertCounter,
                advertRate = advertisementRate?.rate
            )
            val isCurrentProjectWithAutoOpen =
                autoOpenProjectsInteractor.isProjectsTrackAutoOpen(track.projectId)
            // The labeled return makes this object the success value of the Result, and also emits
            // it to the flow before it is returned.
            return@runCatching PurchaseDetails(
                trackId = track.trackId,
                projectId = track.projectId,
                userAccountInformation = accountInformation,
                trackPrice = trackRate.rate,
                advertInfo = advertInfo,
                isAutoOpen = isCurrentProjectWithAutoOpen
            ).also {
                mutablePurchaseDetailsFlow.emit(it)
            }
        }
    }

    override suspend fun updatePurchaseDetails(): Result<Unit> {
        return runCatching {
            val account = userAccountRepository.getUserAccounts()
            val accountInformation =
                AccountInformation.fromWalletDetails(account.attributes.virtualWallets.first())
            val advertCounter = advertisementRepository.getWatchedAdvertCounter()
            val advertisementRate = appSettingsRepository.getAdvertisementRate()
            // This is whatever the last getPurchaseDetails or updatePurchaseDetails call emitted,
            // and it may be null.
            val oldProperties = purchaseDetailsFlow.value
            val advertisementMaxLimit = appSettingsRepository.getAdvertisementLimit()
            val advertInfo = AdvertInfo(
                availableAdvertCount = advertisementMaxLimit,
                showedAdvertCount = advertCounter,
                advertRate = advertisementRate?.rate
            )
            // copy keeps the track id, project id, price and auto-open flag from the earlier
            // value. If nothing was fetched yet, null is emitted and the Result is still a
            // success.
            oldProperties?.copy(
                userAccountInformation = accountInformation,
                advertInfo = advertInfo
            ).also {
                mutablePurchaseDetailsFlow.emit(it)
            }
        }
    }

    override suspend fun purchaseEpisode(trackId: Int): Result<Unit> {
        return runCatching {
            // Any exception from the repository becomes a failed Result, and no purchase result is
            // published here.
            purchaseRepository.purchaseTrack(trackId)
        }
    }

    /**
     * No runCatching here, so errors from the interactor reach the caller directly.
     */
    override suspend fun markProjectAsAutoOpen(projectId: Int) {
        autoOpenProjectsInteractor.setAutoOpenProject(projectId)
    }

    override suspend fun unMarkProjectAsAutoOpen(projectId: Int) {
        autoOpenProjectsInteractor.removeAutoOpenProject(projectId)
    }

    /**
     * This reads the same auto-open state that getPurchaseDetails copies into isAutoOpen, so it
     * can differ from an already emitted value after a mark or unmark.
     */
    override suspend fun isProjectWithAutoOpen(projectId: Int): Boolean {
        return autoOpenProjectsInteractor.isProjectsTrackAutoOpen(projectId)
    }

    /**
     * Exceptions from the repository propagate to the caller, unlike the methods that return
     * Result.
     */
    override suspend fun getUserSubscriptionActivity(): Boolean {
        return subscriptionRepository.getSubscriptionActiveness()
    }

}

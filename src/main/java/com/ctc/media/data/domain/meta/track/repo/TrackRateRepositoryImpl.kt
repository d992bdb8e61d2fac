package com.ctc.media.data.domain.meta.track.repo

import com.ctc.media.data.domain.meta.track.TrackRateService
import com.ctc.media.domain.features.tracks.repository.TrackRatesRepository
import com.ctc.media.sdk.account.models.domain.VirtualCurrency
import com.ctc.media.sdk.models.dto.VirtualCurrencyDto
import com.ctc.media.sdk.player.TrackRateDto
import com.ctc.media.sdk.projects.models.domain.TrackRates

class TrackRateRepositoryImpl(
    private val service: TrackRateService
) : TrackRatesRepository {
    /**
     * The response data is cast to TrackRateDto three times, so any other payload type throws
     * ClassCastException rather than yielding TrackRates.
     */
    override suspend fun getTrackRate(trackRateId: Int): TrackRates {
        return service.getTrackRate(trackRateId).run {
            TrackRates(
                id = (data as TrackRateDto).id,
                rate = (data as TrackRateDto).attributes.rate,
                virtualCurrency = convertToVirtualCurrency((data as TrackRateDto).attributes.currency)
            )
        }
    }

    /**
     * Maps id, code and title by position, so their order must match the VirtualCurrency
     * constructor.
     */
    private fun convertToVirtualCurrency(dto: VirtualCurrencyDto) : VirtualCurrency {
        return VirtualCurrency(
            dto.id,
            dto.code,
            dto.title
        )
    }
}

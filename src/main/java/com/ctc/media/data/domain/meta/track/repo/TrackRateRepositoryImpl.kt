/*
 * Loads a track rate from the service and builds the domain TrackRates from the response's data,
 * turning its currency DTO into a VirtualCurrency.
 */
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
    override suspend fun getTrackRate(trackRateId: Int): TrackRates {
        // Inside run, data refers to the response, so id, rate and currency come from one call.
        return service.getTrackRate(trackRateId).run {
            TrackRates(
                id = data.id,
                rate = data.attributes.rate,
                virtualCurrency = convertToVirtualCurrency(data.attributes.currency)
            )
        }
    }

    /**
     * Arguments are positional, so they must follow the order of VirtualCurrency's constructor
     * parameters.
     */
    private fun convertToVirtualCurrency(dto: VirtualCurrencyDto) : VirtualCurrency {
        return VirtualCurrency(
            dto.id,
            dto.code,
            dto.title
        )
    }
}

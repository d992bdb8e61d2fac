/*
 * Fetches a track rate by id from the data source and maps the response's data and attributes into
 * a TrackRates domain model, converting the nested currency as well.
 */
package com.ctc.media.sdk.player.provider.repositories

import com.ctc.media.sdk.account.models.domain.VirtualCurrency
import com.ctc.media.sdk.models.dto.VirtualCurrencyDto
import com.ctc.media.sdk.projects.datasources.TrackRateDataSource
import com.ctc.media.sdk.projects.models.domain.TrackRates

class TrackRateRepositoryImpl(
    private val service: TrackRateDataSource
) : TrackRatesRepository {

    override suspend fun getTrackRate(trackRateId: Int): TrackRates {
        return service
            .getTrackRate(trackRateId)
            .let {
                // Only the id, rate and currency of the response are carried over.
                TrackRates(
                    id = it.data.id,
                    rate = it.data.attributes.rate,
                    virtualCurrency = convertToVirtualCurrency(it.data.attributes.currency),
                )
            }
    }

    /**
     * Copies id, code and title one to one into the domain currency.
     */
    private fun convertToVirtualCurrency(dto: VirtualCurrencyDto): VirtualCurrency {
        return VirtualCurrency(
            id = dto.id,
            code = dto.code,
            title = dto.title,
        )
    }
}

/*
 * Declares the track-rate data source and, beside it, the StoriesNetwork call that fetches one
 * rate. That call builds a GET StoriesOperation on /api/private/v1/rates/{id}, decodes a
 * NetworkModelDto of TrackRateDto, runs the operation and unwraps it with getOrThrow.
 */
package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.player.TrackRateDto
import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import io.ktor.http.HttpMethod

interface TrackRateDataSource {

    suspend fun getTrackRate(trackRateId: Int) : NetworkModelDto<TrackRateDto>
}

/**
 * Marked internal, so only code in this module can call it, unlike the public season and track
 * extensions.
 */
internal suspend fun StoriesNetwork.getTrackRate(
    trackRateId: Int
): StoriesResponse<NetworkModelDto<TrackRateDto>> {
    val operation = StoriesOperation(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v1/rates/$trackRateId",
        requestEncoder = { UnitSerializer },
        responseDecoder = { NetworkModelDto.serializer(TrackRateDto.serializer()) }
    )

    return operation.run().getOrThrow()
}

/*
 * Implements RewardsService by delegating each call to SDKApiClient.executeOperation. Each call
 * gets an HTTP method, a daily-entry-reward path, optional header maps and a kotlinx serializer
 * that decodes the NetworkModelDto envelope around the payload type.
 */
package com.ctc.media.data.domain.rewards

import com.ctc.media.data.domain.rewards.models.RewardsSettingsDto
import com.ctc.media.data.domain.rewards.models.RewardsUserCounterDto
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.SDKApiClient

import io.ktor.http.HttpMethod

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

internal class RewardsServiceImpl(
    private val apiClient: SDKApiClient
) : RewardsService {

    /**
     * The list payload needs ListSerializer wrapped inside the envelope serializer, so that the
     * data field decodes as a JSON array of settings.
     */
    override suspend fun getRewardSettings(): NetworkModelDto<List<RewardsSettingsDto>> = apiClient.executeOperation<Unit, _>(
        HttpMethod.Get,
        "/api/private/v1/daily-entry-reward/settings",
        null,
        null,
        responseSerializer = NetworkModelDto.serializer(ListSerializer(RewardsSettingsDto.serializer())),
    )

    /**
     * The day value travels only as the X-Current-Date header, since the path carries no date.
     */
    override suspend fun getUserCounter(day: String): NetworkModelDto<RewardsUserCounterDto> = apiClient.executeOperation<Unit, _>(
        HttpMethod.Get,
        "/api/private/v1/daily-entry-reward/users/counters",
        null,
        buildMap { put("X-Current-Date", day) },
        responseSerializer = NetworkModelDto.serializer(RewardsUserCounterDto.serializer()),
    )

    /**
     * Unlike the GET calls, the serializer is passed positionally after two extra nulls, and the
     * Unit payload serializer decodes an envelope with no meaningful data.
     */
    override suspend fun sendEventReceived(day: String): NetworkModelDto<Unit> = apiClient.executeOperation<Unit, _>(
        HttpMethod.Post,
        "/api/private/v1/daily-entry-reward/event-received",
        null,
        buildMap { put("X-Current-Date", day) },
        null,
        null,
        NetworkModelDto.serializer(Unit.serializer()),
    )
}

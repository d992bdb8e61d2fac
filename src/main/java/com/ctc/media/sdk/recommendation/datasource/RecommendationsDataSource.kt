/*
 * Declares the contract for loading viewing recommendations and the StoriesNetwork extension that
 * makes the request: a GET whose response is decoded as a NetworkModelDto wrapping a list of
 * ProjectWithDetailsDto.
 */
package com.ctc.media.sdk.recommendation.datasource

import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto
import io.ktor.http.HttpMethod
import kotlinx.serialization.builtins.ListSerializer

interface RecommendationsDataSource {

    suspend fun getRecommendations(): NetworkModelDto<List<ProjectWithDetailsDto>>

}

/**
 * The request side uses UnitSerializer, as the call takes no input; the decoder nests
 * ListSerializer inside NetworkModelDto's generic serializer.
 */
suspend fun StoriesNetwork.getRecommendations(): StoriesResponse<NetworkModelDto<List<ProjectWithDetailsDto>>> =
    StoriesOperation(
        this,
        HttpMethod.Get,
        "/api/private/v1/user/viewing-recommendations",
        requestEncoder = { UnitSerializer },
        responseDecoder = { NetworkModelDto.serializer(ListSerializer(ProjectWithDetailsDto.serializer())) },
    ).run().getOrThrow()

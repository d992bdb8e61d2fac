/*
 * Defines StoriesNetwork extensions that all hit one likes endpoint, with the HTTP method choosing
 * the action: GET reads, POST likes and DELETE unlikes. Each call builds a StoriesOperation with
 * lambdas that give its request encoder and response decoder. It then runs the operation and
 * unwraps the outcome with getOrThrow.
 */
@file:JvmName("LikesDataSourceKt")

package com.ctc.media.sdk.likes.datasources

import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import com.ctc.media.sdk.projects.models.dto.TrackDto
import com.ctc.media.sdk.projects.models.req.TrackIdRequest
import io.ktor.http.HttpMethod
import kotlinx.serialization.builtins.ListSerializer

/**
 * Shared by all four calls, so only the method, parameters and body differ between them.
 */
private const val likesUrlPath = "/api/private/v1/user/likes"

/**
 * The token, possibly null, goes into the parameter map under page_token.
 */
internal suspend fun StoriesNetwork.getLikedTracks(
    nextPageToken: String?
): StoriesResponse<NetworkModelDto<List<TrackDto>>> =
    StoriesOperation(
        this,
        HttpMethod.Get,
        likesUrlPath,
        mapOf("page_token" to nextPageToken),
        requestEncoder = { UnitSerializer },
        responseDecoder = { NetworkModelDto.serializer(ListSerializer(TrackDto.serializer())) }
    ).run().getOrThrow()

/**
 * Same GET and decoder as the list call, but keyed by the track_id parameter instead of a token.
 */
internal suspend fun StoriesNetwork.getLikedTrack(
    trackId: Int?
): StoriesResponse<NetworkModelDto<List<TrackDto>>> =
    StoriesOperation(
        this,
        HttpMethod.Get,
        likesUrlPath,
        mapOf("track_id" to trackId),
        requestEncoder = { UnitSerializer },
        responseDecoder = { NetworkModelDto.serializer(ListSerializer(TrackDto.serializer())) }
    ).run().getOrThrow()

/**
 * The id travels in the request body as TrackIdRequest, and the reply is decoded with
 * UnitSerializer.
 */
internal suspend fun StoriesNetwork.likeTrack(trackId: Int): StoriesResponse<Unit> =
    StoriesOperation(
        this,
        HttpMethod.Post,
        likesUrlPath,
        resourceForSend = TrackIdRequest(trackId),
        requestEncoder = { TrackIdRequest.serializer() },
        responseDecoder = { UnitSerializer }
    ).run().getOrThrow()

/**
 * Mirrors likeTrack with DELETE, sending the same TrackIdRequest body.
 */
internal suspend fun StoriesNetwork.unLikeTrack(trackId: Int): StoriesResponse<Unit> =
    StoriesOperation(
        this,
        HttpMethod.Delete,
        likesUrlPath,
        resourceForSend = TrackIdRequest(trackId),
        requestEncoder = { TrackIdRequest.serializer() },
        responseDecoder = { UnitSerializer }
    ).run().getOrThrow()

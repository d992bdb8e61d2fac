/*
 * Sends the account and viewing-history calls as HTTP requests through one SDKApiClient, and each
 * call names its method, path, query map, body and serializers. The reads are GET requests that
 * pass a page token or project id as a query parameter and decode JSON into a NetworkModelDto of
 * the expected payload. The writes send a serialized request body and decode a Unit response.
 * Every call except sendTrackAsViewingHistory lets client exceptions reach the caller. That one
 * turns them into CoroutineResult values but still rethrows cancellation.
 */
package com.ctc.media.data.domain.user

import com.ctc.media.data.domain.user.operations.UserAccountOperationsDto
import com.ctc.media.data.domain.user.purchase.models.req.PurchaseTrackRequest
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.SDKApiClient
import com.ctc.media.sdk.projects.models.dto.PurchasedTrackDto
import com.ctc.media.sdk.projects.models.dto.UserAccountDto
import com.ctc.media.sdk.projects.models.dto.UserAccountIncomesDto
import com.ctc.media.sdk.viewinghistory.models.dto.ViewingHistoryDto
import com.ctc.media.sdk.viewinghistory.models.req.ViewingHistoryRequest
import io.ktor.http.HttpMethod
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import java.util.concurrent.CancellationException

internal class UserAccountServiceImpl(
    private val apiClient: SDKApiClient,
) : UserAccountService {
    override suspend fun getUserAccounts(nextPageToken: String?): NetworkModelDto<UserAccountDto> {
        // Unit fixes the request-body type for a call that sends no body. The map holds the
        // page_token key even when no token is given, with a null value.
        return apiClient.executeOperation<Unit, _>(
            HttpMethod.Get,
            "/api/private/v1/accounts",
            mapOf("page_token" to nextPageToken),
            null,
            responseSerializer = NetworkModelDto.serializer(UserAccountDto.serializer())
        )
    }

    /**
     * The list inside the wrapper is nullable, so a JSON null payload decodes to null instead of
     * failing.
     */
    override suspend fun getUserAccountIncomes(nextPageToken: String?): NetworkModelDto<List<UserAccountIncomesDto>?> {
        return apiClient.executeOperation<Unit, _>(
            HttpMethod.Get,
            "/api/private/v1/accounts/incomes",
            mapOf("page_token" to nextPageToken),
            null,
            responseSerializer = NetworkModelDto.serializer(ListSerializer(UserAccountIncomesDto.serializer()).nullable)
        )
    }

    override suspend fun getUserAccountOperations(nextPageToken: String?): NetworkModelDto<List<UserAccountOperationsDto>?> {
        return apiClient.executeOperation<Unit, _>(
            HttpMethod.Get,
            "/api/private/v1/accounts/operations",
            mapOf("page_token" to nextPageToken),
            null,
            responseSerializer = NetworkModelDto.serializer(ListSerializer(UserAccountOperationsDto.serializer()).nullable)
        )
    }

    /**
     * This call uses the v2 path. Unlike incomes and operations it expects a non-null list, so a
     * null payload fails to decode.
     */
    override suspend fun getUserPurchasedTrack(nextPageToken: String?): NetworkModelDto<List<PurchasedTrackDto>> {
        return apiClient.executeOperation<Unit, _>(
            HttpMethod.Get,
            "/api/private/v2/accounts/track-purchases",
            mapOf("page_token" to nextPageToken),
            null,
            responseSerializer = NetworkModelDto.serializer(ListSerializer(PurchasedTrackDto.serializer()))
        )
    }

    /**
     * Posts the track id in a request body and decodes the response as Unit. A failure reaches the
     * caller as an exception.
     */
    override suspend fun purchaseTrack(id: Int) {
        apiClient.executeOperation(
            HttpMethod.Post,
            "/api/private/v1/accounts/track-purchases",
            null,
            null,
            PurchaseTrackRequest(id),
            PurchaseTrackRequest.serializer(),
            Unit.serializer()
        )
    }

    override suspend fun getUserViewingHistory(nextPageToken: String?): NetworkModelDto<List<ViewingHistoryDto>> {
        return apiClient.executeOperation<Unit, _>(
            HttpMethod.Get,
            "/api/private/v1/users/viewing-history",
            mapOf("page_token" to nextPageToken),
            null,
            responseSerializer = NetworkModelDto.serializer(ListSerializer(ViewingHistoryDto.serializer()))
        )
    }

    /**
     * Uses the same path as getUserViewingHistory but sends project_id instead of page_token. A
     * null projectId still goes into the map as a null value.
     */
    override suspend fun getUserViewingHistoryByProjectId(projectId: String?): NetworkModelDto<List<ViewingHistoryDto>> {
        return apiClient.executeOperation<Unit, _>(
            HttpMethod.Get,
            "/api/private/v1/users/viewing-history",
            mapOf("project_id" to projectId),
            null,
            responseSerializer = NetworkModelDto.serializer(ListSerializer(ViewingHistoryDto.serializer()))
        )
    }

    /**
     * Uses PUT on the same viewing-history path that the two reads GET.
     */
    override suspend fun sendTrackAsViewingHistory(projectId: Int, trackId: Int): CoroutineResult<Unit> {
        return try {
            apiClient.executeOperation(
                HttpMethod.Put,
                "/api/private/v1/users/viewing-history",
                null,
                null,
                ViewingHistoryRequest(projectId, trackId),
                ViewingHistoryRequest.serializer(),
                Unit.serializer()
            )
            // Success is returned only after the request completes without throwing.
            CoroutineResult.Success(Unit)
        } catch (e: CancellationException) {
            // Cancellation is rethrown first so that the coroutine still stops. Without this
            // catch, the Throwable catch below would turn cancellation into a Failure.
            throw e
        } catch (e: Throwable) {
            // Any other throwable, errors included, becomes a Failure that carries the original
            // exception.
            CoroutineResult.Failure(e)
        }
    }
}

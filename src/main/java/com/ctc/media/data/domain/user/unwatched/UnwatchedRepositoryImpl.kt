/*
 * Loads the unwatched items for a DataPath. Its header and query params are split into two maps,
 * and a GET is sent through the data source's API client with a list-of-history response
 * serializer. Each returned entry then goes through the mapper. Request and mapping errors both
 * come back as CoroutineResult.Failure, while coroutine cancellation is rethrown.
 */
package com.ctc.media.data.domain.user.unwatched

import com.ctc.media.data.core.mappers.unwatched.UnwatchedViewHistoryMapper
import com.ctc.media.data.domain.endpoint.EndpointDataSource
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.unwatched.UnwatchedItem
import com.ctc.media.domain.features.unwatched.UnwatchedRepository
import com.ctc.media.hypermedia.models.datapath.DataPath
import com.ctc.media.hypermedia.models.datapath.DataPathParam
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.viewinghistory.models.dto.ViewingHistoryDto
import io.ktor.http.HttpMethod
import kotlinx.serialization.builtins.ListSerializer
import java.util.concurrent.CancellationException

class UnwatchedRepositoryImpl(
    private val dataSource: EndpointDataSource,
    private val unwatchedViewHistoryMapper: UnwatchedViewHistoryMapper
) : UnwatchedRepository {

    override suspend fun getUnwatchedProjects(
        dataPath: DataPath
    ): CoroutineResult<List<UnwatchedItem>> {

        val networkResponse: NetworkModelDto<List<ViewingHistoryDto>>? = try {
            // A null endpoint makes this block yield null, so the call ends as Success with an
            // empty list rather than Failure.
            dataPath.endpoint?.let { endpoint ->

                val headers = mutableMapOf<String, String>()
                // Header params whose value is null are left out, whereas query params below keep
                // their null values in the map.
                dataPath.params
                    .filter { it.type == DataPathParam.ParamType.HEADER }
                    .forEach { headerParam ->
                        headerParam.value.value?.let { headers[headerParam.name] = it }
                    }
                val queries = mutableMapOf<String, Any?>()
                dataPath.params
                    .filter { it.type == DataPathParam.ParamType.QUERY }
                    .forEach { queryParam ->
                        queries[queryParam.name] = queryParam.value.value
                    }
                // Checked only after both maps are built; a blank endpoint throws
                // IllegalArgumentException, which the catch below turns into Failure.
                require(endpoint.isNotBlank()) { "Endpoint is empty" }

                return@let dataSource.apiClient.executeOperation<Unit, _>(
                    HttpMethod.Get,
                    endpoint,
                    queries,
                    headers,
                    responseSerializer = NetworkModelDto.serializer(ListSerializer(ViewingHistoryDto.serializer()))
                )
            }
        } catch (e: Throwable) {
            // The non-local return skips the mapping stage, so a request error never reaches the
            // second try.
            if (e is CancellationException) throw e else return CoroutineResult.Failure(e)
        }
        return try {
            val historyResponse: NetworkModelDto<List<ViewingHistoryDto>>? = networkResponse
            // A missing response or null data gives Success(emptyList()); three DTOs give three
            // mapped items in the same order.
            val result = historyResponse?.data
                ?.map {
                    unwatchedViewHistoryMapper.map(it)
                } ?: emptyList()
            CoroutineResult.Success(result)
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            CoroutineResult.Failure(e)
        }
    }
}

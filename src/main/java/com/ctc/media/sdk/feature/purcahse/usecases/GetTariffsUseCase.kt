/*
 * Loads tariffs from the repository, returns each outcome as a Result and publishes the latest
 * successful list through a read-only state flow.
 */
package com.ctc.media.sdk.feature.purcahse.usecases

import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.repositories.TopUpBalanceRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class GetTariffsUseCase(
    private val repository: TopUpBalanceRepository
) {
    private val _tariffsStateFlow = MutableStateFlow<List<TopUpBalanceData>>(emptyList())
    val tariffsStateFlow: StateFlow<List<TopUpBalanceData>> = _tariffsStateFlow.asStateFlow()

    suspend operator fun invoke(): Result<List<TopUpBalanceData>> {
        val result = runCatching { repository.getTariffs() }
        if (result.isSuccess) {
            // Failures skip this, so observers keep the previous list, or the initial empty one.
            _tariffsStateFlow.value = result.getOrThrow()
        }
        return result
    }
}

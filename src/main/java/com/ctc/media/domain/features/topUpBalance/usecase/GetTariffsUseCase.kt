/*
 * Loads tariffs from the repository and publishes the latest successful list through a read-only
 * state flow. The flow holds an empty list until invoke first succeeds.
 */
package com.ctc.media.domain.features.topUpBalance.usecase

import com.ctc.media.domain.features.topUpBalance.repository.TopUpBalanceRepository
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class GetTariffsUseCase(
    private val repository: TopUpBalanceRepository
) {
    private val _tariffsStateFlow: MutableStateFlow<List<TopUpBalanceData>> =
        MutableStateFlow(emptyList())

    /**
     * Хранение стейт-флоу, который будет доступен через инжект этого класса.
     * Обновляется при вызове [invoke].
     */
    val tariffsStateFlow: StateFlow<List<TopUpBalanceData>> = _tariffsStateFlow.asStateFlow()

    /**
     * Returns the Result to the caller; on failure the flow keeps its previous list.
     */
    suspend operator fun invoke() = runCatching {
        repository.getTariffs()
    }.onSuccess {
        _tariffsStateFlow.value = it
    }
}

/*
 * Declares profile and account operations as suspend functions, most returning CoroutineResult,
 * alongside userFlow, a StateFlow of a nullable ProfileInfo.
 */
package com.ctc.media.domain.features.feed.interactor

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.feed.model.ProfileInfo
import kotlinx.coroutines.flow.StateFlow

interface ProfileInteractor {

    val userFlow: StateFlow<ProfileInfo?>

    suspend fun getProfile(): CoroutineResult<ProfileInfo>

    suspend fun deleteAccount(): CoroutineResult<Unit>

    /**
     * Unlike getProfile, the result carries only Unit, so success or failure but no ProfileInfo.
     */
    suspend fun loadProfile(): CoroutineResult<Unit>

    suspend fun exitFromAccount()
}

/*
 * Purchase operations. Two nullable StateFlows expose the current purchase result and purchase
 * details. Suspend calls fetch details for a track, refresh them and buy an episode by track id,
 * each reporting through Result. The rest are Boolean checks and mark or unmark calls keyed by
 * project id.
 */
package com.ctc.media.sdk.purchase

import com.ctc.media.sdk.feature.purcahse.models.domain.PurchaseDetails
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails
import kotlinx.coroutines.flow.StateFlow

interface PurchaseInteractor {
    val purchaseResultFlow: StateFlow<PurchaseResult?>

    val purchaseDetailsFlow: StateFlow<PurchaseDetails?>
    suspend fun getPurchaseDetails(track: ComplexTrackDetails): Result<PurchaseDetails>
    suspend fun updatePurchaseDetails(): Result<Unit>
    suspend fun purchaseEpisode(trackId: Int): Result<Unit>

    suspend fun getUserSubscriptionActivity(): Boolean
    suspend fun isProjectWithAutoOpen(projectId: Int): Boolean
    suspend fun markProjectAsAutoOpen(projectId: Int)

    suspend fun unMarkProjectAsAutoOpen(projectId: Int)
}

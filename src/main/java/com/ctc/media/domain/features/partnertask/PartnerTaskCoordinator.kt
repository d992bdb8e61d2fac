/*
 * Records partner task contexts, then completes one and reports the reward amount on success.
 */
package com.ctc.media.domain.features.partnertask

interface PartnerTaskCoordinator {

    fun registerContext(context: PartnerTaskContext)

    suspend fun complete(
        context: PartnerTaskContext,
        successCallback: (Int) -> Unit,
    )
}

/*
 * Pairs a deeplink route with a partner task code; equality compares both.
 */
package com.ctc.media.domain.features.partnertask

import com.ctc.media.domain.router.DeeplinkRoute

data class PartnerTaskContext(
    val route: DeeplinkRoute,
    val taskCode: String
)

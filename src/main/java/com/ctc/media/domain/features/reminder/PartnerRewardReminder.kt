/*
 * Each reminder implements this: a match check, the popup to show, and close handling.
 */
package com.ctc.media.domain.features.reminder

internal interface PartnerRewardReminder {

    suspend fun isMatched(): Boolean

    suspend fun getPopupType(): PartnerRewardPopupType?

    suspend fun onClose()
}

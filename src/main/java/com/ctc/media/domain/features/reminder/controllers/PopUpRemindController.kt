/*
 * Holds the current partner-reward popup, which may be null, as a StateFlow, and has calls to
 * close it and to report the main screen.
 */
package com.ctc.media.domain.features.reminder.controllers

import com.ctc.media.domain.features.reminder.PartnerRewardPopupType
import kotlinx.coroutines.flow.StateFlow

interface PopUpRemindController {
    val popUptStateFlow: StateFlow<PartnerRewardPopupType?>

    fun closePopup()
    fun onMainScreen()
}

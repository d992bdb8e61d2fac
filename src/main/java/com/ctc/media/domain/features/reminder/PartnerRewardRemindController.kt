/*
 * Listens for remind events and picks the first reminder, in list order, whose isMatched returns
 * true. It publishes that reminder's popup through a state flow. Closing the popup clears the flow
 * and then notifies the reminder that was shown.
 */
package com.ctc.media.domain.features.reminder

import com.ctc.media.domain.features.reminder.controllers.PopUpRemindController
import com.ctc.media.domain.features.reminder.controllers.RemindEventController
import com.ctc.media.domain.features.reminder.controllers.RemindEventListener
import com.ctc.media.domain.features.reminder.pushnotifications.PushNotificationsBonusReminder
import com.ctc.media.domain.features.reminder.welcombonus.WelcomeBonusReminder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.kodein.di.DI

internal class PartnerRewardRemindController(
    reminderController: RemindEventController,
    di: DI
) : RemindEventListener, PopUpRemindController {

    /**
     * Set on the first event and never reset, so every later onMainScreen call runs matching
     * again.
     */
    private var baseEventOccured: Boolean = false
    private val _popUptStateFlow: MutableStateFlow<PartnerRewardPopupType?> = MutableStateFlow(null)
    override val popUptStateFlow: StateFlow<PartnerRewardPopupType?> = _popUptStateFlow.asStateFlow()

    private var currentReminder: PartnerRewardReminder? = null

    /**
     * List order sets priority: WelcomeBonusReminder is checked before
     * PushNotificationsBonusReminder.
     */
    val reminders: List<PartnerRewardReminder> = listOf(
        WelcomeBonusReminder(di),
        PushNotificationsBonusReminder(di)
    )

    init {
        // Registers this instance as the controller's listener during construction.
        reminderController.setOnEventListener(this)
    }

    override fun onEventOccurred() {
        // Each call launches a new coroutine on Main. If no reminder matches, null is emitted,
        // which replaces any earlier popup.
        CoroutineScope(Dispatchers.Main).launch {
            baseEventOccured = true
            currentReminder = findMatchedReminders(reminders)

            val newPopup = currentReminder?.getPopupType()
            _popUptStateFlow.emit(newPopup)
        }
    }

    override fun onMainScreen() {
        if (baseEventOccured) {
            onEventOccurred()
        }
    }

    override fun closePopup() {
        CoroutineScope(Dispatchers.Main).launch {
            // The reminder is captured before the field is cleared, so onClose still reaches it.
            // Any failure in onClose is swallowed by runCatching after the popup has already been
            // cleared.
            val reminder = currentReminder
            currentReminder = null

            _popUptStateFlow.emit(null)

            runCatching { reminder?.onClose() }
        }
    }

    private suspend fun findMatchedReminders(reminders: List<PartnerRewardReminder>): PartnerRewardReminder? {
        for (reminder in reminders) {
            if (reminder.isMatched()) {
                return reminder
            }
        }
        return null
    }
}

/*
 * A popup is either hidden or visible with a reward amount.
 */
package com.ctc.media.stories_android.core.dialogs

sealed class PartnerRewardPopupState {
    data object Hidden : PartnerRewardPopupState()

    data class Visible(val amount: Int) : PartnerRewardPopupState()
}

/*
 * Results the rewards dialog can report; CloseAction is the only case.
 */
package com.ctc.media.stories_android.core.navigation.destinations

import java.io.Serializable

sealed class RewardsDialogResult : Serializable {
    data object CloseAction : RewardsDialogResult()
}

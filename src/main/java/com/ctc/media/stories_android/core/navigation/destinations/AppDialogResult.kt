/*
 * Serializable outcomes of the dialog: closed, positive button or negative button.
 */
package com.ctc.media.stories_android.core.navigation.destinations

import java.io.Serializable

sealed class AppDialogResult : Serializable {
    data object CloseAction : AppDialogResult()
    data object PositiveAction : AppDialogResult()
    data object NegativeAction : AppDialogResult()
}

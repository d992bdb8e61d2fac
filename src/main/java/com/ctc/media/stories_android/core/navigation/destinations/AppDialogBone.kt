/*
 * Describes a dialog destination: it carries the dialog's settings and three click callbacks, and
 * its seed creates the AppDialogFragment that shows them.
 */
package com.ctc.media.stories_android.core.navigation.destinations

import com.ctc.media.stories_android.core.dialogs.DialogSettings
import pro.sollarex.bones.Phalanx

/**
 * Кость диалогового окна
 */
class AppDialogBone(
    val settings: DialogSettings,
    val onPositiveClick: () -> Unit = {},
    val onNegativeClick: () -> Unit = {},
    val onClose: () -> Unit = {},
) : Phalanx() {

    override val seed: () -> AppDialogFragment = {
        AppDialogFragment()
    }
}

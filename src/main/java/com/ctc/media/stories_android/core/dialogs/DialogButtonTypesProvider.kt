/*
 * Supplies sample DialogButtonType values to the dialog button preview, one for each of four
 * variants; customized cancel has no sample.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.dialogs.DialogButtonType.ActiveButton
import com.ctc.media.stories_android.core.dialogs.DialogButtonType.AttentionButton
import com.ctc.media.stories_android.core.dialogs.DialogButtonType.CancelButton
import com.ctc.media.stories_android.core.dialogs.DialogButtonType.InactiveButton

class DialogButtonTypesProvider : PreviewParameterProvider<DialogButtonType> {
    /**
     * Active, inactive and attention samples share the try_again label, so side by side they
     * differ only in color.
     */
    override val values = sequenceOf(
        CancelButton, ActiveButton(R.string.try_again), InactiveButton(R.string.try_again), AttentionButton(R.string.try_again)
    )
}

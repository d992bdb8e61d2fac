/*
 * Describes one dialog as immutable data: a title, a positive button and optional description,
 * negative button, confirmation step and drawable icon. The constructor is private, so every
 * instance comes from the companion's shared presets or from selectLanguageDialog. equals and
 * hashCode both cover the same six fields, so two settings holding equal parts compare equal, and
 * kotlinx.serialization can encode and decode the whole structure.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.annotation.DrawableRes
import com.ctc.media.stories_android.R
import kotlinx.serialization.Serializable

@Serializable
class DialogSettings private constructor(
    val title: DialogTitle,
    val description: DialogDescription? = null,
    val positiveButton: DialogButtonType,
    val negativeButton: DialogButtonType? = null,
    val confirmAction: ConfirmActionSettings? = null,
    @DrawableRes val iconResId: Int? = null
) {
    /**
     * Checks identity first, then the exact runtime class, which also rejects null. Only after
     * that does it compare fields, each through that field type's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // This smart-cast is only valid because the class check above has already passed.
        other as DialogSettings

        if (title != other.title) return false
        if (description != other.description) return false
        if (positiveButton != other.positiveButton) return false
        if (negativeButton != other.negativeButton) return false
        if (confirmAction != other.confirmAction) return false
        if (iconResId != other.iconResId) return false

        return true
    }

    /**
     * Uses the usual multiply-by-31 fold over the same fields and in the same order as equals,
     * which keeps equal objects on equal hashes. A null optional adds 0. For example, with every
     * optional null the fold is (((((t*31)*31+p)*31)*31)*31) for title hash t and positive-button
     * hash p.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + positiveButton.hashCode()
        result = 31 * result + (negativeButton?.hashCode() ?: 0)
        result = 31 * result + (confirmAction?.hashCode() ?: 0)
        // The Int resource id is used directly, which gives the same value as calling hashCode on
        // it.
        result = 31 * result + (iconResId ?: 0)
        return result
    }

    /**
     * Each preset is built once, when the companion is first accessed, and that same instance is
     * handed to every caller.
     */
    companion object {
        /**
         * The go-back preset below uses the same title and description as this one and differs
         * only in its button text.
         */
        val serverErrorDialog = DialogSettings(
            title = DialogTitle.PlainTitle(textResId = R.string.loading_error),
            description = DialogDescription.PlainDescription(textResId = R.string.loading_server_error),
            positiveButton = DialogButtonType.ActiveButton(buttonTextResId = R.string.try_again)
        )

        val networkErrorSettings = DialogSettings(
            title = DialogTitle.PlainTitle(textResId = R.string.loading_error),
            description = DialogDescription.PlainDescription(textResId = R.string.loading_error_desc),
            positiveButton = DialogButtonType.ActiveButton(buttonTextResId = R.string.try_again)
        )

        /**
         * Pairs an attention-styled confirm button with the standard cancel button, which carries
         * no text of its own.
         */
        val clearCacheDialog = DialogSettings(
            title = DialogTitle.PlainTitle(textResId = R.string.clear_cache_question),
            description = DialogDescription.PlainDescription(textResId = R.string.clear_cache_description),
            positiveButton = DialogButtonType.AttentionButton(buttonTextResId = R.string.clear_string),
            negativeButton = DialogButtonType.CancelButton
        )

        /**
         * This is the only preset that sets confirmAction, which supplies an extra condition
         * string for the user to confirm before deleting.
         */
        val deleteAccountDialog = DialogSettings(
            title = DialogTitle.AttentionTitle(textResId = R.string.delete_account_title),
            description = DialogDescription.PlainDescription(textResId = R.string.delete_account_desc),
            positiveButton = DialogButtonType.AttentionButton(buttonTextResId = R.string.delete_string),
            negativeButton = DialogButtonType.CancelButton,
            confirmAction = ConfirmActionSettings(confirmDescriptionResId = R.string.delete_account_condition)
        )

        val sequentialBlockingErrorDialog = DialogSettings(
            title = DialogTitle.PlainTitle(textResId = R.string.sequential_block_error_title),
            description = DialogDescription.PlainDescription(textResId = R.string.sequential_block_error_desc),
            positiveButton = DialogButtonType.ActiveButton(buttonTextResId = R.string.ok_text)
        )

        val dateTimeError = DialogSettings(
            title = DialogTitle.PlainTitle(textResId = R.string.plain_error_text),
            description = DialogDescription.PlainDescription(textResId = R.string.date_time_error),
            positiveButton = DialogButtonType.ActiveButton(buttonTextResId = R.string.try_again)
        )

        /**
         * CustomizedCancelButton takes its own text resource, unlike the fixed CancelButton used
         * by the clear-cache and delete presets.
         */
        val notificationPermissionDialog = DialogSettings(
            title = DialogTitle.PlainTitle(textResId = R.string.notification_permission_title),
            description = DialogDescription.PlainDescription(textResId = R.string.notification_permission_desc),
            positiveButton = DialogButtonType.ActiveButton(buttonTextResId = R.string.notification_permission_settings),
            negativeButton = DialogButtonType.CustomizedCancelButton(buttonTextResId = R.string.notification_permission_cancel)
        )

        val questionBeforeClosePaymentWebViewDialog = DialogSettings(
            title = DialogTitle.PlainTitle(textResId = R.string.question_before_close_payment_title),
            description = DialogDescription.PlainDescription(textResId = R.string.question_before_close_payment_description),
            positiveButton = DialogButtonType.ActiveButton(buttonTextResId = R.string.question_before_close_payment_continue),
            negativeButton = DialogButtonType.CustomizedCancelButton(buttonTextResId = R.string.question_before_close_payment_exit)
        )

        /**
         * This is the only preset that sets iconResId; every other preset leaves it null.
         */
        val advertErrorDialog = DialogSettings(
            title = DialogTitle.PlainTitle(textResId = R.string.advert_error_title),
            description = DialogDescription.PlainDescription(textResId = R.string.advert_error_desc),
            positiveButton = DialogButtonType.ActiveButton(buttonTextResId = R.string.close_text),
            iconResId = R.drawable.ic_dialog_error
        )

        val goBackDialog = DialogSettings(
            title = DialogTitle.PlainTitle(textResId = R.string.loading_error),
            description = DialogDescription.PlainDescription(textResId = R.string.loading_server_error),
            positiveButton = DialogButtonType.ActiveButton(buttonTextResId = R.string.go_back)
        )

        /**
         * Builds a new instance on each call instead of sharing one. The language string goes to
         * PlainTitle as a one-element argument list next to the title resource, and no description
         * is set.
         */
        fun selectLanguageDialog(language: String) = DialogSettings(
            title = DialogTitle.PlainTitle(textResId = R.string.settings_select_language_dialog_title, listOf(language)),
            positiveButton = DialogButtonType.AttentionButton(buttonTextResId = R.string.settings_select_language_dialog_action),
            negativeButton = DialogButtonType.CancelButton,
        )
    }
}

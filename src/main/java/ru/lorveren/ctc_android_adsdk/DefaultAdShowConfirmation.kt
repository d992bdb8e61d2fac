/*
 * Builds the SDK's fallback confirmation dialog.
 */
package ru.lorveren.ctc_android_adsdk

import android.app.AlertDialog
import android.content.Context

/** Asks the user whether to open the advertiser's site. */
internal class DefaultAdShowConfirmation(private val context: Context) {
    /**
     * Reports true for the positive button, and false for the negative one or when the dialog is
     * cancelled, for example with back.
     */
    fun showConfirmation(onConfirmed: (Boolean) -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(R.string.go_to_ad_site)
            .setPositiveButton(R.string.ad_dialog_positive) { _, _ -> onConfirmed(true) }
            .setNegativeButton(R.string.ad_dialog_negative) { _, _ -> onConfirmed(false) }
            .setOnCancelListener { onConfirmed(false) }
            .show()
    }
}

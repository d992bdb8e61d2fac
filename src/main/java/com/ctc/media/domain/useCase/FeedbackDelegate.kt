/*
 * Opens the device's email chooser with a prefilled feedback message built from build and device
 * details plus a user id. Both public entry points first check that some app handles rfc822 sends,
 * and hand a localized warning to the caller's callback when none does. The general path takes the
 * uid from the current SDK session, while the payment path fetches it from the UID data store and
 * appends the order id.
 */
package com.ctc.media.domain.useCase

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.ctc.media.domain.BuildConfig
import com.ctc.media.domain.R
import com.ctc.media.domain.interfaces.dataStore.UserUIDDataStore
import com.ctc.media.sdk.session.SessionService

class FeedbackDelegate(
    private val context: Context,
    private val userUIDDataStore: UserUIDDataStore,
    private val sdkSessionService: SessionService,
) {
    companion object {
        private const val URI_DATA = "mailto:"
    }

    /**
     * Builds a SENDTO mailto intent with a fixed recipient, a subject formatted with the version
     * name and the given body, then launches it through a chooser.
     */
    private fun sendIntent(message: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse(URI_DATA)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("help@feedback.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_title, BuildConfig.VERSION_NAME))
        intent.putExtra(Intent.EXTRA_TEXT, message)

        // A failure to start the chooser is only printed, so callers get no signal that the mail
        // screen did not open.
        try {
            // NEW_TASK lets the chooser start when the context is not an Activity.
            context.startActivity(
                Intent.createChooser(
                    intent,
                    context.getString(R.string.feedback_title_choose_email_app)
                ).apply { this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun sendFeedBack() {
        val uid = sdkSessionService.session?.uid
        sendIntent(
            context.getString(
                R.string.feedback_message,
                BuildConfig.VERSION_CODE.toString(),
                Build.MANUFACTURER.toString(),
                Build.MODEL.toString(),
                Build.VERSION.SDK_INT.toString(),
                uid
            )
        )

    }

    /**
     * Suspends while reading the stored uid; the order id is the last format argument.
     */
    suspend fun initPaymentFeedBack(orderId: Int, onShowWarning: (String) -> Unit) {
        if (checkEmailClient()) {
            val uid = userUIDDataStore.fetch()
            sendIntent(
                context.getString(
                    R.string.feedback_message_payment,
                    BuildConfig.VERSION_CODE.toString(),
                    Build.MANUFACTURER.toString(),
                    Build.MODEL.toString(),
                    Build.VERSION.SDK_INT.toString(),
                    uid,
                    orderId.toString()
                )
            )
        } else {
            onShowWarning(context.getString(R.string.feedback_exception_message))
        }
    }

    fun initFeedBack(onShowWarning: (String) -> Unit) {
        if (checkEmailClient()) {
            sendFeedBack()
        } else {
            onShowWarning(context.getString(R.string.feedback_exception_message))
        }
    }

    private fun checkEmailClient(): Boolean {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "message/rfc822"
        val lai = context.packageManager.queryIntentActivities(
            emailIntent, PackageManager.MATCH_DEFAULT_ONLY
        )
        return lai.isNotEmpty()
    }

}

/*
 * Opens the email submission screen and suspends until its callback delivers an email, then
 * returns the session with that email as the purchase's receipt address. A null or blank email
 * fails the wait with IllegalStateException, which propagates out of getEmail.
 */
package com.ctc.media.sdk.feature.purcahse

import com.ctc.media.sdk.session.SdkSession
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class EmailGetterHandler(
    private val navigationDelegate: PurchaseLogicNavigationDelegate
) {
    suspend fun getEmail(
        session: SdkSession,
        purchase: PurchaseProductLogic.PurchaseProductData
    ): Pair<SdkSession, PurchaseProductLogic.PurchaseProductData> {
        val email = awaitEmailFromScreen()
        return session to purchase.copy(receiptEmail = email)
    }

    private suspend fun awaitEmailFromScreen(): String =
        suspendCancellableCoroutine { cont ->
            navigationDelegate.showEmailSubmitting { email ->
                if (!cont.isCompleted) {
                    if (email != null && email.isNotBlank()) {
                        cont.resume(email)
                    } else {
                        cont.resumeWithException(IllegalStateException("Empty email"))
                    }
                }
            }
        }
}

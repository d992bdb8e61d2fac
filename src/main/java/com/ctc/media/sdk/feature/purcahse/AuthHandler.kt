/*
 * Sends the user through registration and waits until the session service reports a non-guest
 * session, then returns that session with the purchase data. login shows the registration flow on
 * the main dispatcher, then suspends in awaitAuthorization, which collects sessionFlow in its own
 * background scope. The receipt email is taken from the session when its type carries one;
 * otherwise the purchase keeps its existing email.
 */
package com.ctc.media.sdk.feature.purcahse

import com.ctc.media.sdk.session.SdkSession
import com.ctc.media.sdk.session.SdkSessionType
import com.ctc.media.sdk.session.SessionService
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AuthHandler(
    private val sessionService: SessionService,
    private val navigationDelegate: PurchaseLogicNavigationDelegate,
) {
    suspend fun login(
        purchase: PurchaseProductLogic.PurchaseProductData
    ): Pair<SdkSession, PurchaseProductLogic.PurchaseProductData> {
        withContext(Dispatchers.Main) {
            navigationDelegate.showRegistrationFlow()
        }

        val session = awaitAuthorization()

        val email = when (val type = session.sessionType) {
            is SdkSessionType.StoriesUser -> type.email
            is SdkSessionType.SocialNetworkUser -> type.email
            else -> null
        }

        // Session types other than StoriesUser and SocialNetworkUser, or a null email, leave the
        // previous receiptEmail in place.
        return session to purchase.copy(receiptEmail = email ?: purchase.receiptEmail)
    }

    // Suspends until the session flow emits a non-guest session.
    private suspend fun awaitAuthorization(): SdkSession = suspendCancellableCoroutine { cont ->
        val job = CoroutineScope(Dispatchers.Default + Job()).launch {
            sessionService.sessionFlow
                .onEach { session ->
                    if (session != null &&
                        session.sessionType !is SdkSessionType.GuestUser &&
                        cont.isActive
                    ) {
                        // The isActive check ensures only the first qualifying session resumes the
                        // caller.
                        cont.resume(session)
                    }
                }
                .launchIn(this)
        }

        // Cancelling the waiting caller also cancels the collecting job.
        cont.invokeOnCancellation {
            job.cancel()
        }
    }
}

/*
 * Signs a user in during a purchase. It opens the registration flow, suspends until the auth
 * service reports a non-null session, then loads the profile. It copies the session e-mail into
 * both the profile and the purchase data. A one-shot listener turns AuthService callbacks into a
 * cancellable coroutine and is removed on the first credentials or on cancellation.
 */
package com.ctc.media.stories_android.features.top_up_balance

import com.ctc.media.domain.features.auth.models.UserCredentials
import com.ctc.media.domain.features.auth.service.AuthService
import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.domain.features.feed.model.ProfileInfo
import com.ctc.media.domain.getOrThrow
import com.ctc.media.stories_android.features.top_up_balance.PurchaseProductLogic.PurchaseProductData
import com.ctc.media.stories_android.features.registration.RegistrationFlowBone
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.kodein.di.DI
import pro.sollarex.bones.Bone

internal class AuthHandler(
	private val getDi: () -> DI,
	private val authService: AuthService,
	private val profileInteractor: ProfileInteractor,
	private val onNavigateToBone: suspend (Bone) -> Unit
) {
	suspend fun login(purchase: PurchaseProductData): Pair<ProfileInfo, PurchaseProductData> {
		onNavigateToBone(RegistrationFlowBone(getDi()))
		val newSession = awaitAuthorization()
		val profileInfo = suspendGetProfile()
		// A null session e-mail keeps the existing receipt e-mail, while a blank but non-null one
		// replaces it.
		val updatedPurchase = purchase.copy(
			receiptEmail = newSession.email ?: purchase.receiptEmail
		)

		// The profile only takes over the session e-mail when it is not blank
		val updatedProfile = if (!newSession.email.isNullOrBlank()) profileInfo.copy(newSession.email) else profileInfo
		return updatedProfile to updatedPurchase
	}

	private suspend fun awaitAuthorization() = suspendCancellableCoroutine<UserCredentials> { continuation ->
		val listener = object : AuthService.Listener {
			override fun authSessionChanged(credentials: UserCredentials?) {
				// Null credentials, such as a sign-out, are ignored and the coroutine keeps
				// waiting.
				credentials?.let {
					// This check stops a second callback from resuming a continuation that has
					// already been resumed.
					if (!continuation.isCompleted) {
						authService.removeListener(this)
						continuation.resume(it)
					}
				}
			}
		}

		authService.addListener(listener)

		// Cancelling login removes the listener so that it does not outlive the coroutine.
		continuation.invokeOnCancellation {
			authService.removeListener(listener)
		}
	}

	private suspend fun suspendGetProfile(): ProfileInfo = profileInteractor
		.getProfile()
		.getOrThrow()
}

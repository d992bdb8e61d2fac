/*
 * Suspends a purchase flow until the user enters an email on a separate screen, then returns
 * copies of the profile and purchase data that carry it. awaitEmailFromScreen opens a
 * PaymentEmailBone whose callback resumes the waiting coroutine. A blank email or a navigation
 * failure resumes it with an exception instead.
 */
package com.ctc.media.stories_android.features.top_up_balance

import com.ctc.media.domain.features.feed.model.ProfileInfo
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.PaymentEmailBone
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.kodein.di.DI
import pro.sollarex.bones.Bone

class EmailGetterHandler(
    private val getDi: () -> DI,
    private val onNavigateToBone: suspend (Bone) -> Unit,
) {

    suspend fun getEmail(
        profileInfo: ProfileInfo,
        purchase: PurchaseProductLogic.PurchaseProductData,
    ): Pair<ProfileInfo, PurchaseProductLogic.PurchaseProductData> {
        val email = awaitEmailFromScreen()

        val profileInfoWithEmail = profileInfo.copy(profileEmail = email)
        val purchaseWithEmail = purchase.copy(receiptEmail = email)

        return profileInfoWithEmail to purchaseWithEmail
    }

    private suspend fun awaitEmailFromScreen(): String =
        suspendCancellableCoroutine { cont ->
            val bone = PaymentEmailBone(
                getDi(),
                onEmailCallBack = { email ->
                    if (!cont.isCompleted) {
                        // The isCompleted check lets only the first callback settle the coroutine.
                        // A blank value makes getEmail fail with IllegalStateException instead of
                        // returning.
                        if (email.isBlank()) {
                            cont.resumeWithException(
                                IllegalStateException("Empty email")
                            )
                        } else {
                            cont.resume(email)
                        }
                    }
                }
            )

            try {
                // runBlocking blocks the calling thread until the suspend navigation lambda
                // returns, because the suspendCancellableCoroutine block cannot suspend by itself.
                runBlocking { onNavigateToBone(bone) }
            } catch (e: Throwable) {
                if (!cont.isCompleted) {
                    cont.resumeWithException(e)
                }
            }
        }
}

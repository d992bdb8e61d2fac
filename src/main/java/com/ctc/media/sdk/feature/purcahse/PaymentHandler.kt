/*
 * Takes one purchase from session checks to the payment web page. makePurchase passes straight to
 * initPurchase, which first completes the purchase data through checkAndGetData: guests log in,
 * then a missing receipt e-mail is asked for. It then shows a loader on the main thread, calls the
 * web purchase use case, and opens a web view at a URL from buildPaymentUrl. Any throwable on this
 * path goes to onError, and null is returned.
 */
package com.ctc.media.sdk.feature.purcahse

import android.net.Uri

import com.ctc.media.sdk.EnvironmentManager
import com.ctc.media.sdk.feature.purcahse.usecases.PurchaseProductWebUseCase
import com.ctc.media.sdk.session.SdkSession
import com.ctc.media.sdk.session.SdkSessionType
import com.ctc.media.sdk.session.SessionService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PaymentHandler(
    private val navigationDelegate: PurchaseLogicNavigationDelegate,
    private val purchaseProductWebUseCase: PurchaseProductWebUseCase,
    private val sessionService: SessionService,
    private val environmentManager: EnvironmentManager
) {

    /**
     * Each call builds a fresh handler that shares this class's session service and constructor
     * navigation delegate.
     */
    private fun authHandler() = AuthHandler(sessionService, navigationDelegate)

    private fun emailGetterHandler() = EmailGetterHandler(navigationDelegate)

    // Logs guests in and asks for a receipt e-mail until the purchase data is complete.
    private suspend fun checkAndGetData(
        session: SdkSession,
        purchase: PurchaseProductLogic.PurchaseProductData
    ):  PurchaseProductLogic.PurchaseProductData {
        // Each branch that fetches data recurses with the returned session and data, so the result
        // is returned only once the session is not a guest and the e-mail is not blank.
        return if (session.sessionType is SdkSessionType.GuestUser) {
            val (userSession, dataAfterLogin) = authHandler().login(purchase)
            checkAndGetData(userSession, dataAfterLogin)
        } else if (!purchase.receiptEmail.isNullOrBlank()) {
            purchase
        } else {
            val (userSession, dataAfterLogin) = emailGetterHandler().getEmail(session, purchase)
            checkAndGetData(userSession, dataAfterLogin)
        }
    }

    private suspend fun initPurchase(
        purchaseNavigationDelegate: PurchaseLogicNavigationDelegate,
        session: SdkSession,
        purchase: PurchaseProductLogic.PurchaseProductData,
        onError: suspend (Throwable) -> Unit
    ): PurchaseProductLogic.PurchaseProductData? {
        return try {
            val validData = checkAndGetData(session, purchase)
            // The loader is shown only after data collection, so it never covers the login or
            // e-mail screens.
            withContext(Dispatchers.Main) {
                navigationDelegate.showLoader()
            }
            // getOrThrow turns a failed Result into an exception, which is handled by the catch
            // below.
            val paymentData = purchaseProductWebUseCase(
                amount = validData.amount,
                currencyCodeIso4217 = validData.currencyCodeIso4217,
                paymentMethodId = validData.paymentMethodId,
                productId = validData.productId,
                productTitle = validData.productTitle,
                productType = validData.productType,
                receiptEmail = validData.receiptEmail
            ).getOrThrow()
            withContext(Dispatchers.Main) {
                navigationDelegate.hideLoader()
                // The loader uses the constructor's delegate, but the web view opens on the
                // delegate passed in.
                purchaseNavigationDelegate.showPaymentWebView(
                    url = buildPaymentUrl(paymentData.paymentUrl, validData.productTitle),
                )
            }
            validData
        } catch (error: Throwable) {
            // A null result tells the caller that no payment page was opened.
            onError.invoke(error)
            null
        }
    }

    suspend fun makePurchase(
        navigationDelegate: PurchaseLogicNavigationDelegate,
        session: SdkSession,
        purchase: PurchaseProductLogic.PurchaseProductData,
        onError: suspend (Throwable) -> Unit
    ): PurchaseProductLogic.PurchaseProductData? {
        return initPurchase(navigationDelegate, session, purchase, onError)
    }

    internal fun buildPaymentUrl(url: String, title: String): String {
        val session = sessionService.session
        val accessToken = session?.accessToken
        return Uri.Builder()
            .scheme("https")
            .authority(
                when (environmentManager.currentEnv.value) {
                    EnvironmentManager.SdkEnvironment.Stage -> "staging.payhost.example"
                    EnvironmentManager.SdkEnvironment.PreProd -> "prelive.payhost.example"
                    EnvironmentManager.SdkEnvironment.Prod -> "live.payhost.example"
                }
            )
            .appendPath("payment-form")
            .appendQueryParameter("url", url)
            .appendQueryParameter("product_title", title)
            .appendQueryParameter("access", accessToken)
            .build()
            .toString()
    }
}

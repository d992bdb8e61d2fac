/*
 * Turns a profile and product data into a payment web screen. makePurchase brackets initPurchase
 * with loading on and off. initPurchase stores the navigation callback, completes the data through
 * checkAndGetData, and asks the web purchase use case for a payment URL. It then wraps that URL
 * into a payment-form address and navigates to a web view bone. The callback field must be set
 * before the auth and email handlers are built, and initPurchase does that first.
 */
package com.ctc.media.stories_android.features.top_up_balance

import android.net.Uri

import com.ctc.media.domain.features.auth.service.AuthService
import com.ctc.media.domain.features.environment.EnvironmentManager
import com.ctc.media.domain.features.environment.models.EnvName
import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.domain.features.feed.model.ProfileInfo
import com.ctc.media.domain.features.feed.model.ProfileType
import com.ctc.media.domain.features.topUpBalance.usecase.PurchaseProductWebUseCase
import com.ctc.media.sdk.session.SessionService
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.paymentWebView.PaymentWebViewBone
import com.ctc.media.stories_android.features.paymentWebView.PaymentWebArgument

import org.kodein.di.DI

import pro.sollarex.bones.Bone

/*
    Класс для покупок, который инкапсулирует в себе логику по переходу к оплате
    Работает с данными PurchaseProductLogic
 */
class PaymentHandler(
    private val getDi: () -> DI,
    private val authService: AuthService,
    private val purchaseProductWebUseCase: PurchaseProductWebUseCase,
    private val sessionService: SessionService,
    private val profileInteractor: ProfileInteractor,
    private val environmentManager: EnvironmentManager,
) {

    /**
     * Read only when a handler is built; reading it before initPurchase assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onNavigateToBone: suspend (Bone) -> Unit

    /**
     * Built fresh on each call so it captures the callback stored by the current purchase.
     */
    private fun authHandler(): AuthHandler = AuthHandler(
        getDi = getDi,
        authService = authService,
        profileInteractor = profileInteractor,
        onNavigateToBone = onNavigateToBone,
    )

    private fun emailGetterHandler(): EmailGetterHandler = EmailGetterHandler(
        getDi = getDi,
        onNavigateToBone = onNavigateToBone,
    )

    /**
     * Recurses until the profile is not a guest and the email is not blank. For example, a guest
     * with no email goes through login, recurses, goes through email collection, recurses again
     * and then returns.
     */
    private suspend fun checkAndGetData(
        profileInfo: ProfileInfo,
        purchase: PurchaseProductLogic.PurchaseProductData,
    ): PurchaseProductLogic.PurchaseProductData {
        // Если профиль не гостевой, проверяем наличие почты
        if (profileInfo.type != ProfileType.GUEST) {
            // A non-guest with a non-blank email ends the recursion with the data unchanged.
            if (!purchase.receiptEmail.isNullOrBlank()) return purchase
            val (emailProfileInfo, emailPurchase) = emailGetterHandler().getEmail(profileInfo, purchase)
            return checkAndGetData(emailProfileInfo, emailPurchase)
        }
        val (loggedInProfileInfo, loggedInPurchase) = authHandler().login(purchase)
        return checkAndGetData(loggedInProfileInfo, loggedInPurchase)
    }

    private suspend fun initPurchase(
        onNavigateToBone: suspend (Bone) -> Unit,
        profileInfo: ProfileInfo,
        purchase: PurchaseProductLogic.PurchaseProductData,
        onError: suspend (Throwable) -> Unit,
    ): PurchaseProductLogic.PurchaseProductData? {
        // Must come before checkAndGetData, because the handlers it creates read this field.
        this.onNavigateToBone = onNavigateToBone

        return try {
            // Гостя авторизуем, у авторизованных профилей проверяем наличие email
            val initializedProductData = checkAndGetData(profileInfo, purchase)
            // getOrThrow turns a failed Result into an exception, so use case failures reach the
            // catch below like any other error.
            val paymentResult = purchaseProductWebUseCase(
                amount = initializedProductData.amount,
                currencyCodeIso4217 = initializedProductData.currencyCodeIso4217,
                paymentMethodId = initializedProductData.paymentMethodId,
                productId = initializedProductData.productId,
                productTitle = initializedProductData.productTitle,
                productType = initializedProductData.productType,
                receiptEmail = initializedProductData.receiptEmail.orEmpty()
            ).getOrThrow()
            getWebViewBone(paymentResult.paymentUrl, initializedProductData.productTitle).let {
                onNavigateToBone(it)
            }
            initializedProductData
        } catch (e: Throwable) {
            // Any Throwable from login, email collection, the use case or navigation is reported
            // here, and the caller gets null instead.
            onError(e)
            null
        }
    }

    suspend fun makePurchase(
        onNavigateToBone: suspend (Bone) -> Unit,
        profileInfo: ProfileInfo,
        purchase: PurchaseProductLogic.PurchaseProductData,
        onLoading: suspend (Boolean) -> Unit,
        onError: suspend (Throwable) -> Unit,
    ): PurchaseProductLogic.PurchaseProductData? {
        // The finally block turns loading off after a result, a null, or an exception thrown by
        // onError itself.
        onLoading(true)
        try {
            return initPurchase(
                onNavigateToBone = onNavigateToBone,
                profileInfo = profileInfo,
                purchase = purchase,
                onError = onError,
            )
        } finally {
            onLoading(false)
        }
    }

    /**
     * Uri.Builder percent-encodes the payment URL, the title and the session access token as query
     * parameters of the payment-form path.
     */
    suspend fun buildPaymentUrl(url: String, title: String): String {
        val token: String? = sessionService.session?.accessToken
        return Uri.Builder()
            .scheme("https")
            .authority(
                when (environmentManager.getCurrentEnv().name) {
                    EnvName.STAGE -> "web-dev.payments.example"
                    EnvName.PREPROD -> "web-preprod.payments.example"
                    EnvName.PROD -> "app.payments.example"
                }
            )
            .appendPath("payment-form")
            .appendQueryParameter("url", url)
            .appendQueryParameter("product_title", title)
            .appendQueryParameter("access", token)
            .build()
            .toString()
    }

    /**
     * Calls getDi each time a bone is built, rather than holding a DI instance.
     */
    private suspend fun getWebViewBone(url: String, title: String): Bone =
        PaymentWebViewBone(getDi(), argument = PaymentWebArgument(buildPaymentUrl(url, title)))
}

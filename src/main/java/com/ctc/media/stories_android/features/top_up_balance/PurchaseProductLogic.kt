/*
 * Drives the payment flow behind the tariff, subscription, top-up and web view screens. A tariff
 * or subscription click goes through startPurchase, which saves the product in productData and
 * hands it to a PaymentHandler that navigates and reports loading and errors. restartPayment later
 * reuses that saved data to request a fresh payment URL for the web view. Screens observe
 * onLoadingFlow as the latest loading state; errors, new URLs, web view creation and close events
 * are one-shot SharedFlow emissions. Work runs on Dispatchers.IO in the class's own scope, and
 * navigation is switched to Main.
 */
package com.ctc.media.stories_android.features.top_up_balance

import com.ctc.media.domain.features.appsettings.AppSettingsInteractor
import com.ctc.media.domain.features.auth.service.AuthService
import com.ctc.media.domain.features.environment.EnvironmentManager
import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.domain.features.topUpBalance.usecase.GetTariffsUseCase
import com.ctc.media.domain.features.topUpBalance.usecase.PurchaseProductWebUseCase
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts
import com.ctc.media.sdk.session.SessionService
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import pro.sollarex.bones.Bone
import pro.sollarex.bones.Spine
import pro.sollarex.bones.extensions.dismiss
import pro.sollarex.bones.extensions.goBack
import pro.sollarex.bones.extensions.present
import com.ctc.media.stories_android.core.ext.di
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.TopUpBalanceBone
import com.ctc.media.stories_android.features.purchase.PurchaseScreenBone
import org.kodein.di.DI

/**
 * getTariffsUseCase is a plain constructor parameter, used only to pick up its tariffsStateFlow at
 * construction.
 */
class PurchaseProductLogic(
    private val currentBone: Bone,
    getTariffsUseCase: GetTariffsUseCase,
    private val purchaseProductWebUseCase: PurchaseProductWebUseCase,
    private val profileInteractor: ProfileInteractor,
    private val authService: AuthService,
    private val appSettingsInteractor: AppSettingsInteractor,
    private val sessionService: SessionService,
    private val environmentManager: EnvironmentManager
) : PurchaseProductScreenHandlers.TariffsHandler,
    PurchaseProductScreenHandlers.PurchaseScreenHandler,
    PurchaseProductScreenHandlers.TopUpBalanceScreenHandler,
    PurchaseProductScreenHandlers.WebViewScreenHandler,
    CoroutineScope {
    /**
     * Holds the parameters of the current purchase, so a restart can repeat the same request
     * without the original click data.
     */
    data class PurchaseProductData(
        val amount: Int,
        val currencyCodeIso4217: String,
        val paymentMethodId: Int,
        val productId: Int,
        val productTitle: String,
        val productType: String,
        val receiptEmail: String?
    )

    /**
     * Only the job from the most recent startPurchase is kept; restartPayment jobs are not stored
     * here.
     */
    private var purchaseJob: Job? = null
    /**
     * SupervisorJob lets one failed coroutine end without cancelling the others launched from this
     * scope.
     */
    override val coroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * Reading this before startPurchase has assigned it throws IllegalStateException.
     */
    private var productData: PurchaseProductData by Delegates.notNull()
    /**
     * Exposes the use case's flow itself, so screens see its updates directly.
     */
    override val tariffsStateFlow: StateFlow<List<TopUpBalanceData>> = getTariffsUseCase.tariffsStateFlow

    private val _onLoadingFlow = MutableStateFlow(false)
    override val onLoadingFlow: StateFlow<Boolean> = _onLoadingFlow.asStateFlow()

    private val _onErrorFlow = MutableSharedFlow<Throwable>()
    override val onErrorFlow: SharedFlow<Throwable> = _onErrorFlow.asSharedFlow()

    private val _newUrlFlow = MutableSharedFlow<String>()
    override val newUrlFlow: SharedFlow<String> = _newUrlFlow.asSharedFlow()

    private val _onWebViewCreatedFlow = MutableSharedFlow<Unit>()
    override val onWebViewCreatedFlow: SharedFlow<Unit> = _onWebViewCreatedFlow.asSharedFlow()

    private val _onCloseFlow = MutableSharedFlow<Unit>()
    override val onCloseFlow: SharedFlow<Unit> = _onCloseFlow.asSharedFlow()

    /**
     * The title comes from the caller rather than from the tariff.
     */
    override fun handleTariffsClicked(tariff: TopUpBalanceData, title: String) {
        startPurchase(
            productId = tariff.id,
            amount = tariff.attributes.price,
            currencyCodeIso4217 = tariff.attributes.currency.codeIso4217,
            productTitle = title,
            productType = tariff.attributes.type
        )
    }

    /**
     * Unlike tariffs, a subscription supplies its own title from its attributes.
     */
    override fun handleSubscribeClick(subscribeProducts: SubscribeProducts) {
        startPurchase(
            productId = subscribeProducts.id,
            amount = subscribeProducts.attributes.price,
            currencyCodeIso4217 = subscribeProducts.attributes.currency.codeIso4217,
            productTitle = subscribeProducts.attributes.title,
            productType = subscribeProducts.attributes.type
        )
    }

    private fun startPurchase(
        productId: Int,
        amount: Int,
        currencyCodeIso4217: String,
        productTitle: String,
        productType: String
    ) {
        // The call returns at once; the purchase runs asynchronously on IO.
        purchaseJob = launch {
            // Falls back to payment method 1 when no settings are available
            val allowedPaymentSystems = appSettingsInteractor.allowedPaymentMethods?.mapPaymentMethod ?: 1

            // getDi is a lambda, so the DI container is looked up from currentBone only when
            // PaymentHandler asks for it.
            val paymentHandler = PaymentHandler(
                getDi = { currentBone.getDiFromPaymentFlow() },
                authService = authService,
                purchaseProductWebUseCase = purchaseProductWebUseCase,
                sessionService = sessionService,
                profileInteractor = profileInteractor,
                environmentManager = environmentManager
            )

            // With no user, the purchase stops silently: no loading or error event, and
            // productData stays unset.
            val profileInfo = profileInteractor.userFlow.value ?: return@launch
            val receiptEmail = profileInfo.profileEmail

            // Stored before makePurchase so that restartPayment can reuse it even if makePurchase
            // fails.
            productData = PurchaseProductData(
                amount = amount,
                currencyCodeIso4217 = currencyCodeIso4217,
                paymentMethodId = allowedPaymentSystems,
                productId = productId,
                productTitle = productTitle,
                productType = productType,
                receiptEmail = receiptEmail
            )

            // A non-null result from makePurchase replaces the stored data, so later restarts use
            // the updated purchase.
            paymentHandler.makePurchase(
                onNavigateToBone = { bone ->
                    withContext(Dispatchers.Main) {
                        // The scope runs on IO, so the navigation call is switched to the main
                        // thread.
                        currentBone.present(bone)
                    }
                },
                profileInfo = profileInfo,
                purchase = productData,
                onLoading = { _onLoadingFlow.emit(it) },
                onError = { _onErrorFlow.emit(it) }
            )?.let { productData = it }
        }
    }

    /**
     * Cancels only the latest purchase; earlier purchase jobs and restart jobs keep running.
     */
    fun clearPurchaseJob() {
        purchaseJob?.cancel()
    }

    /**
     * With isNeedRestart the screen stays open and only a new URL is requested; otherwise it
     * navigates back and then emits a close event.
     */
    override fun onClose(isNeedRestart: Boolean) {
        if (isNeedRestart) {
            restartPayment()
            return
        }
        currentBone.goBack()
        launch { _onCloseFlow.emit(Unit) }
    }

    /**
     * Перезапускает процесс оплаты: повторно получает URL оплаты и отправляет его в newUrlFlow.
     */
    private fun restartPayment() {
        // If productData was never set, reading it throws, and the catch below turns that into an
        // error emission.
        launch {
            try {
                _onLoadingFlow.emit(true)

                // This handler is used only to build the final URL from the one the use case
                // returns.
                val paymentHandler = PaymentHandler(
                    getDi = { currentBone.getDiFromPaymentFlow() },
                    authService = authService,
                    purchaseProductWebUseCase = purchaseProductWebUseCase,
                    sessionService = sessionService,
                    profileInteractor = profileInteractor,
                    environmentManager = environmentManager
                )

                // The user value is only checked, not used; returning here still runs finally,
                // which resets loading to false.
                profileInteractor.userFlow.value ?: return@launch

                // A missing receipt email is passed through orEmpty instead of null.
                purchaseProductWebUseCase(
                    amount = productData.amount,
                    currencyCodeIso4217 = productData.currencyCodeIso4217,
                    paymentMethodId =productData.paymentMethodId,
                    productId = productData.productId,
                    productTitle = productData.productTitle,
                    productType = productData.productType,
                    receiptEmail = productData.receiptEmail.orEmpty()
                ).getOrNull()?.let { purchaseWebData ->

                    val url = paymentHandler.buildPaymentUrl(
                        url = purchaseWebData.paymentUrl,
                        title = productData.productTitle
                    )

                    // With no replay, a URL emitted while no collector is active is lost.
                    _newUrlFlow.emit(url)
                } ?: _onErrorFlow.emit(Exception("Ошибка при получении URL"))
            } catch (error: Throwable) {
                _onErrorFlow.emit(error)
            } finally {
                // Runs on every exit path, including the early return and errors, so loading never
                // stays true.
                _onLoadingFlow.emit(false)
            }
        }
    }

    override fun onCloseFlow() {

        // Finds the nearest Spine, starting with currentBone and then its parents, and dismisses
        // its last two vertebrae, or all of them if it has fewer. If no Spine is found, nothing is
        // dismissed, but the close event is still sent.
        sequenceOf(currentBone)
            .plus(currentBone.parents)
            .filterIsInstance<Spine>()
            .firstOrNull()
            ?.vertebrae
            ?.takeLast(2)
            ?.forEach(Bone::dismiss)

        launch { _onCloseFlow.emit(Unit) }
    }

    /**
     * Not part of the handler interfaces; the launch is needed because emit suspends.
     */
    fun onWebViewCreated() {
        launch { _onWebViewCreatedFlow.emit(Unit) }
    }
}

private const val MAP_PAYMENT_METHOD_ID = 1

/**
 * Both screen types are smart-cast so their own di property is returned; any other bone falls back
 * to di().
 */
fun Bone.getDiFromPaymentFlow(): DI {
    return when (this) {
        is TopUpBalanceBone -> di
        is PurchaseScreenBone -> di
        else -> di()
    }
}

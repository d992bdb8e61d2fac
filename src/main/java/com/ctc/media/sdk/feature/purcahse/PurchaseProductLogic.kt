/*
 * Runs the web payment flow for tariffs and subscription products and reports its progress to
 * screens through flows. A click builds a PurchaseProductData from the chosen item, the allowed
 * payment method and the session's e-mail. It stores that data and hands it to a PaymentHandler on
 * the main scope; a later restart reuses the stored data. Loading, error, URL, web-view and close
 * events are emitted from the class's own IO scope. setDelegate must come before any purchase or
 * restart, since both dereference the delegate with !!, and onFinish drops it again.
 */
package com.ctc.media.sdk.feature.purcahse

import com.ctc.media.sdk.EnvironmentManager
import com.ctc.media.sdk.appsettings.AppSettingsProvider
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts
import com.ctc.media.sdk.feature.purcahse.usecases.GetTariffsUseCase
import com.ctc.media.sdk.feature.purcahse.usecases.PurchaseProductWebUseCase
import com.ctc.media.sdk.session.SdkSessionType
import com.ctc.media.sdk.session.SessionService
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

private const val MAP_PAYMENT_METHOD_ID = 1

/**
 * Delegating CoroutineScope gives the class its own IO scope with a SupervisorJob, so one failing
 * child, such as a restart, does not cancel the other coroutines launched here.
 */
class PurchaseProductLogic(
    private val getTariffsUseCase: GetTariffsUseCase,
    private val purchaseProductWebUseCase: PurchaseProductWebUseCase,
    private val appSettingsInteractor: AppSettingsProvider,
    private val sessionService: SessionService,
    private val environmentManager: EnvironmentManager
) : CoroutineScope by CoroutineScope(Dispatchers.IO + SupervisorJob()),
    PurchaseProductScreenHandlers.TariffsHandler,
    PurchaseProductScreenHandlers.PurchaseScreenHandler,
    PurchaseProductScreenHandlers.TopUpBalanceScreenHandler,
    PurchaseProductScreenHandlers.WebViewScreenHandler {

    private companion object {
        // Способ оплаты по умолчанию, если настройки не получены
        const val MEMERA_PAYMENT_METHID_ID = 1
    }

    /**
     * Holds a value only between setDelegate and onFinish; it is null before and after.
     */
    private var navigationDelegate: PurchaseLogicNavigationDelegate? = null
    /**
     * Only the latest purchase should run; startPurchase cancels this job before launching a new
     * one.
     */
    private var purchaseJob: Job? = null
    /**
     * Purchases run on the main dispatcher, separate from the IO scope that emits the screen
     * events.
     */
    private val uiScope = MainScope()
    /**
     * Reading this before startPurchase has assigned it throws IllegalStateException;
     * restartPayment catches that and reports it on onErrorFlow.
     */
    private var productData: PurchaseProductData by Delegates.notNull()

    // Параметры для текущей покупки
    data class PurchaseProductData(
        val amount: Int,
        val currencyCodeIso4217: String,
        val paymentMethodId: Int,
        val productId: Int,
        val productTitle: String,
        val productType: String,
        val receiptEmail: String?,
    )

    /**
     * Exposes the use case's own flow, so screens see whatever tariff list the use case publishes.
     */
    override val tariffsStateFlow: StateFlow<List<TopUpBalanceData>> = getTariffsUseCase.tariffsStateFlow

    /**
     * A StateFlow satisfies CommonHandler's SharedFlow<Boolean> and keeps its last value, so a
     * late collector still sees whether a restart is in progress.
     */
    private val _onLoadingFlow = MutableStateFlow(false)
    override val onLoadingFlow: StateFlow<Boolean> = _onLoadingFlow.asStateFlow()

    /**
     * These shared flows have no replay or buffer: emit suspends until current collectors take the
     * value, and with no collector the event is lost.
     */
    private val _onErrorFlow = MutableSharedFlow<Throwable>()
    override val onErrorFlow: SharedFlow<Throwable> = _onErrorFlow.asSharedFlow()

    private val _newUrlFlow = MutableSharedFlow<String>()
    override val newUrlFlow: SharedFlow<String> = _newUrlFlow.asSharedFlow()

    private val _onWebViewCreatedFlow = MutableSharedFlow<Unit>()
    override val onWebViewCreatedFlow: SharedFlow<Unit> = _onWebViewCreatedFlow.asSharedFlow()

    private val _onCloseFlow = MutableSharedFlow<Unit>()
    override val onCloseFlow: SharedFlow<Unit> = _onCloseFlow.asSharedFlow()

    init {
        // Tariffs are requested once, at construction, on the IO scope.
        launch { getTariffsUseCase() }
    }

    /**
     * The title is supplied by the caller, whereas a subscription click uses the product's own
     * title.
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

    fun onFinish() {
        navigationDelegate = null
    }

    fun setDelegate(delegate: PurchaseLogicNavigationDelegate) {
        navigationDelegate = delegate
    }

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
        // Cancelling first means a second click replaces the pending purchase instead of running
        // two at once.
        purchaseJob?.cancel()
        purchaseJob = uiScope.launch {
            // Falls back to payment method 1 when the settings or their payment method are null.
            val paymentMethodId = appSettingsInteractor
                .getAllowedPaymentMethods()
                ?.mapPaymentMethod ?: MEMERA_PAYMENT_METHID_ID

            val paymentHandler = PaymentHandler(
                navigationDelegate = navigationDelegate!!,
                purchaseProductWebUseCase = purchaseProductWebUseCase,
                sessionService = sessionService,
                environmentManager = environmentManager
            )

            // Without a session the purchase stops silently: no error is emitted and productData
            // keeps its previous value.
            val session = sessionService.session ?: return@launch

            // Only the three user types listed carry an e-mail for the receipt; any other session
            // type sends null.
            productData = PurchaseProductData(
                amount = amount,
                currencyCodeIso4217 = currencyCodeIso4217,
                productTitle = productTitle,
                productType = productType,
                productId = productId,
                paymentMethodId = paymentMethodId,
                receiptEmail = when (session.sessionType) {
                    is SdkSessionType.StoriesUser -> session.sessionType.email
                    is SdkSessionType.SocialNetworkUser -> session.sessionType.email
                    is SdkSessionType.YandexUser -> session.sessionType.email
                    else -> null
                }
            )

            // The trailing lambda forwards each error it receives to onErrorFlow. A non-null
            // result replaces the stored data, so a later restart uses it.
            paymentHandler.makePurchase(
                navigationDelegate = navigationDelegate!!,
                session = session,
                purchase = productData
            ) {
                _onErrorFlow.emit(it)
            }?.let { productData = it }
        }
    }

    /**
     * Cancels only the purchase job; coroutines already running in the IO scope are not affected.
     */
    fun clearPurchaseJob() {
        purchaseJob?.cancel()
    }

    fun clear() {
        clearPurchaseJob()
    }

    /**
     * true restarts payment with the stored data; false closes the payment screen through the
     * delegate and then emits a close event.
     */
    override fun onClose(isNeedRestart: Boolean) {
        if (isNeedRestart) {
            restartPayment()
        } else {
            navigationDelegate?.closePaymentScreen()
            launch {
                _onCloseFlow.emit(Unit)
            }
        }
    }

    private fun restartPayment() {
        launch {
            // Loading is raised first and lowered in finally on every exit, including the early
            // return without a session and the missing-URL case.
            _onLoadingFlow.emit(true)
            try {
                val paymentHandler = PaymentHandler(
                    navigationDelegate = navigationDelegate!!,
                    purchaseProductWebUseCase = purchaseProductWebUseCase,
                    sessionService = sessionService,
                    environmentManager = environmentManager
                )

                if (sessionService.session == null) {
                    // Без активной сессии перезапуск оплаты невозможен
                    return@launch
                }

                // Calls the web use case directly with the stored productData rather than going
                // through makePurchase; the handler is used only to build the URL.
                val result = purchaseProductWebUseCase(
                    amount = productData.amount,
                    currencyCodeIso4217 = productData.currencyCodeIso4217,
                    paymentMethodId = productData.paymentMethodId,
                    productId = productData.productId,
                    productTitle = productData.productTitle,
                    productType = productData.productType,
                    receiptEmail = productData.receiptEmail
                )

                // A failed result or a null URL emits a generic Exception and stops, so newUrlFlow
                // only ever receives a URL built by the handler.
                val resultUrl = result.getOrNull()?.let { purchaseResult ->
                    paymentHandler.buildPaymentUrl(
                        url = purchaseResult.paymentUrl,
                        title = productData.productTitle
                    )
                } ?: run {
                    _onErrorFlow.emit(Exception("Ошибка при получении URL"))
                    return@launch
                }

                _newUrlFlow.emit(resultUrl)
            } catch (e: Throwable) {
                _onErrorFlow.emit(e)
            } finally {
                _onLoadingFlow.emit(false)
            }
        }
    }

    /**
     * Emits a close event without notifying the delegate, unlike onClose(false).
     */
    override fun onCloseFlow() {
        launch {
            _onCloseFlow.emit(Unit)
        }
    }

    fun onWebViewCreated() {
        launch {
            _onWebViewCreatedFlow.emit(Unit)
        }
    }
}

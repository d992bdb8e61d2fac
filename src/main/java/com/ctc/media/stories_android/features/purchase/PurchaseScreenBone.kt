/*
 * Connects the SDK's purchase screen to the app's bone-based navigation. At construction the class
 * builds one PurchaseFeatureSetting that bundles itself as delegate, an analytics callback, the
 * purchase details and a fixed set of colour and typography customizations, and keeps it in
 * featureSettings. Actions from the SDK come back through the delegate overrides. Each override
 * either presents a child bone (advert, payment web view, benefits, registration), dismisses
 * something, or forwards to one of the two constructor callbacks. The only mutable state is the
 * reference to the current payment web view bone, which showPaymentWebView sets and
 * closePaymentScreen clears.
 */
package com.ctc.media.stories_android.features.purchase

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.asStoriesAnalyticEvent
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.advert.models.AdvertDisplayConfig
import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.core.ui.BannerBackground
import com.ctc.media.sdk.core.ui.BrushSpec
import com.ctc.media.sdk.feature.purcahse.PurchaseFeatureSetting
import com.ctc.media.sdk.feature.purcahse.PurchaseLogicNavigationDelegate
import com.ctc.media.sdk.feature.purcahse.PurchaseNavigationDelegate
import com.ctc.media.sdk.feature.purcahse.PurchasedResultDelegate
import com.ctc.media.sdk.feature.purcahse.TariffsClickDelegate
import com.ctc.media.sdk.feature.purcahse.customization.AdvertInfoCustomization
import com.ctc.media.sdk.feature.purcahse.customization.BalanceCustomization
import com.ctc.media.sdk.feature.purcahse.customization.DividerCustomization
import com.ctc.media.sdk.feature.purcahse.customization.OpenEpisodeButtonCustomization
import com.ctc.media.sdk.feature.purcahse.customization.PurchaseContentCustomization
import com.ctc.media.sdk.feature.purcahse.customization.PurchaseCustomization
import com.ctc.media.sdk.feature.purcahse.customization.PurchaseTitleCustomization
import com.ctc.media.sdk.feature.purcahse.customization.TariffsCustomization
import com.ctc.media.sdk.feature.purcahse.customization.TextBlockStyle
import com.ctc.media.sdk.feature.purcahse.customization.TopUpBalanceTitleCustomization
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.PurchaseDetails
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionBenefitInfo
import com.ctc.media.sdk.utils.modifiers.coinShadow
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.paymentWebView.PaymentWebViewBone
import com.ctc.media.stories_android.features.advert.AdvertScreenBone
import com.ctc.media.stories_android.features.paymentWebView.PaymentWebArgument
import com.ctc.media.stories_android.features.registration.RegistrationFlowBone
import com.ctc.media.stories_android.features.subscription.benefits.BenefitsScreenBone
import com.ctc.media.stories_android.ui.theme.StoriesColor
import com.ctc.media.stories_android.ui.theme.StoriesTypography
import com.ctc.media.stories_android.ui.theme.interFontFamily

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import pro.sollarex.bones.Bone
import pro.sollarex.bones.Phalanx
import pro.sollarex.bones.extensions.dismiss
import pro.sollarex.bones.extensions.present

/**
 * A Phalanx that implements four SDK delegate interfaces, so the SDK screen can drive navigation
 * and report results through this one object. trackWasBought receives the id of a bought track.
 * onTariffClicked receives the tariff, this bone and a string, so the caller can act on the tariff
 * in the context of this screen.
 */
class PurchaseScreenBone(
    val purchaseDetails: PurchaseDetails,
    override val di: DI,
    val trackWasBought: (trackId: Int) -> Unit,
    val onTariffClicked: (topUpBalanceData: TopUpBalanceData, purchaseScreenBone: PurchaseScreenBone,
                          streamingSessionId: String) -> Unit
) : Phalanx(), DIAware, PurchaseNavigationDelegate, TariffsClickDelegate, PurchaseLogicNavigationDelegate, PurchasedResultDelegate {

    /**
     * A lambda rather than a single instance, so each invocation builds a new
     * PurchaseScreeFragment.
     */
    override val seed = { PurchaseScreeFragment() }

    /**
     * Resolved from the Kodein container through the di passed to the constructor.
     */
    val sdk: StoriesSdk by instance()
    /**
     * A Kodein delegate read only inside postAnalyticEvent, so it is resolved when the first event
     * is posted, not when the init block passes the function reference.
     */
    private val analyticService: AnalyticService by instance()


    /**
     * Holds only the most recently presented payment web view, so closePaymentScreen can dismiss
     * it later; it is null when no payment view is open.
     */
    private var paymentWebViewBone: Bone? = null
    /**
     * Declared without an initializer and assigned exactly once in the init block below; as a val
     * it cannot be replaced after construction.
     */
    val featureSettings: PurchaseFeatureSetting

    /**
     * Passes this bone explicitly to dismiss, so the purchase screen itself is closed, not a child
     * it presented.
     */
    override fun closePurchaseScreen() {
        dismiss(this)
    }

    override fun showAdvertScreen(advertConfig: AdvertDisplayConfig,
                                  streamingSessionId: String?,
                                  onAdvertFinishCallback: () -> Unit) {
        // The finish callback is wrapped in a new lambda instead of being passed directly. The
        // advert bone shares this bone's di, and the optional session id is handed through
        // unchanged.
        present(AdvertScreenBone(advertConfig, di, { onAdvertFinishCallback() }, streamingSessionId))
    }

    /**
     * If this is called twice without closePaymentScreen in between, the reference to the first
     * bone is overwritten. A later close then dismisses only the second one.
     */
    override fun showPaymentWebView(url: String) {
        // Every call presents a new web view bone. This reference is stored in
        // paymentWebViewBone.
        val bone = PaymentWebViewBone(di, PaymentWebArgument(url))
        paymentWebViewBone = bone
        present(bone)
    }

    override fun showBenefitsScreen(benefits: SubscriptionBenefitInfo) {
        // Shares this bone's di and forwards the SDK's benefit info unchanged.
        present(BenefitsScreenBone(di, benefits))
    }

    override fun showRegistrationFlow() {
        // Needs nothing from the purchase context except the DI container.
        present(RegistrationFlowBone(di))
    }

    /**
     * Forwards the tariff and this bone to the constructor callback, and passes the title string
     * as that callback's third argument.
     */
    override fun onTariffClick(tariff: TopUpBalanceData, title: String) {
        onTariffClicked(tariff, this, title)
    }

    override fun closePaymentScreen() {
        // When no payment view was stored (reference is null), nothing is dismissed.
        paymentWebViewBone?.let { dismiss(it) }
        // Cleared after dismissing, so a repeated close, or a close without a prior
        // showPaymentWebView, does nothing.
        paymentWebViewBone = null
    }

    override fun trackWasPurchased(trackId: Int) {
        // The callback runs before the dismiss, so the caller learns the track id while this bone
        // is still in place.
        trackWasBought(trackId)
        // Unlike closePurchaseScreen, this uses the no-argument dismiss extension.
        dismiss()
    }

    /**
     * Converts the SDK event into the app's own analytic event and posts it. It is passed to the
     * feature setting as a function reference, so every analytic event from the SDK screen passes
     * through here.
     */
    fun postAnalyticEvent(event: SdkAnalyticEvent) {
        analyticService.post(event.asStoriesAnalyticEvent())
    }
    /**
     * Kotlin runs property initializers and init blocks in source order, and this block comes
     * after the property declarations, so paymentWebViewBone is already null and the Kodein
     * delegates are set up before this runs.
     */
    init {
        // This bone is passed as the first three arguments to fill the delegate roles it
        // implements, then the analytics function, the purchase details and the customization
        // tree. The customization tree fixes the title, divider, open-episode button, top-up
        // title, advert info and balance styles, plus the tariff banner's gradient, crown icon and
        // text block. These styles come from the app theme's default colours and typography,
        // except the hand-written Inter text styles and the banner gradient colours.
        featureSettings =
            PurchaseFeatureSetting(
                this,
                this,
                this,
                ::postAnalyticEvent,
                purchaseDetails,
                PurchaseCustomization(
                    contentCustomization = PurchaseContentCustomization(
                        titleCustomization = PurchaseTitleCustomization(
                            titleResId = R.string.open_episode_title,
                            titleStyle = StoriesTypography.default.h1.copy(
                                color = StoriesColor.default.textPrimary
                            )
                        ),
                        dividerCustomization = DividerCustomization(
                            dividerColor = StoriesColor.default.white10
                        ),
                        openEpisodeButtonCustomization =  OpenEpisodeButtonCustomization(
                            shadowModifier = Modifier.coinShadow(),
                            priceTextStyle = StoriesTypography.default.digits_d2.copy(
                                color = StoriesColor.default.textGold
                            ),
                            activeButtonTextStyle = StoriesTypography.default.b2.copy(
                                color = StoriesColor.default.textPrimary
                            ),
                            inActiveButtonTextStyle = StoriesTypography.default.b2.copy(
                                color = StoriesColor.default.white25
                            ),
                            activeButtonColor = StoriesColor.default.appRedV2,
                            inActiveButtonColor = StoriesColor.default.white10,
                            dividerColor = StoriesColor.default.white10,
                            buttonShape = RoundedCornerShape(12.dp)
                        ),
                        topUpBalanceTitleCustomization = TopUpBalanceTitleCustomization(
                            textStyle = StoriesTypography.default.body_t4.copy(
                                color = StoriesColor.default.textSecondary
                            )
                        ),
                        advertInfoCustomization = AdvertInfoCustomization(
                            borderColor = StoriesColor.default.white10,
                            shape = RoundedCornerShape(12.dp),
                            activeAwardCounterTextStyle = StoriesTypography.default.digits_d2.copy(
                                color = StoriesColor.default.textGold
                            ),
                            inActiveAwardCounterTextStyle = StoriesTypography.default.digits_d2.copy(
                                color = StoriesColor.default.textSecondaryV2
                            ),
                            activeButtonTextStyle = StoriesTypography.default.captions_c1.copy(
                                color = StoriesColor.default.textPrimary
                            ),
                            inActiveButtonTextStyle = StoriesTypography.default.captions_c1.copy(
                                color = StoriesColor.default.textSecondaryV2
                            ),
                            advertInfoTextStyle = StoriesTypography.default.captions_c1.copy(
                                color = StoriesColor.default.textSecondaryV2
                            ),
                        ),
                        balanceCustomization = BalanceCustomization(
                            balanceTextStyle = StoriesTypography.default.body_t4.copy(
                                color = StoriesColor.default.textSecondary
                            ),
                            amountTextStyle = StoriesTypography.default.body_t4.copy(
                                color = StoriesColor.default.appYellowV2
                            ),
                            insufficientBalanceTextColor = StoriesColor.default.appRedV2
                        ),
                    ),
                    tariffCustomization = TariffsCustomization(
                        background =  BannerBackground.Gradient(
                            BrushSpec.VerticalGradient(
                                listOf(Color(0xFFD6F1FF), Color(0xFF99DBFF))
                            )
                        ),
                        iconResId = R.drawable.ic_crown,
                        textBlockStyle = TextBlockStyle(
                            titleStyle = TextStyle(
                                color = StoriesColor.default.subscriptionText,
                                fontSize = 14.sp,
                                fontWeight = FontWeight(500),
                                fontFamily = interFontFamily,
                                lineHeight = 18.sp,
                            ),
                            subtitleStyle = TextStyle(
                                color = StoriesColor.default.subscriptionText,
                                fontSize = 14.sp,
                                fontWeight = FontWeight(500),
                                fontFamily = interFontFamily,
                                lineHeight = 18.sp,
                            ),
                            spacingBetweenLines = 4.dp,
                        ),
                    )
                )
            )
    }
}

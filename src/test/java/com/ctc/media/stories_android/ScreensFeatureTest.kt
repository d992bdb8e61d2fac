/*
 * Opens every screen's bone in turn over the main screen's bone and checks that its fragment
 * resumes with a view and, where one is given, shows an expected text. Each list entry pairs a
 * factory from DI to Bone with that text; bones that need no dependencies ignore the DI they get.
 * The loop presents, waits, checks, then dismisses and waits for the fragment to go before taking
 * the next entry, so a leftover fragment of one screen cannot satisfy the next screen's check.
 */
package com.ctc.media.stories_android

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.stories_android.core.dialogs.DialogSettings
import com.ctc.media.stories_android.core.navigation.destinations.AppDialogBone
import com.ctc.media.stories_android.core.navigation.destinations.LoadingProgressBone
import com.ctc.media.stories_android.core.navigation.destinations.RewardsDialogBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.language.SubtitleLanguageBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.settings.ProfileSettingsBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.settings.TextContentScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.viewinghistory.ViewingHistoryScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.AutoOpenEpisodeScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.OpenEpisodeScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.PaymentHistoryScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.UserIncomesScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.WalletScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.PaymentEmailBone
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.TopUpBalanceBone
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.paymentWebView.PaymentWebViewBone
import com.ctc.media.stories_android.features.devmenu.DevMenuBone
import com.ctc.media.stories_android.features.favorites.FavoritesProjectScreenBone
import com.ctc.media.stories_android.features.like.LikeScreenBone
import com.ctc.media.stories_android.features.paymentWebView.PaymentWebArgument
import com.ctc.media.stories_android.features.profile.Wallet
import com.ctc.media.stories_android.features.profile.invitefriend.InviteFriendCodeBone
import com.ctc.media.stories_android.features.project.navigation.ProjectBone
import com.ctc.media.stories_android.features.registration.RegistrationFlowBone
import com.ctc.media.stories_android.features.rewards.invitefriend.InviteFriendDialogCodeBone
import com.ctc.media.stories_android.features.subscription.OpenTrackScreenBone
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionBenefitInfo
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodeScreenData
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodeVO
import com.ctc.media.sdk.feature.allepisodes.feature.SeasonVO
import com.ctc.media.sdk.projects.models.domain.TrackStatus
import com.ctc.media.sdk.projects.models.domain.TrackType
import com.ctc.media.sdk.projects.Languages
import com.ctc.media.sdk.recommendation.models.RecommendationProject
import com.ctc.media.stories_android.features.episodes.EpisodesBone
import com.ctc.media.stories_android.features.language.ProjectLanguagesScreenBone
import com.ctc.media.stories_android.features.purchase.sequentialunblocking.SequentialUnblockingBone
import com.ctc.media.stories_android.features.recommendations.RecommendationScreenBone
import com.ctc.media.stories_android.features.subscription.benefits.BenefitsScreenBone
import com.ctc.media.stories_android.features.subscription.cancellation.CancellationScreenBone
import com.ctc.media.stories_android.features.surveyForm.SurveyForm
import com.ctc.media.stories_android.features.surveyForm.SurveyFormScreenBone
import pro.sollarex.bones.Bone
import pro.sollarex.bones.extensions.dismiss
import pro.sollarex.bones.extensions.present

/** Each screen's fragment opens from its bone, presented over the main screen, and shows its first state. */
@RunWith(AndroidJUnit4::class)
class ScreensFeatureTest {
    /**
     * BackendStandIn is started once before the class's test and stopped after it, so every screen
     * in the list loads against the same running back end.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun everyScreenOpensFromItsBone() {
        // The app is taken through its first run, so the activity's bone is the main screen that
        // every screen below is presented over.
        val app = AppHost().launch().throughFirstRun()
        val main = app.activity.bone
        // A null text marks a screen whose first state has no text of its own to wait for; only
        // the fragment check applies to it. Arguments such as Wallet("30"), project id 1 or the
        // code FRIEND1 are fixed test data, and some expected texts echo them, as "FRIEND1" and
        // "+30" do.
        val screens: List<Pair<(DI) -> Bone, String?>> = listOf(
            { di: DI -> LikeScreenBone(di) } to "Лайков пока нет",
            { di: DI -> FavoritesProjectScreenBone(di) } to "Избранное пусто",
            { di: DI -> ViewingHistoryScreenBone(di) } to "История пуста",
            { di: DI -> DevMenuBone(di) } to "Меню разработчика",
            { di: DI -> OpenTrackScreenBone(di) } to "Серия открыта",
            { di: DI -> ProfileSettingsBone(di) } to "Очистить кэш",
            { di: DI -> SubtitleLanguageBone(di) } to "Выключить",
            { di: DI -> PaymentHistoryScreenBone(di) } to "История платежей",
            { di: DI -> AutoOpenEpisodeScreenBone(di) } to "Автооткрытие серий",
            { di: DI -> OpenEpisodeScreenBone(di) } to "Открытые серии",
            { di: DI -> WalletScreenBone(di, Wallet("30")) } to "ВАШИ ДЕЙСТВИЯ",
            { di: DI -> UserIncomesScreenBone(di) } to "История операций",
            { di: DI -> InviteFriendCodeBone(di) } to "ПРИМЕНИТЬ КОД",
            { di: DI -> InviteFriendDialogCodeBone(di, "FRIEND1") } to "FRIEND1",
            { di: DI -> TopUpBalanceBone(di) } to "Пополнение баланса",
            { di: DI -> PaymentEmailBone(di) {} } to "Почта для чека",
            { di: DI -> RegistrationFlowBone(di) } to "Вход и регистрация",
            { di: DI -> ProjectBone(di, projectId = 1) } to null,
            { _: DI -> RewardsDialogBone(30) } to "+30",
            { _: DI -> AppDialogBone(DialogSettings.notificationPermissionDialog) } to "НАСТРОЙКИ",
            { _: DI -> TextContentScreenBone(R.string.settings_user_agreement, "${System.getProperty("stories.backend")}/") } to "Пользовательское соглашение",
            { _: DI -> LoadingProgressBone() } to null,
            { di: DI -> BenefitsScreenBone(di, SubscriptionBenefitInfo(1, 399, "RUB", "P1M")) } to "ПОДКЛЮЧИТЬ ПОДПИСКУ",
            { di: DI -> CancellationScreenBone(di, SubscriptionBenefitInfo(1, 399, "RUB", "P1M")) } to "Отмена подписки",
            { di: DI -> SurveyFormScreenBone(di, SurveyForm.createUnsubscribeSurvey(di.direct.instance())) } to "ПОЧЕМУ ВЫ ОТМЕНЯЕТЕ ПОДПИСКУ?",
            { di: DI -> EpisodesBone(di, EpisodeScreenData(1, listOf(SeasonVO(1, 11, listOf(EpisodeVO(1101, TrackType.EPISODE, 1, true, false, TrackStatus.open)))))) {} } to "Все серии",
            { di: DI -> ProjectLanguagesScreenBone(Languages.EMPTY, di) {} } to null,
            { di: DI -> RecommendationScreenBone(di, listOf(1, 2).map { RecommendationProject(null, it, null, "Проект $it", "stories://project?projectId=$it") }) { _, _ -> } } to "ВЫ ДОСМОТРЕЛИ ДО КОНЦА",
            { _: DI -> SequentialUnblockingBone({}, {}) } to "Откройте предыдущую серию",
            { di: DI -> PaymentWebViewBone(di, PaymentWebArgument("${System.getProperty("stories.backend")}/payments/1")) } to null,
        )
        screens.forEach { (make, text) ->
            val bone = make(main.di)
            // The fragment class is read from bone.seed() before presenting, and fragments are
            // later matched by that class alone, not by instance.
            val fragmentClass = bone.seed().javaClass
            main present bone
            // Up to 10 000 ms is allowed for a fragment of that class to reach the resumed state.
            app.idleUntil(10_000) { app.fragments().any { it.javaClass == fragmentClass && it.isResumed } }
            // firstOrNull yields null when no such fragment is resumed, which makes shown?.view
            // null and fails the assert with the fragment's simple class name.
            val shown = app.fragments().firstOrNull { it.javaClass == fragmentClass && it.isResumed }
            assertTrue("${fragmentClass.simpleName} did not open", shown?.view != null)
            // The web pages, the player, the loader and an empty language list show no text of their own.
            if (text != null) app.waitFor(text)
            // Dismissing, then waiting up to 5 000 ms until no fragment of that class remains,
            // keeps the next entry from being checked while this screen is still on top.
            bone.dismiss()
            app.idleUntil(5_000) { app.fragments().none { it.javaClass == fragmentClass } }
        }
    }
}

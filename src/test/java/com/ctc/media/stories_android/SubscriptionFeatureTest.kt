/*
 * Runs the subscription flow through AppHost against the back end that BackendStandIn starts for
 * the class. The test marks the app's pending transaction paid through a test route, closes the
 * screens and opens the profile. It then cancels through a two-page survey and checks that the
 * back end received the auto-renewal switch-off. The second test checks how the survey's answers
 * appear in the JSON sent to analytics.
 */
package com.ctc.media.stories_android

import android.content.Intent
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.BackendStandIn.requested
import com.ctc.media.stories_android.features.surveyForm.SurveyFormSubmission
import com.ctc.media.stories_android.features.surveyForm.SurveyPageAnswer
import com.ctc.media.stories_android.features.surveyForm.SurveyPageSubmission
import com.ctc.media.stories_android.features.surveyForm.UserAnswer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** The subscription, against the back-end stand-in (whose billing credits only what a test marks paid). */
@RunWith(AndroidJUnit4::class)
class SubscriptionFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun aPaidSubscriptionIsCancelledThroughTheSurvey() {
        val app = AppHost().launch().throughFirstRun()
        app.openSignIn()
        app.register("subscriber@example.com")
        // A subscription project's paid episode offers the subscription, whose benefits lead to the payment.
        app.openProject(3).chooseEpisode(3, withTrailer = true)
        app.click("Подписка на месяц", "OpenTrackScreenFragment")
        app.click("ПОДКЛЮЧИТЬ ПОДПИСКУ")
        // Marks the transaction the app started as paid, so the back end credits the subscription.
        BackendStandIn.set("/test/payments/${app.paymentTransaction()}/paid", "{}")
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.click("ВЫЙТИ")
        // Paid, with the benefits and the project closed, the profile shows the subscription;
        // turning it off asks why, then confirms.
        app.idleUntil { app.shows("BenefitsScreenFragment") }
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idleUntil { app.shows("ProjectFragment") }
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idleUntil { !app.shows("ProjectFragment") }
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://me")))
        app.click("Подписка", "ProfileFragment")
        app.click("ОТМЕНИТЬ ПОДПИСКУ")
        app.click("Дорого")
        app.click("ДАЛЕЕ")
        app.click("Ниже цена")
        app.click("ДАЛЕЕ")
        app.click("ОТМЕНИТЬ ПОДПИСКУ", "SurveyFormFragment")
        app.waitFor("Отмена подписки")
        // Matches a PATCH on the subscriptions path whose body sets auto_renewal to false, with
        // whitespace after the colon allowed.
        fun turnedOff() = requested("PATCH /api/private/v1/users/subscriptions/", Regex(""""auto_renewal":\s*false"""))
        app.idleUntil { turnedOff() }
        assertTrue(turnedOff())
        app.click("ПОНЯТНО")
        app.idleUntil { !app.shows("CancellationFragment") }
        // After acknowledging, the cancellation screen is gone and no benefits screen is left
        // behind.
        assertFalse(app.shows("BenefitsScreenFragment"))
    }

    @Test
    fun theSurveysAnswersAreReportedAsJson() {
        val page = SurveyPageSubmission("Почему вы отменяете подписку?", SurveyPageAnswer.Multiple(listOf(UserAnswer.Predefined(0, "Дорого"), UserAnswer.Custom(3, "Мало серий"))))
        // Pages are keyed by their index, here "0". Within a page, predefined answers go under
        // answers and custom ones under custom_answers, each keyed by the answer's own index. So
        // the custom answer sits under "3", not "1".
        val json = JSONObject(SurveyFormSubmission(listOf(page)).toAnalyticsJson()).getJSONObject("0")
        assertEquals("Дорого", json.getJSONObject("answers").getString("0"))
        assertEquals("Мало серий", json.getJSONObject("custom_answers").getString("3"))
    }
}

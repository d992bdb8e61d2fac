/*
 * A Robolectric test of the analytics service. It builds the auth graph with the analytics module
 * and waits for a guest session. It then posts events and checks what reached AppMetrica through
 * ShadowAppMetrica and what Mindbox recorded as operations. The guest session must exist first,
 * because the AppMetrica parameters carry its uid. An e-mail sign-in comes before the last event,
 * since Mindbox's authorization operation must carry the address.
 */
package com.ctc.media.analytics

import android.app.Application
import cloud.mindbox.mobile_sdk.Mindbox
import com.ctc.media.analytics.AnalyticsConst.USER_ID_KEY
import com.ctc.media.analytics.AnalyticsConst.VIDEO_SESSION_ID_KEY
import com.ctc.media.analytics.events.mindbox.MindboxOpenAppEvent
import com.ctc.media.analytics.events.payments.BalanceViewClickEvent
import com.ctc.media.analytics.events.registration.RegistrationAnalyticsEvents
import com.ctc.media.analytics.mindbox.MindboxAnalyticsPlugin
import com.ctc.media.analytics.mindbox.MindboxConfig
import com.ctc.media.di.analyticsModule
import com.ctc.media.domain.AuthGraph
import com.ctc.media.domain.features.auth.models.CredentialsType
import com.ctc.media.sdk.BackendStandIn
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Records what reaches AppMetrica's static reporter. */
@Implements(AppMetrica::class)
class ShadowAppMetrica {
    /**
     * Process-wide and not cleared here, so the test reads only the latest entry.
     */
    companion object {
        val events = mutableListOf<Pair<String, Map<String, Any?>>>()

        /**
         * With Implementation and JvmStatic, this stands in for AppMetrica's static reportEvent,
         * and null attributes are stored as an empty map.
         */
        @JvmStatic
        @Implementation
        fun reportEvent(eventName: String, attributes: Map<String, Any?>?) {
            events += eventName to attributes.orEmpty()
        }
    }
}

/** The app's analytics service as StoriesAppKt joins it, reaching AppMetrica and Mindbox. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowAppMetrica::class], instrumentedPackages = ["io.appmetrica.analytics"])
class AnalyticServiceTest {

    companion object {
        /**
         * One BackendStandIn serves every test of the class, started before the first and stopped
         * after the last.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendStandIn.start()

        @AfterClass
        @JvmStatic
        fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun eventsReachAppMetricaWithTheUserAndMindboxGetsItsOperations() = runBlocking {
        val app = AuthGraph(analyticsModule())
        app.auth.bootstrap()
        // bootstrap finishes in the background, so this waits up to five seconds for both a saved
        // guest and a session.
        app.eventually { saved?.type == CredentialsType.GUEST && session != null }
        val di = app.di.direct
        // Assembled from the graph's instances, with the video session manager and the Mindbox
        // plugin passed as the service's plugins.
        val analytics = AnalyticServiceImpl(
            userAccountRepository = di.instance(),
            sdk = di.instance(),
            analyticServicePlugins = listOf(di.instance<VideoSessionManager>(), di.instance<MindboxAnalyticsPlugin>()),
            videoSessionManager = di.instance(),
            userUserUIDDataStore = di.instance(),
        )

        analytics.post(BalanceViewClickEvent())
        // Reading the last entry right after post relies on the event reaching the shadow before
        // post returns.
        val (name, params) = ShadowAppMetrica.events.last()
        assertEquals("balance_view", name)
        assertEquals("profile", params["screen"])
        // The service attaches the current session's uid under USER_ID_KEY.
        assertEquals(app.session!!.uid, params[USER_ID_KEY])
        // Only the key's presence is checked, since the video session id's value is not fixed
        // here.
        assertTrue(params.containsKey(VIDEO_SESSION_ID_KEY))

        analytics.post(MindboxOpenAppEvent)
        // Mindbox's latest operation is a pair of operation name and payload text.
        assertEquals(MindboxConfig.OPERATION_OPEN_APP, Mindbox.operations.last().first)
        assertTrue(Mindbox.operations.last().second.contains(MindboxConfig.STORIES_ID_KEY))

        // The sign-in must reach the session before the registration event is posted.
        assertEquals(null, app.auth.signInUser("fan@example.com", "secret").exceptionOrNull())
        app.eventually { session?.email == "fan@example.com" }
        analytics.post(RegistrationAnalyticsEvents.NewAccount(isSuccessAuth = true))
        assertEquals(MindboxConfig.OPERATION_AUTHORIZATION, Mindbox.operations.last().first)
        assertTrue(Mindbox.operations.last().second.contains("fan@example.com"))
    }
}

/*
 * Checks the subtitle list feature of an SDK signed in at the back end that BackendStandIn starts
 * for the class. openSubtitles hosts the feature in a fresh activity and keeps the latest screen
 * state and event sink its content lambda was given. A test can then send events and read the
 * state they lead to. A language other than the selected one is applied only after the router's
 * confirmation is run, and is then written to the SDK's preferences file and read back by a new
 * screen. The second test checks that configuring features leaves their shared DEFAULT settings
 * alone.
 */
package com.ctc.media.sdk.subtitles

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.appsettings.models.SubtitleOption
import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.favorites.feature.FavoritesFeatureSettings
import com.ctc.media.sdk.languages.feature.LanguagesFeatureSettings
import com.ctc.media.sdk.languages.models.LanguageScreenResult
import com.ctc.media.sdk.likes.feature.LikesFeatureSettings
import com.ctc.media.sdk.rewards.feature.PartnerRewardsFeatureSettings
import com.ctc.media.sdk.subtitles.feature.SubtitleListRouter
import com.ctc.media.sdk.subtitles.feature.SubtitlesListFeatureSettings
import com.ctc.media.sdk.viewinghistory.feature.ViewingHistoryFeatureSettings
import java.io.File
import kotlinx.coroutines.runBlocking
import okio.buffer
import okio.source
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The default subtitle language chosen in the profile, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubtitleListFeatureTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendStandIn.start()

        @AfterClass
        @JvmStatic
        fun stopBackend() = BackendStandIn.stop()
    }

    /**
     * JUnit builds a new instance for each test, so each test that touches sdk signs in once, on
     * first use.
     */
    private val sdk by lazy { BackendStandIn.signedInSdk("language-user") }

    /** Shows the subtitle list and hands back its latest state and event sink. */
    private fun openSubtitles(router: SubtitleListRouter): () -> Pair<SubtitlesContract.ScreenState, (SubtitlesContract.Event) -> Unit> {
        // Overwritten on each composition of the feature content. The returned lambda throws if no
        // composition has happened yet.
        var latest: Pair<SubtitlesContract.ScreenState, (SubtitlesContract.Event) -> Unit>? = null
        val feature = sdk.features.subtitles { this.router = router }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            feature.Content { state, onEvent, _ -> latest = state to onEvent }
        }
        return { latest!! }
    }

    /** The SDK's stored default subtitle language, read off its preferences file (none before a choice). */
    private fun storedLanguage() = File(ApplicationProvider.getApplicationContext<Application>().filesDir, "datastore/sdk_user_settings.preferences_pb")
        .takeIf { it.exists() }?.let { runBlocking { PreferencesSerializer.readFrom(it.source().buffer()) }[stringPreferencesKey("user_subtitles_language")] }

    /**
     * Variant codes of the languages marked selected. The list is empty while settings have not
     * loaded.
     */
    private fun selected(state: SubtitlesContract.ScreenState) = state.settings?.languages.orEmpty().filter { it.isSelected }.map { it.variantCode }

    @Test
    fun theDefaultSubtitleLanguageIsChosenOnlyAfterConfirmationAndKept() {
        // The router records each request instead of showing a dialog, so the test decides when to
        // confirm.
        val confirmations = mutableListOf<Pair<String, () -> Unit>>()
        val router = object : SubtitleListRouter {
            override fun presentConfirmationDialog(language: String, onConfirm: () -> Unit) {
                confirmations += language to onConfirm
            }
        }
        val screen = openSubtitles(router)
        // Init starts loading. idleUntil runs the main looper until settings arrive or 15 s pass.
        screen().second(SubtitlesContract.Event.Init)
        BackendStandIn.idleUntil { screen().first.settings != null }
        // Two languages in this order, then the switch-off option last, with 'ru' selected at
        // first.
        assertEquals(listOf("ru", "en", SubtitleOption.SubtitleSwitchOff().code), screen().first.settings!!.languages.map { it.variantCode })
        assertEquals(listOf("ru"), selected(screen().first))

        screen().second(SubtitlesContract.Event.LanguageIsSelected("ru", "русский"))
        // Choosing the language that is already selected asks for no confirmation.
        assertTrue(confirmations.isEmpty())

        screen().second(SubtitlesContract.Event.LanguageIsSelected("en", "English"))
        // The dialog gets the display name, not the code, and the selection stays 'ru' until
        // onConfirm runs.
        assertEquals("English", confirmations.single().first)
        assertEquals(listOf("ru"), selected(screen().first))
        confirmations.single().second()
        BackendStandIn.idleUntil { selected(screen().first) == listOf("en") }
        assertEquals(listOf("en"), selected(screen().first))
        BackendStandIn.idleUntil { storedLanguage() == "en" } // the choice is stored in the background

        // A second screen on a new activity, with the same SDK, loads 'en' as the selection.
        val reopened = openSubtitles(router)
        reopened().second(SubtitlesContract.Event.Init)
        BackendStandIn.idleUntil { reopened().first.settings != null }
        assertEquals(listOf("en"), selected(reopened().first))
    }

    @Test
    fun configuringAFeatureLeavesTheSharedDefaultSettingsAsTheyWere() {
        val listener: (SdkAnalyticEvent) -> Unit = {}
        val choice: (LanguageScreenResult) -> Unit = {}
        sdk.features.subtitles { analyticsListener = listener }
        sdk.features.likes { analyticsListener = listener }
        sdk.features.favorites { analyticsListener = listener }
        sdk.features.viewingHistory { analyticsListener = listener }
        sdk.features.partnerRewards { analyticsListener = listener }
        sdk.features.languages { onChooseLanguage = choice }
        val defaults = listOf(
            SubtitlesListFeatureSettings.DEFAULT.analyticsListener, LikesFeatureSettings.DEFAULT.analyticsListener,
            FavoritesFeatureSettings.DEFAULT.analyticsListener, ViewingHistoryFeatureSettings.DEFAULT.analyticsListener,
            PartnerRewardsFeatureSettings.DEFAULT.analyticsListener, LanguagesFeatureSettings.DEFAULT.onChooseLanguage,
        )
        // Values are compared by identity. The test fails if any builder put its lambda into a
        // DEFAULT object rather than into its own settings.
        assertTrue(defaults.none { it === listener || it === choice })
    }
}

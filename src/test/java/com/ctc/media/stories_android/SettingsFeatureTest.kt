package com.ctc.media.stories_android

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.domain.features.environment.EnvironmentManager
import com.ctc.media.domain.features.environment.models.EnvName
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.BackendStandIn.requested
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf

/** The profile's settings and feedback, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
class SettingsFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    private fun openSettings() = AppHost().launch().throughFirstRun().apply {
        newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://me")))
        click("Настройки")
        idleUntil { shows("ProfileSettingsFragment") }
    }

    @Test
    fun theSettingsOpenTheirPagesRateTheAppClearTheCacheAndSwitchTheServer() {
        val app = openSettings()
        // The legal pages open in a web view.
        app.click("Пользовательское соглашение")
        app.idleUntil { app.shows("TextContentScreenFragment") }
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idleUntil { app.shows("ProfileSettingsFragment") }
        // Rating: with no Play Store to review in, the store's page opens.
        app.click("Оценить приложение")
        // Robolectric records started activities instead of running them; peeking waits without
        // taking the intent, and nextStartedActivity then takes it so its host can be read.
        app.idleUntil { shadowOf(app.activity).peekNextStartedActivity() != null }
        assertEquals("play.google.com", shadowOf(app.activity).nextStartedActivity.data?.host)
        // Clearing the cache, once confirmed, empties the cache directory.
        val cached = File(app.activity.cacheDir, "cached").apply { writeText("x") }
        app.click("Очистить кэш")
        // The capitalised label is the confirmation's button, pressed after the settings item
        // opened it.
        app.click("ОЧИСТИТЬ")
        app.idleUntil { !cached.exists() }
        assertFalse(cached.exists())
        // The version text opens the developer menu, whose server choice switches the environment.
        app.click("Версия 2.19.0")
        app.idleUntil { app.shows("DevMenuFragment") }
        app.click("Сервер")
        app.click("STAGE")
        app.click("Сохранить")
        app.waitFor("STAGE")
        // Beyond the visible label, the environment is read back from the EnvironmentManager in
        // the app's DI container.
        assertEquals(EnvName.STAGE, app.di.instance<EnvironmentManager>().currentEnv.name)
    }

    @Test
    fun feedbackWarnsWithoutAMailAppAndOpensTheMailChooserWithOne() {
        val app = AppHost().launch().throughFirstRun()
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://me")))
        app.click("Обратная связь, версия 2.19.0")
        // No activity resolves a mail intent yet, so the first tap can only show this warning.
        app.waitFor("Не найдено приложение для отправки письма")
        // With a mail app the chooser is started for a mailto message.
        val mailApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.example"; name = "Mail" } }
        // Registers an activity for ACTION_SEND with type message/rfc822 on the shadow package
        // manager, so the second tap finds a mail app and reaches the chooser.
        shadowOf(app.activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("message/rfc822"), mailApp)
        app.click("Обратная связь, версия 2.19.0")
        // The started activity is a chooser whose EXTRA_INTENT holds the mail intent; the non-null
        // assertion fails the test if that extra is missing.
        val mail = app.lastStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
    }

    @Test
    fun theAccountIsDeletedOnceItsConditionIsTicked() {
        val app = openSettings()
        app.click("Удалить аккаунт")
        // Deleting is confirmed by ticking its condition first.
        app.click("Все данные аккаунта будут удалены без возможности восстановления")
        app.click("УДАЛИТЬ")
        // Success is judged only by BackendStandIn having received a DELETE of the current user.
        app.idleUntil { requested("DELETE /api/private/v1/user/me") }
        assertTrue(requested("DELETE /api/private/v1/user/me"))
    }
}

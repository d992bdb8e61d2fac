/*
 * Checks that resources resolve through their generated R classes under the Russian locale. It
 * runs with the plain Application, so none of the app's own start-up runs. The first test reads a
 * layout, a string, a plural, a font and a Lottie animation from the app. The second reads one
 * resource from each library module through that module's own R class, in the app's context.
 */
package com.ctc.media.stories_android

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieCompositionFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class ResourcesTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun theAppsResourcesResolveThroughItsGeneratedR() {
        val root = LayoutInflater.from(context).inflate(R.layout.fragment_root_finger, null)
        // The root view's id shows that the layout inflated is the one R.layout names.
        assertEquals(R.id.baseFingerContainer, root.id)
        assertEquals("Нажмите «Назад» ещё раз, чтобы выйти", context.getString(R.string.app_exit_description))
        // Under Russian plural rules, 5 selects the many form of days_full.
        assertEquals("5 дней", context.resources.getQuantityString(R.plurals.days_full, 5, 5))
        assertNotNull(ResourcesCompat.getFont(context, R.font.inter_bold))
        assertNotNull(LottieCompositionFactory.fromRawResSync(context, R.raw.swipe).value)
    }

    @Test
    fun theLibrariesFixedIdsNameTheSameResources() {
        assertEquals("Недостаточно монет", context.getString(com.ctc.media.sdk.R.string.not_enough_coins))
        // Under Russian plural rules, 3 selects the few form.
        assertEquals("3 монеты", context.resources.getQuantityString(com.ctc.media.domain.R.plurals.coins_plural, 3, 3))
        assertEquals("Заберите ежедневный бонус", context.getString(com.ctc.media.data.R.string.reward_notification_text))
        assertNotNull(context.getDrawable(com.ctc.media.onboardingkit.R.drawable.close))
        val overlay = android.widget.FrameLayout(context)
        // The layout is inflated into a parent and attached to it, so findViewById on the parent
        // can then find the countdown view by the library's id.
        LayoutInflater.from(context).inflate(ru.lorveren.ctc_android_adsdk.R.layout.vast_overlay, overlay as ViewGroup)
        assertNotNull(overlay.findViewById(ru.lorveren.ctc_android_adsdk.R.id.countdownText))
    }
}

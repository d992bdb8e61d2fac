/*
 * Checks Radar's advertising id in a test runtime where the result is expected to be a fallback
 * id. Under the PERSISTENT policy, a second init on the same context must give back the same
 * fallback id. Under RANDOM, two calls in a row must give different ids.
 */
package com.ctc.media.radar

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ctc.media.radar.core.api.models.RadarProvider
import com.ctc.media.radar.core.api.policy.FallbackIdPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadarTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun withoutPlayServicesAPersistentFallbackIdIsKept() {
        Radar.init(context, FallbackIdPolicy.PERSISTENT)
        val first = Radar.getAdvertisementId(context)
        assertTrue(first.isFallback)
        assertEquals(RadarProvider.FALLBACK, first.provider)

        // Initialising again must not reset the kept id, so the second read has to equal the
        // first.
        Radar.init(context, FallbackIdPolicy.PERSISTENT)
        assertEquals(first.id, Radar.getAdvertisementId(context).id)
    }

    @Test
    fun aRandomFallbackIdChangesOnEveryCall() {
        Radar.init(context, FallbackIdPolicy.RANDOM)
        assertNotEquals(Radar.getAdvertisementId(context).id, Radar.getAdvertisementId(context).id)
    }
}

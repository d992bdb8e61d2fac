/*
 * Supplies advert analytics context: user and device ids are fetched again on every read, frame
 * size and bitrate stay null, and the shared event counter is cleared whenever a scope is built.
 */
package com.ctc.media.stories_android.core.services.horus.scopes

import android.util.Size
import com.ctc.media.domain.features.analytics.horus.BitrateInfo
import com.ctc.media.domain.features.analytics.horus.HorusEventNumerator
import com.ctc.media.domain.features.analytics.horus.HorusScope
import com.ctc.media.domain.interfaces.dataStore.UserUIDDataStore
import com.ctc.media.stories_android.core.services.DeviceIdProvider
import kotlinx.coroutines.runBlocking
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

class AdvertHorusScope(
    override val di: DI,
    val streamingSessionId: String? = null
) : DIAware, HorusScope {

    private val userUIDDataStore: UserUIDDataStore by instance()
    private val deviceIdProvider: DeviceIdProvider by instance()

    override val videoFrameSize: Size? = null
    override val bitrate: BitrateInfo? = null
    override val horusEventNumerator: HorusEventNumerator by instance()
    
    /**
     * Only this class writes it: first from the constructor argument in init, later through
     * setStreamingSessionId, which also accepts null.
     */
    override var streamingSession: String? = null
        private set

    // Runs after the delegates above are set up, since onClear() needs horusEventNumerator
    init {
        onClear()
        streamingSession = streamingSessionId
    }

    /**
     * Each read blocks the calling thread until the data store's fetch returns.
     */
    override val userId: String get() = runBlocking { userUIDDataStore.fetch() }

    override val deviceId: String get() = deviceIdProvider.getDeviceId()

    /**
     * Because init calls this, every new scope starts by blocking until the numerator's counts are
     * cleared.
     */
    override fun onClear() {
        runBlocking { horusEventNumerator.clearEventsNum() }
    }
    
    override fun setStreamingSessionId(id: String?) {
        streamingSession = id
    }
}

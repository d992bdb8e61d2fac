/*
 * Reports an advert watch by sending an MD5 signature built from a time window and the session
 * access token, not a per-advert token. The minute limit from app settings sets the window length,
 * so every call inside one window yields the same signature.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.models.AdvertTrackingContext
import com.ctc.media.sdk.advert.models.AdvertWatchTrackRequest
import com.ctc.media.sdk.advert.models.WatchedEvent
import com.ctc.media.sdk.advert.models.dto.EventWatchedDto
import com.ctc.media.sdk.appsettings.AppSettingsProvider
import com.ctc.media.sdk.session.SessionService
import java.security.MessageDigest
import kotlin.math.ceil
import kotlin.text.toHexString

class AdvertWatchBySignTracker(
    private val advertService: AdvertDataSource,
    private val tokenStorage: SessionService,
    private val appSettingsRepository: AppSettingsProvider
) : AdvertWatchTracker {

    override suspend fun trackAdvertWatched(context: AdvertTrackingContext): WatchedEvent {
        val signature = calculateSignature()
        val advertWatchedRequest = AdvertWatchTrackRequest.SignAdvertWatchTrackRequest(signature)

        val result = advertService.sendAdvertWatchedEvent(advertWatchedRequest)

        val parsed = result.data

        return WatchedEvent(parsed.attributes.amount)
    }

    // MD5 of the current unix time rounded up to the minute-limit window, followed by the access token
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun calculateSignature(): String {
        val token = tokenStorage.session?.accessToken

        // Window length in seconds; a minute limit of 5 gives 300.
        val minutesLimit = 60.0 * appSettingsRepository.getMinuteLimit()

        val adevent_unixtime = (System.currentTimeMillis() / 1000)

        // Rounds up to the end of the window. At unix time 1000 with a 300-second window,
        // ceil(3.33) is 4, giving 1200 and the string "1200".
        val val_unix = ceil(adevent_unixtime / minutesLimit) * minutesLimit
        val val_ts = val_unix.toInt().toString()

        val str = "$val_ts$token"

        val md = MessageDigest.getInstance("MD5");
        val digest = md.digest(str.toByteArray())

        return digest.toHexString()
    }
}

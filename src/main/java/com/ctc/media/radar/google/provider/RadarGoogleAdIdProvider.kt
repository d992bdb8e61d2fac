/*
 * Reads the device advertising id from Google Play services and wraps it in a RadarAdIdResult:
 * Success carrying the id tagged as GMS, NotAvailable for a blank or zeroed id, or Failure holding
 * any thrown error.
 */
package com.ctc.media.radar.google.provider

import android.content.Context
import com.ctc.media.radar.core.api.interfaces.AdvertisingIdProvider
import com.ctc.media.radar.core.api.interfaces.RadarAdIdResult
import com.ctc.media.radar.core.api.models.AdvertisingIdData
import com.ctc.media.radar.core.api.models.RadarProvider
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class RadarGoogleAdIdProvider(
    private val context: Context,
) : AdvertisingIdProvider {

    override fun getAdvertisingId(): RadarAdIdResult {
        return runCatching {
            // getAdvertisingIdInfo blocks and must run off the main thread; any exception it
            // throws is caught by runCatching.
            val id = AdvertisingIdClient.getAdvertisingIdInfo(context).id
            // A zeroed id means the user opted out of ad tracking
            if (id.isNullOrBlank() || id == "00000000-0000-0000-0000-000000000000") {
                RadarAdIdResult.NotAvailable
            } else {
                RadarAdIdResult.Success(
                    AdvertisingIdData(
                        id = id,
                        provider = RadarProvider.GMS,
                    )
                )
            }
        }.fold(
            onSuccess = { result -> result },
            onFailure = { error ->
                RadarAdIdResult.Failure(error)
            },
        )
    }
}

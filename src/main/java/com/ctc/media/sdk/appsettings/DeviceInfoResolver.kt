/*
 * Builds a DeviceInfo from an AdvertisingIdProvider. The advertising id is fetched on the IO
 * dispatcher, then the provider's service name is matched against the DeviceServices entries.
 */
package com.ctc.media.sdk.appsettings

import com.ctc.media.sdk.AdvertisingIdProvider
import com.ctc.media.sdk.models.DeviceInfo
import com.ctc.media.sdk.models.DeviceServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceInfoResolver(
    private val provider: AdvertisingIdProvider,
) {
    suspend fun resolve(): DeviceInfo {
        val advertId = withContext(Dispatchers.IO) { resolveAdvertId() }
        val services = resolveService()

        return DeviceInfo(
            service = services,
            advertId = advertId
        )
    }

    private suspend fun resolveAdvertId(): String {
        // A null id becomes an empty string, so DeviceInfo always gets a non-null advertId.
        return provider.getAdvertisingId().orEmpty()
    }

    private fun resolveService(): DeviceServices {
        val name = provider.serviceName
        // Takes the first entry whose serviceName equals the provider's, and falls back to
        // Undefine when none match.
        return DeviceServices.entries
            .firstOrNull { it.serviceName == name } ?: DeviceServices.Undefine
    }
}

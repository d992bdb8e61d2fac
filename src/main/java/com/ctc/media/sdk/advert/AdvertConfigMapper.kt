/*
 * Turns an advert configuration DTO into the display config by building one advert URL from the
 * DTO's base url, both parameter groups and the optional device info pair.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.models.AdvertDisplayConfig
import com.ctc.media.sdk.advert.models.dto.AdvertConfigDto
import com.ctc.media.sdk.utils.buildAdvertUrl

internal object AdvertConfigMapper {
    fun map(dto: AdvertConfigDto): AdvertDisplayConfig {
        val url = dto.attributes.url
        val customParameters = dto.attributes.parameters.customParameters
        val specificParameters = dto.attributes.parameters.specificParameters
        // When adDeviceInfo is null, both its first and second arguments are passed as null.
        val advertUrl = buildAdvertUrl(
            url,
            customParameters,
            specificParameters,
            dto.adDeviceInfo?.first,
            dto.adDeviceInfo?.second
        )
        return AdvertDisplayConfig(advertUrl)
    }
}

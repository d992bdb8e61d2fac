/*
 * Loads the advert display config from the data source and replaces its adDeviceInfo with a pair
 * of the device's service name and advert id. It then maps the merged DTO into the domain config.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.models.AdvertDisplayConfig
import com.ctc.media.sdk.advert.models.dto.AdvertConfigDto
import com.ctc.media.sdk.appsettings.DeviceInfoProvider

class BaseAdvertConfigProvider(
    private val advertService: AdvertDataSource,
    private val deviceInfoProvider: DeviceInfoProvider
) : AdvertConfigProvider {

    override suspend fun getAdvertDisplayConfig(): AdvertDisplayConfig {
        val networkModel = advertService.getAdvertConfig()

        val dto = networkModel.data
        val info = deviceInfoProvider.getDeviceInfo()
        val advertId = info.advertId
        val storiesServiceName = info.service.serviceName
        // copy keeps every server field and overrides only adDeviceInfo.
        val mergedDto = dto.copy(
            adDeviceInfo = storiesServiceName to advertId
        )

        return AdvertConfigMapper.map(mergedDto)
    }
}

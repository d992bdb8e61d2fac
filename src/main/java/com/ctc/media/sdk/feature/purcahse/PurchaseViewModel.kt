package com.ctc.media.sdk.feature.purcahse

import com.ctc.media.sdk.feature.purcahse.models.domain.AdvertInfo

/**
 * Renames the domain counters to the screen's names, so showedAdvertCount becomes
 * showedAdvertForEpisode, with advertRate passed through unchanged.
 */
fun AdvertInfo.toAdvertState(): AdvertState {
    return AdvertState(
        showedAdvertForEpisode = showedAdvertCount,
        maxAdvertAvailableCount = availableAdvertCount,
        advertRate = advertRate,
    )
}

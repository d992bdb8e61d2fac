/*
 * A second, separate TypeReference class capturing the same TrackRatesRepository type.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.player.provider.repositories.TrackRatesRepository
import org.kodein.type.TypeReference

class TrackRatesRepositoryAltType : TypeReference<TrackRatesRepository>()

/*
 * Kodein TypeReference subclass that captures TrackRatesRepository as its type token.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.player.provider.repositories.TrackRatesRepository
import org.kodein.type.TypeReference

class TrackRatesRepositoryType : TypeReference<TrackRatesRepository>()

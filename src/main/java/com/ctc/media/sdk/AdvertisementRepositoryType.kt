/*
 * Kodein TypeReference subclass that captures AdvertisementRepository as its type token.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.advert.AdvertisementRepository
import org.kodein.type.TypeReference

class AdvertisementRepositoryType : TypeReference<AdvertisementRepository>()

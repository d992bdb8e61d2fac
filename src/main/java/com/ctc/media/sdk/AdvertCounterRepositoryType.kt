package com.ctc.media.sdk

import com.ctc.media.sdk.advert.AdvertCounterRepository
import org.kodein.type.TypeReference

/**
 * Репозиторий счётчика рекламы
 */
class AdvertCounterRepositoryType : TypeReference<AdvertCounterRepository>()

package com.ctc.media.data.domain.topUpBalance.mappers

import com.ctc.media.data.domain.topUpBalance.models.PurchaseProductWebResponse
import com.ctc.media.domain.features.topUpBalance.models.PurchaseProductWebData

/**
 * Маппинг модели-ответа с сервера для покупки товара "Купить монеты" в веб-сценарии в доменную модель.
 */
internal fun PurchaseProductWebResponse.toDomain() = PurchaseProductWebData(
    paymentUrl = this.paymentUrl,
    transactionId = this.transactionId
)

/*
 * Turns a payment-history DTO into the domain PaymentHistory, replacing each missing nested
 * attribute with a fallback.
 */
package com.ctc.media.data.core.mappers.user.paymentHistory

import com.ctc.media.data.domain.user.paymentHistory.PaymentHistoryDto
import com.ctc.media.domain.features.user.paymentHistory.models.PaymentHistory
import com.ctc.media.domain.features.user.paymentHistory.models.ProductType
import com.ctc.media.sdk.core.ModelMapper
import org.joda.time.DateTime

class PaymentHistoryMapper : ModelMapper<PaymentHistoryDto, PaymentHistory> {

    override fun map(dto: PaymentHistoryDto): PaymentHistory {
        // A missing amount becomes the text "null" because toString is called on a nullable value.
        // A missing duration becomes empty, and a missing createdAt becomes the current time at
        // mapping.
        return PaymentHistory(
            realCurrencyAmount = dto.attributes?.amount.toString(),
            virtualCurrencyAmount = dto.attributes?.product?.amount.toString(),
            productType = ProductType.fromString(dto.attributes?.product?.type),
            duration = dto.attributes?.product?.formattedDuration.orEmpty(),
            date = dto.attributes?.createdAt ?: DateTime.now(),
        )
    }
}

/*
 * Converts a subscription product DTO into its domain model, field by field. Missing currency
 * values become 0 or an empty string, so the domain currency never holds null. Absent subscription
 * contents stay null rather than being filled with defaults. Title, price and types are copied
 * unchanged.
 */
package com.ctc.media.sdk.feature.purcahse

import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProductAttributes
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionContents
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionCurrency
import com.ctc.media.sdk.feature.purcahse.models.dto.SubscribeProductsDto

internal object SubscribeMapper {
    fun map(dto: SubscribeProductsDto): SubscribeProducts =
        SubscribeProducts(
            id = dto.id,
            attributes = SubscribeProductAttributes(
                title = dto.attributes.title,
                currency = SubscriptionCurrency(
                    dto.attributes.currency.id ?: 0,
                    dto.attributes.currency.codeIso4217 ?: "",
                    dto.attributes.currency.title ?: ""
                ),
                price = dto.attributes.price,
                subscriptionContents = dto.attributes.subscriptionContents?.let {
                    // Only the duration and id are carried over.
                    SubscriptionContents(
                        durationIso = it.durationIso,
                        id = it.id
                    )
                },
                type = dto.attributes.type
            ),
            type = dto.type
        )
}

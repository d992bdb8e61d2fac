/*
 * Builds the domain SubscribeProducts from its DTO. It copies the id and type, then rebuilds the
 * nested attributes, currency and optional subscription contents as domain objects.
 */
package com.ctc.media.data.core.mappers.subscribe

import com.ctc.media.sdk.core.ModelMapper
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProductAttributes
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionContents
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionCurrency
import com.ctc.media.sdk.feature.purcahse.models.dto.SubscribeProductsDto

class SubscribeMapper :
    ModelMapper<SubscribeProductsDto, SubscribeProducts> {

    override fun map(dto: SubscribeProductsDto): SubscribeProducts {
        // Only the currency fields get defaults: a missing currency id becomes 0, and a missing
        // ISO 4217 code or title becomes an empty string. The title, price and types pass through
        // unchanged.
        return SubscribeProducts(
            id = dto.id,
            attributes = SubscribeProductAttributes(
                title = dto.attributes.title,
                currency = SubscriptionCurrency(
                    id = dto.attributes.currency.id ?: 0,
                    codeIso4217 = dto.attributes.currency.codeIso4217 ?: "",
                    title = dto.attributes.currency.title ?: ""
                ),
                price = dto.attributes.price,
                subscriptionContents = dto.attributes.subscriptionContents?.let {
                    // This object is built only when the DTO carries subscription contents;
                    // otherwise the field stays null.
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
}

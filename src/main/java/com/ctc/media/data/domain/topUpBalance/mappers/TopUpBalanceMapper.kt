/*
 * Converts the server response for the coin-purchase product into SDK domain models, with no nulls
 * left behind. The response mapper hands its attributes to the attributes mapper, which maps
 * bundle contents, currency and subscription contents; each bundle content in turn maps its
 * virtual currency. Absent nested objects become the matching Empty constant, absent numbers 0,
 * absent strings "" and an absent list an empty list. The Context is needed only by the attributes
 * mapper, for a plural resource lookup.
 */
package com.ctc.media.data.domain.topUpBalance.mappers

import android.content.Context

import com.ctc.media.data.domain.topUpBalance.TopUpBalanceAttributesDto
import com.ctc.media.data.domain.topUpBalance.TopUpBalanceBundleContentDto
import com.ctc.media.data.domain.topUpBalance.TopUpBalanceCurrencyDto
import com.ctc.media.data.domain.topUpBalance.TopUpBalanceResponse
import com.ctc.media.data.domain.topUpBalance.TopUpBalanceSubscriptionContentsDto
import com.ctc.media.data.domain.topUpBalance.TopUpBalanceVirtualCurrencyDto
import com.ctc.media.domain.R
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceAttributes
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceBundleContent
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceCurrency
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceSubscriptionContents
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceVirtualCurrency

/**
 * Маппинг модели ответа с сервера для товара "Купить монеты" в доменную модель.
 */
internal fun TopUpBalanceResponse.toDomain(
    context: Context,
) = TopUpBalanceData(
    id = this.id ?: 0,
    attributes = this.attributes?.toDomain(context) ?: TopUpBalanceAttributes.Empty,
    type = this.type.orEmpty()
)

/**
 * Maps each attribute field by field; bundle contents are mapped one by one, so three DTOs yield
 * three domain items in the same order.
 */
internal fun TopUpBalanceAttributesDto.toDomain(
    context: Context,
): TopUpBalanceAttributes {
    // The resulting string is built but not passed to the domain model.
    val strikeThroughValue = buildString {
        append(context.resources.getQuantityString(
            R.plurals.coins_plural,
            this@toDomain.bundleContents?.firstOrNull()?.amount ?: 0,
            this@toDomain.bundleContents?.firstOrNull()?.amount ?: 0)
        )
    }
    // An absent price or sequence number becomes 0, so a real zero and a missing value look the
    // same downstream.
    return TopUpBalanceAttributes(
        bundleContents = this.bundleContents?.map { it.toDomain() } ?: emptyList(),
        currency = this.currency?.toDomain() ?: TopUpBalanceCurrency.Empty,
        description = this.description.orEmpty(),
        externalId = this.externalId.orEmpty(),
        price = this.price ?: 0,
        sequenceNumber = this.sequenceNumber ?: 0,
        subscriptionContents = this.subscriptionContents?.toDomain()
            ?: TopUpBalanceSubscriptionContents.Empty,
        type = this.type.orEmpty()
    )
}

/**
 * Маппинг контента товара в доменную модель для товара "Купить монеты".
 */
internal fun TopUpBalanceBundleContentDto.toDomain() = TopUpBalanceBundleContent(
    amount = this.amount ?: 0,
    id = this.id ?: 0,
    virtualCurrency = this.virtualCurrency?.toDomain() ?: TopUpBalanceVirtualCurrency.Empty
)

/**
 * Missing id falls back to 0 and missing code or title to an empty string.
 */
internal fun TopUpBalanceCurrencyDto.toDomain() = TopUpBalanceCurrency(
    id = this.id ?: 0,
    codeIso4217 = this.codeIso4217.orEmpty(),
    title = this.title.orEmpty()
)

/**
 * Duration stays a string, passed through unparsed.
 */
internal fun TopUpBalanceSubscriptionContentsDto.toDomain() = TopUpBalanceSubscriptionContents(
    id = id ?: 0,
    duration = duration.orEmpty()
)

/**
 * Same defaults as the currency mapper: 0 for id, empty strings for text.
 */
internal fun TopUpBalanceVirtualCurrencyDto.toDomain() = TopUpBalanceVirtualCurrency(
    code = code.orEmpty(),
    id = id ?: 0,
    title = title.orEmpty()
)

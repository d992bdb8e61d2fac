/*
 * Turns nullable top-up balance DTOs from the response into domain models, replacing each missing
 * value with a default: 0 for numbers, an empty string for text, and an Empty instance for nested
 * objects. The mapping follows the nesting. The balance maps its attributes, and the attributes
 * map their bundle contents, currency and subscription contents. Each bundle content maps its
 * virtual currency. The purchase web response is the only mapping that passes its fields through
 * unchanged.
 */
package com.ctc.media.sdk.feature.purcahse

import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceAttributes
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceBundleContent
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceCurrency
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceSubscriptionContents
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceVirtualCurrency
import com.ctc.media.sdk.feature.purcahse.models.domain.PurchaseProductWebData
import com.ctc.media.sdk.feature.purcahse.models.dto.PurchaseProductWebResponse
import com.ctc.media.sdk.feature.purcahse.models.dto.TopUpBalanceAttributesDto
import com.ctc.media.sdk.feature.purcahse.models.dto.TopUpBalanceBundleContentDto
import com.ctc.media.sdk.feature.purcahse.models.dto.TopUpBalanceCurrencyDto
import com.ctc.media.sdk.feature.purcahse.models.dto.TopUpBalanceDto
import com.ctc.media.sdk.feature.purcahse.models.dto.TopUpBalanceSubscriptionContentsDto
import com.ctc.media.sdk.feature.purcahse.models.dto.TopUpBalanceVirtualCurrencyDto

/**
 * A null id falls back to 0 and absent attributes fall back to TopUpBalanceAttributes.Empty, so
 * the result never holds nulls.
 */
internal fun TopUpBalanceDto.toDomain() = TopUpBalanceData(
    id = id ?: 0,
    attributes = attributes?.toDomain() ?: TopUpBalanceAttributes.Empty,
    type = type.orEmpty()
)

/**
 * A null bundleContents list becomes an empty list, and each entry is mapped on its own. A missing
 * price or sequenceNumber becomes 0, so after mapping a real 0 looks the same as an absent value.
 */
internal fun TopUpBalanceAttributesDto.toDomain() = TopUpBalanceAttributes(
    bundleContents = bundleContents?.map { it.toDomain() }.orEmpty(),
    currency = currency?.toDomain() ?: TopUpBalanceCurrency.Empty,
    description = description.orEmpty(),
    externalId = externalId.orEmpty(),
    price = price ?: 0,
    sequenceNumber = sequenceNumber ?: 0,
    subscriptionContents = subscriptionContents?.toDomain() ?: TopUpBalanceSubscriptionContents.Empty,
    type = type.orEmpty()
)

/**
 * A missing amount becomes 0, and a missing virtual currency becomes
 * TopUpBalanceVirtualCurrency.Empty.
 */
internal fun TopUpBalanceBundleContentDto.toDomain() = TopUpBalanceBundleContent(
    amount = amount ?: 0,
    id = id ?: 0,
    virtualCurrency = virtualCurrency?.toDomain() ?: TopUpBalanceVirtualCurrency.Empty
)

/**
 * A missing codeIso4217 becomes an empty string, so callers must handle a blank currency code.
 */
internal fun TopUpBalanceCurrencyDto.toDomain() = TopUpBalanceCurrency(
    id = id ?: 0,
    codeIso4217 = codeIso4217.orEmpty(),
    title = title.orEmpty()
)

/**
 * A missing duration becomes an empty string, and a missing id becomes 0.
 */
internal fun TopUpBalanceSubscriptionContentsDto.toDomain() = TopUpBalanceSubscriptionContents(
    id = id ?: 0,
    duration = duration.orEmpty()
)

/**
 * Text fields default to empty strings, and the id defaults to 0.
 */
internal fun TopUpBalanceVirtualCurrencyDto.toDomain() = TopUpBalanceVirtualCurrency(
    code = code.orEmpty(),
    id = id ?: 0,
    title = title.orEmpty()
)

/**
 * paymentUrl and transactionId are copied as they are, with no fallback values.
 */
internal fun PurchaseProductWebResponse.toDomain() = PurchaseProductWebData(
    paymentUrl = paymentUrl,
    transactionId = transactionId
)

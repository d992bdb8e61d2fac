package com.ctc.media.sdk.feature.purcahse

/**
 * Fixed id of the payment method used by the purchase logic in this file.
 */
private const val MAP_PAYMENT_METHOD_ID = 1

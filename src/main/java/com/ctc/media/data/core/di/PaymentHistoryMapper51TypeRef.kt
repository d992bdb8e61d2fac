/*
 * Kodein type token for PaymentHistoryMapper, read from this class's generic supertype.
 */
package com.ctc.media.data.core.di

import com.ctc.media.data.core.mappers.user.paymentHistory.PaymentHistoryMapper

import org.kodein.type.TypeReference

internal class PaymentHistoryMapper51TypeRef : TypeReference<PaymentHistoryMapper>()

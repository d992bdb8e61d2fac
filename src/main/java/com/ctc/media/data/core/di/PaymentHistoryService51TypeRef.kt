/*
 * Kodein type token for PaymentHistoryService, captured by subclassing TypeReference at compile
 * time.
 */
package com.ctc.media.data.core.di

import com.ctc.media.data.domain.user.paymentHistory.PaymentHistoryService

import org.kodein.type.TypeReference

internal class PaymentHistoryService51TypeRef : TypeReference<PaymentHistoryService>()

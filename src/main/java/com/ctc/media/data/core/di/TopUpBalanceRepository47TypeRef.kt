/*
 * Kodein type token for TopUpBalanceRepository, captured through TypeReference's generic
 * superclass argument.
 */
package com.ctc.media.data.core.di

import com.ctc.media.domain.features.topUpBalance.repository.TopUpBalanceRepository

import org.kodein.type.TypeReference

internal class TopUpBalanceRepository47TypeRef : TypeReference<TopUpBalanceRepository>()

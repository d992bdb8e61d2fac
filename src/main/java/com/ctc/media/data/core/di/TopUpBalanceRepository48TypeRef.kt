/*
 * Another TopUpBalanceRepository type token; Kodein reads the type argument of its supertype.
 */
package com.ctc.media.data.core.di

import com.ctc.media.domain.features.topUpBalance.repository.TopUpBalanceRepository

import org.kodein.type.TypeReference

internal class TopUpBalanceRepository48TypeRef : TypeReference<TopUpBalanceRepository>()

/*
 * Kodein type token capturing GetTariffsDataSource through its TypeReference superclass type
 * argument.
 */
package com.ctc.media.data.core.di

import com.ctc.media.data.domain.topUpBalance.datasource.GetTariffsDataSource

import org.kodein.type.TypeReference

internal class GetTariffsDataSource46TypeRef : TypeReference<GetTariffsDataSource>()

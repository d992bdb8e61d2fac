/*
 * Kodein type token for ProductPurchaseMapDataSource, kept past erasure by subclassing
 * TypeReference.
 */
package com.ctc.media.data.core.di

import com.ctc.media.data.domain.topUpBalance.datasource.ProductPurchaseMapDataSource

import org.kodein.type.TypeReference

internal class ProductPurchaseMapDataSource46TypeRef : TypeReference<ProductPurchaseMapDataSource>()

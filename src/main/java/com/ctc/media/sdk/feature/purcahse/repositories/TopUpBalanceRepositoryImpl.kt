package com.ctc.media.sdk.feature.purcahse.repositories

import com.ctc.media.sdk.feature.purcahse.datasources.GetTariffsDataSource
import com.ctc.media.sdk.feature.purcahse.datasources.ProductPurchaseMapDataSource
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.PurchaseProductWebData
import com.ctc.media.sdk.feature.purcahse.models.dto.req.PurchaseProductWebRequest
import com.ctc.media.sdk.feature.purcahse.toDomain

internal class TopUpBalanceRepositoryImpl(
    private val dataSource: GetTariffsDataSource,
    private val purchaseMapDataSource: ProductPurchaseMapDataSource,
) : TopUpBalanceRepository {

    /**
     * Null entries in the data list are skipped before conversion, and tariffs whose
     * bundleContents is empty are removed. For example, three entries where one is null and one
     * has no bundle contents yield a single tariff.
     */
    override suspend fun getTariffs(): List<TopUpBalanceData> {
        return dataSource.getTariffs()
            .data
            .mapNotNull { it?.toDomain() }
            .filter { it.attributes.bundleContents.isNotEmpty() }
    }

    override suspend fun initPurchase(
        amount: Int,
        currencyCodeIso4217: String?,
        paymentMethodId: Int,
        productId: Int,
        productTitle: String?,
        productType: String?,
        receiptEmail: String?
    ): PurchaseProductWebData {
        // Each argument is copied by name into the request without checks, and nullable fields are
        // passed through as null.
        val request = PurchaseProductWebRequest(
            amount = amount,
            currencyCodeIso4217 = currencyCodeIso4217,
            paymentMethodId = paymentMethodId,
            productId = productId,
            productTitle = productTitle,
            productType = productType,
            receiptEmail = receiptEmail,
        )
        // Only the data part of the response is converted, and its result is returned as is.
        return purchaseMapDataSource.initPurchase(request).data.toDomain()
    }
}

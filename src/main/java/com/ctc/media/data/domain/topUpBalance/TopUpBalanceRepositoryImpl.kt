package com.ctc.media.data.domain.topUpBalance

import android.content.Context
import com.ctc.media.data.domain.topUpBalance.datasource.GetTariffsDataSource
import com.ctc.media.data.domain.topUpBalance.datasource.ProductPurchaseMapDataSource
import com.ctc.media.data.domain.topUpBalance.mappers.toDomain as toPurchaseDomain
import com.ctc.media.data.domain.topUpBalance.mappers.toDomain as toTopUpBalanceDomain
import com.ctc.media.data.domain.topUpBalance.models.PurchaseProductWebRequest
import com.ctc.media.domain.features.topUpBalance.models.PurchaseProductWebData
import com.ctc.media.domain.features.topUpBalance.repository.TopUpBalanceRepository
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData

class TopUpBalanceRepositoryImpl(
    private val dataSource: GetTariffsDataSource,
    private val purchaseMapDataSource: ProductPurchaseMapDataSource,
    private val context: Context
) : TopUpBalanceRepository {

    override suspend fun getTariffs(): List<TopUpBalanceData> {
        // mapNotNull drops null list entries, and also any entries the mapper turns into null,
        // before filtering.
        return dataSource.getTariffs().data
            .mapNotNull { response ->
                response?.toTopUpBalanceDomain(context)
            }.filter {
                // Only tariffs with at least one bundle content item are returned, so a response
                // whose bundles are all empty yields an empty list.
                it.attributes.bundleContents.isNotEmpty()
            }
    }

    override suspend fun initPurchase(
        amount: Int,
        currencyCodeIso4217: String,
        paymentMethodId: Int,
        productId: Int,
        productTitle: String,
        productType: String,
        receiptEmail: String
    ): PurchaseProductWebData? {
        val request = PurchaseProductWebRequest(
            amount = amount,
            currencyCodeIso4217 = currencyCodeIso4217,
            paymentMethodId = paymentMethodId,
            productId = productId,
            productTitle = productTitle,
            productType = productType,
            receiptEmail = receiptEmail
        )
        val result = purchaseMapDataSource.initPurchase(request).data

        return result.toPurchaseDomain()
    }
}

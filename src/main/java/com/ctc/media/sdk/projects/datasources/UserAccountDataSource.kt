package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.projects.models.dto.PurchasedTrackDto
import com.ctc.media.sdk.projects.models.dto.UserAccountDto
import com.ctc.media.sdk.projects.models.dto.UserAccountIncomesDto

/**
 * An interface of an user account data source
 * */
interface UserAccountDataSource {

    /**
     * Get user account info
     * */
    suspend fun getUserAccounts(
        nextPageToken: String? = null
    ): NetworkModelDto<UserAccountDto>

    /**
     * Get user incomes
     * */
    suspend fun getUserAccountIncomes(
        nextPageToken: String?
    ): NetworkModelDto<List<UserAccountIncomesDto>>

    /**
     * Get purchased tracks
     * */
    suspend fun getUserPurchasedTrack(
        nextPageToken: String?
    ): NetworkModelDto<List<PurchasedTrackDto>>

    /**
     * Purchase a track by its id
     * */
    suspend fun purchaseTrack(
        id: Int
    )

}

/*
 * Declares suspend calls that read a user's account, incomes, operations, purchased tracks and
 * viewing history, and that buy a track or record a viewed track. The paged reads take an optional
 * page token and return their payload inside a NetworkModelDto. The project-scoped history read
 * filters by project instead of taking a token. Only sendTrackAsViewingHistory reports failure as
 * a returned CoroutineResult value.
 */
package com.ctc.media.data.domain.user

import com.ctc.media.data.domain.user.operations.UserAccountOperationsDto
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.projects.models.dto.PurchasedTrackDto
import com.ctc.media.sdk.projects.models.dto.UserAccountDto
import com.ctc.media.sdk.projects.models.dto.UserAccountIncomesDto
import com.ctc.media.sdk.viewinghistory.models.dto.ViewingHistoryDto

interface UserAccountService {

    /*
             Аккаунт пользователя
    */
    suspend fun getUserAccounts(nextPageToken: String? = null): NetworkModelDto<UserAccountDto>

    /*
           Получение данных о доходах пользователя
   */
    suspend fun getUserAccountIncomes(nextPageToken: String?): NetworkModelDto<List<UserAccountIncomesDto>?>


    /*
           Получение пользователем операций
           Здесь получаются данные об операций пользователя
   */
    suspend fun getUserAccountOperations(nextPageToken: String?): NetworkModelDto<List<UserAccountOperationsDto>?>


    /*
          Получение покупок пользователя
          Здесь получаются сведения о покупках пользователя
  */
    suspend fun getUserPurchasedTrack(nextPageToken: String?): NetworkModelDto<List<PurchasedTrackDto>>

    /*
          Покупка трека пользователем
  */

    suspend fun purchaseTrack(id: Int)

    /*
          История просмотра пользователем
  */
    suspend fun getUserViewingHistory(nextPageToken: String?): NetworkModelDto<List<ViewingHistoryDto>>

    /**
     * Takes a project id rather than a page token, so its result cannot be paged through a token.
     */
    suspend fun getUserViewingHistoryByProjectId(projectId: String?): NetworkModelDto<List<ViewingHistoryDto>>

    /**
     * Callers get success or failure back as a CoroutineResult value instead of an exception.
     */
    suspend fun sendTrackAsViewingHistory(projectId: Int, trackId: Int): CoroutineResult<Unit>
}

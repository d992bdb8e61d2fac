package com.ctc.media.sdk

import com.ctc.media.sdk.viewinghistory.repository.UserViewingHistoryRepository
import org.kodein.type.TypeReference

/**
 * Репозиторий историй просмотров пользователя
 */
class UserViewingHistoryRepositoryType : TypeReference<UserViewingHistoryRepository>()

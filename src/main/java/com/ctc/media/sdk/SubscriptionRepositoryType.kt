package com.ctc.media.sdk

import com.ctc.media.sdk.subscription.repository.SubscriptionRepository
import org.kodein.type.TypeReference

/**
 * Репозиторий подписок пользователя
 */
class SubscriptionRepositoryType : TypeReference<SubscriptionRepository>()

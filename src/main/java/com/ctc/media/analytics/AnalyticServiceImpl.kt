/*
 * Sends analytic events to AppMetrica and adds the current user id and video session id to each
 * one. post logs the event and builds the extra parameters. It then runs each plugin with this
 * service, so plugins may post further events, and finally reports the merged map. The class is
 * its own IO coroutine scope, which it uses at construction to load the stored user uid.
 */
package com.ctc.media.analytics

import android.util.Log
import com.ctc.media.analytics.AnalyticsConst.USER_ID_KEY
import com.ctc.media.analytics.AnalyticsConst.VIDEO_SESSION_ID_KEY
import com.ctc.media.domain.features.user.account.UserAccountRepository
import com.ctc.media.domain.interfaces.dataStore.UserUIDDataStore
import com.ctc.media.sdk.StoriesSdk
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Имплементация сервиса аналитики
 */
internal class AnalyticServiceImpl(
    private val userAccountRepository: UserAccountRepository,
    private val sdk: StoriesSdk,
    private val analyticServicePlugins: List<AnalyticServicePlugins>,
    private val videoSessionManager: VideoSessionManager,
    userUserUIDDataStore: UserUIDDataStore,
) : AnalyticService, CoroutineScope {

    private var userUid: String? = null
    /**
     * SupervisorJob keeps the scope alive after a child fails, and the handler only prints the
     * uncaught exception.
     */
    override val coroutineContext: CoroutineContext =
        Dispatchers.IO + SupervisorJob() + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable,
            ) {
                exception.printStackTrace()
            }
        }

    init {
        launch {
            userUid = userUserUIDDataStore.fetch()
        }
    }

    /**
     * The account id is used first, otherwise the SDK session uid; if both are null, post leaves
     * out user_id.
     */
    private fun getUserId(): String? {
        // Пользователь авторизован
        return userAccountRepository.userAccountState.value?.attributes?.userId?.toString()
            // Пользователь не авторизован, но uid есть
            ?: sdk.session?.uid
    }

    override fun post(event: AnalyticEvent) {
        Log.d("AnalyticService", event.toLoggingString())

        val eventParams = mutableMapOf<String, Any>()

        val userId = getUserId()
        if (userId != null) {
            eventParams[USER_ID_KEY] = userId
        }

        // Reading videoSessionId can change state, because VideoSessionManagerImpl counts each
        // read.
        eventParams[VIDEO_SESSION_ID_KEY] = videoSessionManager.videoSessionId.first

        // A plugin that posts from here re-enters post, so its event reaches AppMetrica before
        // this one.
        analyticServicePlugins.forEach { plugin ->
            plugin.execute(event, this)
        }

        // When keys clash, the added entries win over the event's own params.
        AppMetrica.reportEvent(
            event.eventName,
            event.params + eventParams,
        )
    }
}

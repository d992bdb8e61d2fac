package com.ctc.media.sdk.network

import com.ctc.media.sdk.network.resources.StoriesRawResponse
import com.ctc.media.sdk.network.resources.StoriesResponse
import kotlinx.serialization.KSerializer

/**
 * Класс предоставляет возможность добавления middleware к запросам SDK.
 */
interface Middleware {

    /**
     * Добавление обработчика для перехвата запросов.
     *
     * @param block Блок, который будет вызван перед выполнением запроса.
     */
    @MiddlewareDsl
    fun requestBarrier(block: suspend (RequestInfo) -> Unit)

    /**
     * Добавление обработчика для добавления заголовков.
     *
     * @param block Блок, который возвращает Map -> String.
     */
    @MiddlewareDsl
    fun headers(block: suspend (KSerializer<*>, Boolean) -> Map<String, String>)

    /**
     * Middleware для проверки на не ошибочный статус.
     * При необходимости можно бросить [ApiError]
     */
    @MiddlewareDsl
    fun validateResponse(block: (StoriesRawResponse) -> Unit)

    /**
     * Middleware для проверки на ошибку, возникшую в ходе выполнения запроса.
     * Можно проинтерпретировать ошибку по её типу и выполнить какие-либо действия: ответ, который
     * вернёт блок (например, повтор запроса через [PreparedRequest.fire]), заменит ошибочный;
     * брошенная ошибка станет ошибкой запроса.
     */
    @MiddlewareDsl
    fun recover(block: suspend (PreparedRequest, Throwable) -> StoriesRawResponse)

    /**
     * Middleware для проверки на успешное выполнение запроса.
     * Можно получить доступ к ответу и выполнить действия.
     */
    @MiddlewareDsl
    fun success(block: (StoriesResponse<*>) -> Unit)
}

package com.ctc.media.sdk.network

import io.ktor.http.HttpMethod

/**
 * Метаинформация о выполняемом запросе. Для обеспечения возможности мидлвейров реагировать на выполнения
 * @param method HTTP метод, с помощью которого выполняется запрос
 * @param path Endpoint запроса, по которому будет производиться запрос
 */
data class RequestInfo(val method: HttpMethod, val path: String)

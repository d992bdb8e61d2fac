/*
 * Stand-in for the Chucker HTTP inspector, which no registry serves: a plain no-op stand-in with
 * the members this project calls. Requests pass through unchanged and nothing is recorded.
 */
package com.chuckerteam.chucker.api

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class ChuckerCollector(context: Context)

class ChuckerInterceptor private constructor() : Interceptor {
    /**
     * Records nothing; Chucker stores each call for its inspector screen.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())

    class Builder(context: Context) {
        fun collector(collector: ChuckerCollector) = this

        fun maxContentLength(length: Long) = this

        fun redactHeaders(headerNames: Iterable<String>) = this

        fun alwaysReadResponseBody(enable: Boolean) = this

        fun build() = ChuckerInterceptor()
    }
}

/*
 * The contract every analytics event meets: a name plus its parameter map.
 */
package com.ctc.media.sdk.analytics

interface SdkAnalyticEvent {
    val eventName: String
    val params: Map<String, Any>
}

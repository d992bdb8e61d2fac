/*
 * Pairs a decoded value with its raw response. Destructuring gives the value, status, headers and
 * body, and reading the body triggers the lazy fetch.
 */
package com.ctc.media.sdk.network.resources

class StoriesResponse<ResponseType : Any>(
	val value: ResponseType,
	val rawResponse: StoriesRawResponse,
) {
	operator fun component1(): ResponseType = value
	operator fun component2(): Int = rawResponse.httpStatusCode
	operator fun component3(): Map<String, String> = rawResponse.headers
	operator fun component4(): ByteArray = rawResponse.body
}

/*
 * Carries a failed operation's cause and its raw response, if there is one. Destructuring gives
 * the cause, status, headers and body, and the last three are null without a response.
 */
package com.ctc.media.sdk.network.resources

class StoriesOperationException(
	override val cause: Throwable,
	val rawResponse: StoriesRawResponse?,
): Throwable(cause = cause) {
	operator fun component1(): Throwable = cause
	operator fun component2(): Int? = rawResponse?.httpStatusCode
	operator fun component3(): Map<String, String>? = rawResponse?.headers
	operator fun component4(): ByteArray? = rawResponse?.body
}

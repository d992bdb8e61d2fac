/*
 * Holds a reply's path, status and headers. The body is fetched on first access and then cached.
 */
package com.ctc.media.sdk.network.resources

class StoriesRawResponse(
	val path: String,
	val httpStatusCode: Int,
	val headers: Map<String, String>,
	body: () -> ByteArray,
) {
	val body: ByteArray by lazy { body() }
}

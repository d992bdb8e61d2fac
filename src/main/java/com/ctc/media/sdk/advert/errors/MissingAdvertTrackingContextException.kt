/*
 * An IllegalStateException type whose default message says a token tracking context is required.
 */
package com.ctc.media.sdk.advert.errors

internal class MissingAdvertTrackingContextException(
    message: String = "Token tracking context is required for TOKEN advert flow",
) : IllegalStateException(message)

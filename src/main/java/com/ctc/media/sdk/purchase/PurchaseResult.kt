/*
 * Serializable purchase outcome: a track id on success, or the thrown error.
 */
package com.ctc.media.sdk.purchase

import java.io.Serializable

sealed class PurchaseResult : Serializable {
    data class Success(val trackId: Int) : PurchaseResult()
    data class Error(val error: Throwable) : PurchaseResult()
}

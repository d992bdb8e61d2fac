/*
 * Represents a purchase outcome: either a successful track id or an error Throwable.
 */
package com.ctc.media.stories_android.features.purchase

import java.io.Serializable

sealed class PurchaseResult : Serializable{
    data class Success(val trackId:Int) : PurchaseResult()
    data class Error(val error:Throwable) : PurchaseResult()
}

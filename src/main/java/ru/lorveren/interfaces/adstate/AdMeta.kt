/*
 * A sealed hierarchy, so a when over AdMeta covers the VAST and no-ad cases. NoBannerMeta's
 * promise is already complete with itself, and it carries no data.
 */
package ru.lorveren.interfaces.adstate

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** What is known of an ad before it plays. */
sealed class AdMeta

/** A VAST ad that can play; an exclusive one plays alone in its block. */
data class VastAdMeta(val isExclusive: Boolean) : AdMeta()

/** There is no ad to show. */
object NoBannerMeta : AdMeta() {
    val metaPromise: Deferred<AdMeta> = CompletableDeferred(NoBannerMeta)
    val dataPromise: Deferred<Any>? = null
}

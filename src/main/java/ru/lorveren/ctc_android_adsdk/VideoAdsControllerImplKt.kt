package ru.lorveren.ctc_android_adsdk

import android.net.Uri
import ru.lorveren.ctc_android_adsdk.adSettings.AdSettings
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import ru.lorveren.core.DelayedArray
import ru.lorveren.ctc_android_adsdk.view.TrackAction
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.interfaces.adstate.NoBannerMeta
import ru.lorveren.models.BasicRollDescription
import ru.lorveren.models.RollType
import ru.lorveren.interfaces.Player
import ru.lorveren.telemetry.TelemetryHub

fun AdController.Companion.defaultAdController(
    player: Player,
    adSettings: AdSettings,
    telemetry: TelemetryHub? = null
): AdController =
    VideoAdsControllerImpl( player, adSettings,telemetry)


internal fun replaceUriParameter(url: String, query: Map<String, String?>): String {
    /**
     * The query is rebuilt completely: old parameters are kept unless [query] overrides them
     */
    val uri = Uri.parse(url).buildUpon().build()
    // Set union keeps each name once, so a repeated old parameter collapses to its first value.
    val mergedQuery = uri.queryParameterNames + query.keys
    return uri.buildUpon().clearQuery().also {
        mergedQuery.forEach { parameter ->
            it.appendQueryParameter(
                parameter,
                if (query.containsKey(parameter)) query[parameter] else uri.getQueryParameter(parameter))
        }
    }.build().toString()
}

fun String.replace(mapping: Map<String, String>): String{
    var s = this
    mapping.forEach{
        // Replacements run in map order, so a later key can match text produced by an earlier
        // value.
        s = s.replace(it.key, it.value)
    }
    return s
}

internal fun MutableList<TrackAction>.process(time: Double) {
    // Actions whose process returns false are dropped; the rest stay for later times.
    retainAll { action -> action.process(time) }
}

/** Position of an ad URL within its block. */
internal typealias RollURLIndex = Int

/** An ad URL, with the block's query parameters set. */
internal typealias AdURL = String

/** Plays a block that has no timeline point (pre-, pause-, post-roll). */
internal suspend fun runBasicRoll(
    rollDescription: BasicRollDescription,
    controller: VideoAdsControllerImpl,
    rollType: RollType,
    forceBlock: Boolean
) = controller.playRollType(
    rollDescription.item.urls,
    rollType,
    promoUrl = rollDescription.item.promo,
    limit = rollDescription.limit,
    forceBlock = forceBlock
)

/** Prepares each commercial ad of a block, in order, to learn whether it has a banner. */
internal fun checkersOf(rollAds: VideoAdsControllerImpl.RollAds): DelayedArray<Triple<AdViewer, RollURLIndex, AdURL>, Deferred<AdMeta?>> =
    rollAds.comViewers.map { (viewer, _, _) -> GlobalScope.async(rollAds.deferredContext) { viewer.prepareAd().await() } }

/** The meta of the block's first commercial ad that has a banner; null when none has. */
internal fun checkOf(rollAds: VideoAdsControllerImpl.RollAds): Deferred<AdMeta?> =
    pipeAsync(rollAds.checkers, rollAds.deferredContext) { it is NoBannerMeta }

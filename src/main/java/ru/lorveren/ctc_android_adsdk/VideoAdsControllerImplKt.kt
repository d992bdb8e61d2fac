package ru.lorveren.ctc_android_adsdk

import android.net.Uri
import ru.lorveren.ctc_android_adsdk.adSettings.AdSettings
import ru.lorveren.ctc_android_adsdk.view.TrackAction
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

private fun MutableList<TrackAction>.process(time: Double) {
    // Actions whose process returns false are dropped; the rest stay for later times.
    retainAll { action -> action.process(time) }
}

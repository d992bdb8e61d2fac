/*
 * Turns one XML extension node into a typed Extension value. create reads the node's type
 * attribute and the text of its first child, then picks a subclass by exact, case-sensitive type
 * name. The text is converted to a Uri, a number of seconds, a boolean or an entity-decoded
 * string. A missing type attribute, a node without children or an unknown type gives null.
 */
package ru.lorveren.models

import android.net.Uri
import org.w3c.dom.Node
import ru.lorveren.ctc_android_adsdk.view.decodeHtmlEntities
import ru.lorveren.extensions.atXPath
import ru.lorveren.extensions.adTuneOrNull
import ru.lorveren.extensions.text

sealed class Extension {

    companion object {

        fun create(node: Node): Extension? {
            val type = node.atXPath("@type")?.text()?.trim() ?: return null
            val firstChild = node.firstChild ?: return null
            // Missing text becomes an empty string, so URL types get an empty Uri, time types fall
            // back to 0.0 and flag types become false.
            val value = firstChild.text()?.trim() ?: ""
            val defaultTime = 0.0

            // AdTune is the only case that reads the whole node through adTuneOrNull instead of
            // the trimmed text, so it can still be null.
            return when (type) {
                "fiveSecondPoint" -> FiveSecondPoint(Uri.parse(value))
                "addClick" -> AddClick(Uri.parse(value))
                "skipAd" -> SkipAd(Uri.parse(value))
                "skipTime" -> SkipTime(value.timeInterval() ?: defaultTime)
                "skipTime2" -> SkipTime2(value.timeInterval() ?: defaultTime)
                "startTime" -> StartTime(value.timeInterval() ?: defaultTime)
                "exclusive" -> Exclusive(value.toBool())
                "isClickable" -> IsClickable(value.toBool())
                "closeAct" -> CloseAct(value.toBool())
                "linkTxt" -> LinkTxt(value.decodeHtmlEntities())
                "AdTitle" -> AdTitle(value.decodeHtmlEntities())
                "CustomTracking" -> CustomTracking(Uri.parse(value))
                "AdTune" -> node.adTuneOrNull
                else -> null
            }
        }

    }

    class StartTime(val value: Double) : Extension()

    class SkipTime(val value: Double) : Extension()

    class SkipTime2(val value: Double) : Extension()

    class LinkTxt(val value: String) : Extension()

    class IsClickable(val value: Boolean) : Extension()

    class SkipAd(val value: Uri) : Extension()

    class AddClick(val value: Uri) : Extension()

    class FiveSecondPoint(val value: Uri) : Extension()

    class Exclusive(val value: Boolean) : Extension()

    class CloseAct(val value: Boolean) : Extension()

    class AdTitle(val value: String) : Extension()

    class CustomTracking(val value: Uri) : Extension()

    class AdTune(val value: AdTuneModel) : Extension()
}

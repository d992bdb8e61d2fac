/*
 * Models a creative node, where only Linear creatives are built and any other kind yields null.
 * Linear gathers tracking events, media files, clicks and parameters, and derives VPAID, MRAID and
 * video flags from media file types. It also computes the skip offset from the skipoffset
 * attribute.
 */
package ru.lorveren.models

import org.w3c.dom.Node
import ru.lorveren.extensions.atXPath
import ru.lorveren.extensions.text
import ru.lorveren.extensions.xpath

open class Creative {
    companion object {
        fun create(node: Node) : Creative? {
            val linearNode = node.atXPath("Linear")
            return linearNode?.let(::Linear)
        }
    }

    class Linear(node: Node) : Creative() {
        val trackingEvents: MutableList<TrackingEvent> = mutableListOf()
        val mediaFiles: List<MediaFile> = node.xpath("MediaFiles/MediaFile").map(::MediaFile)
        val videoClicks: MutableList<VideoClick> = mutableListOf()
        val adParameters: String = node.atXPath("AdParameters")?.text() ?: ""
        val hasVPAID: Boolean = mediaFiles.any { it.fileType == AdMediaFileType.VPAID }
        val hasMRAID: Boolean = mediaFiles.any { it.fileType == AdMediaFileType.MRAID }
        val hasVideo: Boolean = mediaFiles.any { it.fileType == AdMediaFileType.VIDEO }
        /**
         * A missing Duration gives 0.0, which makes any percentage skip offset 0.0.
         */
        val duration: Double = node.atXPath("Duration")?.text()?.let { it.timeInterval() } ?: 0.0

        var skipOffset: Double? = null

        init {
            trackingEvents.addAll(node.xpath("TrackingEvents/Tracking").map(::TrackingEvent))
            videoClicks.addAll(node.xpath("VideoClicks/*").map(::VideoClick))

            node.attributes.getNamedItem("skipoffset")?.let { skipoffset ->
                val strSkipOffset = skipoffset.text()
                if (strSkipOffset != null) {
                    // Relies on duration being initialised above this init block. For example,
                    // "25%" with a duration of 20.0 gives 25 / 100 * 20 = 5.0. Non-numeric text
                    // throws NumberFormatException.
                    skipOffset = if (strSkipOffset.contains("%")) {
                        strSkipOffset.replace("%", "").toDouble() / 100 * duration
                    } else {
                        strSkipOffset.timeInterval()
                    }
                }
            }
        }

        /**
         * Not declared operator, so callers must invoke it by name rather than with +=.
         */
        fun plusAssign(other: Linear) {
            trackingEvents.addAll(other.trackingEvents)
            videoClicks.addAll(other.videoClicks)
        }
    }
}

/*
 * Parses one tracking element. The event attribute is matched against EventType names, and the
 * element's text becomes the URL.
 */
package ru.lorveren.models

import org.w3c.dom.Node
import ru.lorveren.extensions.atXPath
import ru.lorveren.extensions.text

/**
 * A VAST `<Tracking event="...">url</Tracking>` element: the URL to hit when the event happens.
 */
class TrackingEvent(node: Node) {

    /**
     * Matching is exact and case-sensitive, so "firstQuartile" maps to an entry and
     * "FirstQuartile" gives a null type.
     */
    @Suppress("EnumEntryName")
    enum class EventType {
        creativeView, start, firstQuartile, midpoint, thirdQuartile, complete, mute, unmute, pause,
        resume, rewind, fullscreen, exitFullscreen, expand, collapse, acceptInvitation, close,
        closeLinear, skip, progress
    }

    /** Null for an event name this SDK does not know. */
    val type: EventType? = node.atXPath("@event")?.text()?.trim()
        ?.let { name -> EventType.values().firstOrNull { it.name == name } }

    /**
     * Null when the element has no text, with whitespace around the URL trimmed.
     */
    val trackUrl: String? = node.text()?.trim()
}

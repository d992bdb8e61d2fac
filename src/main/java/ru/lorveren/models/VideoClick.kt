/*
 * Maps one VideoClicks child by element name, and anything other than ClickThrough or
 * ClickTracking becomes custom. Its trimmed text is parsed as a Uri, which is empty when the text
 * is missing.
 */
package ru.lorveren.models

import android.net.Uri
import org.w3c.dom.Node
import ru.lorveren.extensions.text

/**
 * A child of VAST `<VideoClicks>`: the page to open (ClickThrough) or a URL to hit on a click.
 */
class VideoClick(node: Node) {

    @Suppress("EnumEntryName")
    enum class ClickType { through, tracking, custom }

    val type: ClickType = when (node.nodeName) {
        "ClickThrough" -> ClickType.through
        "ClickTracking" -> ClickType.tracking
        else -> ClickType.custom
    }

    val clickUrl: Uri = Uri.parse(node.text()?.trim() ?: "")
}

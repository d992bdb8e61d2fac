/*
 * Reads a VAST MediaFile element into typed values. The element's text becomes the URL, and its
 * attributes become fields. A missing or non-numeric width, height or bitrate falls back to 0.0,
 * and missing text gives an empty URL.
 */
package ru.lorveren.models

import org.w3c.dom.Node
import ru.lorveren.extensions.atXPath
import ru.lorveren.extensions.text

enum class AdMediaFileType { VIDEO, VPAID, MRAID, NOT_SUPPORTED }

/**
 * A VAST `<MediaFile>`: its URL and attributes. The API framework (VPAID, MRAID) decides its kind
 * before the MIME type does.
 */
class MediaFile(node: Node) {
    val url: String = node.text()?.trim() ?: ""
    val mimeType: String? = node.atXPath("@type")?.text()?.trim()
    val apiFramework: String? = node.atXPath("@apiFramework")?.text()?.trim()
    val width: Double = node.atXPath("@width")?.text()?.toDoubleOrNull() ?: 0.0
    val height: Double = node.atXPath("@height")?.text()?.toDoubleOrNull() ?: 0.0
    val bitrate: Double = node.atXPath("@bitrate")?.text()?.toDoubleOrNull() ?: 0.0

    /**
     * apiFramework "vpaid" with type video/mp4 gives VPAID. No framework with type
     * application/javascript gives NOT_SUPPORTED.
     */
    val fileType: AdMediaFileType = when {
        apiFramework.equals("VPAID", ignoreCase = true) -> AdMediaFileType.VPAID
        apiFramework.equals("MRAID", ignoreCase = true) -> AdMediaFileType.MRAID
        mimeType?.startsWith("video/") == true -> AdMediaFileType.VIDEO
        else -> AdMediaFileType.NOT_SUPPORTED
    }
}

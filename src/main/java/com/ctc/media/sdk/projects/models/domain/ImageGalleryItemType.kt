/*
 * Role of a gallery image: cover, thumbnail or UNDEFINED.
 */
package com.ctc.media.sdk.projects.models.domain

enum class ImageGalleryItemType {
    COVER, THUMBNAIL, UNDEFINED
}

/*
 * Enumerates the profile kinds a ProfileInfo reports through its type field.
 */
package com.ctc.media.domain.features.feed.model

enum class ProfileType {
    UNKNOWN,
    GUEST,
    STORIES,
    SOCIAL,
    EXTERNAL,
    YANDEX,
}

/*
 * The ways a stored user can have signed in.
 */
package com.ctc.media.domain.features.auth.models

/**
 * How the stored user signed in.
 */
enum class CredentialsType {
    GUEST,
    STORIES,
    SOCIAL,
    YANDEX,
    EXTERNAL,
}

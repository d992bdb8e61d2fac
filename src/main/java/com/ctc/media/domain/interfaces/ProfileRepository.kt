package com.ctc.media.domain.interfaces

import com.ctc.media.domain.features.feed.model.ProfileInfo

/**
 * Fetches the current profile information as a suspend call.
 */
interface ProfileRepository {
    suspend fun getProfileInfo(): ProfileInfo
}

/*
 * Holds the profile data for the profile screen.
 */
package com.ctc.media.stories_android.features.profile

import com.ctc.media.domain.features.feed.model.ProfileType
import com.ctc.media.stories_android.core.composable.SubscribeButtonState

/**
 * Every field has a default, so Profile() is a guest with no name, id or avatar.
 */
data class Profile(
    val userName: String? = null,
    val userId: String? = null,
    val avatar: String = "",
    val subscription: SubscribeButtonState? = null,
    val type: ProfileType = ProfileType.GUEST
)

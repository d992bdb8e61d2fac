/*
 * Contract for reading the current user and subscribing to notifications when it changes.
 */
package com.ctc.media.domain.features.user.service

import com.ctc.media.domain.core.WithListeners
import com.ctc.media.domain.features.user.UserData

interface UserService: WithListeners<UserService.Listener> {
    interface Listener {
        fun userWasChanged()
    }

    fun getCurrentUser(): UserData?
}

/*
 * Holds one observable flag for whether a player is active; writers call setPlayerActive,
 * collectors read isPlayerActive, and it starts false.
 */
package com.ctc.media.stories_android.core.services

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PlayerStateHolder {

    private val _isPlayerActive = MutableStateFlow(false)
    /**
     * Read-only view, so only setPlayerActive can change the value; writing an equal value does
     * not re-emit to collectors.
     */
    val isPlayerActive: StateFlow<Boolean> = _isPlayerActive.asStateFlow()

    fun setPlayerActive(active: Boolean) {
        _isPlayerActive.value = active
    }
}

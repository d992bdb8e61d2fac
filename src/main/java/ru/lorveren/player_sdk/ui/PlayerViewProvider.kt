/*
 * Abstraction for creating a player's View from a given Android Context.
 */
package ru.lorveren.player_sdk.ui

import android.content.Context
import android.view.View

interface PlayerViewProvider {
    fun getPlayerView(context: Context): View
}

/*
 * Profile destinations as a sealed type; only Code carries data, a nullable string.
 */
package com.ctc.media.domain.router

sealed class ProfileScreen {
    data class Code(val code: String?) : ProfileScreen()
    data object Likes : ProfileScreen()
    data object Favorites : ProfileScreen()
}

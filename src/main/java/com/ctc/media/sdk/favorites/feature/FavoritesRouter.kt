/*
 * Lets the host open a project from a deep link; DEFAULT ignores every request.
 */
package com.ctc.media.sdk.favorites.feature

interface FavoritesRouter {
    fun goToProject(deepLink: String)

    companion object {
        val DEFAULT = object : FavoritesRouter {
            override fun goToProject(deepLink: String) = Unit
        }
    }
}

package com.ctc.media.domain.router

import android.net.Uri
import com.ctc.media.sdk.utils.crypto.LinkPathObfuscator

sealed class DeeplinkRoute {

    data class Project(
        val projectId: Int,
        val trackId: Int = -1,
    ) : DeeplinkRoute()

    data object Rewards : DeeplinkRoute()

    data object Feed : DeeplinkRoute()

    data class Profile(
        val screen: ProfileScreen? = null,
    ) : DeeplinkRoute()

    data object Register : DeeplinkRoute()

    data class Share(
        val projectId : Int,
        val trackId : Int = -1,
    ): DeeplinkRoute()

    data object PushNotifications : DeeplinkRoute()

    data object InviteFriendModal : DeeplinkRoute()

    data object ShowAdvert : DeeplinkRoute()

    companion object {
        /**
         * Hosts are compared by exact, case-sensitive string equality, and the scheme is never
         * checked; a null host reaches else and returns null.
         */
        fun makeRoute(deeplink: Uri, obfuscator: LinkPathObfuscator): DeeplinkRoute? {
            return when (deeplink.host) {
                DeepLinkConst.PROJECT.host -> {
                    // toIntOrNull turns values like "12a", or numbers beyond Int range, into -1
                    // instead of throwing.
                    val projectId: Int = deeplink.getQueryParameter("projectId")?.toIntOrNull() ?: -1
                    val trackId: Int = deeplink.getQueryParameter("trackId")?.toIntOrNull() ?: -1

                    Project(projectId, trackId)
                }

                // Both host spellings open the same Rewards route.
                DeepLinkConst.REWARDS.host,
                DeepLinkConst.AWARDS.host-> Rewards

                DeepLinkConst.FEED.host -> Feed

                DeepLinkConst.PROFILE.host -> Profile(
                    screen = getProfileScreen(deeplink),
                )

                DeepLinkConst.REGISTER.host -> Register

                DeepLinkConst.SHARE.host -> {
                    // No last path segment means no route, not a Share with default ids.
                    val hash = deeplink.lastPathSegment ?: return null
                    // The decoded path is read as key/value pairs: "projects/5/tracks/9" gives
                    // {projects=5, tracks=9}; an odd trailing key maps to null, a repeated key
                    // keeps its last value, and a leading slash shifts every pair.
                    val deObfuscatedSegments = obfuscator.deObfuscatePath(hash)
                        .split("/")
                        .chunked(2)
                        .associate { it[0] to it.getOrNull(1) }
                    // As for the project host, a missing or non-numeric id falls back to -1.
                    val projectId = deObfuscatedSegments["projects"]?.toIntOrNull() ?: -1
                    val trackId = deObfuscatedSegments["tracks"]?.toIntOrNull() ?: -1
                    Share(projectId, trackId)
                }

                DeepLinkConst.ENABLE_PUSH_NOTIFICATIONS.host -> PushNotifications

                DeepLinkConst.INVITE_FRIEND_MODAL.host -> InviteFriendModal

                DeepLinkConst.SHOW_ADVERT.host -> ShowAdvert

                else -> null
            }
        }

        private fun getProfileScreen(
            deeplink: Uri,
        ): ProfileScreen? {
            val pathSegments = deeplink.pathSegments
            // Only the first path segment counts, so me/likes/extra still opens Likes.
            val firstSegment = pathSegments.firstOrNull() ?: return null

            return when (firstSegment) {
                ProfileDeepLinkPath.LIKES.path -> ProfileScreen.Likes
                ProfileDeepLinkPath.FAVORITES.path -> ProfileScreen.Favorites
                ProfileDeepLinkPath.CODE.path -> {
                    // getQueryParameter returns null when code is absent, so Code may hold null.
                    val code = deeplink.getQueryParameter("code")
                    ProfileScreen.Code(code)
                }
                else -> null
            }
        }
    }


    private enum class ProfileDeepLinkPath(val path: String) {
        LIKES("likes"),
        FAVORITES("favorites"),
        CODE("code"),
    }

    private enum class DeepLinkConst(val host: String) {
        PROJECT("project"),
        FEED("feed"),
        PROFILE("me"),
        REGISTER("register"),
        SHARE("share"),
        REWARDS("rewards"),
        AWARDS("awards"),
        ENABLE_PUSH_NOTIFICATIONS("enable-push-notifications"),
        INVITE_FRIEND_MODAL("friend-invite-modal"),
        SHOW_ADVERT("show-ad")
    }
}

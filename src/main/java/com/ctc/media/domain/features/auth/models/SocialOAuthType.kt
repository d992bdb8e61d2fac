/*
 * Maps each social sign-in choice to its VK ID OAuth provider.
 */
package com.ctc.media.domain.features.auth.models

import com.vk.id.OAuth

/**
 * The social networks a user can sign in with through VK ID, and the VK ID provider of each.
 */
enum class SocialOAuthType(val oauth: OAuth) {
    VK(OAuth.VK),
    MAIL(OAuth.MAIL),
    OK(OAuth.OK),
}

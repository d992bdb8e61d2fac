/*
 * Both fields have defaults, so InviteBlock() is enabled with a null storeProdBuild.
 */
package com.ctc.media.domain.features.feed.model

data class InviteBlock(
    val storeProdBuild: String? = null,
    val isEnabled: Boolean = true
)

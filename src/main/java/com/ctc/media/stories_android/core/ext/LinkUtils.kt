/*
 * Recognises links that use the app's own scheme and opens external URLs through an Activity found
 * by climbing the Bone hierarchy.
 */
package com.ctc.media.stories_android.core.ext

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.ctc.media.stories_android.screens.main.MainBone

import pro.sollarex.bones.Bone
import pro.sollarex.bones.Spine

private const val DEEPLINK_SCHEME = "stories"

fun String.isInternalLink(): Boolean {
    return when {
        this.isBlank() -> false
        else -> {
            val uri = runCatching { Uri.parse(this) }.getOrNull()
                ?: return false
            uri.scheme == DEEPLINK_SCHEME
        }
    }
}

/**
 * Checks this bone, then its parents, for the first Spine. Only if that Spine is a MainBone whose
 * sibling is an Activity is the view intent started, and a failed start is ignored. Blank urls do
 * nothing.
 */
fun Bone.openInBrowser(url: String) {
    when {
        url.isBlank() -> {}
        else -> {
            val uri = runCatching { Uri.parse(url) }.getOrNull()
                ?: return
            this
                .let { arrayOf(it) + it.parents }
                .firstNotNullOfOrNull { it as? Spine }
                ?.let { it as? MainBone }
                ?.sibling
                ?.let { it as? Activity }
                ?.let { activity ->
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    runCatching { activity.startActivity(intent) }
                }
        }
    }.run { }
}

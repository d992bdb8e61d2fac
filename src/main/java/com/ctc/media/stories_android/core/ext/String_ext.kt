/*
 * String helpers for display text, emoji code points and turning a project deeplink into a
 * presented ProjectBone.
 */
package com.ctc.media.stories_android.core.ext

import android.net.Uri

import com.ctc.media.stories_android.features.project.navigation.ProjectBone

import java.util.Locale

import pro.sollarex.bones.Bone
import pro.sollarex.bones.extensions.present

fun String.capitalize(): String {
    val isNotEmpty = isNotEmpty()
    return if (isNotEmpty) {
        // Only the first character changes, titlecased in the default locale; the rest of the
        // string is kept as is.
        val head = if (this[0].isLowerCase()) this[0].titlecase(Locale.getDefault()) else this[0].toString()
        val tail = substring(1)
        head + tail
    } else {
        this
    }
}

/**
 * Reads a hexadecimal code point with an optional U+ prefix, so U+41 gives A. Any parse failure
 * yields an empty string.
 */
fun String.emoji(): String {
    return try {
        val code = Integer.parseInt(removePrefix("U+"), 16)
        String(Character.toChars(code))
    } catch (e: Exception) {
        ""
    }
}

fun String.dropRedundantQuotes(): String {
    return replace(oldValue = "\"", newValue = "")
}

fun String.handleDeeplink(bone: Bone) {
    val uri = Uri.parse(this)
    // A missing query parameter becomes -1, while a non-numeric value makes toInt throw.
    val projectId = uri.getQueryParameter("projectId")?.toInt() ?: -1
    val trackId = uri.getQueryParameter("trackId")?.toInt() ?: -1
    val projectBone = ProjectBone(
        di = bone.di(),
        projectId = projectId,
        trackId = trackId
    )
    bone.present(projectBone)
}

/**
 * Same flow as handleDeeplink, except the ProjectBone is created with isOpenEpisodes set to true.
 */
fun String.handleDeeplinkWithOpenEpisodes(bone: Bone) {
    val uri = Uri.parse(this)
    val projectId = uri.getQueryParameter("projectId")?.toInt() ?: -1
    val trackId = uri.getQueryParameter("trackId")?.toInt() ?: -1
    val projectBone = ProjectBone(
        di = bone.di(),
        projectId = projectId,
        trackId = trackId,
        isOpenEpisodes = true
    )
    bone.present(projectBone)
}

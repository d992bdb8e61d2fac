/*
 * Both functions compute the same digest and differ only in parameter names; each call gets its
 * own MessageDigest, so no digest state is shared between calls.
 */
package com.ctc.media.sdk.auth.repository

import java.security.MessageDigest

/** Builds MD5 hex signatures of a value concatenated with the environment salt. */
@OptIn(ExperimentalStdlibApi::class)
internal object UserSignProvider {
    fun getUserSign(uid: String, salt: String): String =
        MessageDigest.getInstance("MD5").digest((uid + salt).toByteArray(Charsets.UTF_8)).toHexString()

    fun getUserEmailSign(mail: String, salt: String): String =
        MessageDigest.getInstance("MD5").digest((mail + salt).toByteArray(Charsets.UTF_8)).toHexString()
}

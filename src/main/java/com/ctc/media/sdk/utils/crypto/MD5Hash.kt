/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters.
 */
package com.ctc.media.sdk.utils.crypto

import java.security.MessageDigest

fun md5(input: String): String {
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest(input.toByteArray())
    return digest.joinToString("") { "%02x".format(it) }
}

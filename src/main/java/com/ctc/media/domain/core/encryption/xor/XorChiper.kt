/*
 * String helpers that convert UTF-8 text to and from standard-alphabet Base64 with no line wraps
 * or padding.
 */
package com.ctc.media.domain.core.encryption.xor

import android.util.Base64

fun String.toBase64(): String =
    Base64.encodeToString(this.toByteArray(charset = Charsets.UTF_8), Base64.NO_WRAP or Base64.NO_PADDING)

fun String.fromBase64(): String =
    Base64.decode(this, Base64.NO_WRAP or Base64.NO_PADDING).toString(charset = Charsets.UTF_8)

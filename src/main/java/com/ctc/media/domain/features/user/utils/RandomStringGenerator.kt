/*
 * Builds strings of 43 to 128 characters, drawing each character independently and uniformly from
 * 64 letters, digits, underscore and hyphen, using a SecureRandom-backed Kotlin Random.
 */
package com.ctc.media.domain.features.user.utils

import java.security.SecureRandom
import kotlin.random.asKotlinRandom

private const val ALLOWED_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_-"
private const val MIN_LENGTH = 43
private const val MAX_LENGTH = 128

object RandomStringGenerator {
    private val secureRandom = SecureRandom().asKotlinRandom()

    fun generateRandomString(): String {
        val length = secureRandom.nextInt(MIN_LENGTH, MAX_LENGTH + 1) // +1 to include MAX_LENGTH
        // Each of the length picks is independent, so characters can repeat.
        return List(length) { ALLOWED_CHARS.random(secureRandom) }.joinToString("")
    }
}

/*
 * Wraps a numeric id in random padding and strips it off again. The two functions only agree
 * because both use the same fixed prefix and suffix lengths.
 */
package com.ctc.media.domain.features.user.utils

import java.util.Random

object UserIdGenerator {

    private val prefixLength = 2
    private val suffixLength = 3
    private const val ALPHANUMERIC_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    fun generateUserId(userId: Int): String {
        val random = Random()

        val prefix = buildString {
            repeat(prefixLength) {
                append(ALPHANUMERIC_CHARS[random.nextInt(ALPHANUMERIC_CHARS.length)])
            }
        }

        val suffix = buildString {
            repeat(suffixLength) {
                append(ALPHANUMERIC_CHARS[random.nextInt(ALPHANUMERIC_CHARS.length)])
            }
        }

        // For example, userId 42 with prefix "K7" and suffix "Q1Z" gives "K742Q1Z"; a negative id
        // keeps its minus sign inside.
        return "$prefix$userId$suffix"
    }

    fun getRealUserId(userId: String): String {
        // Removes two leading and three trailing characters regardless of content, so "K742Q1Z"
        // becomes "42".
        return userId.drop(prefixLength).dropLast(suffixLength)
    }
}

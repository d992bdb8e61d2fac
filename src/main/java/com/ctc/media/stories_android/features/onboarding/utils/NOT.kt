/*
 * Builds negated flag entries by prefixing "!", for example of("overlay:visible") returns
 * "!overlay:visible".
 */
package com.ctc.media.stories_android.features.onboarding.utils

object NOT {
    fun of(str: String): String = "!$str"
}

/*
 * Abstraction for looking up string and string-array resources by resource id.
 */
package com.ctc.media.stories_android.utils

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

interface ResourceProvider {
    fun getString(@StringRes resId: Int): String
    fun getStringArray(@ArrayRes resId: Int): Array<String>
}

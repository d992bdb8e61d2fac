/*
 * Implements ResourceProvider over an Android Context, passing each string and string-array lookup
 * straight to that context's resources.
 */
package com.ctc.media.stories_android.utils

import android.content.Context

class AndroidResourceProvider(private val context: Context) : ResourceProvider {
    override fun getString(resId: Int): String {
        return context.getString(resId)
    }

    override fun getStringArray(resId: Int): Array<String> {
        return context.resources.getStringArray(resId)
    }
}

/*
 * Small view helpers. setClipboard puts text on the system clipboard as a plain-text clip, using
 * the same text as the clip's label.
 */
package ru.lorveren.ctc_android_adsdk.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

internal fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

internal fun setClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}

package ru.lorveren.ctc_android_adsdk.view

import android.text.Html

/**
 * Расширение для заменя html спецсимволов
 */
fun String.decodeHtmlEntities(): String = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()

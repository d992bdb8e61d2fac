package ru.lorveren.extensions

import android.webkit.WebView

/** Runs [script] in the page, ignoring its result. */
fun WebView.executeJs(script: String) = evaluateJavascript(script, null)

/*
 * Helpers for opening links and settings from any Context. openAppLinkInsideApp asks canHandleUrl
 * whether this app's own MainActivity accepts the URL. If it does, sendUrlToActivity delivers the
 * URL there; otherwise openLinkInBrowser hands it to a browser. activity() decides whether
 * NEW_TASK must be added.
 */
package com.ctc.media.stories_android.core.ext

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import com.ctc.media.stories_android.screens.main.MainActivity

import io.sentry.Sentry

/**
 * Unwraps ContextWrapper layers recursively until an Activity appears, and returns null for
 * contexts that wrap none, such as the application context.
 */
fun Context.activity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext?.activity()
        else -> null
    }
}

fun Context.openLinkInBrowser(link: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
    // The selector limits resolution to apps in the browser category, while the outer intent still
    // carries the link itself.
    intent.selector = Intent(Intent.ACTION_MAIN).apply {
        addCategory(Intent.CATEGORY_APP_BROWSER)
    }
    // Android requires NEW_TASK when starting an activity from a non-Activity context.
    if (activity() == null) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Every failure is only reported to Sentry and swallowed, so callers get no signal that
    // nothing opened.
    try {
        startActivity(intent)
    } catch (activityNotFound: ActivityNotFoundException) {
        Sentry.captureException(activityNotFound)
    } catch (e: Throwable) {
        Sentry.captureException(e)
    }
}

fun Context.openAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", packageName, null)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(intent)
}

/**
 * Queries only this app's package for DEFAULT plus BROWSABLE view handlers, and is true only if
 * MainActivity is among them; a null url returns false.
 */
fun Context.canHandleUrl(url: Uri?): Boolean {
    if (url == null) return false
    val host = Intent(Intent.ACTION_VIEW, url).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        addCategory(Intent.CATEGORY_BROWSABLE)
        `package` = packageName
    }

    val packageManager: PackageManager = packageManager
    val activities = packageManager.queryIntentActivities(host, PackageManager.MATCH_DEFAULT_ONLY)
    if (activities.isEmpty()) return false
    return activities.any { info -> info.activityInfo.name == MainActivity::class.java.name }
}

fun Context.sendUrlToActivity(url: Uri?) {
    val intent = Intent(
        Intent.ACTION_VIEW,
        url,
        this, MainActivity::class.java
    ).apply {
        // SINGLE_TOP reuses MainActivity when it is already on top, so the URL arrives as a new
        // intent instead of in a second instance.
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (activity() == null) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
    this.startActivity(intent)
}

fun Context.openAppLinkInsideApp(url: String?) {
    if (url.isNullOrBlank()) {
        return
    }
    val uri = Uri.parse(url)
    if (canHandleUrl(uri)) {
        sendUrlToActivity(uri)
    } else {
        openLinkInBrowser(url)
    }
}

/*
 * Declares how a launch intent, which may be null, or a deep link URI is taken to a destination on
 * the main screen's bone.
 */
package com.ctc.media.stories_android.utils.handlers.intent

import android.content.Intent
import android.net.Uri
import com.ctc.media.stories_android.screens.main.MainBone

/** Opens what a launch intent or a deep link points at, on the main screen's bone. */
interface IntentHandler {
    fun handleIntent(intent: Intent?, bone: MainBone)
    fun handleDeeplink(deeplink: Uri, bone: MainBone)
}

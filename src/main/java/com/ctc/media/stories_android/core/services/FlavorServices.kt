/*
 * Declares two parameterless initialization hooks, one for MindBox and one for the push service,
 * which implementations provide.
 */
package com.ctc.media.stories_android.core.services

interface FlavorServices {

    fun initMindBox()

    fun initPushService()
}

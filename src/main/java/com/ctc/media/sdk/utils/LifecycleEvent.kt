/*
 * Closed set of lifecycle signals with two singleton cases, resume and stop.
 */
package com.ctc.media.sdk.utils

sealed class LifecycleEvent {
    object OnResume : LifecycleEvent()
    object OnStop : LifecycleEvent()

}

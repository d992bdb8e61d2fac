/*
 * Callback that RemindEventController calls when a reminder event fires.
 */
package com.ctc.media.domain.features.reminder.controllers

interface RemindEventListener {
    fun onEventOccurred()
}

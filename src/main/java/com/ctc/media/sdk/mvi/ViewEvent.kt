/*
 * Marker interface that bounds the event type parameter of MviViewModel.
 */
package com.ctc.media.sdk.mvi

interface ViewEvent

/*
 * Marker interface that bounds the effect type parameter of MviViewModel.
 */
package com.ctc.media.sdk.mvi

interface ViewSideEffect

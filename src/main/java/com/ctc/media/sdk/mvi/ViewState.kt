/*
 * Marker interface that bounds the state type parameter of MviViewModel.
 */
package com.ctc.media.sdk.mvi

interface ViewState

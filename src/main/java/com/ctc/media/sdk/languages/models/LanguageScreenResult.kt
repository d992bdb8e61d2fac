/*
 * Sealed result type carrying either an audio or a subtitle language choice, each as a nullable
 * string.
 */
package com.ctc.media.sdk.languages.models

import java.io.Serializable

/**
 * Implementing java.io.Serializable means any field added to a subclass must also be serializable.
 */
sealed class LanguageScreenResult : Serializable {
    data class Audio(val language: String?) : LanguageScreenResult()
    data class Subtitle(val language: String?) : LanguageScreenResult()
}

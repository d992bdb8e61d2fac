/*
 * Holds the optional ad section of a Siren configuration; ad may be null.
 */
package ru.lorveren.models

data class SirenConfig(
    val ad: SirenAd?
)

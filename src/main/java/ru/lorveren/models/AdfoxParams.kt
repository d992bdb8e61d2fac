package ru.lorveren.models

/**
 * Mutable holder for three PUID values, defaulting to zero and empty.
 */
data class AdfoxParams(
    var PUID1: Int = 0,
    var PUID2: String = "",
    var PUID3: Int = 0
)

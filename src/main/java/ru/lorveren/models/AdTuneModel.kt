package ru.lorveren.models

/** The AdTune extension: whether to show the ad's info menu, its token and the advertiser. */
data class AdTuneModel(
    val show: Boolean,
    val token: String?,
    val advertiserInfo: String?
)

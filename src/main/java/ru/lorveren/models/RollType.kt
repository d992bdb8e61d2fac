package ru.lorveren.models

/** Where an ad block plays relative to the content. */
@Suppress("EnumEntryName")
enum class RollType { preroll, midroll, pauseroll, prepauseroll, postroll, sponsorroll }

package ru.lorveren.ctc_android_adsdk

/** What the ad player is doing. */
enum class PlayerState { NotSetURL, ReadyToPlay, Buffering, BufferFinished, PlayedToTheEnd, Error }

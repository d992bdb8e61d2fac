package com.ctc.media.stories_android.utils.handlers.intent

/** The deep link that opens registration, as DeeplinkRoute reads its host. */
const val REGISTER_DEEPLINK = "stories://register"

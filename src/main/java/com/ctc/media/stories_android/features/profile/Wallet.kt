/*
 * Holds a wallet amount as text, defaulting to the string "0".
 */
package com.ctc.media.stories_android.features.profile

data class Wallet(
    val amount: String = "0",
)

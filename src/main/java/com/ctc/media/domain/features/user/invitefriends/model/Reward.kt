/*
 * Holds a reward as a whole-number amount plus its currency string.
 */
package com.ctc.media.domain.features.user.invitefriends.model

data class Reward(
    val amount: Int,
    val currency: String
)

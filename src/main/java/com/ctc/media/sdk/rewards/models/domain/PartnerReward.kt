/*
 * Holds one partner reward as an immutable value, with a sample instance kept in the companion
 * object.
 */
package com.ctc.media.sdk.rewards.models.domain

import kotlin.random.Random

data class PartnerReward(
    val id: Int,
    val code: String?,
    val title: String,
    val position: Int,
    val rewardAmount: Int,
    val link: String?,
    val secret: String,
    val projectId: Int?,
    val isActive: Boolean
) {

    /**
     * The mock is created once, when the companion initializes, so its random id and projectId
     * stay the same for the whole process.
     */
    companion object {
        // Тестовый экземпляр со случайными id
        val mock = PartnerReward(
            id = Random.nextInt(),
            code = null,
            title = "Посмотреть рекламу и потом перейти на вторую строку в карточке",
            position = 1,
            rewardAmount = 50,
            link = "stories://registration",
            secret = "secret",
            projectId = Random.nextInt(),
            isActive = true
        )
    }
}

package com.ctc.media.sdk.projects.models.domain

import com.ctc.media.sdk.account.models.domain.VirtualCurrency
import kotlinx.serialization.Serializable

/**
 * Информация о стоимости покупки эпизода.
 *
 * Стоимость покупки указана в [VirtualCurrency].
 */
@Serializable
data class TrackRates(
    /** Идентификатор тарифа, по которому заведена сумма и валюта покупки. */
    val id: Int,

    /** Сумма, необходимая для покупки трека.*/
    val rate: Int,

    /** Данные о виртуальной валюте, которой можно приобрести трек.*/
    val virtualCurrency: VirtualCurrency
)

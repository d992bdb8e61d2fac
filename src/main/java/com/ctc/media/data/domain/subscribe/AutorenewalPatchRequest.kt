/*
 * Request body holding one flag, encoded under the JSON key auto_renewal.
 */
package com.ctc.media.data.domain.subscribe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AutorenewalPatchRequest(
    @SerialName("auto_renewal") val autoRenewal: Boolean,
)

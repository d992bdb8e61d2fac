/*
 * Wraps one PurchaseDetailsDto as the attributes of a resource object; id and type accept null,
 * but attributes does not.
 */
package com.ctc.media.data.domain.user.purchase.models.res

import kotlinx.serialization.Serializable

@Serializable
data class PurchasedTrackDto (val id: Int?,
                                       val type: String?,
                                       val attributes: PurchaseDetailsDto)

/*
 * Kodein TypeReference subclass that captures UserAccountPurchasedTrackRepository as its type
 * token.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.purchase.UserAccountPurchasedTrackRepository
import org.kodein.type.TypeReference

class UserAccountPurchasedTrackRepositoryType : TypeReference<UserAccountPurchasedTrackRepository>()

/*
 * Kodein TypeReference subclass that captures PartnerRewardsRepository as its type token.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.rewards.repository.PartnerRewardsRepository
import org.kodein.type.TypeReference

class PartnerRewardsRepositoryType : TypeReference<PartnerRewardsRepository>()

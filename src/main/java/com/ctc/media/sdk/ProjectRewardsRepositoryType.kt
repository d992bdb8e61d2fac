/*
 * Kodein TypeReference subclass that captures ProjectRewardsRepository as its type token.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.rewards.repository.ProjectRewardsRepository
import org.kodein.type.TypeReference

class ProjectRewardsRepositoryType : TypeReference<ProjectRewardsRepository>()

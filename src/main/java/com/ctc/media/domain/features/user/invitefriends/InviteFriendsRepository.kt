/*
 * Declares the suspending request that claims a friend-invite reward for a code, returning it
 * inside CoroutineResult.
 */
package com.ctc.media.domain.features.user.invitefriends

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.user.invitefriends.model.Reward

interface InviteFriendsRepository {
    suspend fun requestInviteFriendReward(code: String): CoroutineResult<Reward>
}

package com.ctc.media.stories_android.features.profile.invitefriend

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

/**
 * initialCode is nullable and defaults to null, so the bone can be created without a code.
 */
class InviteFriendCodeBone(
    override val di: DI,
    val initialCode: String? = null
) : Phalanx(), DIAware {

    /**
     * Each call to seed builds a new fragment instance.
     */
    override val seed: () -> InviteFriendCodeFragment = { InviteFriendCodeFragment() }

    // The view model is resolved with this bone passed as the factory argument
    val vm: InviteFriendCodeViewModel by instance<InviteFriendCodeBone, InviteFriendCodeViewModel>(arg = this)
}

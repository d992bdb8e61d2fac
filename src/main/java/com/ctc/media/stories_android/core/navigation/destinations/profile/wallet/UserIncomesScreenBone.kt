/*
 * Ties the user-incomes fragment to its view model through Kodein injection.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.wallet

import com.ctc.media.stories_android.features.profile.userincomes.UserIncomesViewModel
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

class UserIncomesScreenBone(override val di: DI) : Phalanx(), DIAware {

    override val seed: () -> UserIncomesScreenFragment = ::UserIncomesScreenFragment
    /**
     * Fetched lazily on first read, with this bone handed to the bound factory as its argument.
     */
    val vm: UserIncomesViewModel by instance(arg = this)
}

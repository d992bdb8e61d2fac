/*
 * Supplies a DevMenuFragment factory and lazily resolves the view model from Kodein, passing this
 * bone as the argument.
 */
package com.ctc.media.stories_android.features.devmenu

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import pro.sollarex.bones.Phalanx

class DevMenuBone(override val di: DI) : Phalanx(), DIAware {
    override val seed = { DevMenuFragment() }
    val vm: DevMenuViewModel by instance(arg = this)
}

package com.ctc.media.stories_android.features.splash

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

/**
 * Phalanx bone for the splash; its seed creates the fragment, and DI supplies the view model.
 */
class StoriesSplashScreenBone(override val di: DI) : Phalanx(), DIAware {

    /**
     * A new fragment is created each time the seed is invoked.
     */
    override val seed = { StoriesSplashScreeFragment() }

    // The view model is resolved with this bone passed as the factory argument
    val vm: SplashViewModel by instance(arg = this)
}

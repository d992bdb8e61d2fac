/*
 * Ties the track screen together: seed builds a new fragment, Kodein supplies the view model with
 * this bone as its argument, and closeDialog dismisses it.
 */
package com.ctc.media.stories_android.features.subscription

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import pro.sollarex.bones.Phalanx
import pro.sollarex.bones.extensions.dismiss

class OpenTrackScreenBone(override val di: DI) : Phalanx(), DIAware {
    override val seed: () -> OpenTrackScreenFragment = { OpenTrackScreenFragment() }

    val vm: OpenTrackViewModel by instance(arg = this)

    fun closeDialog() {
        dismiss()
    }
}

/*
 * Profile settings navigation node: seed builds its fragment, and a SettingsViewModel is fetched
 * lazily from Kodein with this bone passed as the argument.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.settings

import com.ctc.media.stories_android.features.profile.composables.settings.SettingsViewModel
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

class ProfileSettingsBone(override val di: DI) : Phalanx(), DIAware {

    override val seed: () -> ProfileSettingsFragment = ::ProfileSettingsFragment

    val vm by instance<ProfileSettingsBone, SettingsViewModel>(arg = this)
}

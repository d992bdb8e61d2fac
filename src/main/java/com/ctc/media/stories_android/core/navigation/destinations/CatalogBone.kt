/*
 * A catalog screen destination that keeps a screen block, built from a ScreenScheme, in Compose
 * state and reacts to primacy changes. setScheme replaces the block. When the bone gains primacy
 * it tells the reminder controller and the block, and when it loses primacy only the block is
 * told. Reward links are opened through the activity of the nearest MainBone.
 */
package com.ctc.media.stories_android.core.navigation.destinations

import androidx.compose.runtime.mutableStateOf
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.domain.features.reminder.controllers.PopUpRemindController
import com.ctc.media.hypermedia.blocks.BuildingBlock
import com.ctc.media.hypermedia.models.screenscheme.ScreenScheme
import com.ctc.media.stories_android.core.ext.openAppLinkInsideApp
import com.ctc.media.stories_android.screens.main.MainBone
import com.ctc.media.stories_android.screens.main.MainScreenBuilder
import com.ctc.media.stories_android.screens.main.MainScreenBuildingBlock
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Bone
import pro.sollarex.bones.BoneStateValue
import pro.sollarex.bones.Phalanx
import pro.sollarex.bones.Primacy

class CatalogBone(override val di: DI) : Phalanx(), DIAware {

    override val seed: () -> CatalogFragment = {
        CatalogFragment()
    }

    /**
     * Compose state, so UI that reads screenBlock recomposes when setScheme swaps the block; it
     * stays null until the first scheme arrives.
     */
    private val screenBlockState = mutableStateOf<BuildingBlock?>(null)
    private fun setScreenBlock(block: BuildingBlock?) {
        screenBlockState.value = block
    }

    /**
     * Resolved lazily from di on first access.
     */
    val remindController: PopUpRemindController by instance()

    val screenBlock get() = screenBlockState.value

    val analyticService: AnalyticService by instance()

    fun setScheme(scheme: ScreenScheme) {
        setScreenBlock(MainScreenBuilder.build(scheme))
    }

    override fun onStateChange(state: BoneStateValue) {
        super.onStateChange(state)
        // If there is no block yet, or it is not a MainScreenBuildingBlock, it gets no
        // notification.
        if (state is Primacy) {
            if (state.value) {
                remindController.onMainScreen()
                (screenBlock as? MainScreenBuildingBlock)?.parentBoneWasPrimacy()
            } else {
                (screenBlock as? MainScreenBuildingBlock)?.parentBoneWasNotPrimacy()
            }
        }
    }

    /**
     * If no MainBone is found or it has no activity, the link is ignored without error.
     */
    fun handleRewardLink(link: String) {
        // ближайший MainBone среди самой кости и её родителей
        (arrayOf<Bone>(this) + parents).firstNotNullOfOrNull { it as? MainBone }?.getActivity()?.openAppLinkInsideApp(link)
    }
}

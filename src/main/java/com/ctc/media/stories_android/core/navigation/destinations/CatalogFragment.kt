/*
 * Builds this fragment's Compose view inside the app theme: a full-size black box hosts the bone's
 * screen block, and a rewards remind overlay is driven by the bone's remind controller. The
 * overlay's close and action callbacks both close the popup through that controller, and its
 * appear callback posts a show-reward analytics event through the bone's analytic service. Resume
 * and pause forward primacy changes to the screen block when it is a MainScreenBuildingBlock.
 */
package com.ctc.media.stories_android.core.navigation.destinations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.analytics.events.rewards.RewardsAnalyticsEvents
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.features.rewards.remind.RewardsRemindOverlay
import com.ctc.media.stories_android.screens.main.MainScreenBuildingBlock
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

class CatalogFragment : BaseFragment<CatalogBone>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                StoriesAndroidTheme {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(StoriesTheme.colors.black),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // If screenBlock is null, nothing is placed in the box and only the black
                        // background is drawn.
                        bone.screenBlock?.Content(Modifier.fillMaxSize())
                    }

                    // collectAsState recomposes this content each time the controller emits a new
                    // popup value; takeIf passes null instead when the bone is not primary. On an
                    // action click the popup is closed first and only then is the link handed to
                    // bone.handleRewardLink.
                    val rewardsPopupType by bone.remindController.popUptStateFlow.collectAsState()
                    // The reward popup is only shown while this bone is the primary one
                    RewardsRemindOverlay(
                        modifier = Modifier.fillMaxSize(),
                        popupState = rewardsPopupType.takeIf { bone.isPrimary },
                        onClose = { bone.remindController.closePopup() },
                        onActionClick = { link ->
                            bone.remindController.closePopup()
                            bone.handleRewardLink(link)
                        },
                        onAppearCallback = { actionId ->
                            bone.analyticService.post(
                                RewardsAnalyticsEvents.ShowRewardPopupEvent(actionId)
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * The screen block is told its parent bone became primary before the base resume runs; for any
     * other block type the as? cast yields null and the call is skipped.
     */
    override fun onResume() {
        (bone.screenBlock as? MainScreenBuildingBlock)?.parentBoneWasPrimacy()
        super.onResume()
    }

    /**
     * This is the pause counterpart, and it also runs before the base class handles the event.
     */
    override fun onPause() {
        (bone.screenBlock as? MainScreenBuildingBlock)?.parentBoneWasNotPrimacy()
        super.onPause()
    }
}

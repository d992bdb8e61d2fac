/*
 * Shows the purchase flow as a bottom sheet dialog whose whole UI is built in Compose.
 * onCreateView wraps BaseBottomSheetWithTopComponent in a ComposeView. The top area holds a close
 * icon over PurchaseScreen, and the body holds TariffsBlock. Both SDK composables receive the same
 * bone.sdk and bone.featureSettings. The close icon and the sheet's dismiss callback both leave
 * through bone.goBack().
 */
package com.ctc.media.stories_android.features.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.feature.purcahse.PurchaseScreen
import com.ctc.media.sdk.feature.purcahse.TariffsBlock
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.bottomsheets.BaseBottomSheetWithTopComponent
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.core.navigation.bones.BasedBottomSheetDialogFragment
import pro.sollarex.bones.extensions.goBack

class PurchaseScreeFragment : BasedBottomSheetDialogFragment<PurchaseScreenBone>() {

    /**
     * Dialog theme that the base class reads through getStyleId, which therefore never returns
     * null here.
     */
    private val styleId: Int = R.style.AppBottomSheetDialogTheme

    override fun getStyleId(): Int? {
        return styleId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, not when
            // the view detaches from the window, so the composition lasts as long as the
            // fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // navigationBarsPadding keeps the sheet clear of the system navigation bar. The
                // close icon sits in the top-end corner with 16dp padding and responds to clicks
                // without a ripple.
                BaseBottomSheetWithTopComponent(
                    onDismissClick = { bone.goBack() },
                    modifier = Modifier.navigationBarsPadding(),
                    content = {
                        TariffsBlock(
                            bone.sdk,
                            bone.featureSettings
                        )
                    },
                    topContent = {
                        Image(
                            painter = painterResource(R.drawable.ic_close_grey),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(16.dp)
                                .noRippleClickable { bone.goBack() }
                        )
                        PurchaseScreen(
                            bone.sdk,
                            bone.featureSettings
                        )
                    }
                )
            }
        }
    }
}

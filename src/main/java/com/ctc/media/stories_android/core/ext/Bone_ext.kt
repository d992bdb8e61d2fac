/*
 * Extension functions on Bone navigation nodes that open project screens from deep-link strings,
 * show modal dialogs and look up shared objects. Most of them search the receiver plus its
 * parents, in that order, take the first Spine or Finger found and act on it. The dialog helpers
 * first check whether that Spine's skull is already the same dialog type and, if so, return
 * without presenting another. Each dialog callback ends by calling goBack(). di() and
 * windowInsets() rely on the nearest Spine being a MainBone whose sibling is the MainActivity.
 */
package com.ctc.media.stories_android.core.ext

import android.net.Uri
import android.view.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat
import com.ctc.media.stories_android.core.dialogs.DialogSettings
import com.ctc.media.stories_android.core.navigation.destinations.AppDialogBone
import com.ctc.media.stories_android.core.navigation.destinations.AppDialogResult
import com.ctc.media.stories_android.core.navigation.destinations.RewardsDialogBone
import com.ctc.media.stories_android.core.navigation.destinations.RewardsDialogResult
import com.ctc.media.stories_android.features.project.navigation.ProjectBone
import com.ctc.media.stories_android.screens.main.MainActivity
import com.ctc.media.stories_android.screens.main.MainBone
import com.ctc.media.stories_android.utils.PROJECT_ID
import com.ctc.media.stories_android.utils.TRACK_ID
import org.kodein.di.DI
import pro.sollarex.bones.Bone
import pro.sollarex.bones.Finger
import pro.sollarex.bones.Spine
import pro.sollarex.bones.Wrist
import pro.sollarex.bones.extensions.goBack
import pro.sollarex.bones.extensions.present

/**
 * Returns silently when the link has no PROJECT_ID query parameter. A missing track id becomes -1,
 * so a link with only a project id opens ProjectBone with trackId -1. Non-numeric values make
 * toInt() throw NumberFormatException.
 */
fun Bone.presentProjectBone(
    deepLink: String,
    di: DI,
    isOpenEpisode: Boolean = false,
    canUseHistory: Boolean = true
) {
    val uri = Uri.parse(deepLink)

    val projectId = uri.getQueryParameter(PROJECT_ID) ?: return
    val trackId = uri.getQueryParameter(TRACK_ID)

    this.present(
        ProjectBone(
            di = di,
            projectId = projectId.toInt(),
            trackId = trackId?.toInt() ?: -1,
            isOpenEpisodes = isOpenEpisode,
            canUseHistory = canUseHistory
        )
    )
}

/**
 * Parses the link like presentProjectBone, but swaps this bone for the new ProjectBone in the
 * nearest Finger instead of presenting on top. If the receiver and its parents contain no Finger,
 * nothing happens.
 */
fun Bone.replaceProjectBone(
    deepLink: String,
    di: DI,
    isOpenEpisode: Boolean = false,
    canUseHistory: Boolean = true
) {
    val uri = Uri.parse(deepLink)

    val projectId = uri.getQueryParameter(PROJECT_ID) ?: return
    val trackId = uri.getQueryParameter(TRACK_ID)

    ((listOf(this) + parents).filterIsInstance<Finger>())
        .firstOrNull()?.replace(
            item = ProjectBone(
                di = di,
                projectId = projectId.toInt(),
                trackId = trackId?.toInt() ?: -1,
                isOpenEpisodes = isOpenEpisode,
                canUseHistory = canUseHistory
            ),
            bone = this
        )
}

/**
 * The positive and close callbacks both run onRetry before dismissing. The negative callback only
 * dismisses.
 */
fun Bone.showServerErrorDialog(onRetry: () -> Unit) {
   val isDialogPresent = ((listOf(this) + parents)
        .filterIsInstance<Spine>())
        .firstOrNull()?.skull is AppDialogBone

    if (isDialogPresent) return

    present(
        AppDialogBone(
            settings = DialogSettings.serverErrorDialog,
            onPositiveClick = {
                onRetry()
                goBack()
            },
            onNegativeClick = {
                goBack()
            },
            onClose = {
                onRetry()
                goBack()
            }
        )
    )
}

/**
 * Every button, and closing, only dismisses the dialog.
 */
fun Bone.showAdvertErrorDialog() {
    val isDialogPresent = ((listOf(this) + parents)
        .filterIsInstance<Spine>())
        .firstOrNull()?.skull is AppDialogBone

    if (isDialogPresent) return

    present(
        AppDialogBone(
            settings = DialogSettings.advertErrorDialog,
            onPositiveClick = {
                goBack()
            },
            onNegativeClick = {
                goBack()
            },
            onClose = {
                goBack()
            }
        )
    )
}

/**
 * Closing the dialog runs neither action.
 */
fun Bone.showDefaultDialog(
    dialogSettings: DialogSettings,
    onPositiveAction: () -> Unit = {},
    onNegativeAction: () -> Unit = {},
) {
    val isDialogPresent = ((listOf(this) + parents)
        .filterIsInstance<Spine>())
        .firstOrNull()?.skull is AppDialogBone

    if (isDialogPresent) return

    present(
        AppDialogBone(
            settings = dialogSettings,
            onPositiveClick = {
                onPositiveAction()
                goBack()
            },
            onNegativeClick = {
                onNegativeAction()
                goBack()
            },
            onClose = {
                goBack()
            }
        )
    )
}

/**
 * Positive and close report their result before goBack(). Negative calls goBack() first, so its
 * callback runs after the dialog is dismissed.
 */
fun Bone.presentAppDialog(
    settings: DialogSettings,
    onDialogAction: (AppDialogResult) -> Unit
) {
    val isDialogPresent = ((listOf(this) + parents)
        .filterIsInstance<Spine>())
        .firstOrNull()?.skull is AppDialogBone

    if (isDialogPresent) return

    present(
        AppDialogBone(
            settings = settings,
            onPositiveClick = {
                onDialogAction(AppDialogResult.PositiveAction)
                goBack()
            },
            onNegativeClick = {
                goBack()
                onDialogAction(AppDialogResult.NegativeAction)

            },
            onClose = {
                onDialogAction(AppDialogResult.CloseAction)
                goBack()
            }
        )
    )
}

/**
 * Only another RewardsDialogBone blocks this dialog, so it can still open while an AppDialogBone
 * is the skull.
 */
fun Bone.presentRewardsDialog(
    rewardAmount: Int,
    onDialogAction: (RewardsDialogResult) -> Unit
) {
    val isDialogPresent = ((listOf(this) + parents)
        .filterIsInstance<Spine>())
        .firstOrNull()?.skull is RewardsDialogBone

    if (isDialogPresent) return

    present(
        RewardsDialogBone(
            rewardAmount = rewardAmount,
            onClose = {
                onDialogAction(RewardsDialogResult.CloseAction)
                goBack()
            }
        )
    )
}

/**
 * Throws a ClassCastException if the nearest Spine is not a MainBone. It throws a
 * NullPointerException through !! if no Spine is found.
 */
fun Bone.di(): DI =
    ((listOf(this) + parents).filterIsInstance<Spine>())
        .firstOrNull()
        ?.let { it as MainBone }
        ?.let { it.di }!!

/**
 * The safe cast yields null when there is no MainBone. The cast of sibling to MainActivity is not
 * safe and throws for any other type.
 */
fun Bone.windowInsets(): WindowInsets? {
    val mainActivity = (((listOf(this) + parents).filterIsInstance<Spine>())
        .firstOrNull() as? MainBone)
        ?.let { it.sibling as MainActivity }

    return mainActivity?.window?.decorView?.rootWindowInsets
}

@Composable
fun Bone.statusBarInsets(): Dp {
    val density = LocalDensity.current
    // With no insets available, for example when no MainBone is found, the result is 0.dp.
    val windowInsets = windowInsets() ?: return 0.dp

    val insets: Int = WindowInsetsCompat
        .toWindowInsetsCompat(windowInsets)
        .getInsets(WindowInsetsCompat.Type.statusBars()).top

    // Converts pixels to dp with the current density, so 72 px at density 3 gives 24.dp.
    return with(density) { insets.toDp() }
}

fun Bone.handleDeeplink(deepLink: String) {
    val uri = Uri.parse(deepLink)

    // Unlike presentProjectBone, this uses literal keys and maps a missing project id to -1
    // instead of returning. The DI comes from di() rather than from a parameter.
    val projectId = uri.getQueryParameter("projectId")?.toInt() ?: -1
    val trackId = uri.getQueryParameter("trackId")?.toInt() ?: -1

    present(
        ProjectBone(
            di = di(),
            projectId = projectId,
            trackId = trackId
        )
    )
}

/**
 * Same parsing as handleDeeplink, but it opens the project with its episodes shown.
 */
fun Bone.handleDeeplinkWithOpenEpisodes(deepLink: String) {
    val uri = Uri.parse(deepLink)

    val projectId = uri.getQueryParameter("projectId")?.toInt() ?: -1
    val trackId = uri.getQueryParameter("trackId")?.toInt() ?: -1

    present(
        ProjectBone(
            di = di(),
            projectId = projectId,
            trackId = trackId,
            isOpenEpisodes = true
        )
    )
}

/**
 * The cast throws when vertebrae holds no Finger. If the Finger's fingertip is not a Wrist, the
 * tab index is silently ignored.
 */
fun Spine.switchTab(tabIndex: Int) {
    ((vertebrae.firstOrNull { it is Finger }) as Finger)
        .fingertip
        .let {
            (it as? Wrist)?.activeBoneIndex = tabIndex
        }
}

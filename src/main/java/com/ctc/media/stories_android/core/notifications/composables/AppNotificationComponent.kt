/*
 * Shows an in-app notification banner that slides down from the top of the screen and hides again,
 * based on the visibility state held by AppNotificationController. It reads the status bar height
 * from the root view's window insets and builds slide animations for showing and hiding. It then
 * draws the notification's text inside BaseToastComponent. When the type carries an action, the
 * banner also shows a trailing arrow, and tapping it runs that action.
 */
package com.ctc.media.stories_android.core.notifications.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowInsetsCompat
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.stories_android.core.notifications.AppNotificationController
import com.ctc.media.stories_android.core.notifications.AppNotificationType
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily

@Composable
internal fun AppNotificationComponent(
    type: AppNotificationType,
    modifier: Modifier = Modifier,
) {
    // Insets are taken from the root view of the current composition, so the value reflects the
    // window this composable is attached to.
    val windowInsets = WindowInsetsCompat.toWindowInsetsCompat(LocalView.current.rootWindowInsets)
    val inset =
        with(LocalDensity.current) {
            // The top status bar inset arrives in pixels and is converted to dp with the current
            // density, e.g. 72 px at density 3 becomes 24 dp.
            windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top.toDp()
        }

    // The lambda receives the banner's full height, so -it * 2 starts it two heights above its
    // resting place, e.g. -112 px for a 56 px banner.
    val enter =
        slideInVertically(initialOffsetY = { -it * 2 })
    // Hiding mirrors the entry slide and fades out at the same time.
    val exit =
        slideOutVertically(targetOffsetY = { -it * 2 }) + fadeOut()

    StoriesAndroidTheme {
        Box(
            modifier = modifier
                .statusBarsPadding()
                .fillMaxSize(),
            contentAlignment = Alignment.TopCenter,
        ) {
            val isToast = type is AppNotificationType.Toast
            // The offset pushes the animated banner down by the status bar inset.
            AnimatedVisibility(
                visible = AppNotificationController.notificationVisibilityState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = inset),
                enter = enter,
                exit = exit,
            ) {
                // remember(type) keeps one click lambda per notification type instead of creating
                // a new one on each recomposition.
                BaseToastComponent(
                    Modifier.clickable(
                        onClick = remember(type) {
                            {
                                // When the type has no action, the banner still accepts taps, but
                                // a tap does nothing.
                                type.action?.invoke()
                            }
                        },
                    ),
                ) {
                    Text(
                        text = stringResource(type.textResId),
                        color = StoriesTheme.colors.textPrimary,
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W500,
                            fontFamily = interFontFamily,
                            lineHeight = 24.sp,
                        ),
                    )
                    // The arrow appears only when there is an action to run.
                    if (type.action != null) {
                        HSpacer(8)
                        Image(
                            painter = painterResource(id = R.drawable.ic_rounded_arrow_right),
                            contentDescription = null,
                        )
                    }
                }
            }
        }
    }
}

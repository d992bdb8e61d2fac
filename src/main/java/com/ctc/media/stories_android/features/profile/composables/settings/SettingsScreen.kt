/*
 * Renders the profile settings screen and connects it to a settings contract: each row tap becomes
 * an Event passed to onEvent, and each Effect collected from onEffect triggers work that needs a
 * Context, either wiping the cache directory or starting an in-app review. On entering
 * composition, the screen measures the cache directory and reports the size through an Init event.
 * After a cache wipe it measures again and sends a fresh Init, so the cache size held in the
 * contract's state tracks the disk. The exit-account row is shown only for authenticated state,
 * and tablets get a taller gap under the toolbar.
 */
package com.ctc.media.stories_android.features.profile.composables.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.domain.ApplicationConstants
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.modifiers.noClickable
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.designSystem
import com.ctc.media.stories_android.uikit.profileContentWidthModifier
import com.ctc.media.stories_android.uikit.components.DetailDisclosureButton
import com.ctc.media.stories_android.uikit.components.StoriesToolbarV2
import com.google.android.play.core.review.ReviewManagerFactory
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import org.apache.commons.io.FileUtils

@Composable
fun SettingsScreen(
    state: SettingsContract.ScreenState,
    onEffect: Flow<SettingsContract.Effect>,
    modifier: Modifier = Modifier,
    onEvent: (SettingsContract.Event) -> Unit
) {
    val context = LocalContext.current

    // The constant key means this runs once when the screen enters composition, not on each
    // recomposition. The directory walk happens inside this effect's coroutine with no dispatcher
    // switch.
    LaunchedEffect(key1 = "init") {
        onEvent(SettingsContract.Event.Init(getCacheDirectorySizeWithApache(context)))
    }
    LaunchedEffect(key1 = "effect") {
        // collectLatest cancels the handling of an earlier effect when a newer one arrives. A
        // second effect during the 500 ms pause below therefore drops the pending re-measure of
        // the first.
        onEffect.collectLatest { effect ->
            when (effect) {
                SettingsContract.Effect.ClearCache -> {
                    // Removes the cache directory tree. The Boolean result is not checked, so a
                    // partial delete still goes on to the re-measure below.
                    context.cacheDir.deleteRecursively()
                    // This is a suspending pause, so it is one of the points where collectLatest
                    // can cancel this branch.
                    delay(500)
                    onEvent(SettingsContract.Event.Init(getCacheDirectorySizeWithApache(context)))
                }
                SettingsContract.Effect.RateApp -> {
                    // The callback is empty, and launchInAppReview casts this Context to Activity
                    // on its success path.
                    context.launchInAppReview {}
                }
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .noClickable()
            .background(color = StoriesTheme.colors.surface),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        StoriesToolbarV2(
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            text = stringResource(id = R.string.settings_header),
            onBackClick = {
                onEvent(SettingsContract.Event.OnBackPressed)
            },
        )

        // Tablets get 88 dp of space between the toolbar and the rows, while phones get 32 dp.
        val spacerHeight = if (designSystem.isTablet) { 88.dp } else { 32.dp }
        VSpacer(height = spacerHeight)

        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .then(profileContentWidthModifier),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            DetailDisclosureButton(
                text = stringResource(id = R.string.settings_user_agreement),
                onClick = { onEvent(SettingsContract.Event.OnUserAgreementClick) },
            )
            DetailDisclosureButton(
                text = stringResource(id = R.string.settings_privacy_policy),
                onClick = { onEvent(SettingsContract.Event.OnPrivacyPolicyClick) },
            )
            DetailDisclosureButton(
                text = stringResource(R.string.settings_delete_account),
                onClick = { onEvent(SettingsContract.Event.OnAccountDeleteClick) },
            )
            DetailDisclosureButton(
                text = stringResource(id = R.string.settings_delete_cache),
                onClick = { onEvent(SettingsContract.Event.OnCacheClearClick) },
            )
            DetailDisclosureButton(
                text = stringResource(id = R.string.settings_rate_app),
                onClick = { onEvent(SettingsContract.Event.OnRateAppClick) },
            )
            // The exit-account row is shown only when state.isAuth is true. The other five rows
            // are always shown.
            if (state.isAuth) {
                DetailDisclosureButton(
                    text = stringResource(id = R.string.exit_acc_text),
                    onClick = { onEvent(SettingsContract.Event.OnExitAccount) },
                )
            }
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 16.dp),
                color = StoriesTheme.colors.divider,
            )
            // The version label is also a tap target without ripple that sends DevMenuClick. The
            // version number is a literal formatted into the string resource.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .align(Alignment.CenterHorizontally)
                    .noRippleClickable {
                        onEvent(SettingsContract.Event.DevMenuClick)
                    },
                text = stringResource(R.string.app_verssion_string, "2.19.0"),
                color = StoriesTheme.colors.textSecondaryV2,
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis,
                style = StoriesTheme.typography.t2,
            )
        }
    }
}

/**
 * Asks the Play review API for review info asynchronously. On success it launches the review flow,
 * and on failure it opens the store page with ACTION_VIEW. In both branches onComplete is invoked
 * once: after the review flow finishes, or right after the store intent is started.
 */
private fun Context.launchInAppReview(
    onComplete: (() -> Unit)? = null
) {
    val reviewManager = ReviewManagerFactory.create(this)
    val request = reviewManager.requestReviewFlow()

    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            // Пользователь мог оставить отзыв
            val reviewInfo = task.result
            // The receiver must be an Activity at this point, because launchReviewFlow needs one
            // to host the review dialog.
            val flow = reviewManager.launchReviewFlow(this as Activity, reviewInfo)
            // Completion of this flow does not show whether the user actually left a review.
            flow.addOnCompleteListener {
                // Диалог закрылся — считаем, что он побывал
                onComplete?.invoke()
            }
        } else {
            // Не удалось — fallback на открытие Google Play
            val packageName = packageName
            // The store page Uri is built from this app's own package name by
            // ApplicationConstants.
            this.startActivity(
                Intent(Intent.ACTION_VIEW, ApplicationConstants.getGooglePageUri(packageName))
            )
            onComplete?.invoke()
        }
    }
}

// Size of the cache directory in whole megabytes
private fun getCacheDirectorySizeWithApache(context: Context): Long {
    val cacheDir: File = context.cacheDir
    // Integer division truncates. For example, 5,767,168 bytes / 1,048,576 gives 5, and anything
    // under 1 MB reports 0.
    return FileUtils.sizeOfDirectory(cacheDir) / (1024 * 1024)
}

/**
 * This phone preview uses a default state and an empty effect flow, so no effect ever fires. Its
 * onEvent does nothing, so the Init event is discarded.
 */
@Preview
@Composable
private fun SettingsScreenPreview(
    modifier: Modifier = Modifier
) {
    StoriesAndroidTheme {
        SettingsScreen(
            state = SettingsContract.ScreenState(),
            onEffect = emptyFlow(),
            onEvent = {}
        )
    }
}

/**
 * Same setup on a tablet device, which shows the 88 dp spacer branch.
 */
@Preview(device = Devices.TABLET)
@Composable
private fun TabletSettingsScreenPreview(
    modifier: Modifier = Modifier
) {
    StoriesAndroidTheme {
        SettingsScreen(
            state = SettingsContract.ScreenState(),
            onEffect = emptyFlow(),
            onEvent = {}
        )
    }
}

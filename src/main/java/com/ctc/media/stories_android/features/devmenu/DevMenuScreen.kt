/*
 * Renders a developer menu in Jetpack Compose that shows the current server environment and lets
 * it be switched. DevMenuScreenContent reads DevMenuScreenState and draws a toolbar and a server
 * row. Tapping the row opens a dialog that lists the stage, preprod and prod configs from
 * state.appEnv. The choice is kept in local remembered state and is sent upward as
 * DevMenuEvent.ChooseEnv only when the save button is pressed. Back navigation goes out as
 * DevMenuEvent.GoBack, and a preview feeds the screen a fixed mock state.
 */
package com.ctc.media.stories_android.features.devmenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.ctc.media.domain.features.environment.models.AppEnvironment
import com.ctc.media.domain.features.environment.models.EnvName
import com.ctc.media.domain.features.environment.models.EnvironmentConfig
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.features.devmenu.compose.EnvConfigItem
import com.ctc.media.stories_android.features.devmenu.compose.ServerChangeComponent
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.StoriesToolbarV2

@Composable
fun DevMenuScreenContent(
    modifier: Modifier = Modifier,
    state: DevMenuScreenState,
    onEvent: (DevMenuEvent) -> Unit,
) {
    // Dialog visibility lives only in this composable, not in DevMenuScreenState, so the caller
    // never learns whether the dialog is open.
    var chooseEnvDialogVisible by remember { mutableStateOf(false) }
    // Seeded once at first composition because remember has no key. If currentEnv is STAGE at
    // first and state later reports PROD, selectedEnv stays STAGE until an item is tapped. If
    // envState is null at that moment, it starts as null.
    var selectedEnv by remember { mutableStateOf(state.envState?.currentEnv?.name) }

    Column(modifier = modifier.background(StoriesTheme.colors.surface)) {
        StoriesToolbarV2(
            modifier = Modifier
                .statusBarsPadding()
                .padding(top = 32.dp),
            text = "Меню разработчика",
            onBackClick = { onEvent.invoke(DevMenuEvent.GoBack) },
        )

        VSpacer(24.dp)

        // Shows the enum constant's name, falling back to "Unknown " when envState or currentEnv
        // is null.
        ServerChangeComponent(
            currentServer = state.envState?.currentEnv?.name?.name ?: "Unknown ",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .noRippleClickable { chooseEnvDialogVisible = true }
        )
    }

    // If appEnv is null, a tap still sets the flag but nothing is shown; the dialog then appears
    // as soon as appEnv arrives. The null check also lets state.appEnv be read directly below.
    if (chooseEnvDialogVisible && state.appEnv != null) {
        // Dismissing closes the dialog without sending anything, but selectedEnv keeps the last
        // tapped value. Reopening therefore highlights that value, not the current server.
        Dialog(onDismissRequest = { chooseEnvDialogVisible = false }) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = StoriesTheme.colors.white10,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(16.dp),
            ) {
                // Each item is highlighted by comparing its EnvName with selectedEnv, so at most
                // one is selected at a time. A click changes only the local choice.
                Column {
                    EnvConfigItem(
                        env = state.appEnv.stage,
                        selected = EnvName.STAGE == selectedEnv,
                        onClick = { selectedEnv = EnvName.STAGE }
                    )

                    EnvConfigItem(
                        env = state.appEnv.preprod,
                        selected = EnvName.PREPROD == selectedEnv,
                        onClick = { selectedEnv = EnvName.PREPROD }
                    )

                    EnvConfigItem(
                        env = state.appEnv.prod,
                        selected = EnvName.PROD == selectedEnv,
                        onClick = { selectedEnv = EnvName.PROD }
                    )
                }

                VSpacer(24.dp)

                // Save sends ChooseEnv only when selectedEnv is non-null, even if it equals the
                // current server, and closes the dialog in either case.
                Button(
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = StoriesTheme.colors.appRed,
                        contentColor = StoriesTheme.colors.textPrimary
                    ),
                    onClick = {
                        selectedEnv?.let { envName -> onEvent(DevMenuEvent.ChooseEnv(envName)) }
                        chooseEnvDialogVisible = false
                    }) {
                    Text(text = "Сохранить")
                }
            }
        }
    }
}

@Preview
@Composable
private fun DevMenuScreenContentPreview() {
    // currentEnv matches the stage config, so the stage item starts selected when the dialog opens
    // in the preview.
    val mockDevMenuState = DevMenuScreenState(
        appEnv = AppEnvironment(
            stage = EnvironmentConfig(
                name = EnvName.STAGE,
                baseUrl = "https://stage.com",
                pixusUrl = "https://pixus.stage.com",
                authSalt = "",
                shareSalt = "",
            ),
            preprod = EnvironmentConfig(
                name = EnvName.PREPROD,
                baseUrl = "https://preprod.com",
                pixusUrl = "https://pixus.preprod.com",
                authSalt = "",
                shareSalt = "",
            ),
            prod = EnvironmentConfig(
                name = EnvName.PROD,
                baseUrl = "https://prod.com",
                pixusUrl = "https://pixus.prod.com",
                authSalt = "",
                shareSalt = "",
            ),
        ),
        envState = EnvironmentState(
            currentEnv = EnvironmentConfig(
                name = EnvName.STAGE,
                baseUrl = "https://stage.com",
                pixusUrl = "https://pixus.stage.com",
                authSalt = "",
                shareSalt = "",
            ),
        ),
    )

    // The screen reads StoriesTheme colors and is wrapped in the app theme here. The no-op onEvent
    // ignores back and save events.
    StoriesAndroidTheme {
        DevMenuScreenContent(
            modifier = Modifier.fillMaxSize(),
            state = mockDevMenuState,
            onEvent = {}
        )
    }
}

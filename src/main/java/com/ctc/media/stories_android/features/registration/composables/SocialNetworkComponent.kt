/*
 * Renders a registration block: an uppercased "or" label between two dividers, a 24 dp gap, then a
 * row of tappable social-network icons. Each icon click sends its own RegistrationFlowEvent to the
 * caller's onEvent, and the last icon is drawn only when showYandex is true. The caller's modifier
 * applies only to the divider row, while the icon row always fills the width. A private preview
 * renders the block in light and dark mode.
 */
package com.ctc.media.stories_android.features.registration.composables

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.features.registration.RegistrationFlowContract.RegistrationFlowEvent
import com.ctc.media.stories_android.ui.theme.StoriesTheme

/**
 * Emits two sibling rows and a spacer with no wrapping container, so they stack vertically only
 * when the caller places this inside a vertical layout.
 */
@Composable
fun SocialNetworkComponent(
    modifier: Modifier = Modifier,
    showYandex: Boolean = true,
    onEvent: (RegistrationFlowEvent) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both dividers take weight 1f, so they split the width left after the label equally and
        // keep the label centred, with 8 dp between each piece.
        HorizontalDivider(
            modifier = Modifier
                .weight(1f),
        )
        Text(
            text = stringResource(R.string.or_string).uppercase(),
            style = StoriesTheme.typography.headers_h3,
            color = StoriesTheme.colors.textSecondary
        )
        HorizontalDivider(
            modifier = Modifier
                .weight(1f),
        )
    }

    VSpacer(24)

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceAround,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_vk),
            contentDescription = null,
            modifier = Modifier.noRippleClickable {
                onEvent(RegistrationFlowEvent.OnSocialMediaVKClick)
            }
        )
        Image(
            painter = painterResource(R.drawable.ic_odnoklassniki),
            contentDescription = null,
            modifier = Modifier.noRippleClickable {
                onEvent(RegistrationFlowEvent.OnSocialMediaOKClick)
            }
        )
        Image(
            painter = painterResource(R.drawable.ic_mail_ru),
            contentDescription = null,
            modifier = Modifier.noRippleClickable {
                onEvent(RegistrationFlowEvent.OnSocialMediaMailClick)
            }
        )
        if (showYandex) {
            Image(
                painter = painterResource(R.drawable.ic_yandex),
                contentDescription = null,
                modifier = Modifier.noRippleClickable {
                    onEvent(RegistrationFlowEvent.OnSocialMediaYandexClick)
                }
            )
        }
    }
}

@Preview(
    name = "SocialNetworkComponent Light Mode",
    showBackground = true,
    showSystemUi = false
)
@Preview(
    name = "SocialNetworkComponent Dark Mode",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
    showSystemUi = false
)
@Composable
private fun SocialNetworkComponentPreview() {
    // showYandex keeps its default of true here, so the preview shows all four icons.
    SocialNetworkComponent(
        modifier = Modifier
            .fillMaxWidth(),
        onEvent = {},
    )
}

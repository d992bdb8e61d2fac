/*
 * Lays out a centred column saying that episodes unlock in order. Every resource and style comes
 * from the given SequentialUnblockingCustomization and its nested title, description and button
 * parts. The composable holds no state: the button just calls onGoTo, and the caller does the
 * navigation.
 */
package com.ctc.media.sdk.sequentialunblocking

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.R

/**
 * Tells that the previous episode must be opened first: the icon, the title, the description and
 * a button that goes to that episode.
 */
@Composable
fun SequentialUnblockingContent(
    modifier: Modifier = Modifier,
    customization: SequentialUnblockingCustomization = SequentialUnblockingCustomization(),
    onGoTo: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // iconResId and the title and description text ids are resolved here. They must name
        // existing resources, or painterResource and stringResource throw.
        Image(painter = painterResource(customization.iconResId), contentDescription = null)
        Text(text = stringResource(customization.titleCustomization.titleTextResId), style = customization.titleCustomization.titleStyle)
        Text(
            text = stringResource(customization.descriptionCustomization.descriptionTextResId),
            style = customization.descriptionCustomization.descriptionStyle,
        )
        // Only the button's shape, container colour and text style can be customized. Its label
        // always comes from R.string.goto_string.
        val button = customization.buttonCustomization
        // fillMaxWidth stretches the button across the column, while the other children stay
        // centred at their own width.
        Button(
            onClick = onGoTo,
            modifier = Modifier.fillMaxWidth(),
            shape = button.buttonShape,
            colors = ButtonDefaults.buttonColors(containerColor = button.buttonColor),
        ) {
            Text(text = stringResource(R.string.goto_string), style = button.buttonTextStyle)
        }
    }
}

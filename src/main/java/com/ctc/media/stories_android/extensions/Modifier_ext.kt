/*
 * Puts 56dp of bottom padding first, then adds the system navigation bar inset below it.
 */
package com.ctc.media.stories_android.extensions

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun Modifier.bottomNavigationPadding(): Modifier = this

    .padding(bottom = 56.dp)
    .navigationBarsPadding()

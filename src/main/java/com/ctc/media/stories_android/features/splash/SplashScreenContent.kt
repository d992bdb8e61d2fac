/*
 * Shows a splash screen: a full-screen black background with the app icon centred at 88dp and
 * clipped to rounded corners. The screen also starts the app launch through the view model once it
 * enters composition.
 */
package com.ctc.media.stories_android.features.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun SplashScreenContent(viewModel: SplashViewModel) {
    // Keying the effect on Unit runs launchApp once per entry into composition, not on every
    // recomposition; leaving and re-entering composition runs it again.
    LaunchedEffect(Unit) {
        viewModel.launchApp()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(StoriesTheme.colors.black),
        contentAlignment = Alignment.Center
    ) {
        Image(
            modifier = Modifier
                .size(88.dp)
                .clip(RoundedCornerShape(24.dp)),
            painter = painterResource(R.drawable.app_icon),
            contentDescription = null
        )
    }
}

package com.ctc.media.stories_android.features.paymentWebView

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesTheme

/**
 * Shared composable lambdas of the payment web screen; holds the white close icon.
 */
object ComposableSingletons {

    /**
     * The close icon has no content description, so accessibility services skip it.
     */
    internal val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close_white),
            contentDescription = null,
            tint = StoriesTheme.colors.white
        )
    }
}

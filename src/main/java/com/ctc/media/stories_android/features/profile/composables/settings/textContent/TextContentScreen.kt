/*
 * Shows a text page as a toolbar with a localized title and back action, above an embedded WebView
 * that loads a given URL. The two public screens differ only in background: fixed black for the
 * older one, the theme surface colour for the V2 one. Both read the root view's window insets so
 * the toolbar sits below the status bar. The private WebView composable builds the platform view
 * once and loads the URL in its update step.
 */
package com.ctc.media.stories_android.features.profile.composables.settings.textContent

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.StoriesToolbarV2

@Deprecated("Must be deleted after redesign", ReplaceWith("TextContentScreenV2(title, url, onGoBack, modifier)"))
@Composable
fun TextContentScreen(
    @StringRes title: Int,
    url: String,
    onGoBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val view = LocalView.current
    val insets = WindowInsetsCompat.toWindowInsetsCompat(view.rootWindowInsets)
    // The status-bar top inset arrives in pixels and is converted to dp with the current density,
    // so 72 px at density 3 gives 24 dp of top padding.
    val topDp = with(LocalDensity.current) { insets.getInsets(WindowInsetsCompat.Type.statusBars()).top.toDp() }

    Column(
        modifier = modifier.background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StoriesToolbarV2(
            modifier = Modifier.padding(top = topDp, bottom = 16.dp),
            text = stringResource(id = title),
            onBackClick = { onGoBack() }
        )
        // This resolves to the private WebView composable below, not android.webkit.WebView,
        // because it is called with a named url argument.
        WebView(url = url)
    }
}

@Composable
fun TextContentScreenV2(
    @StringRes title: Int,
    url: String,
    onGoBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val view = LocalView.current
    val insets = WindowInsetsCompat.toWindowInsetsCompat(view.rootWindowInsets)
    val topDp = with(LocalDensity.current) { insets.getInsets(WindowInsetsCompat.Type.statusBars()).top.toDp() }

    Column(
        modifier = modifier.background(StoriesTheme.colors.surfacePrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StoriesToolbarV2(
            modifier = Modifier.padding(top = topDp, bottom = 16.dp),
            text = stringResource(id = title),
            onBackClick = { onGoBack() }
        )
        WebView(url = url)
    }
}

@Composable
private fun WebView(url: String) {
    // The factory runs once to create the view; update runs after creation and again on later
    // recompositions, and each run calls loadUrl.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // A transparent background lets the Column's background show through before and
                // around the page content.
                setBackgroundColor(ContextCompat.getColor(this.context, R.color.transparent))
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                settings.javaScriptEnabled = true
                webViewClient = WebViewClient()
                settings.loadWithOverviewMode = true // Подгоняем страницу по ширине экрана
                // Together with overview mode, the wide viewport makes the page zoom out to fit
                // the screen width.
                settings.useWideViewPort = true
                settings.setSupportZoom(true)
            }
        },
        update = {
            it.loadUrl(url)
        })
}

@Preview
@Composable
fun TestOnly(modifier: Modifier = Modifier) {
    StoriesAndroidTheme {
        // An empty URL is passed, so the preview shows only the toolbar and an empty web area.
        TextContentScreen(R.string.general_questions_text_how_to_use, "", {})
    }
}

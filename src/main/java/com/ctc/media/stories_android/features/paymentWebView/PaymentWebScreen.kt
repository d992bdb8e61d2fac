/*
 * Shows a payment page in a full-screen WebView with a close button over its top-right corner.
 * Once per composition it sends Init with the argument's URL, and it loads state.url whenever that
 * value changes. Pages can call an "Android" JavaScript bridge whose four callbacks become screen
 * events. A callback is passed on only while the page last started by the WebViewClient has the
 * same scheme, host and port as state.url. That page URL is the one piece of state the client and
 * the bridge callbacks share.
 */
package com.ctc.media.stories_android.features.paymentWebView

import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import java.util.concurrent.atomic.AtomicReference

@Composable
fun PaymentWebScreen(
    state: PaymentWebContract.State,
    argument: PaymentWebArgument,
    onEvent: (PaymentWebContract.Event) -> Unit
) {

    // Back presses never close the screen here; they only send OnBackPressed for the event handler
    // to act on.
    BackHandler {
        onEvent(PaymentWebContract.Event.OnBackPressed)
    }

    // Kept across recompositions and written by the WebViewClient, while the bridge callbacks read
    // it. It starts as null, so until a page starts loading every bridge call is dropped.
    val pageUrl = remember { AtomicReference<String?>(null) }

    // The Unit key runs the effect once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(key1 = Unit,  block = {
        onEvent(PaymentWebContract.Event.Init(argument.url))
    })

    Box(modifier = Modifier
        .background(StoriesTheme.colors.topBackgroundColor)
        .fillMaxSize()) {

        AndroidView(
            modifier = Modifier
                .fillMaxSize(),
            factory = { context ->
                val view = WebView(context)
                view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.transparent))
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                val webSettings = view.settings
                webSettings.javaScriptEnabled = true
                webSettings.domStorageEnabled = true
                view.webViewClient = object : WebViewClient() {
                    // Fires for each page start, redirects included, so the bridge is checked
                    // against the page now showing.
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        pageUrl.set(url)
                        super.onPageStarted(view, url, favicon)
                    }
                }
                view
            },
            update = {
                val url = state.url
                if (it.tag != url) {
                    // The tag records the last loaded URL. A recomposition with the same state.url
                    // skips the reload.
                    it.tag = url
                    it.loadUrl(url)
                }
                it.addJavascriptInterface(
                    JsObject(
                        { success ->      if (isSameOrigin(pageUrl.get(), url)) onEvent(PaymentWebContract.Event.SuccessPayment(success)) },
                        {  key -> if (isSameOrigin(pageUrl.get(), url)) onEvent(PaymentWebContract.Event.SendAnalyticsEvent(key)) },
                        { isFinal,reload -> if (isSameOrigin(pageUrl.get(), url)) onEvent(PaymentWebContract.Event.ClosePayment(isFinal,reload)) },
                        {  supportId -> if (isSameOrigin(pageUrl.get(), url)) onEvent(PaymentWebContract.Event.OnWriteSupport(supportId)) }
                    ), "Android"
                );

            }
        )

        // statusBarsPadding keeps the button below the status bar, and it stays above the WebView
        // because it is drawn later in the Box.
        IconButton(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(end = 16.dp),
            onClick = { onEvent(PaymentWebContract.Event.OnCloseCLicked) }
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
    }
}

private fun isSameOrigin(pageUrl: String?, expectedUrl: String): Boolean {
    if (pageUrl.isNullOrEmpty()) return false
    val page = Uri.parse(pageUrl)
    val expected = Uri.parse(expectedUrl)
    // An expected URL without a host never matches. A page without a host fails the equals check.
    val host = expected.host ?: return false
    return page.scheme.equals(expected.scheme, ignoreCase = true) &&
        host.equals(page.host, ignoreCase = true) &&
        page.port == expected.port
}

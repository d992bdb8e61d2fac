/*
 * Shows the empty search-result state: a decorative image stacked above a centred heading in a
 * full-width column, with 8 dp between the two.
 */
package com.ctc.media.stories_android.features.search.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun NotFoundView(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so fillMaxWidth is always applied after anything the
    // caller adds.
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription leaves the image unannounced by accessibility services, so
        // only the text below is read.
        Image(painter = painterResource(R.drawable.ic_no_results), contentDescription = null)
        Text(
            text = stringResource(R.string.result_nof_found),
            color = StoriesTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = StoriesTheme.typography.h2,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview wraps the view in StoriesAndroidTheme so it renders inside the app theme.
    StoriesAndroidTheme {
        NotFoundView()
    }
}

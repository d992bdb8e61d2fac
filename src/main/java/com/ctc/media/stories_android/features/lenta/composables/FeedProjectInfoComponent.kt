/*
 * Shows a project's name as a header above its expandable description, in a column no wider than
 * 364 dp. The expansion flag is held here and passed to ExpandableDescription together with a
 * lambda that flips it, so the description itself keeps no state. The flag uses remember rather
 * than saveable state, so it starts collapsed again whenever this component re-enters composition.
 */
package com.ctc.media.stories_android.features.lenta.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.feed.feature.FeedProjectInfo
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun FeedProjectInfoComponent(
    projectInfo: FeedProjectInfo,
    modifier: Modifier = Modifier
) {
    var isExpanded by remember { mutableStateOf(false) }
    Column(
        modifier = modifier.widthIn(max = 364.dp),
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = projectInfo.projectName,
            modifier = Modifier.heightIn(min = 24.dp),
            style = StoriesTheme.typography.header2,
            color = StoriesTheme.colors.textPrimary
        )

        VSpacer(4.dp)

        // Filling the width passes the capped column width down to the description, which measures
        // it to size its character budget.
        ExpandableDescription(
            text = projectInfo.projectDescription,
            isExpanded = isExpanded,
            onToggle = { isExpanded = !isExpanded },
            modifier = Modifier.fillMaxWidth()
        )

    }

}

/*
 * Scrolls a Compose pager to the page index held in the survey state, animating over 400 ms with
 * fast-out-slow-in easing.
 */
package com.ctc.media.stories_android.features.surveyForm

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

private suspend fun PagerState.animateToCurrentPage(state: SurveyFormScreenContract.State) =
    (state as SurveyFormScreenContract.State.Content).run {
        this@animateToCurrentPage.animateScrollToPage(
            page = currentPageIndex,
            animationSpec = tween(
                durationMillis = 400,
                easing = FastOutSlowInEasing
            )
        )
    }

/*
 * Hosts the search screen in a ComposeView within the app theme, giving SearchScreen this
 * fragment's SearchBone.
 */
package com.ctc.media.stories_android.core.navigation.destinations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.features.search.SearchScreen
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class SearchFragment : BaseFragment<SearchBone>() {
	/**
	 * Content comes from Compose instead of a layout, so inflater and container go unused.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return ComposeView(requireContext()).apply {
			setContent {
				StoriesAndroidTheme {
					SearchScreen(bone)
				}
			}
		}
	}
}

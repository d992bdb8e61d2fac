/*
 * Collects the app's text styles into one immutable value with a Compose TextStyle for each named
 * role, and provides a shared default instance built from top-level style values.
 */
package com.ctc.media.stories_android.ui.theme

import androidx.compose.ui.text.TextStyle

/**
 * As a data class it gets structural equals and copy, so a variant can change a few roles and keep
 * the rest; all 38 properties are required and have no defaults.
 */
data class StoriesTypography(
	val subtitle: TextStyle,
	val subTitleV2: TextStyle,
	val interButton: TextStyle,
	val shelfTitle: TextStyle,
	val h1: TextStyle,
	val header1: TextStyle,
	val h2: TextStyle,
	val headers_h1: TextStyle,
	val headers_h2: TextStyle,
	val header2: TextStyle,
	val h3: TextStyle,
	val headers_h3: TextStyle,
	val t1: TextStyle,
	val body_t1: TextStyle,
	val mono_m1: TextStyle,
	val mono_m2: TextStyle,
	val t2: TextStyle,
	val body_t2: TextStyle,
	val body_t4: TextStyle,
	val digits_d1: TextStyle,
	val digits_d2: TextStyle,
	val digits_d3: TextStyle,
	val digits_d3_grey: TextStyle,
	val digits_d3_no_color: TextStyle,
	val captions_c1: TextStyle,
	val medium: TextStyle,
	val b1: TextStyle,
	val b2: TextStyle,
	val b3: TextStyle,
	val c1: TextStyle,
	val caption: TextStyle,
	val tab: TextStyle,
	val walletH1: TextStyle,
	val registrationInvite: TextStyle,
	val rewardsH1: TextStyle,
	val enterCodePlaceholder: TextStyle,
	val trackTileEpisode: TextStyle,
	val textField: TextStyle
) {
	/**
	 * The arguments are positional, so each one fills the constructor slot at the same index; the
	 * subtitle property receives subTitle this way. Any added, removed or reordered property must
	 * change this list at the same position, because every parameter is a TextStyle and a
	 * misplaced argument would still compile.
	 */
	companion object {
		// Built once from the top-level styles in Type.kt
		val default: StoriesTypography = StoriesTypography(
			subTitle,
			subTitleV2,
			interButton,
			shelfTitle,
			h1,
			header1,
			h2,
			headers_h1,
			headers_h2,
			header2,
			h3,
			headers_h3,
			t1,
			body_t1,
			mono_m1,
			mono_m2,
			t2,
			body_t2,
			body_t4,
			digits_d1,
			digits_d2,
			digits_d3,
			digits_d3_grey,
			digits_d3_no_color,
			captions_c1,
			medium,
			b1,
			b2,
			b3,
			c1,
			caption,
			tab,
			walletH1,
			registrationInvite,
			rewardsH1,
			enterCodePlaceholder,
			trackTileEpisode,
			textField,
		)
	}
}

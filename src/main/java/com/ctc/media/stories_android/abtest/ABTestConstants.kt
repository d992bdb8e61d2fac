/*
 * Shared A/B test constants: three string keys and one Long value, -1.
 */
package com.ctc.media.stories_android.abtest

const val AB_TEST_DI_TAG = "A/BTest"
const val ADVERTISE_LIMIT_FEATURE_FLAG = "AdvertiseLimit"
const val FIRST_SCREEN_FEATURE_FLAG = "FirstScreen"
const val UNKNOWN_ADVERT_LIMIT_VALUE = -1L

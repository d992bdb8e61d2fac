/*
 * Shared names and a sentinel value used by A/B-test and feature-flag code.
 */
@file:JvmName("ABTestConstantsKt")

package com.ctc.media.domain.core

const val UNKNOWN_ADVERT_LIMIT_VALUE = -1L

const val AB_TEST_DI_TAG = "A/BTest"

const val ADVERTISE_LIMIT_FEATURE_FLAG = "AdvertiseLimit"

const val FIRST_SCREEN_FEATURE_FLAG = "FirstScreen"

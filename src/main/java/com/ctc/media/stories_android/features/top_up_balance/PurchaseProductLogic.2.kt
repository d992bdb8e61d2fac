package com.ctc.media.stories_android.features.top_up_balance

import com.ctc.media.stories_android.core.ext.di
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.TopUpBalanceBone
import com.ctc.media.stories_android.features.purchase.PurchaseScreenBone

import org.kodein.di.DI

import pro.sollarex.bones.Bone

private const val MAP_PAYMENT_METHOD_ID = 1

fun Bone.getDiFromPaymentFlow(): DI {
    // Payment-flow bones use their own DI container, so shared bindings resolve the same way for
    // both; any other bone uses the default di().
    return when (this) {
        is TopUpBalanceBone -> di
        is PurchaseScreenBone -> di
        else -> di()
    }
}

/*
 * Holds six stored composable lambdas. Each builds its own fixed ProfileContract.ScreenState and
 * passes it to ProfileContent together with an event handler that ignores every event. The states
 * vary the email length, whether an AutoRenewal subscription status is set, the ProfileType, and
 * whether the invite-friend block is shown or hidden.
 */
package com.ctc.media.stories_android.features.profile.composables

import androidx.compose.runtime.Composable
import com.ctc.media.domain.features.feed.model.ProfileType
import com.ctc.media.stories_android.core.composable.SubscribeButtonState
import com.ctc.media.stories_android.features.profile.Profile
import com.ctc.media.stories_android.features.profile.ProfileContract

@Suppress("CheckReturnValue", "FunctionName", "NonBooleanPropertyPrefixedWithIs", "NonBooleanPropertyPrefixedWithIs")
public object `ComposableSingletons$ProfileScreenKt` {
  internal val lambda_1: @Composable () -> Unit = @Composable {
    // Combines a long email, an AutoRenewal subscription status and a Shown invite block whose
    // code (12345) differs from the profile's own code (123).
    val state = ProfileContract.ScreenState(profile = Profile(email = "preview.user.withaverylongaddressname@mail.example", inviteFriendCode = "123", userAccountSubscriptionStatusInfo = SubscribeButtonState.AutoRenewal(subscribeDateText = "Годовой", productId = "P1M", 0)), inviteFriendCodeBlockState = ProfileContract.InviteFriendBlockState.Shown(inviteFriendCode = "12345"))
    // The handler discards every ProfileContract.Event, so controls in the rendered content
    // trigger nothing.
    val onEmptyAction: (ProfileContract.Event) -> Unit = {	}
    ProfileContent(screenState = state, onAction = onEmptyAction)
  }

  internal val lambda_2: @Composable () -> Unit = @Composable {
    // Uses the same subscription status as lambda_1, but with a short email and a Hidden invite
    // block.
    val state = ProfileContract.ScreenState(profile = Profile(email = "TestUser", inviteFriendCode = "123", userAccountSubscriptionStatusInfo = SubscribeButtonState.AutoRenewal(subscribeDateText = "Годовой", productId = "P1M", 0)), inviteFriendCodeBlockState = ProfileContract.InviteFriendBlockState.Hidden)
    val onEmptyAction: (ProfileContract.Event) -> Unit = {	}
    ProfileContent(screenState = state, onAction = onEmptyAction)
  }

  internal val lambda_3: @Composable () -> Unit = @Composable {
    // Only email and code are given, so every other Profile and ScreenState field keeps its
    // default value.
    val state = ProfileContract.ScreenState(profile = Profile(email = "TestUser", inviteFriendCode = "123"))
    val onEmptyAction: (ProfileContract.Event) -> Unit = {	}
    ProfileContent(screenState = state, onAction = onEmptyAction)
  }

  internal val lambda_4: @Composable () -> Unit = @Composable {
    // Builds exactly the same state as lambda_3.
    val state = ProfileContract.ScreenState(profile = Profile(email = "TestUser", inviteFriendCode = "123"))
    val onEmptyAction: (ProfileContract.Event) -> Unit = {	}
    ProfileContent(screenState = state, onAction = onEmptyAction)
  }

  internal val lambda_5: @Composable () -> Unit = @Composable {
    // Sets ProfileType.SOCIAL and leaves the remaining fields at their defaults.
    val state = ProfileContract.ScreenState(profile = Profile(email = "TestUser", inviteFriendCode = "123", type = ProfileType.SOCIAL))
    val onEmptyAction: (ProfileContract.Event) -> Unit = {	}
    ProfileContent(screenState = state, onAction = onEmptyAction)
  }

  internal val lambda_6: @Composable () -> Unit = @Composable {
    // Pairs a long email string with ProfileType.YANDEX.
    val state = ProfileContract.ScreenState(profile = Profile(email = "Very Very long email of user jjshdfjkskj", inviteFriendCode = "123", type = ProfileType.YANDEX))
    val onEmptyAction: (ProfileContract.Event) -> Unit = {	}
    ProfileContent(screenState = state, onAction = onEmptyAction)
  }
}

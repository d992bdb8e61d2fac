/*
 * Drives the user-incomes screen: Init fetches a paging flow of incomes from the interactor, and
 * OnBackPressed navigates back through the screen bone. Loading is flagged before the coroutine
 * starts and cleared either when the flow is stored or when getIncomes throws, which records the
 * error instead.
 */
package com.ctc.media.stories_android.features.profile.userincomes

import androidx.lifecycle.viewModelScope
import com.ctc.media.domain.features.user.incomes.IncomesInteractor
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.UserIncomesScreenBone
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import pro.sollarex.bones.extensions.goBack

class UserIncomesViewModel(
    private val screenBone: UserIncomesScreenBone,
    private val profileInteractor: IncomesInteractor
) : MviViewModel<
        UserIncomesContract.Event,
        UserIncomesContract.ScreenState,
        UserIncomesContract.Effect
        >() {
    override fun setInitialState(): UserIncomesContract.ScreenState {
        return UserIncomesContract.ScreenState()
    }

    override fun handleEvents(event: UserIncomesContract.Event) {
        when (event) {
            is UserIncomesContract.Event.Init -> loadData()
            is UserIncomesContract.Event.OnBackPressed -> screenBone.goBack()
        }
    }

    private fun loadData() {
        // Set before launching, so the screen reports loading while the coroutine runs.
        setLoading(true)
        viewModelScope.launch {
            try {
                setState {
                    copy(
                        isLoading = false,
                        data = profileInteractor.getIncomes(),
                        error = null
                    )
                }
            } catch (e: Exception) {
                // Resetting data to an empty flow stops pages from an earlier successful Init from
                // showing alongside the error.
                setState {
                    copy(
                        isLoading = false,
                        error = e,
                        data = emptyFlow()
                    )
                }
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        setState {
            copy(
                isLoading = isLoading
            )
        }
    }
}

/*
 * Base view model for a unidirectional UI flow. The UI calls setEvent, which emits into a shared
 * flow whose viewModelScope collector passes each event to the subclass's handleEvents. Handlers
 * replace the Compose-observable viewState through setState and send one-off effects through a
 * channel exposed as effect. The initial state is built during construction, before event
 * collection starts.
 */
package com.ctc.media.sdk.mvi

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class MviViewModel<Event: ViewEvent, UiState: ViewState, Effect: ViewSideEffect>(): ViewModel() {

    protected var eventCollectionJpb: Job? = null

    private val _event: MutableSharedFlow<Event> = MutableSharedFlow()

    /**
     * A rendezvous channel: each effect's coroutine waits until an effect collector receives it,
     * and each effect reaches only one collector.
     */
    private val _effect: Channel<Effect> = Channel()
    val effect: Flow<Effect> = _effect.receiveAsFlow()

    private val initialState: UiState by lazy {
        setInitialState()
    }

    private val _viewState: MutableState<UiState>
    val viewState: State<UiState> get() = _viewState

    init {
        setInitialState()
        _viewState= mutableStateOf(initialState)
        subscribeToEvents()
    }

    protected abstract fun setInitialState(): UiState

    fun subscribeToEvents() {
        // Cancelling the earlier collector means repeated calls still run handleEvents once per
        // event.
        eventCollectionJpb?.cancel()
        eventCollectionJpb = viewModelScope.launch {
            _event.collect {
                handleEvents(it)
            }
        }
    }

    protected abstract fun handleEvents(event: Event)

    fun setEvent(event: Event) {
        viewModelScope.launch {
            // With no replay or buffer, an event emitted while no collector is active is not kept.
            _event.emit(event)
        }
    }


    fun setState(reducer: UiState.() -> UiState) {
        // The reducer runs on the current state as its receiver, and what it returns becomes the
        // new state.
        val newState= viewState.value.reducer()
        _viewState.value = newState
    }


    protected fun setEffect(builder: () -> Effect) {
        val effectValue = builder()
        viewModelScope.launch {
            _effect.send(effectValue)
        }
    }

}

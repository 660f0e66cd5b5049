package com.ibm.health.ui

import androidx.lifecycle.ViewModel
import com.ensody.reactivestate.BaseReactiveState
import com.ensody.reactivestate.ReactiveState
import com.ibm.health.common.android.utils.BaseEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Delegates ReactiveState to BaseReactiveState, whose coroutines run in a main-thread scope that
 * is cancelled when the ViewModel is cleared, as viewModelScope would be.
 */
@Deprecated("Use BaseReactiveState instead")
open class BaseViewModel<Event : BaseEvents> private constructor(private val scope: CoroutineScope) : ViewModel(),
    ReactiveState<Event> by BaseReactiveState(scope) {
    constructor() : this(CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate))

    override fun onCleared() = scope.cancel()
}

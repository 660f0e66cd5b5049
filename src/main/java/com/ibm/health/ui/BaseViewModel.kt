package com.ibm.health.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ensody.reactivestate.BaseReactiveState
import com.ensody.reactivestate.ReactiveState
import com.ibm.health.common.android.utils.BaseEvents

/**
 * Delegates ReactiveState to BaseReactiveState, whose coroutines run in viewModelScope.
 */
@Deprecated("Use BaseReactiveState instead")
open class BaseViewModel<Event : BaseEvents> : ViewModel(), ReactiveState<Event> by BaseReactiveState(
    viewModelScope
)

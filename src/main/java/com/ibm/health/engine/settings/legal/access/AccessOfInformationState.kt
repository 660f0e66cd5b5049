/*
 * Holds the accessed-information integers for the screen; the list starts empty and is filled once
 * by a coroutine launched at construction that runs the use case.
 */
package com.ibm.health.engine.settings.legal.access

import com.ensody.reactivestate.BaseReactiveState
import com.ensody.reactivestate.MutableValueFlow
import com.ibm.health.common.android.utils.BaseEvents
import kotlinx.coroutines.CoroutineScope

class AccessOfInformationState (
    scope: CoroutineScope,
    private val useCase: GetAccessOfInformationUseCase
) : BaseReactiveState<BaseEvents>(scope) {
    /**
     * Observers see the empty list first and then the use case's result.
     */
    val accessedInformation = MutableValueFlow<List<Int>>(emptyList())

    init {
        launch {
            accessedInformation.value = useCase.execute()
        }
    }
}

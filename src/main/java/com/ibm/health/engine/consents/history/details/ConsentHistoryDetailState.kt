/*
 * Holds the consent text as an observable value that starts as null and is filled once by a
 * coroutine launched on the given scope.
 */
package com.ibm.health.engine.consents.history.details

import android.text.Spanned
import com.ensody.reactivestate.BaseReactiveState
import com.ensody.reactivestate.MutableValueFlow
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.contract.components.ConsentEntry
import kotlinx.coroutines.CoroutineScope

class ConsentHistoryDetailState(
    scope: CoroutineScope,
    private val entry: ConsentEntry,
    private val useCase: GetConsentDetailUseCase,

    ) : BaseReactiveState<BaseEvents>(scope) {

    var text = MutableValueFlow<Spanned?>(null)

    init {
        // This runs once per state instance, and observers see null until execute returns.
        launch { text.value = useCase.execute(entry) }
    }
}

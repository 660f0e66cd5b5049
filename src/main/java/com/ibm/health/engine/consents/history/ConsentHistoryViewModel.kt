/*
 * Loads the consent history once, when the view model is created, and publishes it as a list of
 * presentations. The init block launches fetchConsentEntries, which awaits the use case on the IO
 * dispatcher and maps the entries; the result replaces the initial empty list.
 */
package com.ibm.health.engine.consents.history

import com.ensody.reactivestate.BaseReactiveState
import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.dispatchers
import com.ibm.health.common.android.utils.BaseEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

internal class ConsentHistoryViewModel(
    scope: CoroutineScope,
    private val consentEntriesUseCase: GetConsentEntriesUseCase,
    private val presentationMapper: ConsentItemPresentationMapper
) : BaseReactiveState<BaseEvents>(scope) {

    /**
     * Starts empty, so observers show no rows until loading finishes.
     */
    val consentHistory: MutableValueFlow<List<ConsentItemPresentation>> = MutableValueFlow(listOf())

    init {
        launch {
            consentHistory.value = fetchConsentEntries()
        }
    }

    private suspend fun fetchConsentEntries(): List<ConsentItemPresentation> {
        return withContext(dispatchers.io) {
            // If execute fails, await throws and the assignment in init is skipped, so
            // consentHistory keeps its empty list.
            presentationMapper.map(consentEntriesUseCase.execute().await())
        }
    }

}

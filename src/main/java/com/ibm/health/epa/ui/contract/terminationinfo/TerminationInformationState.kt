/*
 * Holds the termination status in an observable flow and lets the UI withdraw a termination.
 * Construction calls refresh, which fetches the status in a coroutine on the state's scope.
 * withdrawTermination checks that flow, sends a timestamped withdrawal to the repository, and then
 * notifies listeners.
 */
package com.ibm.health.epa.ui.contract.terminationinfo

import com.ensody.reactivestate.MutableValueFlow
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.TerminationModule
import com.ibm.health.contract.TerminationStatus
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.contract.service.models.TerminationWithdrawalEntity
import com.ibm.health.epa.ui.contract.service.repository.ContractTerminationRepository
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.ui.util.None
import com.ibm.health.ui.util.Option
import com.ibm.health.ui.util.Some

import kotlinx.coroutines.CoroutineScope

import org.threeten.bp.Instant

class TerminationInformationState(
    scope: CoroutineScope,
    private val terminationModule: TerminationModule = contractDeps.terminationModule,
    private val repository: ContractTerminationRepository = baseEpaDeps.termination.contractTerminationRepository,
) : BaseEpaState<TerminationInformationEvents>(scope) {

    /**
     * None means not yet loaded, while Some(null) means loaded with no status.
     */
    private val terminationStatusFlow = MutableValueFlow<Option<TerminationStatus?>>(None())
    val terminationStatus: MutableValueFlow<Option<TerminationStatus?>> get() = terminationStatusFlow

    init {
        refresh()
    }

    fun refresh() {
        launch {
            terminationStatus.value = Some(terminationModule.provideTerminationStatus())
        }
    }

    fun withdrawTermination() {
        launch {
            // Only withdraw once a termination status has been loaded
            if (terminationStatus.value.value != null) {
                // Instant.toString gives an ISO-8601 UTC timestamp, such as 2020-01-01T10:00:00Z.
                val withdrawal = TerminationWithdrawalEntity(Instant.now().toString())
                repository.withdrawTermination(withdrawal)
                // Reached only if withdrawTermination returns without throwing.
                eventNotifier { onWithdrawalSuccessful() }
            }
            // Logged whether or not the withdrawal branch ran.
            Lumber.d { "Finished with success" }
        }
    }
}

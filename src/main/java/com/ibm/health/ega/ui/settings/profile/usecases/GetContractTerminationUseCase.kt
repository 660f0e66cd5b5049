/*
 * Refreshes the user profile off the main thread and reports a termination status only when both
 * termination values are present.
 */
package com.ibm.health.ega.ui.settings.profile.usecases

import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.contract.TerminationStatus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

class GetContractTerminationUseCase(private val userProfileInteractor: EgaUserProfileInteractor) {

    /**
     * The refresh Single is awaited on the IO dispatcher, so a failed refresh throws to the
     * caller.
     */
    suspend fun execute(): TerminationStatus? = withContext(dispatchers.io) {
        // Only the first entry of the refreshed list is read; first() throws on an empty list, and
        // an error entry is rethrown.
        userProfileInteractor.refresh().await().first().fold({ throw it.asException() }, {
            val terminationReceived = it.terminationReceived
            val endOfContract = it.endOfContract
            // If either value is null, null is returned rather than a partial status.
            if (terminationReceived != null && endOfContract != null) TerminationStatus(
                terminationReceived,
                endOfContract
            ) else null
        })
    }

}

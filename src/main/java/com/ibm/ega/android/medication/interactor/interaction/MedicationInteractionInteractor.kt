/*
 * Fetches interactions for a set of PZNs from the repository, optionally clearing the repository
 * cache first, and offers a blocking cache clear for disabling.
 */
package com.ibm.ega.android.medication.interactor.interaction

import com.ibm.ega.android.medication.data.repositories.interaction.InteractionRepository
import com.ibm.ega.android.medication.models.medication.item.interaction.MedicationInteractions

import io.reactivex.Maybe

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationInteractionInteractor @Inject constructor(private val repository: InteractionRepository) :
    EgaMedicationInteractionInteractor {
    /**
     * With forceUpdate, get subscribes only after clearCache completes, and an error from
     * clearCache ends the Maybe without fetching.
     */
    override fun getInteractions(pzn: Set<String>, forceUpdate: Boolean): Maybe<MedicationInteractions> =
        if (forceUpdate) repository.clearCache().andThen(repository.get(pzn)) else repository.get(pzn)

    /**
     * blockingAwait blocks the calling thread until the cache is cleared and rethrows any error it
     * raises.
     */
    override fun disable() {
        repository.clearCache().blockingAwait()
    }
}

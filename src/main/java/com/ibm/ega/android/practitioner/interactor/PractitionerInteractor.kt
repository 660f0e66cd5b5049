/*
 * Serves practitioners through the standard interactor, which keys them by the injected function,
 * and adds a search that goes straight to the repository.
 */
package com.ibm.ega.android.practitioner.interactor

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerRepository
import io.reactivex.Maybe
import javax.inject.Inject

/**
 * Implementation of [EgaPractitionerInteractor]; items are keyed by the given function.
 */
class PractitionerInteractor @Inject constructor(
    private val repository: PractitionerRepository,
    function: Function1<Practitioner, String>
) : StandardInteractor<String, Practitioner, EgaError>(repository, function), EgaPractitionerInteractor {

    /**
     * Asks the repository directly; toMaybe passes on the single value or error, so this Maybe
     * never completes empty.
     */
    override fun search(mailHash: String): Maybe<List<Practitioner>> = repository.search(mailHash).toMaybe()
}

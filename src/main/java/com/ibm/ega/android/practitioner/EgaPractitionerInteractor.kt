package com.ibm.ega.android.practitioner

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.models.items.Practitioner

import io.reactivex.Maybe

/**
 * Interactor to access [Practitioner]
 */
interface EgaPractitionerInteractor : Interactor<String, Practitioner, EgaError> {

    /**
     * Searches [Practitioner] by mailHash
     */
    fun search(mailHash: String): Maybe<List<Practitioner>>
}

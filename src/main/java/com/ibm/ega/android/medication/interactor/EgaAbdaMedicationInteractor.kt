package com.ibm.ega.android.medication.interactor

import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.abda.AbdaMedicationInfo

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Looks up medications in the ABDA drug database: by free text, or one medication by its PZN.
 */
interface EgaAbdaMedicationInteractor {
    fun search(query: String): Single<List<AbdaMedicationInfo>>
    fun get(id: String): Maybe<AbdaMedication>
}

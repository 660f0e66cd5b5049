package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.android.medication.models.medication.item.Composition

import io.reactivex.Single

/**
 * Callers pass every page of one plan together in one list.
 */
interface EgaMedicationPlanXMLUseCase {
    /**
     * Parses the list of xmlPages and uploads the resulting medication plan
     * @return Single emitting the resulting Composition
     */
    fun parseAndUpload(xmlPages: List<String>): Single<Composition>
}

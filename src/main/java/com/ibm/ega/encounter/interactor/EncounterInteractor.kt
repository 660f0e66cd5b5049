/*
 * Encounter interactor built on StandardInteractor, which gets the EncounterRepository and uses
 * localIdentifier as the key extractor. Only get is overridden, so every other operation is
 * inherited unchanged. The medical-case and feature-toggle interactors are held only to feed the
 * single-item lookup's post-processing.
 */
package com.ibm.ega.encounter.interactor

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.data.repositories.encounter.EncounterRepository
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.util.ifEmptyDeleteFromMedicalCases
import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Default interactor for encounter resources.
 */
@Singleton
class EncounterInteractor @Inject constructor(
    repository: EncounterRepository,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val toggleInteractor: EgaFeatureToggleInteractor
) : StandardInteractor<String, Encounter, EgaError>(repository, Encounter::localIdentifier),
    EgaEncounterInteractor {

    /**
     * Runs the inherited lookup, then passes the resulting Maybe through
     * ifEmptyDeleteFromMedicalCases. That helper receives the id, ObjectType.ANY_ENCOUNTER, and
     * both injected interactors.
     */
    override fun get(id: String): Maybe<Encounter> =
        super.get(id).ifEmptyDeleteFromMedicalCases(
            id,
            ObjectType.ANY_ENCOUNTER,
            toggleInteractor,
            medicalCaseInteractor
        )
}

package com.ibm.ega.encounter.data.repositories.encounter

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.data.StandardModelTransformer
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.deleteEntryFromAllMedicalCases
import com.ibm.ega.medicalcase.models.ObjectType

import io.reactivex.Single

import javax.inject.Inject

/**
 * Repository of the encounters (ambulant, dental and hospital treatments) read from the encounter backend.
 */
class EncounterRepository @Inject constructor(
    networkDataSource: EncounterNetworkDataSource,
    cache: Cache<in String, Encounter>,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val featureToggleInteractor: EgaFeatureToggleInteractor
) : StandardRepository<String, Encounter, EgaError>(
    cache,
    networkDataSource,
    object : StandardModelTransformer<Encounter> {}
) {

    /**
     * A removed encounter is also taken out of every medical case while medical cases are active.
     */
    override fun remove(item: Encounter): Single<Encounter> =
        super.remove(item).flatMap { removed ->
            medicalCaseInteractor.deleteEntryFromAllMedicalCases(featureToggleInteractor, ObjectType.ANY_ENCOUNTER, removed.identifier, removed)
        }
}

package com.ibm.ega.condition.data.repositories.condition

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.data.StandardModelTransformer
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.deleteEntryFromAllMedicalCases
import com.ibm.ega.medicalcase.models.ObjectType

import io.reactivex.Single

import javax.inject.Inject

/**
 * Repository of the conditions (disabilities) read from the condition backend.
 */
class ConditionRepository @Inject constructor(
    networkDataSource: ConditionNetworkDataSource,
    cache: Cache<in String, ConditionResource>,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val featureToggleInteractor: EgaFeatureToggleInteractor
) : StandardRepository<String, ConditionResource, EgaError>(
    cache,
    networkDataSource,
    object : StandardModelTransformer<ConditionResource> {}
) {

    /**
     * A removed condition is also taken out of every medical case while medical cases are active.
     */
    override fun remove(item: ConditionResource): Single<ConditionResource> =
        super.remove(item).flatMap { removed ->
            medicalCaseInteractor.deleteEntryFromAllMedicalCases(featureToggleInteractor, ObjectType.DISABILITY, removed.identifier, removed)
        }
}

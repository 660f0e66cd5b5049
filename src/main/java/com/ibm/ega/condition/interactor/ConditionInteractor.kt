/*
 * Serves condition resources through the generic StandardInteractor, backed by ConditionRepository
 * and keyed by localIdentifier. It overrides two operations: get chains a medical-case cleanup
 * step onto the lookup, and delete is routed to EgaConditionInteractor's own implementation.
 */
package com.ibm.ega.condition.interactor

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.condition.EgaConditionInteractor
import com.ibm.ega.condition.data.repositories.condition.ConditionRepository
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.util.ifEmptyDeleteFromMedicalCases
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConditionInteractor @Inject constructor(
    repository: ConditionRepository,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val featureToggleInteractor: EgaFeatureToggleInteractor
) : StandardInteractor<String, ConditionResource, EgaError>(repository, ConditionResource::localIdentifier),
    EgaConditionInteractor {

    /**
     * Passes the id, ObjectType.DISABILITY and both interactors to ifEmptyDeleteFromMedicalCases,
     * which handles the case where the lookup completes without a resource.
     */
    override fun get(id: String): Maybe<ConditionResource> =
        super.get(id).ifEmptyDeleteFromMedicalCases(id, ObjectType.DISABILITY, featureToggleInteractor, medicalCaseInteractor)

    /**
     * Both supertypes offer delete, so Kotlin requires an explicit choice; this call picks
     * EgaConditionInteractor's version over StandardInteractor's.
     */
    override fun delete(item: ConditionResource): Single<ConditionResource> =
        super<EgaConditionInteractor>.delete(item)

}

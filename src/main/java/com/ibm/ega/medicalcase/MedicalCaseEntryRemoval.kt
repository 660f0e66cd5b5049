package com.ibm.ega.medicalcase

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.medicalcase.models.ObjectType
import io.reactivex.Single

/**
 * Takes a removed record out of every medical case while the medical-case feature is active, and emits
 * [removed] either way.
 */
fun <T : Any> EgaMedicalCaseInteractor.deleteEntryFromAllMedicalCases(
    featureToggleInteractor: EgaFeatureToggleInteractor,
    objType: ObjectType,
    objId: String,
    removed: T
): Single<T> = featureToggleInteractor.getFeatureConfig().flatMap { config ->
    if (config.isFeatureActive(EgaFeature.MEDICAL_CASE)) {
        deleteEntryFromAllMedicalCases(objType, objId).map { removed }
    } else {
        Single.just(removed)
    }
}

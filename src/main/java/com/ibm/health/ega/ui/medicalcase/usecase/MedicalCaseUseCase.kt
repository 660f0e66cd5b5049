/*
 * Bundles get, save and delete into one object through Kotlin interface delegation, each handled
 * by its own use case built on the same interactor. Three extra calls link medical cases to other
 * objects, and each returns exactly what the interactor returns.
 */
package com.ibm.health.ega.ui.medicalcase.usecase

import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import com.ibm.health.ega.ui.common.usecase.DeleteUseCase
import com.ibm.health.ega.ui.common.usecase.GetUseCase
import com.ibm.health.ega.ui.common.usecase.SaveUseCase
import com.ibm.health.ega.ui.common.usecase.UseCase
import com.ibm.health.ega.ui.medicalcase.MedicalCaseEntity

/**
 * Intermediate use case class to expose util functions to be used in the UI.
 *
 * @property interactor an [EgaMedicalCaseInteractor] instance
 */
class MedicalCaseUseCase(private val interactor: EgaMedicalCaseInteractor) :
    UseCase<MedicalCase, MedicalCaseEntity>,
    GetUseCase<MedicalCase> by MedicalCaseGetUseCase(interactor),
    SaveUseCase<MedicalCase, MedicalCaseEntity> by MedicalCaseSaveUseCase(interactor),
    DeleteUseCase<MedicalCase> by MedicalCaseDeleteUseCase(interactor) {

    fun getMedicalCasesForObject(id: String, objectType: ObjectType) =
        interactor.listForId(id, objectType)

    fun addEntryToMedicalCase(
        medicalCaseId: String,
        meta: Meta, entry: MedicalCaseEntry
    ) =
        interactor.addMedicalCaseEntry(medicalCaseId, meta, entry)

    /**
     * The whole MedicalCase is taken as the first argument and passed on unchanged, together with
     * the object's id and type.
     */
    fun removeEntry(medicalCaseId: MedicalCase, objectId: String, objectType: ObjectType) =
        interactor.removeEntryFromMedicalCase(medicalCaseId, objectId, objectType)
}

/*
 * Creates or updates a medical case from a UI entity through the interactor. saveOrUpdate picks a
 * path by the entity's isSaved flag: a new case starts from interactor.create(), while an existing
 * one is fetched by the entity's identifier. Both paths then take the entity's name and note,
 * upload the case and then save it. Each step runs only after the previous Single succeeds, so a
 * failed upload stops the chain before any save.
 */
package com.ibm.health.ega.ui.medicalcase.usecase

import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.common.usecase.SaveUseCase
import com.ibm.health.ega.ui.medicalcase.MedicalCaseEntity
import com.ibm.health.ega.ui.medicalcase.MedicalCaseMapper

import io.reactivex.Single

/**
 * Use case for managing Medical cases creation and updating.
 */
class MedicalCaseSaveUseCase(private val interactor: EgaMedicalCaseInteractor) :
    SaveUseCase<MedicalCase, MedicalCaseEntity> {

    override fun saveOrUpdate(entity: MedicalCaseEntity) =
        if (entity.isSaved)
            /**
             * toSingle turns an empty get into an error, so an unknown identifier fails the Single
             * rather than falling back to creating a case.
             */
            entity.saveExisting()
        else
            entity.saveNew()

    /**
     * Save a new Medical Case using the specified [MedicalCaseEntity].
     */
    private fun MedicalCaseEntity.saveNew() = interactor.create()
        .flatMap { mapEntity(it) }
        .flatMap { it.uploadMedicalCase() }
        .flatMap { it.saveMedicalCase() }

    /**
     * Update an existing Medical Case using the specified [MedicalCaseEntity].
     */
    private fun MedicalCaseEntity.saveExisting() = interactor.get(identifier)
            .toSingle()
            .map { it.applyEntityFields(this) }
            .flatMap { it.uploadUpdatedMedicalCase() }
            .flatMap { it.saveUpdatedMedicalCase() }

    /**
     * Only name and note are taken from the entity; every other field keeps the value of the case
     * this is called on.
     */
    private fun MedicalCase.applyEntityFields(entity: MedicalCaseEntity) =
        copy(
            name = entity.name,
            note = entity.note
        )

    private fun MedicalCaseEntity.mapEntity(medicalCase: MedicalCase) =
        Single.just(medicalCase.applyEntityFields(this))

    private fun MedicalCase.uploadMedicalCase() = interactor.upload(this)

    private fun MedicalCase.uploadUpdatedMedicalCase() = interactor.upload(this)

    private fun MedicalCase.saveUpdatedMedicalCase() = interactor.save(this)

    private fun MedicalCase.saveMedicalCase() = interactor.save(this)
}

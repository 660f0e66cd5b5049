/*
 * Deletes one pool of insurer-provided data in three ordered steps inside a single Single. When
 * that feature is on, the entry is first removed from every medical case. Next, provider-generated
 * records are removed through the medication or encounter interactor. Last, each cached timeline
 * item of the pool is deleted. A failed medical-case step becomes an error and stops the later
 * steps, while failed timeline deletions are collected and returned as a list of errors.
 */
package com.ibm.health.ega.ui.timeline.usecases

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.communication.models.DeleteFilter
import com.ibm.ega.android.communication.models.DeleteMode
import com.ibm.ega.android.communication.models.TypeFilter
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineType
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import io.reactivex.Single

class DeleteDataPoolUseCase(private val medicationInteractor: Interactor<String, MedicationItem, EgaError>,
                            private val encounterInteractor: EgaEncounterInteractor,
                            private val timelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
                            private val medicalCaseInteractor: EgaMedicalCaseInteractor) {

    /**
     * Only the dispense and three claim pools are handled; any other pool throws
     * NotImplementedError at once, before a Single is built. The identifier reaches only the
     * medical-case step.
     */
    fun delete(dataPool: DataPool, identifier: String): Single<List<EgaError>> {
        val deleteEntryFromMedicalCases = when (dataPool) {
            DataPool.MedicationDispense -> deleteMedicalCaseEntries(ObjectType.MEDICATION_DISPENSE, identifier)
                .flatMap(::removeMedicationDispenses)
            DataPool.AmbulantClaim -> deleteMedicalCaseEntries(ObjectType.AMBULANT_ENCOUNTER, identifier)
                .flatMap(::removeAmbulantEncounters)
            DataPool.DentalClaim -> deleteMedicalCaseEntries(ObjectType.DENTAL_ENCOUNTER, identifier)
                .flatMap(::removeDentalEncounters)
            DataPool.HospitalClaim -> deleteMedicalCaseEntries(ObjectType.HOSPITAL_ENCOUNTER, identifier)
                .flatMap(::removeHospitalEncounters)
            else -> throw NotImplementedError()
        }
        // Timeline items are deleted only after record removal has emitted, so an error there
        // skips them.
        return deleteEntryFromMedicalCases.flatMap { removedFromMedicalCases ->
            deleteForPool(dataPool, removedFromMedicalCases)
        }
    }

    private fun deleteMedicalCaseEntries(type: ObjectType, identifier: String): Single<Either<EgaError, Unit>> {
        // When the medical-case feature is off, this step succeeds at once with Right(Unit), so
        // the removal step still runs.
        return if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)) {
            medicalCaseInteractor.deleteEntryFromAllMedicalCases(type, identifier)
        } else {
            Single.just(Either.Right(Unit))
        }
    }

    /**
     * Removal runs only after the medical-case step succeeded; a Left from that step ends the
     * deletion with its error.
     */
    private fun removeMedicationDispenses(either: Either<EgaError, Unit>): Single<Boolean> =
            either.fold({ Single.error(it.asException()) }, { medicationInteractor.removeAll(DeleteFilter(deleteMode = DeleteMode.PROVIDER_GENERATED, includeRelations = true)) })

    /**
     * Ambulant removal passes no type filter, unlike the dental and hospital variants, which
     * narrow the encounter deletion with a TypeFilter.
     */
    private fun removeAmbulantEncounters(either: Either<EgaError, Unit>): Single<Boolean> =
            either.fold({ Single.error(it.asException()) }, { encounterInteractor.removeAll(DeleteFilter(deleteMode = DeleteMode.PROVIDER_GENERATED, includeRelations = true)) })

    private fun removeDentalEncounters(either: Either<EgaError, Unit>): Single<Boolean> =
            either.fold({ Single.error(it.asException()) }, { encounterInteractor.removeAll(DeleteFilter(deleteMode = DeleteMode.PROVIDER_GENERATED, includeRelations = true, typeFilter = TypeFilter.DENTAL_ENCOUNTER)) })

    private fun removeHospitalEncounters(either: Either<EgaError, Unit>): Single<Boolean> =
            either.fold({ Single.error(it.asException()) }, { encounterInteractor.removeAll(DeleteFilter(deleteMode = DeleteMode.PROVIDER_GENERATED, includeRelations = true, typeFilter = TypeFilter.HOSPITAL_ENCOUNTER)) })


    private fun deleteForPool(dataPool: DataPool, removed: Boolean): Single<List<EgaError>> {
        return deleteItemsOfPool(dataPool)
    }

    /**
     * Reads timeline items from the cache only, deletes each item that belongs to the pool, and
     * keeps only the failed results. flatMapSingle runs the deletions concurrently, so the order
     * of the errors need not match the order of the items.
     */
    private fun deleteItemsOfPool(dataPool: DataPool): Single<List<EgaError>> {
        // reduce completes empty when no item matched or no deletion failed, and
        // toSingle(emptyList()) turns that into an empty list. Example: three matching items with
        // one failed deletion give a one-element error list.
        return timelineInteractor.allValuesCacheOnly()
                .toObservable()
                .flatMapIterable { it }
                .filter { isItemDeletableInPool(dataPool, it) }
                .flatMapSingle(::deleteTimelineItem)
                .filter(::isFailure)
                .map(::wrapInList)
                .reduce(::concatLists)
                .map(::extractErrors)
                .toSingle(emptyList())
    }

    private fun deleteTimelineItem(item: TimelineItem) = timelineInteractor.delete(item)


    /**
     * Each failure is wrapped in a one-element list so that reduce can join the results pairwise;
     * concatLists appends to a fresh copy, so neither input list is changed.
     */
    private fun wrapInList(either: Either<EgaError, TimelineItem>): List<Either<EgaError, TimelineItem>> = listOf(either)

    private fun concatLists(list: List<Either<EgaError, TimelineItem>>, list2: List<Either<EgaError, TimelineItem>>): List<Either<EgaError, TimelineItem>> =
            list.toMutableList().apply { addAll(list2) }


    private fun isItemDeletableInPool(dataPool: DataPool, item: TimelineItem): Boolean =
            belongsToPool(item, dataPool)

    /**
     * Only items authored by the insurance count, and each timeline type maps to exactly one pool.
     * For example, an insurer-authored DentalEncounter is deletable only for DentalClaim. Items by
     * other authors or of other types are never deleted here.
     */
    private fun belongsToPool(item: TimelineItem, pool: DataPool) = when {
        item.author is Author.Insurance -> when (item.type) {
            is TimelineType.Medication -> pool == DataPool.MedicationDispense
            is TimelineType.Encounter -> pool == DataPool.AmbulantClaim
            is TimelineType.DentalEncounter -> pool == DataPool.DentalClaim
            is TimelineType.HospitalEncounter -> pool == DataPool.HospitalClaim
            else -> false
        }
        else -> false
    }

    private fun isFailure(either: Either<EgaError, TimelineItem>): Boolean =
            either.isLeft()

    /**
     * Takes the error out of each Left and drops any Right; after the isFailure filter, only Lefts
     * reach this point.
     */
    private fun extractErrors(list: List<Either<EgaError, TimelineItem>>): List<EgaError> = list.mapNotNull { intResult -> intResult.fold({ it }, { null }) }

}

package com.ibm.ega.android.medication.data.repositories.medication

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.data.StandardModelTransformer
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.deleteEntryFromAllMedicalCases
import com.ibm.ega.medicalcase.models.ObjectType

import io.reactivex.Single

import javax.inject.Inject

/**
 * Repository of the user's medications (dispenses); new ones start as local drafts ("local-0",
 * "local-1", ...). Only complete medications (trade name and hand-over date) count as complete.
 */
class MedicationRepository @Inject constructor(
    dataSource: DataSource<in String, MedicationItem, EgaError>,
    cache: Cache<in String, MedicationItem>,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val featureToggleInteractor: EgaFeatureToggleInteractor
) : StandardRepository<String, MedicationItem, EgaError>(
    cache,
    @Suppress("UNCHECKED_CAST") (dataSource as DataSource<String, MedicationItem, EgaError>),
    MedicationModelTransformer
) {

    private var localIdCounter = 0

    override fun create(): Single<MedicationItem> = Single.just(localIdCounter++).map { MedicationItem.create("local-$it") }

    /**
     * A removed medication is also taken out of every medical case while medical cases are active.
     */
    override fun remove(item: MedicationItem): Single<MedicationItem> =
        super.remove(item).flatMap { removed ->
            medicalCaseInteractor.deleteEntryFromAllMedicalCases(featureToggleInteractor, ObjectType.MEDICATION_DISPENSE, removed.identifier, removed)
        }
}

/**
 * Server flags of a medication through save, upload and delete; an uploaded new medication keeps
 * the local identifier it was created with.
 */
private object MedicationModelTransformer : StandardModelTransformer<MedicationItem> {
    override fun itemIsComplete(item: MedicationItem): Boolean = item.isComplete && !item.serverFlag.isError()

    override fun markAsEditing(item: MedicationItem): Single<MedicationItem> = Single.just(item.copy(serverFlag = item.serverFlag.toEditing()))

    override fun markAsPendingCreate(item: MedicationItem): Single<MedicationItem> = Single.just(item.copy(serverFlag = ServerFlag.PendingCreate))

    override fun markAsPendingUpdate(item: MedicationItem): Single<MedicationItem> = Single.just(item.copy(serverFlag = item.serverFlag.toPendingUpload()))

    override fun markPendingDelete(item: MedicationItem): Single<MedicationItem> = Single.just(item.copy(serverFlag = item.serverFlag.toPendingDelete()))

    override fun processUploadedExisting(oldValue: MedicationItem, uploadedValue: MedicationItem): Single<MedicationItem> = Single.just(uploadedValue)

    override fun processUploadedNew(oldValue: MedicationItem, uploadedValue: MedicationItem): Single<MedicationItem> =
        Single.just(uploadedValue.copy(localIdentifier = oldValue.localIdentifier))

    /**
     * An incomplete medication is kept as a draft (Preparing) unless it already failed.
     */
    override fun stash(item: MedicationItem): Single<MedicationItem> =
        Single.just(if (item.serverFlag.isError()) item else item.copy(serverFlag = ServerFlag.Preparing))
}

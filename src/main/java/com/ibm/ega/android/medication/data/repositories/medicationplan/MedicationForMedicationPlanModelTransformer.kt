/*
 * Gives a String-keyed repository its id and lifecycle rules for MedicationForMedicationPlan
 * items: local and valid ids, newness, a pending-delete rewrite and post-upload merging. The
 * rewrites return already-completed Singles, so nothing here blocks or calls out, and
 * itemIsComplete accepts every item.
 */
package com.ibm.ega.android.medication.data.repositories.medicationplan

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationForMedicationPlanModelTransformer @Inject constructor() : ModelTransformer<String, MedicationForMedicationPlan> {

    /**
     * The prefix match is case-sensitive: "local-7" is local, but "LOCAL-7" is not.
     */
    override fun isLocalId(id: String): Boolean = id.startsWith("local-")

    override fun isValidId(id: String): Boolean = !id.equals("NONE", ignoreCase = true)

    override fun itemIsComplete(item: MedicationForMedicationPlan): Boolean = true

    /**
     * An identifier of "NONE", in any letter case, fails isValidId and so makes this true.
     */
    override fun itemIsNew(item: MedicationForMedicationPlan): Boolean = !isValidId(item.identifier)

    override fun markPendingDelete(item: MedicationForMedicationPlan): Single<MedicationForMedicationPlan> =
        Single.just(item).map { it.withPendingDeleteFlag() }

    override fun processUploadedExisting(oldValue: MedicationForMedicationPlan,
                                         uploadedValue: MedicationForMedicationPlan): Single<MedicationForMedicationPlan> =
        Single.just(uploadedValue)

    /**
     * Takes the uploaded copy and copies localIdentifier from oldValue onto it.
     * processUploadedExisting, by contrast, returns the uploaded value unchanged.
     */
    override fun processUploadedNew(oldValue: MedicationForMedicationPlan,
                                    uploadedValue: MedicationForMedicationPlan): Single<MedicationForMedicationPlan> =
        Single.just(uploadedValue).map { it.copyWithLocalIdentifier(oldValue) }

    private fun MedicationForMedicationPlan.withPendingDeleteFlag(): MedicationForMedicationPlan =
        copy(serverFlag = serverFlag.toPendingDelete())

    private fun MedicationForMedicationPlan.copyWithLocalIdentifier(oldValue: MedicationForMedicationPlan): MedicationForMedicationPlan =
        copy(localIdentifier = oldValue.localIdentifier)
}

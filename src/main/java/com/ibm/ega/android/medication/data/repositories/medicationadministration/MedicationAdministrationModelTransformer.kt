/*
 * Supplies the id and lifecycle rules a String-keyed repository uses for MedicationAdministration
 * items: which ids are local or valid, when an item counts as new, and how an item is rewritten
 * after a delete request or an upload. Each rewriting hook wraps its result in an
 * already-completed Single, so none of them does I/O.
 */
package com.ibm.ega.android.medication.data.repositories.medicationadministration

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationAdministrationModelTransformer @Inject constructor() : ModelTransformer<String, MedicationAdministration> {

    override fun isLocalId(id: String): Boolean = id.startsWith("local-")

    /**
     * The check ignores case, so "NONE", "none" and "None" are all invalid; itemIsNew builds on
     * this, so an item whose identifier is "none" counts as new.
     */
    override fun isValidId(id: String): Boolean = !id.equals("NONE", ignoreCase = true)

    override fun itemIsComplete(item: MedicationAdministration): Boolean = true

    override fun itemIsNew(item: MedicationAdministration): Boolean = !isValidId(item.identifier)

    override fun markPendingDelete(item: MedicationAdministration): Single<MedicationAdministration> =
        Single.just(item).map { it.withPendingDeleteFlag() }

    override fun processUploadedExisting(oldValue: MedicationAdministration,
                                         uploadedValue: MedicationAdministration): Single<MedicationAdministration> =
        Single.just(uploadedValue)

    /**
     * Keeps the server's uploaded copy but carries over localIdentifier from oldValue, so the
     * result holds the server data under the old local identifier.
     */
    override fun processUploadedNew(oldValue: MedicationAdministration,
                                    uploadedValue: MedicationAdministration): Single<MedicationAdministration> =
        Single.just(uploadedValue).map { it.copyWithLocalIdentifier(oldValue) }

    private fun MedicationAdministration.withPendingDeleteFlag(): MedicationAdministration =
        copy(serverFlag = serverFlag.toPendingDelete())

    private fun MedicationAdministration.copyWithLocalIdentifier(oldValue: MedicationAdministration): MedicationAdministration =
        copy(localIdentifier = oldValue.localIdentifier)
}

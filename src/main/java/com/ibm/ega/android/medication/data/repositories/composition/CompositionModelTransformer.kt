/*
 * Supplies the identifier rules and upload bookkeeping that a repository applies to Composition
 * items. Identifiers starting with "local-" count as local, and "NONE" in any letter case is the
 * one invalid identifier, so itemIsNew holds for an item whose identifier is, for example, "none".
 * Every item counts as complete. The uploaded value replaces the old item, and new items also keep
 * the old item's local identifier.
 */
package com.ibm.ega.android.medication.data.repositories.composition

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.medication.models.medication.item.Composition
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionModelTransformer @Inject constructor() : ModelTransformer<String, Composition> {
    override fun isLocalId(id: String): Boolean = id.startsWith("local-")

    override fun isValidId(id: String): Boolean = !"NONE".equals(id, ignoreCase = true)

    override fun itemIsComplete(item: Composition): Boolean = true

    override fun itemIsNew(item: Composition): Boolean = !isValidId(item.identifier)

    override fun markPendingDelete(item: Composition): Single<Composition> = Single.just(item).map {
        it.withPendingDeleteFlag()
    }

    override fun processUploadedExisting(oldValue: Composition, uploadedValue: Composition): Single<Composition> =
        Single.just(uploadedValue)

    override fun processUploadedNew(oldValue: Composition, uploadedValue: Composition): Single<Composition> =
        Single.just(uploadedValue)
            .map { it.copyWithLocalIdentifier(oldValue) }
}

private fun Composition.copyWithLocalIdentifier(oldValue: Composition): Composition =
    copy(localIdentifier = oldValue.localIdentifier)

private fun Composition.withPendingDeleteFlag() = copy(serverFlag = serverFlag.toPendingDelete())

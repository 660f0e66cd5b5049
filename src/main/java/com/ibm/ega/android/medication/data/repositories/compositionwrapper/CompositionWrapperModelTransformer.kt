/*
 * Decides which composition wrapper identifiers count as local, valid or new, and how a value
 * returned by an upload replaces the stored item. A new item's upload keeps the server's value but
 * carries over the old item's local identifier, while an existing item's upload takes the server's
 * value unchanged.
 */
package com.ibm.ega.android.medication.data.repositories.compositionwrapper

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionWrapperModelTransformer @Inject constructor() :
    ModelTransformer<String, CompositionWrapper> {

    private fun keepLocalIdentifier(
        it: CompositionWrapper,
        item: CompositionWrapper,
        map: CompositionWrapper
    ) = it.copy(
        localIdentifier = item.localIdentifier
    )

    override fun isLocalId(id: String): Boolean = id.startsWith("local-")

    /**
     * Only the word NONE is invalid, in any letter case, so "none" and "None" are both rejected.
     */
    override fun isValidId(id: String): Boolean = !id.equals(
        "NONE",
        ignoreCase = true
    )

    /**
     * An item is new while its identifier is NONE; any other identifier marks it as already known.
     */
    override fun itemIsNew(item: CompositionWrapper): Boolean = !isValidId(item.identifier)

    override fun itemIsComplete(item: CompositionWrapper): Boolean = true

    override fun processUploadedExisting(
        oldValue: CompositionWrapper,
        uploadedValue: CompositionWrapper
    ): Single<CompositionWrapper> = Single.just(
        uploadedValue
    )

    /**
     * The result is the uploaded value with the old item's localIdentifier copied onto it, so the
     * local identifier survives the server round trip.
     */
    override fun processUploadedNew(
        oldValue: CompositionWrapper,
        uploadedValue: CompositionWrapper
    ): Single<CompositionWrapper> = Single.just(uploadedValue).map {
       keepLocalIdentifier(
            uploadedValue,
            oldValue,
            it
        )
    }
}

/*
 * Turns Practitioner values into re-flagged copies wrapped in an RxJava Single. The marking
 * methods copy the item with a changed server flag and change nothing else. The post-upload
 * methods take the server's returned value but keep the earlier local identifier.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitioner

import com.ibm.ega.android.communication.data.StandardModelTransformer
import com.ibm.ega.android.communication.models.items.Practitioner

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PractitionerModelTransformer @Inject constructor() : StandardModelTransformer<Practitioner> {

    /**
     * The uploaded value wins for every field except localIdentifier, so the result keeps the
     * identifier that the local copy carried before upload.
     */
    private fun withLocalIdentifier(oldValue: Practitioner, uploadedValue: Practitioner): Practitioner {
        return uploadedValue.copy(
                localIdentifier = oldValue.localIdentifier
        )
    }

    /**
     * Each flag helper copies the item and replaces only serverFlag; the input instance is left as
     * it was.
     */
    private fun withPendingUploadFlag(oldValue: Practitioner) = oldValue.copy(
            serverFlag = oldValue.serverFlag.toPendingUpload()
    )

    private fun withPendingDeleteFlag(oldValue: Practitioner) = oldValue.copy(
            serverFlag = oldValue.serverFlag.toPendingDelete()
    )

    private fun withEditingFlag(item: Practitioner) = item.copy(
            serverFlag = item.serverFlag.toEditing()
    )

    /**
     * Add an Editing-flag to the item
     * */
    override fun markAsEditing(item: Practitioner): Single<Practitioner> =
            Single.just(item).map(::withEditingFlag)

    override fun markAsPendingUpdate(item: Practitioner): Single<Practitioner> =
            Single.just(item).map(::withPendingUploadFlag)

    override fun markPendingDelete(item: Practitioner): Single<Practitioner> =
            Single.just(item).map(::withPendingDeleteFlag)

    /**
     * Existing and new items both get the old local identifier copied over.
     */
    override fun processUploadedExisting(oldValue: Practitioner, uploadedValue: Practitioner): Single<Practitioner> =
            Single.just(uploadedValue).map { withLocalIdentifier(oldValue, it) }

    override fun processUploadedNew(oldValue: Practitioner, uploadedValue: Practitioner): Single<Practitioner> =
            Single.just(uploadedValue).map { withLocalIdentifier(oldValue, it) }

    /**
     * An item counts as complete only when both name and name.text are non-null; a missing name
     * gives false, not an exception.
     */
    override fun itemIsComplete(item: Practitioner) =
            item.name?.text != null
}

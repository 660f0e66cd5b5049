/*
 * Creates and maintains KV-Connect wrapper resources that bundle received mail attachments with a
 * document type, a document source and a reference to the sending practitioner. A new wrapper gets
 * the medical-report type and practitioner source from the two listing interactors. The sender is
 * then matched to an existing practitioner by a hash of the mail address salted with the user's
 * partnerId, or a new practitioner is created. Each practitioner's KV-Connect extension holds a
 * counter. Matching a sender raises it by one, and reading or deleting a wrapper that is still
 * flagged new lowers it by one, never below zero.
 */
package com.ibm.ega.document.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.common.util.sha
import com.ibm.ega.android.communication.models.items.ContactPoint
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperRepository
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.ega.document.models.document.DocumentType
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Inherits get, create, update, upload and delete from StandardInteractor, keyed by each wrapper's
 * localIdentifier.
 */
class KvConnectWrapperInteractor(
    private val repository: KvConnectWrapperRepository,
    private val documentSourceInteractor: DocumentSourceInteractor,
    private val documentTypeInteractor: DocumentTypeInteractor,
    private val practitionerInteractor: EgaPractitionerInteractor,
    private val userProfileInteractor: EgaUserProfileInteractor,
    private val uriReferencePrefix: String
) : StandardInteractor<String, KvConnectWrapperResource, EgaError>(repository, KvConnectWrapperResource::localIdentifier),
    EgaKvConnectWrapperInteractor {

    /**
     * Resolves the type and source first, then on the io scheduler creates a blank wrapper, fills
     * it in, attaches the practitioner and only then persists it together with the raw original
     * mail.
     */
    override fun createWrapperWithOriginalMail(attachments: List<KvConnectAttachment>, originalMail: String, mailAddress: String, senderName: String): Single<KvConnectWrapperResource> = getDocumentTypeAndSourcePair()
        .observeOn(Schedulers.io())
        .flatMap { typeAndSource ->
            create()
                .map { it.withTypeSourceAndAttachments(attachments, typeAndSource) }
                .flatMap { it.attachPractitionerByProfile(mailAddress, senderName) }
                .flatMap { wrapper -> repository.create(wrapper, originalMail) }
        }

    /**
     * Lists sources and then types one after the other, and combines the two results into a single
     * pair.
     */
    private fun getDocumentTypeAndSourcePair(): Single<Pair<DocumentType?, DocumentSource?>> = documentSourceInteractor
        .list()
        .flatMap { sources ->
            documentTypeInteractor.list().map { types ->
                val source = sources.sequence().firstOrNull { it.coding.any { coding -> coding == DocumentSource.PRACTITIONER_CODING } }
                // Either match can be null when nothing carries the expected coding, and the
                // wrapper then keeps a null type or origin.
                val type = types.sequence().firstOrNull { it.coding.any { coding -> coding == DocumentType.MEDICAL_REPORT_CODING } }
                // The order is type first, then source, which withTypeSourceAndAttachments relies
                // on.
                type to source
            }
        }

    override fun getFileContent(wrapperId: String, fileIndex: Int) = repository.getFileContent(wrapperId, fileIndex)

    /**
     * A wrapper without a practitioner reference looks up the id "NONE". The counter is lowered by
     * one, the change is saved locally and uploaded, and the wrapper itself is emitted.
     */
    private fun KvConnectWrapperResource.attachPractitionerReference() = practitionerInteractor
        .get(this.practitionerRef?.id ?: "NONE")
        .map { it.updateKvConnectPositiveInt { c -> c - 1 } }
        .flatMapSingle { practitioner -> practitioner.copy(serverFlag = practitioner.serverFlag.toEditing()).let { practitionerInteractor.update(it) } }
        .flatMap { p -> practitionerInteractor.upload(p) }
        .map { this }

    /**
     * Uses the first user profile. An empty profile list or a null partnerId makes the chain fail,
     * because the partnerId is needed for the mail hash.
     */
    private fun KvConnectWrapperResource.attachPractitionerByProfile(mailAddress: String, senderName: String) = userProfileInteractor
        .list()
        .map { it.first() }.fold()
        .flatMap { userProfile -> findOrCreatePractitioner(mailAddress, senderName, userProfile.partnerId!!) }
        .map { this.createPractitionerReference(it.identifier, it.name?.text, uriReferencePrefix) }

    /**
     * A wrapper whose newFlag is already false is returned unchanged. Otherwise the flag is
     * cleared, saved and uploaded, and then the practitioner counter is lowered. If that last step
     * fails, the uploaded wrapper is still returned.
     */
    override fun resetNewFlag(wrapperId: String): Single<KvConnectWrapperResource> = get(wrapperId).flatMapSingle { wrapper ->
        Single.just(wrapper)
            .filter { it.newFlag }
            .flatMapSingleElement { wrapper.copy(newFlag = false, serverFlag = wrapper.serverFlag.toEditing()).let { update(it) } }
            .flatMapSingleElement { upload(it) }
            .flatMapSingleElement { wrapper ->
                wrapper.attachPractitionerReference().onErrorResumeNext { e -> Single.just(wrapper) }
            }
            .toSingle(wrapper)
    }

    /**
     * Only wrappers that are still new lower the practitioner counter. Any error here reaches the
     * caller of delete.
     */
    private fun KvConnectWrapperResource.attachIfNew(): Single<KvConnectWrapperResource> = if (this.newFlag) attachPractitionerReference() else Single.just(this)

    override fun search(practitionerID: String): Single<List<Either<EgaError, KvConnectWrapperResource>>> = repository.search(practitionerID)

    /**
     * Deletes through the base class and then, for a wrapper that was never read, lowers its
     * practitioner's counter.
     */
    override fun delete(item: KvConnectWrapperResource): Single<KvConnectWrapperResource> = super<StandardInteractor>.delete(item).flatMap { it.attachIfNew() }

    // region kvConnect

    private fun Practitioner.updateKvConnectPositiveInt(updateAction: (Int) -> Int): Practitioner {
        // Reads the practitioner's KV-Connect extension. It is located by equality so that the
        // same entry can be replaced in a copy of the list.
        val kvConect = kvConnect
        val indexOfKvConnectExtension = extension.indexOf(kvConect)
        val updatedCount = updateAction(kvConect?.valuePositiveInt ?: 0)
        // Example: a count of 1 decremented gives 0 and is written back, while 0 decremented gives
        // -1 and the practitioner stays unchanged. Without an extension the practitioner is also
        // returned unchanged.
        return if (updatedCount >= 0 && kvConect != null) {
            extension.toMutableList().apply {
                this[indexOfKvConnectExtension] = kvConect.copy(valuePositiveInt = updatedCount)
            }.let {
                copy(extension = it)
            }
        } else {
            this
        }
    }

    /**
     * Any failure in the chain falls back to creating a new practitioner. This covers an empty
     * search result, no practitioner matching this mail address, and a failed update or upload.
     */
    private fun findOrCreatePractitioner(mailAddress: String, senderName: String, partnerId: String) =
        mailAddress.sha(partnerId)
            .let { mailAddressHash -> practitionerInteractor.search(mailAddressHash).toSingle().flatMap { it.uploadMatchingPractitioner(mailAddress) }.flatMap { practitionerInteractor.upload(it) }.onErrorResumeNext { createPractitionerFromMail(senderName, mailAddress, mailAddressHash) } }

    /**
     * Starts the new sender's counter at 1 and stores both the plain mail address and its hash, so
     * later searches by hash can find this practitioner.
     */
    private fun createPractitionerFromMail(senderName: String, mailAddress: String, mailAddressHash: String): Single<Practitioner> = practitionerInteractor.create().flatMap { practitioner ->
        practitionerInteractor.upload(
            practitioner.copy(
                name = HumanName(text = senderName),
                telecom = listOf(ContactPoint("EMAIL", mailAddress)),
                extension = listOf(
                    Extension(
                        url = Extension.Urls.PRACTITIONER_KVCONNECT.value,
                        valuePositiveInt = 1,
                        valueUrl = mailAddress,
                        valueString = mailAddressHash
                    )
                ),
                serverFlag = practitioner.serverFlag.toPendingUpload()
            )
        )
    }

    /**
     * Takes the first practitioner whose KV-Connect extension holds this exact mail address, and
     * fails when there is none. Its count is raised by one, for example from 2 to 3.
     */
    private fun List<Practitioner>.uploadMatchingPractitioner(mailAddress: String) =
        first { practitioner ->
            practitioner.findKvConnectExtension(mailAddress) != null
        }.let { practitioner ->
            practitioner.updateKvConnectPositiveInt { count ->
                count + 1
            }.let {
                // The practitioner is marked as editing so that the changed counter is picked up
                // by the following upload.
                it.copy(serverFlag = it.serverFlag.toEditing())
            }.let {
                practitionerInteractor.update(it)
            }
        }

    /**
     * Both the KV-Connect URL and the stored mail address must match.
     */
    private fun Practitioner.findKvConnectExtension(mailAddress: String): Extension? = this.extension.firstOrNull { it.url == Extension.Urls.PRACTITIONER_KVCONNECT.value && it.valueUrl == mailAddress }
    // endregion

    private fun KvConnectWrapperResource.withTypeSourceAndAttachments(attachments: List<KvConnectAttachment>?, typeAndSource: Pair<DocumentType?, DocumentSource?>): KvConnectWrapperResource = copy(
        documentType = typeAndSource.first,
        origin = typeAndSource.second, attachments = attachments?.filter { it.fileName.isNotBlank() } ?: emptyList()
    )
}

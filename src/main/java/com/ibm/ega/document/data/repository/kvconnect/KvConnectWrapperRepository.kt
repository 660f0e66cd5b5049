/*
 * Serves KvConnect wrapper resources through the standard cache-plus-network repository, and adds
 * attachment-content lookup, practitioner search and wrapper creation with an original mail.
 * Attachment reads try the cache first and go to the network only when the cached attachment has
 * no file or the lookup fails. Network results that succeed are saved to the cache before being
 * returned. Network failures are thrown as exceptions, so callers see them as Single errors rather
 * than as Left values.
 */
package com.ibm.ega.document.data.repository.kvconnect

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Single repository for [KvConnectWrapperResource]
 */
@Singleton
class KvConnectWrapperRepository @Inject constructor(private val network: KvConnectWrapperNetworkDataSource,
                                                     private val cache: Cache<String, KvConnectWrapperResource>) :
        StandardRepository<String, KvConnectWrapperResource, EgaError>(cache, network, KvConnectWrapperModelTransformer) {

    /**
     * In-memory source for local identifiers, so numbering restarts at zero for each new
     * repository instance.
     */
    private var counter: Int = 0

    /**
     * counter++ runs when create() is called, not on subscription: the first call yields
     * "local-0", the second "local-1", however many times each Single is subscribed.
     */
    override fun create(): Single<KvConnectWrapperResource> = Single.just(counter++).map { t -> KvConnectWrapperResource.create("local-$t") }

    /**
     * Fetches attachment by [fileIndex] for given [wrapperId].
     */
    fun getFileContent(wrapperId: String, fileIndex: Int): Single<Either<EgaError, KvConnectAttachment>> {
        // defer makes the cache lookup happen again on every subscription instead of once when the
        // Single is built.
        return Single
                .defer {
                    // A cache miss, a missing attachment (the !! in findAttachment throws) or an
                    // attachment whose file is null all end as an error here, which switches to
                    // the network fetch below.
                    cache
                            .get(wrapperId)
                            .map { it.attachments }
                            .map { it.findAttachment(wrapperId = wrapperId, fileIndex = fileIndex) }
                            .filter { it.hasFile() }
                            .toSingle()
                            .onErrorResumeNext {
                                // On Right, the whole wrapper is saved and the attachment is
                                // picked from the saved copy without checking for a file. On Left,
                                // the error is thrown and the Single fails.
                                network
                                        .getAttachmentWithFileContent(wrapperId, fileIndex)
                                        .toSingle()
                                        .flatMap { either ->
                                            when (either) {
                                                is Either.Right -> cache.save(either.value).map { it.attachments }.map { it.findAttachment(wrapperId = wrapperId, fileIndex = fileIndex) }
                                                is Either.Left -> throw either.value.asException()
                                            }
                                        }
                            }
                            .map(::rightOf)
                }
    }

    /**
     * Searches wrapper for practitioner.
     */
    fun search(practitionerID: String) = network.search(practitionerID)

    /**
     * Creates new wrapper.
     */
    fun create(item: KvConnectWrapperResource, originalMail: String): Single<KvConnectWrapperResource> =
            network
                    .create(item, originalMail)
                    .flatMap { either ->
                        when (either) {
                            is Either.Right -> cache.save(item = either.value)
                            is Either.Left -> throw either.value.asException()
                        }
                    }

    /**
     * The returned Either is only ever Right, because failures travel as Single errors.
     */
    private fun rightOf(attachment: KvConnectAttachment): Either<EgaError, KvConnectAttachment> = Either.Right(attachment)
    private fun KvConnectAttachment.hasFile(): Boolean = this.file != null
    /**
     * Throws NullPointerException when no attachment matches wrapperId and fileIndex.
     */
    private fun List<KvConnectAttachment>.findAttachment(fileIndex: Int, wrapperId: String): KvConnectAttachment =
            this.find { it.isAttachment(wrapperId, fileIndex) }!!

}

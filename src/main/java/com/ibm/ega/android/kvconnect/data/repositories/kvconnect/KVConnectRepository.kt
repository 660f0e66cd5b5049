/*
 * Repository for KVConnect messages that puts a local cache in front of KVConnectNetworkDatasource
 * through StandardRepository, with sync state from KVConnectMessageModelTransformer. On get, a
 * cache miss for a valid non-local id fetches and decrypts the message and saves it. It then
 * fetches the raw mail again to build a wrapper holding the original mail and the attachments.
 * Clearing the cache also drops the data source's cached profile. Profile, registration, consent
 * and inbox-count calls pass straight to the data source.
 */
package com.ibm.ega.android.kvconnect.data.repositories.kvconnect

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.kvconnect.models.item.KVConnect
import com.ibm.ega.document.EgaKvConnectWrapperInteractor

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.threeten.bp.ZonedDateTime

class KVConnectRepository(
    private val networkDatasource: KVConnectNetworkDatasource,
    cache: Cache<in String, KVConnect.Message>,
    private val transformer: KVConnectMessageModelTransformer,
    private val kvConnectWrapperInteractor: EgaKvConnectWrapperInteractor
) :
    StandardRepository<String, KVConnect.Message, EgaError>(
        cache = cache,
        network = networkDatasource,
        transformer = transformer
    ) {

    /**
     * The constructor accepts a Cache taking String or wider keys; the cast lets get and save be
     * called with String ids.
     */
    @Suppress("UNCHECKED_CAST")
    private val cache: Cache<String, KVConnect.Message> = cache as Cache<String, KVConnect.Message>

    override fun clearCache(): Completable {
        return super.clearCache()
            .andThen(networkDatasource.clearProfile())
    }

    @Suppress("NAME_SHADOWING")
    override fun get(id: String): Maybe<KVConnect.Message> {

        // An invalid id such as "NONE" completes empty. A local id missing from the cache also
        // completes empty, without any network call.
        return Single.just(id)
            .filter { transformer.isValidId(it) }
            .flatMap { validId ->
                cache.get(validId).switchIfEmpty(
                    // Not cached: fetch non-local ids from the network, cache them and create the wrapper
                    Single.just(id).filter { id -> !transformer.isLocalId(id) }
                        .flatMap {
                            networkDatasource.get(
                                it
                            )
                        }
                        .flatMap { cache.save(it).toMaybe() }
                        .flatMap {
                            // The wrapper is created after the save, and the message is emitted
                            // only once that succeeds. If wrapper creation fails, get fails,
                            // although the message stays cached.
                            createWrapperFromMessage(it).andThen(Maybe.just(it))
                        }
                )
            }
    }

    /**
     * Fetches the raw mail by the message's identifier and hands it over with the attachments (or
     * an empty list) and the sender's address and name.
     */
    private fun createWrapperFromMessage(message: KVConnect.Message) =
        Single.just(message.identifier)
            .flatMap { networkDatasource.getRawKvConnectMessage(it) }
            .flatMapCompletable { messageDTO ->
                kvConnectWrapperInteractor.createWrapperWithOriginalMail(
                    attachments = message.attachments.orEmpty(),
                    originalMail = messageDTO.email,
                    mailAddress = message.sender.address,
                    senderName = message.sender.name
                ).ignoreElement()
            }

    fun deregister() = networkDatasource.deregister()

    fun getConsent() = networkDatasource.getConsent()

    fun getConsentHistory() = networkDatasource.getConsentHistory()

    /**
     * Counts the references without fetching or decrypting any message.
     */
    fun getInboxCount() = listMessageReferences().map { it.count().toLong() }

    fun getProfile(date: ZonedDateTime? = null) = networkDatasource.getProfile(date)

    fun listMessageReferences() = networkDatasource.listMessageReferences()

    fun register(
        csr: PKCS10CertificationRequest
    ) = networkDatasource.register(
        csr
    )
}

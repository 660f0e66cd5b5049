/*
 * Wraps a message repository with registration, inbox and profile queries. To register, it takes
 * the first session state and the first user profile, builds a certificate signing request from
 * the session key pair with the profile id as UID, and sends it to the repository. Listing serves
 * the cache when it has content. Otherwise it fetches each server reference, stores it and then
 * deletes it from the inbox, with each result wrapped in Either. New mail is detected by comparing
 * server reference ids with cached message ids.
 */
package com.ibm.ega.android.kvconnect.interactor.kvconnect

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.inbox.EgaInboxInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository
import com.ibm.ega.android.kvconnect.errors.NoProfileFoundException
import com.ibm.ega.android.kvconnect.models.item.KVConnect
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import org.bouncycastle.asn1.x500.X500NameBuilder
import org.bouncycastle.asn1.x500.style.BCStyle
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder

@Singleton
class KvConnectInteractorImpl @Inject constructor(
    private val repository: KVConnectRepository,
    private val inboxInteractor: EgaInboxInteractor,
    private val sessionInteractor: SessionInteractor,
    private val userProfileInteractor: EgaUserProfileInteractor
) : EgaKvConnectInteractor, StandardInteractor<String, KVConnect.Message, EgaError>(
    repository = repository,
    identifierProvider = { it.identifier }
) {

    // Used as the maxConcurrency argument of flatMap in list, so at most three reference pipelines
    // run at once.
    companion object {

        /*
        * Maximum number of messages fetched in parallel.
        * */
        const val MAX_CONCURRENCY = 3

        /**
         * The content signer in buildCsr is built from this name, so the session key pair must be
         * usable for RSA signing.
         */
        const val SIGNATURE_ALGORITHM = "SHA512withRSA"
        const val CSR_X500NAME_COMMON = "Elektronische Gesundheitsakte"
        const val CSR_X500NAME_ORGANIZATION = "Example Corp"
        const val CSR_X500NAME_CITY = "Hamburg"
        const val CSR_X500NAME_PROVINCE = "Hamburg"
        const val CSR_X500NAME_COUNTRY = "DE"
    }

    override fun deregister(): Completable =
        repository.deregister()

    override fun getInboxCount(): Single<Long> =
        repository.getInboxCount()

    // Every error, including NoProfileFoundException, turns into an empty Maybe, so callers cannot
    // tell a missing profile from a failed request.
    override fun getProfile(): Maybe<KVConnect.Profile> =
        repository.getProfile()
            .flatMapMaybe { profile ->
                Maybe.just(profile)
            }
            .onErrorResumeNext { _: Throwable -> Maybe.empty() }

    // Unlike getProfile, only NoProfileFoundException maps to false; any other failure reaches the
    // caller as an error.
    override fun isRegistered(): Single<Boolean> =
        repository.getProfile()
            .map { true }
            .onErrorResumeNext { e: Throwable ->
                // If no profile was found, we're not registered
                when (e) {
                    is NoProfileFoundException -> Single.just(false)

                    // Rethrow anything else
                    else -> Single.error(e)
                }
            }

    // Single.defer keeps the network pipeline from being built until listCacheOnly completes
    // empty, so a non-empty cache makes no server calls.
    override fun list(): Single<List<Either<EgaError, KVConnect.Message>>> =
        listCacheOnly()
            .switchIfEmpty(Single.defer {

                // Each reference is fetched, saved, and only then deleted from the inbox, so a
                // message leaves the inbox after it is stored locally. Any failure becomes a Left
                // for that reference only. A get that completes empty adds no entry. Results come
                // back in completion order, not reference order.
                repository.listMessageReferences()
                    .toObservable()
                    .flatMapIterable { it }
                    .flatMap({ reference ->
                        get(reference.id)
                            .flatMap { message ->
                                save(message)
                                    .toMaybe()
                            }
                            .flatMap { message ->
                                inboxInteractor.deleteMessage(message.identifier).andThen(Maybe.just(message))
                            }
                            .map { Either.Right(it) as Either<EgaError, KVConnect.Message> }
                            .onErrorResumeNext { throwable: Throwable ->

                                Maybe.just(Either.Left(ErrorType.exception(throwable)))
                            }
                            .toObservable()

                    }, MAX_CONCURRENCY)
                    .toList()
            })

    override fun listMessageReferences(): Single<List<KVConnect.MessageReference>> =
        repository.listMessageReferences()

    // Returns true when the server reference ids and cached ids differ. For example, references
    // [a, b] against cache [b, a] gives false, and against cache [a] gives true.
    override fun newMailsAvailable(): Single<Boolean> =
        repository.listMessageReferences()
            .map {
                it.map(KVConnect.MessageReference::id)
            }
            .flatMap { referenceIds ->

                repository.listCacheOnly()
                    .map { cachedMessages ->

                        cachedMessages.sequence()
                    }
                    .map { messages ->

                        messages.map(KVConnect.Message::identifier)
                    }
                    .map { cachedMessageIds ->

                        !referenceIds.sameElements(cachedMessageIds)
                    }
                    // If cache is empty, return true
                    .switchIfEmpty(Single.just(true))
            }

    // Only the first session state from connect() is used. A Left first profile is rethrown as its
    // exception. An empty profile list makes first() throw inside map, so both cases fail the
    // Single.
    override fun register(): Single<String> =
        sessionInteractor.connect()
            .firstOrError()
            .flatMap { sessionState ->

                userProfileInteractor.list()
                    .map { profiles ->

                        when (val either = profiles.first()) {
                            is Either.Right -> either.value
                            is Either.Left -> throw either.value.asException()
                        }
                    }
                    .flatMap { userProfile ->

                        Single.just(sessionState)
                            .map {

                                // The key pair comes from the connected session, so the CSR public
                                // key is the session's key.
                                it.keyPair()
                            }
                            .map {

                                // The profile id becomes the UID attribute of the CSR subject.
                                buildCsr(it, userProfile.id)
                            }
                            .flatMap { csr ->

                                repository.register(csr)
                            }
                    }
            }

    /*
    * Infix functions
    **/
    private infix fun <T> List<T>.sameElements(that: List<T>): Boolean {
        // Order is ignored: [a, b] vs [b, a] is true. [a, b] vs [a] fails the size check even
        // though containsAll passes.
        return this.containsAll(that) && this.size == that.size
    }

    /*
     * Private helper functions
     **/
    private fun buildCsr(keyPair: EgaKeyPair, eGAUserId: String): PKCS10CertificationRequest {

        // RDNs are added in the order C, ST, L, O, CN, UID. Only the UID varies per user; the rest
        // come from constants.
        val builder = X500NameBuilder().apply {
            addRDN(BCStyle.C, CSR_X500NAME_COUNTRY)
            addRDN(BCStyle.ST, CSR_X500NAME_PROVINCE)
            addRDN(BCStyle.L, CSR_X500NAME_CITY)
            addRDN(BCStyle.O, CSR_X500NAME_ORGANIZATION)
            addRDN(BCStyle.CN, CSR_X500NAME_COMMON)
            addRDN(BCStyle.UID, eGAUserId)
        }

        val name = builder.build()

        // The request carries only the public key. The private key is used solely to sign it, in
        // the next step.
        val p10Builder = JcaPKCS10CertificationRequestBuilder(name, keyPair.publicKey)

        val signer = JcaContentSignerBuilder(SIGNATURE_ALGORITHM)
            .build(keyPair.privateKey)

        // The signer signs the request's own content, binding the subject name to the public key.
        return p10Builder.build(signer)
    }
}

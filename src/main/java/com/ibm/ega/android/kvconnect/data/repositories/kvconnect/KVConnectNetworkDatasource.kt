/*
 * Talks HTTP to two KVConnect backends through EgaNetworkConnector. The inbox service supplies
 * message references and raw encrypted mails; the user-profile service handles the profile,
 * registration, deregistration and consent. Fetching a message goes through
 * getRawKvConnectMessage, then processMessage: it prepares a session for the key pair, takes the
 * profile (cached, or fetched for the mail's Date header), and has the transformer decrypt, verify
 * and convert the mail. A profile read by getProfile stays in cachedProfile and serves every later
 * message until clearProfile resets it. Create, update, remove, removeAll and export defer to the
 * DataSource defaults.
 */
package com.ibm.ega.android.kvconnect.data.repositories.kvconnect

import android.util.Base64

import arrow.core.Either

import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.NetworkError.InvalidUrlException
import com.ibm.ega.android.communication.models.dto.ConsentDTO
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.kvconnect.errors.NoProfileFoundException
import com.ibm.ega.android.kvconnect.models.item.KVConnect.Message
import com.ibm.ega.android.kvconnect.models.item.KVConnect.MessageReference
import com.ibm.ega.android.kvconnect.models.item.KVConnect.Profile
import com.ibm.ega.document.models.kvconnect.KvConnectMessageDTO
import com.ibm.health.common.logging.Lumber

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

import java.io.StringWriter
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.bouncycastle.openssl.jcajce.JcaPEMWriter
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.bouncycastle.util.io.pem.PemObject
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * HTTP DataSource for inbox access and user profile information via KVConnect
 */
class KVConnectNetworkDatasource(
        private val inboxBaseUrl: String,
        private val userProfileBaseUrl: String,
        private val networkConnector: EgaNetworkConnector,
        private val transformer: KVConnectMessageTransformer,
        private val converterConsent: ConsentConverter,
        private val consentBodyParser: BodyParser<ConsentDTO>,
        private val messageReferenceBodyParser: BodyParser<MessageReference>,
        private val kVConnectProfileBodyParser: BodyParser<Profile>,
        private val kvConnectMessageDTOBodyParser: BodyParser<KvConnectMessageDTO>
) : DataSource<String, Message, EgaError> {

    /**
     * Set by each successful getProfile call and reset by clearProfile. Once set, processMessage
     * uses it whatever the mail date, so a differently dated mail still gets this profile's
     * certificates.
     */
    private var cachedProfile: Profile? = null

    /**
     * Reads the profile of a given user
     * @param date The date of an email in order to retrieve the corresponding
     *                  certificate from the profile
     */
    fun getProfile(date: ZonedDateTime? = null): Single<Profile> {
        // With a date, a certificateDate query is appended, formatted by
        // CERT_VALID_DATE_TIME_PATTERN as local date-time with milliseconds and offset. Without
        // one, no query is added.
        val timeSuffix = date?.let { "?certificateDate=${formatDate(it)}" } ?: ""
        // The path is resolved relative to userProfileBaseUrl, so the base needs a trailing slash
        // to keep its last segment. An unparsable base throws InvalidUrlException while the
        // request is built.
        return profileFromResponsePair(
                networkConnector.responseOf { token ->
                    userProfileBaseUrl.toHttpUrlOrNull()?.resolve("$PATH_KVCONNECT_USER_PROFILE$timeSuffix")?.let { url ->
                        Request.Builder().addAuthHeader(token)
                                .header("Accept", KVCONNECT_HEADER)
                                .url(url)
                                .get()
                                .build()
                    } ?: throw InvalidUrlException
                }).doOnSuccess {
            // The profile is cached only on success; a 404 surfaces as NoProfileFoundException and
            // leaves the cache as it was.
            cachedProfile = it
        }
    }

    /**
     * Deletes a kvconnect profile for a given user
     */
    fun deregister(): Completable =
            networkConnector.responseOf { token ->
                userProfileBaseUrl.toHttpUrlOrNull()?.resolve(PATH_KVCONNECT_USER_PROFILE)?.let { url ->
                    Request.Builder().addAuthHeader(token)
                            .header("Accept", "application/json")
                            .url(url)
                            .delete()
                            .build()
                } ?: throw InvalidUrlException
            }
                    .map { networkConnector.toResponseOrError(it) }
                    .ignoreElement()

    /**
     * Registers a kvconnect profile for a given user
     * @param csr Certificate signing request
     */
    fun register(csr: PKCS10CertificationRequest): Single<String?> {
        Lumber.d { "register for kvConnect" }
        // The CSR is posted as a PEM text body with the vendor Accept header.
        return networkConnector.responseOf { token ->
            userProfileBaseUrl.toHttpUrlOrNull()?.resolve(PATH_KVCONNECT_USER_PROFILE)?.let { url ->
                Request.Builder().addAuthHeader(token)
                        .header("Accept", KVCONNECT_HEADER)
                        .url(url)
                        .post(csr.toPemString().toRequestBody(
                                "text/plain".toMediaTypeOrNull()))
                        .build()
            } ?: throw InvalidUrlException
        }
                .map { networkConnector.toResponseOrError(it) }
                .map {
                    Lumber.d { "register for kvConnect - success" }
                    // The response, after passing through toResponseOrError, is reduced to its raw
                    // body string, which is null when there is no body.
                    it.first.body?.string()
                }
    }

    /**
     * Delegates to the default implementation of create.
     * @param value The item to create.
     */
    override fun create(value: Message): Single<Message> {
        return super.create(value)
    }

    /**
     * Lists all messages within an inbox.
     */
    override fun list(): Single<List<Either<EgaError, Message>>> {
        // Each reference is fetched and decrypted through get. A failing message becomes
        // Either.Left instead of ending the stream, so one bad mail does not drop the rest.
        // Results follow completion order, which flatMap does not tie to reference order. A
        // message for which get completes empty is left out.
        return listMessageReferences()
                .flatMapObservable {
                    Observable.fromIterable(it)
                }
                .flatMap { messageReference ->
                    get(messageReference.id)
                            .map<Either<EgaError, Message>> { Either.Right(it) }
                            .onErrorResumeNext(Function<Throwable, MaybeSource<Either<EgaError, Message>>> {
                                Maybe.just(Either.Left(ErrorType.exception(it)))
                            })
                            .toObservable()
                }
                .toList()
    }

    /**
     * Lists the references of all messages within the inbox. A GetRequest may be
     * performed on each individual item by using the provided id.
     */
    fun listMessageReferences(): Single<List<MessageReference>> {
        // The request is rebuilt for each call with the token the connector supplies, and the body
        // is parsed as a list of references.
        return networkConnector
                .singleJSONResponse { token ->
                    inboxListRequest(inboxBaseUrl, token)
                }
                .let { messageReferencesFromResponsePair(it) }
    }

    /**
     * The method looks up a message in the data source.
     * @param id The id of the item to lookup
     * @return Optional found message
     */
    override fun get(id: String): Maybe<Message> = getRawKvConnectMessage(id)
            .flatMap { dto -> processMessage(dto) }.fold()
            .toMaybe()

    /**
     * Fetches message by it's id
     */
    fun getRawKvConnectMessage(id: String): Single<KvConnectMessageDTO> {
        // Yields the still-encrypted DTO as delivered by the inbox; the repository calls this
        // again to obtain the original mail for the wrapper.
        return networkConnector
                .singleJSONResponse { accessToken ->
                    messageRequest(inboxBaseUrl, id, accessToken)
                }
                .let { messageDtoFromResponsePair(it) }
    }

    /**
     * Removes the entity at [Message.id] from the data source.
     * @param value The item to remove
     * @return The removed message
     */
    override fun remove(value: Message): Single<Message> {
        return super.remove(value)
    }

    /**
     * Updates the entity at [Message.id] from the data source.
     * @param value The item to update
     * @return The updated message
     */
    override fun update(value: Message): Single<Message> {
        return super.update(value)
    }

    /**
     * Removes all.
     * @param value The value
     * @return Boolean
     */
    override fun <P> removeAll(value: P): Single<Boolean> {
        return super.removeAll(value)
    }

    override fun export(): Single<List<Either<EgaError, Any>>> {
        return super.export()
    }

    /**
     * Clears the cached profile
     */
    fun clearProfile(): Completable {
        // defer makes the reset happen on subscription rather than when clearProfile is called.
        // The next processMessage then fetches a profile for its own mail date.
        return Completable.defer {
            cachedProfile = null
            Completable.complete()
        }
    }

    /**
     * Reads the consent subresource of the profile endpoint; only the status code matters, and the
     * body is ignored.
     */
    fun getConsent(): Single<ConsentStatus> =
        networkConnector.responseOf { token ->
            userProfileBaseUrl.toHttpUrlOrNull()
                    ?.resolve("$PATH_KVCONNECT_USER_PROFILE/consent")
                    ?.let { url ->
                        Request.Builder().addAuthHeader(token)
                                .header("Accept", "application/json")
                                .url(url)
                                .get()
                                .build()
                    } ?: throw InvalidUrlException
        }
                .map { consentStatus(it) }

    /**
     * A 200 yields one consent parsed from the body and a 404 an empty list. Every consent is
     * converted and wrapped as Right, so this list never holds a Left.
     */
    fun getConsentHistory(): Single<List<Either<EgaError, Consent>>> =
            networkConnector.responseOf { token -> consentHistoryRequest(userProfileBaseUrl, token) }
                    .map { consentDtosFromResponse(it) }
                    .map { it.toConsentEithers() }

    /**
     * Processes a raw inbox entry to construct a message
     * @param originalMail The original mail entity to read information from
     */
    fun get(originalMail: KvConnectMessageDTO): Maybe<Message> =
            processMessage(originalMail).fold().toMaybe()

    /**
     * ZZZZZ prints the offset with a colon, such as +01:00, and prints Z for a zero offset.
     */
    private fun formatDate(date: ZonedDateTime):String {
        val formatter = DateTimeFormatter.ofPattern(CERT_VALID_DATE_TIME_PATTERN)
        return formatter.format(date)
    }

    /**
     * A 200 means granted and a 404 revoked; any other code is thrown as the connector's error.
     */
    private fun consentStatus(pair: Pair<Response, EgaKeyPair>): ConsentStatus =
        when(pair.first.code) {
            200 -> ConsentStatus.GRANTED
            404 -> ConsentStatus.REVOKED
            else -> throw networkConnector.handleResponseError(pair.first)
        }

    private fun consentDtosFromResponse(pair: Pair<Response, EgaKeyPair>): List<ConsentDTO> =
            when(pair.first.code) {
                200 -> listOf(consentBodyParser.dtoFromResponse(pair.first))
                404 -> emptyList()
                else -> throw networkConnector.handleResponseError(pair.first)
            }

    private fun List<ConsentDTO>.toConsentEithers(): List<Either<EgaError, Consent>> =
            map { Either.Right(converterConsent.to(it)) }

    /**
     * Only the Response of the pair is used. Exceptions thrown while parsing it arrive as errors
     * of the returned Single.
     */
    private fun profileFromResponsePair(responsePair: Single<Pair<Response, EgaKeyPair>>): Single<Profile> {
        return responsePair
                .flatMap { pair ->
                    Single.just(pair)
                            .map { it.first }
                            .map { profileFromResponse(it) }
                }
    }

    /**
     * The 404 check must come before the isSuccessful check. A 404 is also unsuccessful, and would
     * otherwise take the generic error path instead of raising NoProfileFoundException.
     */
    private fun profileFromResponse(response: Response): Profile {
        return if (response.code == 404) {
            throw ErrorType.exception(NoProfileFoundException("No KVConnect profile present")).asException()
        } else if (!response.isSuccessful) {
            throw networkConnector.handleResponseError(response)
        } else {
            kVConnectProfileBodyParser.dtoFromResponse(response)
        }
    }

    private fun messageDtoFromResponsePair(responsePair: Single<Pair<Response, EgaKeyPair>>):
            Single<KvConnectMessageDTO> {
        // Only the Response of the pair is parsed; the key pair is dropped.
        return responsePair
                .flatMap { pair ->
                    Single.just(pair.first).map { kvConnectMessageDTOBodyParser.dtoFromResponse(it) }
                }
    }

    private fun messageReferencesFromResponsePair(responsePair: Single<Pair<Response, EgaKeyPair>>):
            Single<List<MessageReference>> {
        return responsePair
                .flatMap { pair ->
                    Single.just(pair)
                            .map { it.first }
                            .map { messageReferenceBodyParser.dtoListFromResponse(it) }
                }
    }

    /**
     * Decrypts a kvconnect message with the certificates of the profile matching the mail date
     */
    private fun processMessage(originalMail: KvConnectMessageDTO): Single<Either<EgaError, Message>> {
        // prepareSession supplies the key pair that decryptMessage needs. The profile lookup runs
        // after it and uses the mail's date only when nothing is cached.
        return networkConnector.prepareSession()
                .flatMap { session ->
                    cachedOrFetchedProfile(parseEmailDate(originalMail))
                            .map { decryptMessage(originalMail, session, it) }
                }
    }

    private fun decryptMessage(dto: KvConnectMessageDTO, state: SessionState, profile: Profile):
            Either<EgaError, Message> {
        // Decrypts with the session key pair, the profile's certificate and its PEM chain as
        // converted by mapCertificates. A Left from decrypt is passed through, and a Right is
        // turned into a Message by toItem.
        return transformer
                .decrypt(
                        dto,
                        state.keyPair(),
                        profile.certificate,
                        mapCertificates(profile.certificateChain))
                .fold({ Either.Left(it) }) {
                    Either.Right(transformer.toItem(it))
                }
    }

    private fun cachedOrFetchedProfile(date: ZonedDateTime): Single<Profile> {
        // Copying the mutable property into a local lets Kotlin smart-cast it, and keeps the null
        // check and the use on one value.
        val profile = cachedProfile
        return if(profile == null) {
            this.getProfile(date)
        } else {
            Single.just(profile)
        }
    }

    /**
     * This method parses the date from the email body
     */
    private fun parseEmailDate(messageDTO: KvConnectMessageDTO): ZonedDateTime {
        // Takes the text after the first "Date: " up to "(GMT)" and parses it with
        // EMAIL_DATE_PATTERN: English weekday and month, time and numeric offset. If either marker
        // is missing, the substring calls keep the rest of the text and parsing fails.
        return try {
            messageDTO.email
                    .substringAfter("Date: ")
                    .substringBefore("(GMT)")
                    .trim()
                    .let {
                        ZonedDateTime.parse(it, DateTimeFormatter.ofPattern(EMAIL_DATE_PATTERN, Locale.ENGLISH))
                    }
        } catch (e:Exception) {
            Lumber.e(e) {
                "Couldn't parse date from email"
            }
            // Any parse failure falls back to the current time, so a fetched profile is then
            // requested for now rather than for the mail's date.
            ZonedDateTime.now()
        }

    }

    companion object {
        /**
         * Vendor media type sent as Accept when reading the profile and when registering; the
         * other requests accept plain JSON.
         */
        const val KVCONNECT_HEADER = "application/vdn.ega.kvconnect.V1+json"
        const val CERT_VALID_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
        const val EMAIL_DATE_PATTERN = "E, d MMM yyyy HH:mm:ss Z"
        const val PATH_KVCONNECT_USER_PROFILE = "userprofile/services/kvconnect"
        /**
         * Resolved against the profile base URL, giving
         * userprofile/services/kvconnect/consent/history.
         */
        const val PATH_CONSENT_HISTORY = "$PATH_KVCONNECT_USER_PROFILE/consent/history"

        /**
         * Resolves inbox/<id> against the inbox base URL; an unparsable base throws
         * InvalidUrlException.
         */
        private fun messageRequest(inboxBaseUrl: String, id: String, token: String) =
                inboxBaseUrl.toHttpUrlOrNull()
                        ?.resolve("inbox/$id")
                        ?.let { url ->
                            Request.Builder().addAuthHeader(token)
                                    .header("Accept", "application/json")
                                    .url(url)
                                    .get()
                                    .build()
                        }
                ?: throw InvalidUrlException

        private fun inboxListRequest(inboxBaseUrl: String, token: String) =
                inboxBaseUrl.toHttpUrlOrNull()
                        ?.resolve("inbox")
                        ?.let { url ->
                            Request.Builder().addAuthHeader(token)
                                    .header("Accept", "application/json")
                                    .url(url)
                                    .get()
                                    .build()
                        }
                ?: throw InvalidUrlException

        private fun consentHistoryRequest(userProfileBaseUrl: String, token: String): Request =
                userProfileBaseUrl.toHttpUrlOrNull()
                        ?.resolve(PATH_CONSENT_HISTORY)
                        ?.let { url ->
                            Request.Builder().addAuthHeader(token)
                                    .header("Accept", "application/json")
                                    .url(url)
                                    .get()
                                    .build()
                        }
                        ?: throw InvalidUrlException

        /**
         * Each string may hold several PEM certificates. Newlines are removed, the text is split
         * at each END marker, empty pieces are dropped, and each piece loses its BEGIN marker
         * before Base64 decoding into an X.509 certificate. For example, a string with two
         * concatenated certificates yields two entries, and malformed input throws.
         */
        fun mapCertificates(certificates: List<String>): List<X509Certificate> =
                certificates
                        .map { it.replace("\n", "") }
                        .map { it.split("-----END CERTIFICATE-----") }
                        .flatten()
                        .filter { it.isNotEmpty() }
                        .map {
                            CertificateFactory
                                    .getInstance("X509")
                                    .generateCertificate(
                                            Base64.decode(
                                                    it.removePrefix("-----BEGIN CERTIFICATE-----")
                                                            .removeSuffix("-----END CERTIFICATE-----"),
                                                    Base64.DEFAULT)
                                                    .inputStream()
                                    ) as X509Certificate
                        }
    }
}

/**
 * Encodes this certificate signing request as a PEM string.
 */
internal fun PKCS10CertificationRequest.toPemString(): String {
    // The DER encoding of the request is labelled so the text starts with the CERTIFICATE REQUEST
    // PEM header.
    val pemObject = PemObject("CERTIFICATE REQUEST", encoded)
    val output = StringWriter()

    JcaPEMWriter(output).let {
        it.writeObject(pemObject)
        // Closing the writer flushes the buffered PEM text into the StringWriter before it is
        // read.
        it.close()
    }
    output.close()

    return output.toString()
}

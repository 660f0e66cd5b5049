/*
 * Reads and writes a user profile over HTTP, decrypting its core data and extended core data on
 * the way in and encrypting extended core data on the way out. Every read goes through
 * fetchAllDtos, which fetches the single profile, parses it and decrypts it with the session key
 * pair. The generic create, update, remove and get operations are refused, and profile data is
 * changed only through updateExtendedCoreData and deleteExtendedCoreData. The same source also
 * serves consent history and the recovery key pair, using its own request builders that resolve
 * fixed paths against baseUrl.
 */
package com.ibm.ega.android.profile.data.repositories.userprofile

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.http.successfulResponseOrError
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.models.dto.ConsentDTO
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.profile.exceptions.UserProfileException
import com.ibm.ega.android.profile.model.converter.ExtendedCoreDataConverter
import com.ibm.ega.android.profile.model.converter.UserProfileConverter
import com.ibm.ega.android.profile.model.dto.userprofile.CoreDataDTO
import com.ibm.ega.android.profile.model.dto.userprofile.ExtendedCoreDataDTO
import com.ibm.ega.android.profile.model.dto.userprofile.UserProfileDTO
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.ega.encryption.engine.DataSignFactory
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.threeten.bp.ZonedDateTime
import java.lang.reflect.Type

/**
 * Network source for the one profile of the session's user; the base class receives the
 * "userprofile" path, the session stream and a transformer that only converts between DTO and
 * item.
 */
class UserProfileNetworkDataSource(httpClient: OkHttpClient, baseUrl: String,
    session: Observable<SessionState>, converter: UserProfileConverter,
    private val converterConsent: ConsentConverter,
    private val extendedCoreDataConverter: ExtendedCoreDataConverter,
    private val encryptionFacade: EncryptionFacade, gson: Gson,
    private val metaDTOFactory: MetaDTOFactory,
    private val dataSignFactory: DataSignFactory = DataSignFactory(),
    private val certificateService: CertificateService) :
    StandardNetworkDataSource<UserProfileDTO, UserProfile>(baseUrl, "userprofile", httpClient, session, UserProfileTransformer(converter), gson) {

    companion object {

        // Uses the current time as sort date when the meta information has none.
        private object SortDateStamper : (ExtendedCoreDataDTO, MetaDTO) -> ExtendedCoreDataDTO {
            override fun invoke(dto: ExtendedCoreDataDTO, meta: MetaDTO): ExtendedCoreDataDTO {
                return dto.copy(metaInformation = meta.copy(sortDate = meta.sortDate
                    ?: ZonedDateTime.now().toDtoValue()))
            }
        }

        /**
         * Kept as TypeTokens so Gson can deserialize the generic list type, whose element type
         * would otherwise be erased.
         */
        private val dtoType = object : TypeToken<UserProfileDTO>() {}
        private val dtoListType = object : TypeToken<List<UserProfileDTO>>() {}
        /**
         * The GET header is sent as Accept, the DELETE header as Content-Type; postHeader is not
         * read by any request built in this class.
         */
        private val defaultContentHeader = ContentHeader(
            getHeader = "application/vdn.ega.coredata.v2+json",
            deleteHeader = "application/vdn.ega.userprofile.v3+json",
            postHeader = "application/json"
        )

        /**
         * Conversion only. Its decrypt refuses, and profiles are decrypted instead by
         * decryptUserProfile with the key pair delivered alongside the response.
         */
        private class UserProfileTransformer(private val converter: UserProfileConverter) :
            NetworkDatasourceTransformer<UserProfileDTO, UserProfile> {

            override fun decrypt(dto: UserProfileDTO, keyPair: EgaKeyPair): Either<EgaError, UserProfileDTO> {
                throw UnsupportedOperationException()
            }

            override fun toDto(item: UserProfile): UserProfileDTO = converter.from(item)

            override fun dtoListType(): Type = dtoListType.type

            override fun dtoType(): Type = dtoType.type

            override fun toItem(dto: UserProfileDTO): UserProfile = converter.to(dto)

        }

        /**
         * Relative path, resolved against baseUrl in consentHistoryRequest.
         */
        const val PATH_CONSENT_HISTORY = "userprofile/consent/history"
    }

    override fun contentHeader(): ContentHeader = defaultContentHeader

    /**
     * Create, update, remove and removeAll all return an error Single with
     * UnsupportedOperationException.
     */
    override fun create(item: UserProfile): Single<UserProfile> = Single.error(UnsupportedOperationException())

    override fun update(item: UserProfile): Single<UserProfile> = Single.error(UnsupportedOperationException())


    /**
     * Wraps the single fetched profile in a one-element list; a failed fetch or decryption is
     * passed through as a Left, not an empty list.
     */
    override fun list(): Single<List<Either<EgaError, UserProfile>>> = fetchAllDtos()
        .map { either ->
            val output: Either<EgaError, UserProfile> = when (either) {
                is Either.Right -> Either.Right(transformer.toItem(either.value))
                is Either.Left -> either
            }

            // Always exactly one element, since one user has one profile.
            listOf(output)
        }

    /**
     * Always fails, whatever id is given.
     */
    override fun get(id: String): Maybe<UserProfile> =
        Maybe.error(IllegalStateException("Fetching user profile Data using id is prohibited. Use UserProfileNetworkDataSource.list() instead."))

    override fun remove(item: UserProfile): Single<UserProfile> = Single.error(UnsupportedOperationException())

    override fun <P> removeAll(predicate: P): Single<Boolean> = Single.error(UnsupportedOperationException())

    /**
     * Same fetch as list, but the raw DTO is exported after withoutKeyMaterial removes keys,
     * signatures and meta.
     */
    override fun export(): Single<List<Either<EgaError, Any>>> = fetchAllDtos()
        .map { it.withoutKeyMaterial() }
        .map { listOf(it) }

    /**
     * Converts the extended core data, encrypts it with the session key pair and PUTs it. A
     * profile without extended core data makes the Single fail with IllegalStateException before
     * any request is sent.
     */
    fun updateExtendedCoreData(userProfile: UserProfile): Single<UserProfile> = prepareSession()
        .flatMap { sessionState -> Single.just(userProfile).map { profile -> (profile.extendedCoreData?.let { extendedCoreDataConverter.from(it) }
                ?: throw IllegalStateException("extendedCoreData is null")).encryptExtendedCoreData(sessionState) }
            .flatMap { dto -> responseOf { token -> buildPutRequest(token, gson.toJson(dto).toRequestBody("application/vnd.ega.extendedCoreDataDTO.V2+json".toMediaTypeOrNull())) } }
            .map {
                // On success the caller's own profile is returned unchanged; the response body is
                // not read.
                when {
                    it.first.isSuccessful -> userProfile
                    else -> throw it.first.handleResponseError(gson, errorMessageConverter)
                }
            }
    }

    /**
     * Issues a DELETE against userprofile/extendedCoreData and completes without reading a profile
     * back.
     */
    fun deleteExtendedCoreData() : Completable = completableJSONResponse { token -> buildDeleteRequest(token, baseUrl) }

    /**
     * Resolving a relative path replaces the base URL's last segment unless the base ends with a
     * slash. An unparsable baseUrl throws InvalidUrlException while the request is being built.
     */
    private fun buildGetRequest(token: String, baseUrl: String, modulePath: String): Request {
        val url = baseUrl.toHttpUrlOrNull()?.resolve(modulePath)
        return url?.let { Request.Builder().addAuthHeader(token).header("Accept", contentHeader().getHeader).url(it).get().build() } ?: throw NetworkError.InvalidUrlException
    }

    private fun buildDeleteRequest(token: String, baseUrl: String): Request {
        val url = baseUrl.toHttpUrlOrNull()?.resolve("userprofile/extendedCoreData")
        return url?.let { Request.Builder().addAuthHeader(token).header("Content-Type", contentHeader().deleteHeader).url(it).delete().build() } ?: throw NetworkError.InvalidUrlException
    }

    /**
     * Shares the extendedCoreData path with buildDeleteRequest, but advertises the versioned
     * extended core data type as Accept.
     */
    private fun buildPutRequest(token: String, body: RequestBody): Request {
        val url = baseUrl.toHttpUrlOrNull()?.resolve("userprofile/extendedCoreData")
        return url?.let { Request.Builder().addAuthHeader(token).header("Accept", "application/vnd.ega.extendedCoreDataDTO.V2+json").put(body).url(it).build() } ?: throw NetworkError.InvalidUrlException
    }

    /**
     * Reads the consent history and converts each entry into a Right, so single entries are never
     * Left here.
     */
    fun getConsentHistory(): Single<List<Either<EgaError, Consent>>> {
        return networkConnector.responseOf {
            consentHistoryRequest(baseUrl, it)
        }.map {
            // A 404 counts as no history and gives an empty list. Any other code except 200 is
            // turned into an error, which fails the Single.
            when (it.first.code) {
                200 -> {
                    gson.fromJson<List<ConsentDTO>>(it.first.toReader(), object : TypeToken<List<ConsentDTO>>() {}.type)
                }
                404 -> listOf<ConsentDTO>()
                else -> {
                    throw networkConnector.handleResponseError(it.first)
                }
            }
        }.map {
            // A converter exception fails the whole Single instead of producing a Left for that
            // entry.
            it.map { consentDTO ->
                converterConsent.to(consentDTO).let { consent -> Either.Right(consent) }
            }
        }
    }

    private fun consentHistoryRequest(userProfileBaseUrl: String, token: String): Request {
        val url = userProfileBaseUrl.toHttpUrlOrNull()?.resolve(PATH_CONSENT_HISTORY)
        return url?.let { Request.Builder().addAuthHeader(token).header("Accept", "application/json").url(it).get().build() }
                ?: throw NetworkError.InvalidUrlException
    }

    /**
     * A 404 on the profile request leaves fetchKeyPair empty, and toSingle turns that into a Left
     * with UserProfileNotFoundException. A profile without a key pair becomes a Left with
     * KeyPairNotFoundException.
     */
    fun getRecoveryKey(): Single<Either<EgaError, KeyItemPair>> = prepareSession()
        .flatMapMaybe { fetchKeyPair(it) }
        .map {it.keyPairOf()}
        .toSingle(Either.Left(ErrorType.exception(UserProfileException.UserProfileNotFoundException)))

    /**
     * singleJSONResponse pairs the response with a key pair, which decryptUserProfile then uses to
     * decrypt both data sections.
     */
    private fun fetchAllDtos(): Single<Either<EgaError, UserProfileDTO>> =
        singleJSONResponse { token -> buildUserProfileRequest(token) }
            .map { parseProfileWithKey(it) }
            .flatMap { it.decryptUserProfile() }

    /**
     * Sends the profile GET directly through httpClient with the session token and does not
     * decrypt, because only the stored key pair is needed.
     */
    private fun fetchKeyPair(sessionState: SessionState): Maybe<UserProfileDTO> = Single.just(sessionState)
        .map { it.token().token }
        .map {
            buildUserProfileRequest(it)
        }
        .flatMap { req ->
            httpClient.singleRequest(req)
        }
        .filter { it.isSuccessful || it.code != 404 }
        .map {
            it.successfulResponseOrError(gson, errorMessageConverter)
        }.map { response ->
            response.parseProfile()
        }

    private fun parseProfileWithKey(response: Pair<Response, EgaKeyPair>): Pair<UserProfileDTO, EgaKeyPair> =
        response.first.parseProfile() to response.second

    private fun Response.parseProfile(): UserProfileDTO = dtoFromResponse(this)

    private fun buildUserProfileRequest(token: String): Request = buildGetRequest(token, baseUrl, "userprofile")

    /**
     * Maps the DTO's stored key pair to an item; null becomes a KeyPairNotFoundException Left.
     */
    private fun UserProfileDTO.keyPairOf(): Either<EgaError, KeyItemPair> = encryptionKeyPair?.let { Either.Right(it.toItem()) }
        ?: Either.Left(ErrorType.exception(UserProfileException.KeyPairNotFoundException))

    /**
     * Decrypts each section with its own meta information, or with meta rebuilt from its security
     * model when it has none. A section that is null stays null and is skipped.
     */
    private fun Pair<UserProfileDTO, EgaKeyPair>.decryptUserProfile(): Single<Either<EgaError, UserProfileDTO>> {
        return try {
            val result = with(first) {
                copy(coreData = coreData?.let { encryptionFacade
                                .decrypt(it, it.metaInformation ?: it.securityModel?.metaFromSecurity(),
                                        second, dataSignFactory, certificateService).unwrap()
                        }, extendedCoreData = extendedCoreData?.let { encryptionFacade
                                .decrypt(it, it.metaInformation ?: it.securityModel?.metaFromSecurity(),
                                        second, dataSignFactory, certificateService).unwrap()
                        })
            }

            // Both sections decrypted: the copied DTO keeps every other field as received.
            Single.just(Either.Right(result))
        } catch (e: Exception) {
            // Any failure from either section, including an unwrap of a Left, becomes a Left
            // carrying the exception's message and cause, so the Single itself does not fail.
            Single.just(Either.Left(ErrorType.exception(IllegalStateException("Unable to decrypt UserProfileDTO: ${e.message}", e.cause))))
        }
    }

    // Strips key material, signatures and meta information before the profile is exported.
    private fun Either<EgaError, UserProfileDTO>.withoutKeyMaterial(): Either<EgaError, UserProfileDTO> = when (this) {
        is Either.Right -> Either.Right(value.copy(encryptionKeyPair = null,
                coreData = value.coreData?.withoutKeyMaterial(),
                extendedCoreData = value.extendedCoreData?.withoutKeyMaterial()))
        is Either.Left -> this
    }

    /**
     * Clears the signatures on family, given and insurance number, replaces the owner key's
     * symmetric key with an empty value and drops the meta information.
     */
    private fun CoreDataDTO.withoutKeyMaterial(): CoreDataDTO = copy(
        family = family?.copy(signature = null),
        given = given?.copy(signature = null),
        insuranceNumber = insuranceNumber?.copy(signature = null),
        securityModel = securityModel?.let { it.copy(ownerKey = it.ownerKey.copy(symKey = Base64Value(""))) },
        metaInformation = null
    )

    /**
     * Only security model and meta are affected here, because extended core data has no signed
     * name fields to clear.
     */
    private fun ExtendedCoreDataDTO.withoutKeyMaterial(): ExtendedCoreDataDTO = copy(
        securityModel = securityModel?.let { it.copy(ownerKey = it.ownerKey.copy(symKey = Base64Value(""))) },
        metaInformation = null
    )

    /**
     * The rebuilt meta uses the default version and takes its creation time from the owner
     * key's creation time.
     */
    private fun SecurityDTO.metaFromSecurity(): MetaDTO = MetaDTO(
        version = MetaDTO.MetaDTOVersion.default.toDtoValue(),
        created = ownerKey.created,
        securityModel = this
    )

    /**
     * The session key pair and metaDTOFactory feed encryption, with SortDateStamper filling a
     * missing sort date; a Left from encryption is thrown and fails the update Single.
     */
    private fun ExtendedCoreDataDTO.encryptExtendedCoreData(sessionState: SessionState): ExtendedCoreDataDTO = encryptionFacade
        .encrypt(this, metaInformation, sessionState.keyPair(), metaDTOFactory, SortDateStamper)
        .unwrap()
}

// Returns the right value or throws the error's exception.
private fun <T> Either<EgaError, T>.unwrap(): T = when (this) {
    is Either.Right -> value
    is Either.Left -> throw value.asException()
}

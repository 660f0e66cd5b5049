/*
 * Talks to the careproviders HTTP endpoints: it lists care providers, posts an encrypted insurance
 * number to one provider and decrypts the replies, and exports provider log entries. It extends
 * StandardNetworkDataSource and passes it the module path, the session stream and a private
 * transformer, which both classes use to decrypt and convert response DTOs. Listing and posting
 * call prepareSession first, then send a request built with the access token. A non-success
 * response is turned into a thrown error through handleResponseError, so subscribers receive it as
 * a Single error. Per-item failures in export and post stay as Either.Left entries in the list.
 */
package com.ibm.ega.android.datatransfer.data.repositories

import arrow.core.Either

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.encryption.PublicKeyEncryptor
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.android.datatransfer.models.CareProviderResponse
import com.ibm.ega.android.datatransfer.models.converter.CareProviderConverter
import com.ibm.ega.android.datatransfer.models.converter.CareProviderLogConverter
import com.ibm.ega.android.datatransfer.models.converter.CareProviderResponseConverter
import com.ibm.ega.android.datatransfer.models.dto.CareProviderDTO
import com.ibm.ega.android.datatransfer.models.dto.CareProviderLogEntryDTO
import com.ibm.ega.android.datatransfer.models.dto.CareProviderResponseDTO
import com.ibm.ega.android.datatransfer.models.dto.InsuranceNumberDTO
import com.ibm.ega.encryption.engine.DataSignFactory

import io.reactivex.Observable
import io.reactivex.Single

import java.lang.reflect.Type

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Only publicKeyEncryptorFactory, logConverter and careProviderConverter are kept as fields,
 * because this class uses them directly; the other collaborators go only to the base class or into
 * the transformer.
 */
class CareProviderNetworkDataSource(
    baseUrl: String,
    session: Observable<SessionState>,
    httpClient: OkHttpClient,
    encryptionFacade: EncryptionFacade,
    private val publicKeyEncryptorFactory: PublicKeyEncryptor.Factory,
    dataSignFactory: DataSignFactory,
    gson: Gson,
    private val logConverter: CareProviderLogConverter,
    private val careProviderConverter: CareProviderConverter,
    careProviderResponseConverter: CareProviderResponseConverter,
    certificateService: CertificateService
) : StandardNetworkDataSource<CareProviderResponseDTO, CareProviderResponse>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    CareProviderResponseTransformer(
        encryptionFacade,
        dataSignFactory,
        careProviderResponseConverter,
        certificateService
    ),
    gson
) {

    /**
     * Gives the base class the list media type and the post result media type through one shared
     * companion value.
     */
    override fun contentHeader(): StandardNetworkDataSource.ContentHeader = careProviderContentHeader

    /**
     * Fetches careproviders/logs, parses the body as a JSON array of log entry DTOs and converts
     * each entry on its own.
     */
    override fun export(): Single<List<Either<EgaError, Any>>> {
        return singleJSONResponse { token -> buildLogsRequest(token, baseUrl) }
            .flatMap { responseToLogEntryDto ->
                Single.just(responseToLogEntryDto.first)
                    .map {
                        // The anonymous TypeToken subclass keeps the generic element type at
                        // runtime, which a plain List class literal would lose to erasure.
                        val logEntryType = object : TypeToken<List<CareProviderLogEntryDTO>>() {}.type
                        val careProviderLogEntryDTO: List<CareProviderLogEntryDTO> = gson.fromJson(
                            it.toReader(),
                            logEntryType
                        )
                        careProviderLogEntryDTO
                    }
                    .map {
                        // A conversion exception becomes a Left for that entry only; for three
                        // entries where the second throws, the result is Right, Left, Right.
                        it.map { entryDto ->
                            try {
                                val logEntry = logConverter.to(entryDto)
                                Either.Right(logEntry)
                            } catch (e: Exception) {
                                Either.Left(ErrorType.exception(e))
                            }
                        }
                    }
            }
    }

    /**
     * List all CareProviders
     * Endpoint: GET /careproviders
     */
    fun listCareProvider(): Single<List<CareProvider>> = prepareSession()
        .flatMap { _ ->
            singleJSONResponse { accessToken -> listRequest(accessToken, baseUrl, module) }
                .flatMap {
                    // The throw from isSuccessfulResponse happens inside the flatMap mapper, so
                    // RxJava delivers it as the Single's error.
                    if (it.first.isSuccessful) {
                        Single.just(parseCareProviders(it.first))
                    } else {
                        Single.just(isSuccessfulResponse(it.first))
                    }
                }
        }

    /**
     * Posts the [insuranceNumber], encrypted with the public key of the [careProvider], to that care provider
     * Endpoint: POST /careproviders/{careproviderid}
     */
    fun postCareProvider(careProvider: CareProvider, insuranceNumber: String): Single<List<Either<EgaError, CareProviderResponse>>> =
        prepareSession().flatMap {
            // responseOf yields the response paired with a key pair, which is used below for
            // decryption; the insurance number is encrypted while this lambda builds the request.
            responseOf { accessToken ->
                buildPostRequest(
                    accessToken,
                    baseUrl,
                    careProvider.providerId,
                    buildInsuranceNumberBody(careProvider, insuranceNumber)
                )
            }
        }.flatMap {
            // On success each returned DTO is decrypted with the key pair paired with this
            // response; otherwise the mapped error is thrown and the Single fails.
            if (it.first.isSuccessful) {
                decryptCareProviderResponses(it.first, it.second)
            } else {
                Single.just(throwPostError(it.first))
            }
        }

    /**
     * Single.just evaluates listDtoFromResponse at once, inside the caller's flatMap, so a parse
     * exception fails the whole Single instead of giving Left entries.
     */
    private fun decryptCareProviderResponses(
        response: Response,
        keyPair: EgaKeyPair
    ): Single<List<Either<EgaError, CareProviderResponse>>> =
        Single.just(listDtoFromResponse(response))
            .map { decryptCareProviderDtos(keyPair, it) }

    /**
     * A DTO that decrypts is converted with transformer.toItem, and a decryption Left passes
     * through unchanged; for two DTOs where the second fails, the result is Right then Left.
     */
    private fun decryptCareProviderDtos(
        keyPair: EgaKeyPair,
        it: List<CareProviderResponseDTO>
    ): List<Either<EgaError, CareProviderResponse>> = it.map {
        val careProviderResponse = transformer.decrypt(it, keyPair)
        when (careProviderResponse) {
            is Either.Right -> Either.Right(
                transformer.toItem(careProviderResponse.value)
            )
            is Either.Left -> careProviderResponse
        }
    }

    /**
     * resolve follows relative-URL rules: a base path ending in /api/ gives
     * /api/careproviders/{id}, while one ending in /api gives /careproviders/{id}. An unparsable
     * base URL or a failed resolve throws InvalidUrlException.
     */
    private fun buildPostRequest(
        token: String,
        baseUrl: String,
        careProviderId: String,
        body: RequestBody
    ) = baseUrl.toHttpUrlOrNull()?.resolve("$MODULE_PATH/$careProviderId")?.let {
        Request.Builder()
            .addAuthHeader(token)
            .header("Accept", POST_CAREPROVIDER_CONTENT_TYPE)
            .post(body)
            .url(it)
            .build()
    } ?: throw NetworkError.InvalidUrlException

    /**
     * The number is encrypted with the provider's own public key and wrapped in InsuranceNumberDTO
     * before being serialized to JSON, so the body carries only the ciphertext.
     */
    private fun buildInsuranceNumberBody(
        careProvider: CareProvider,
        insuranceNumber: String
    ): RequestBody {
        val encryptor = publicKeyEncryptorFactory.newInstance(careProvider.publicKey)
        val crypted = InsuranceNumberDTO(encryptor.encrypt(insuranceNumber))
        return gson.toJson(crypted).toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * Always throws the error mapped from the response; the List return type only lets the call
     * sit where a value is expected.
     */
    private fun throwPostError(
        response: Response
    ): List<Either<EgaError, CareProviderResponse>> {
        throw response.handleResponseError(gson, errorMessageConverter)
    }

    /**
     * Always throws the error mapped from the response; the List return type only lets the call
     * stand in for the parsed providers.
     */
    private fun isSuccessfulResponse(response: Response): List<CareProvider> {
        throw response.handleResponseError(gson, errorMessageConverter)
    }

    /**
     * Unlike export, a converter exception here fails the whole list rather than a single entry.
     */
    private fun parseCareProviders(response: Response) = gson.fromJson<List<CareProviderDTO>>(
        response.toReader(),
        careProviderListType.type
    ).map { careProviderConverter.to(it) }

    /**
     * Decrypts [CareProviderResponseDTO]s and converts them to [CareProviderResponse]s.
     */
    private class CareProviderResponseTransformer(
        private val encryptionFacade: EncryptionFacade,
        private val dataSignFactory: DataSignFactory,
        private val careProviderResponseConverter: CareProviderResponseConverter,
        private val certificateService: CertificateService
    ) : StandardNetworkDataSource.NetworkDatasourceTransformer<CareProviderResponseDTO, CareProviderResponse> {
        /**
         * The type tokens come from the companion, so they are built once and not on every call.
         */
        override fun dtoListType(): Type = careProviderResponseDtoListType.type

        override fun dtoType(): Type = careProviderResponseDtoType.type

        override fun toItem(dto: CareProviderResponseDTO): CareProviderResponse =
            careProviderResponseConverter.to(dto)

        /**
         * Decrypts using the DTO's own metaInformation together with the sign factory and
         * certificate service, and returns a Left on failure instead of throwing.
         */
        override fun decrypt(
            dto: CareProviderResponseDTO,
            keyPair: EgaKeyPair
        ): Either<EgaError, CareProviderResponseDTO> =
            encryptionFacade.decrypt(
                dto,
                dto.metaInformation,
                keyPair,
                dataSignFactory,
                certificateService
            )
    }

    companion object {

        internal const val MODULE_PATH = "careproviders"
        /**
         * Derived from MODULE_PATH, so the logs path follows any change to the module path.
         */
        internal const val PATH_CAREPROVIDERS_LOGS = "$MODULE_PATH/logs"
        private const val LIST_CAREPROVIDER_CONTENT_TYPE =
            "application/vdn.ega.careprovider.list.V1+json"
        private const val POST_CAREPROVIDER_CONTENT_TYPE =
            "application/vdn.ega.careprovider.result.v1+json"

        /**
         * Type tokens are created once here and shared by every instance.
         */
        private val careProviderResponseDtoType = object :
            TypeToken<CareProviderResponseDTO>() {}

        private val careProviderResponseDtoListType = object :
            TypeToken<List<CareProviderResponseDTO>>() {}

        private val careProviderListType = object :
            TypeToken<List<CareProviderDTO>>() {}

        private val careProviderContentHeader = StandardNetworkDataSource.ContentHeader(
            LIST_CAREPROVIDER_CONTENT_TYPE,
            POST_CAREPROVIDER_CONTENT_TYPE
        )

        /**
         * Placed in the companion because it needs no instance state; it resolves the logs path
         * with the same relative-URL rules as buildPostRequest and throws InvalidUrlException if
         * the URL cannot be built.
         */
        private fun buildLogsRequest(token: String, baseUrl: String) =
            baseUrl.toHttpUrlOrNull()?.resolve(PATH_CAREPROVIDERS_LOGS)?.let {
                Request.Builder()
                    .addAuthHeader(token)
                    .header("Accept", "application/vdn.ega.careprovider.logs.V1+json")
                    .get()
                    .url(it).build()
            } ?: throw NetworkError.InvalidUrlException
    }
}

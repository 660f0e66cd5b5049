/*
 * Talks to the procedures endpoint of a remote service: it fetches procedures by encounter,
 * decrypts them and converts them to items, and it posts checkup-status queries. The class extends
 * a standard network data source and hands it a transformer that supplies the Gson DTO types,
 * converts between items and DTOs, sets server flags and encrypts or decrypts with meta
 * information. Encounter lookups send an authorized GET and parse the JSON list. Each DTO is
 * decrypted with the key pair returned with the response, then converted, so a failure in one
 * entry stays as its own Left. Status queries go the other way: the request item becomes a DTO,
 * Gson serializes it, it is POSTed, and each response entry is converted on its own.
 */
package com.ibm.ega.android.procedure.data.repositories.procedure

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.data.StandardNetworkDataSourceTransformer
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.procedure.converter.CheckupStatusRequestConverter
import com.ibm.ega.android.procedure.converter.CheckupStatusResponseConverter
import com.ibm.ega.android.procedure.converter.ProcedureConverter
import com.ibm.ega.android.procedure.models.dto.CheckupStatusRequestDTO
import com.ibm.ega.android.procedure.models.dto.CheckupStatusResponseDTO
import com.ibm.ega.android.procedure.models.dto.ProcedureDTO
import com.ibm.ega.android.procedure.models.item.CheckupExamination
import com.ibm.ega.android.procedure.models.item.CheckupStatus
import com.ibm.ega.android.procedure.models.item.CheckupStatusRequest
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.encryption.engine.DataSignFactory
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.threeten.bp.LocalDate

/**
 * Only the checkup converters are kept as fields; every other constructor argument goes to the
 * base class or into the transformer.
 */
class ProcedureNetworkDataSource(
    baseUrl: String,
    session: Observable<SessionState>,
    httpClient: OkHttpClient,
    converter: ProcedureConverter,
    encryptionFacade: EncryptionFacade,
    gson: Gson,
    dataSignFactory: DataSignFactory,
    metaDTOFactory: MetaDTOFactory,
    private val checkupStatusRequestConverter: CheckupStatusRequestConverter,
    private val checkupStatusResponseConverter: CheckupStatusResponseConverter,
    certificateService: CertificateService
) : StandardNetworkDataSource<ProcedureDTO, Procedure>(
    baseUrl = baseUrl,
    module = MODULE_PATH,
    httpClient = httpClient,
    session = session,
    transformer = ProcedureNetworkTransformer(
        encryptionFacade,
        converter,
        dataSignFactory,
        metaDTOFactory,
        certificateService
    ),
    gson = gson
) {

    override fun contentHeader(): ContentHeader = defaultContentHeader

    /**
     * The module string passed to the base builder already carries the page size, so the list path
     * becomes "procedures?limit=1000".
     */
    override fun listRequest(token: String, baseUrl: String, module: String): Request =
        super.listRequest(token, baseUrl, "$module?limit=$DEFAULT_LIMIT")

    /**
     *  Stores the URL of the request on the parsed DTO.
     */
    override fun dtoFromResponse(response: Response): ProcedureDTO =
        super.dtoFromResponse(response).copy(reference = response.request.url.toString())

    companion object {
        // Anonymous TypeToken subclasses keep the generic argument, which erasure would otherwise
        // lose, so Gson can parse a ProcedureDTO or a List of them.
        private val dtoType = object : TypeToken<ProcedureDTO>() {}
        private val dtoListType = object : TypeToken<List<ProcedureDTO>>() {}

        internal const val MODULE_PATH = "procedures"
        // Resolves to "procedures/status".
        internal const val PATH_PROCEDURES_STATUS = "$MODULE_PATH/status"

        const val DEFAULT_LIMIT = 1000
        // GET, list and POST share one media type, and checkup status uses its own.
        internal const val GET_HEADER = "application/vdn.ega.procedure.V2+json"
        internal const val LIST_HEADER = "application/vdn.ega.procedure.V2+json"
        internal const val POST_HEADER = "application/vdn.ega.procedure.V2+json"
        internal const val CHECKUP_STATUS_HEADER =  "application/vdn.ega.checkupstatus.V2+json"

        private val defaultContentHeader = StandardNetworkDataSource.ContentHeader(GET_HEADER, LIST_HEADER, POST_HEADER)

        // The relative path is resolved against the base URL: a base ending in a slash keeps its
        // last segment, and one without it has that segment replaced. An unparsable base URL
        // throws InvalidUrlException.
        fun preventativeCareStatus(token: String, baseUrl: String, body: okhttp3.RequestBody) =
            baseUrl.toHttpUrlOrNull()?.resolve(PATH_PROCEDURES_STATUS)?.let { url: HttpUrl ->
                Request.Builder().addAuthHeader(token).header(
                    "Accept",
                    CHECKUP_STATUS_HEADER
                ).post(body).url(url).build()
            } ?: throw NetworkError.InvalidUrlException

        // Builds an authorized GET for procedures/search with encounterId as a query parameter.
        // The id is placed into the path string before resolution, and the same resolution and
        // exception rules apply as above.
        private fun buildEncounterRequest(token: String, baseUrl: String, encounterId: String) =
            baseUrl.toHttpUrlOrNull()?.resolve("$MODULE_PATH/search?encounterId=$encounterId")
                ?.let { url: HttpUrl ->
                    Request.Builder().addAuthHeader(token)
                        .header(
                            "Accept",
                            GET_HEADER
                        )
                        .url(url)
                        .get().build()
                }
                ?: throw NetworkError.InvalidUrlException

        // Bridges ProcedureDTO and Procedure for the base data source, which calls these hooks for
        // parsing, conversion, encryption and flag updates.
        private class ProcedureNetworkTransformer(
            private val encryptionFacade: EncryptionFacade,
            private val procedureConverter: ProcedureConverter,
            private val dataSignFactory: DataSignFactory,
            private val metaDTOFactory: MetaDTOFactory,
            private val certificateService: CertificateService
        ) :
            StandardNetworkDataSourceTransformer<ProcedureDTO, Procedure> {

            override fun dtoType(): Type {
                return dtoType.type
            }

            override fun dtoListType(): Type {
                return dtoListType.type
            }

            override fun toDto(item: Procedure): ProcedureDTO {
                return procedureConverter.from(item)
            }

            override fun markAsUnsuccessful(
                item: Procedure,
                error: NetworkError,
                action: Action
            ): Procedure {
                // The current flag is also passed to toError, along with the error and the failed
                // action.
                return item.copy(
                    serverFlag = item.serverFlag.toError(
                        error,
                        action,
                        item.serverFlag
                    )
                )
            }

            override fun markAsSuccessfulRemoved(item: Procedure): Procedure {
                // Marks a successful delete on the flag and leaves the item in place.
                return item.copy(serverFlag = item.serverFlag.toDeleted())
            }

            override fun toItem(dto: ProcedureDTO): Procedure {
                return procedureConverter.to(dto)
            }

            /**
             * Decryption reads metaInformation, and encrypt below writes it anew.
             */
            override fun decrypt(dto: ProcedureDTO, key: EgaKeyPair): Either<EgaError, ProcedureDTO> {
                // Verification uses the DTO's own metaInformation together with the signing
                // factory and the certificate service.
                return encryptionFacade.decrypt(dto, dto.metaInformation, key, dataSignFactory, certificateService)
            }

            override fun encrypt(dto: ProcedureDTO, item: Procedure, key: EgaKeyPair): Either<EgaError, ProcedureDTO> {
                // In the callback, sortDate in the new meta information is taken from the item's
                // date, or else from its existing meta sortDate; if both are null an
                // IllegalArgumentException is thrown.
                return encryptionFacade.encrypt(dto, dto.metaInformation, key, metaDTOFactory) { encryptedDto, newMetaInformation: MetaDTO ->
                    val date =
                        item.date?.toDtoValue() ?: item.meta?.sortDate?.toDtoValue() ?: throw IllegalArgumentException("The date of the Procedure is null.")
                    encryptedDto.copy(metaInformation = newMetaInformation.copy(sortDate = date))
                }
            }
        }
    }

    /**
     * The response and key pair are used in order: parse the list from first, decrypt each entry
     * with second, then convert. Entries that fail to decrypt stay as Left in the result and do
     * not fail the Single.
     */
    fun getByEncounterId(encounterId: String): Single<List<Either<EgaError, Procedure>>> {
        return singleJSONResponse { token ->
            buildEncounterRequest(
                token,
                baseUrl,
                encounterId
            )
        }
            .flatMap { responseAndKey ->
                Single.just(responseAndKey.first)
                    .map { dtosFromResponse(it) }
                    .map { decryptDtos(it, responseAndKey.second) }
                    .map { toItemsList(it) }
            }
    }

    /**
     * Parsing uses the list type supplied by the transformer.
     */
    private fun dtosFromResponse(response: Response) =
        listDtoFromResponse(response)

    /**
     *  Decrypts the given list of procedure DTOs with the given key pair.
     */
    private fun decryptDtos(
        dtos: List<ProcedureDTO>,
        keyPair: EgaKeyPair
    ): List<Either<EgaError, ProcedureDTO>> = dtos.map { transformer.decrypt(it, keyPair) }

    /**
     *  Converts the decrypted DTOs to items.
     */
    private fun toItemsList(list: List<Either<EgaError, ProcedureDTO>>): List<Either<EgaError, Procedure>> {
        return list.toItems()
    }

    /**
     *  Parses the list of checkup status DTOs from the response.
     */
    private fun parseCheckupStatusDtos(response: Response) =
        gson.fromJson<List<CheckupStatusResponseDTO>>(
            response.toReader(),
            object : TypeToken<List<CheckupStatusResponseDTO>>() {}.type
        )

    /**
     * The pipeline maps request item to DTO, DTO to JSON body, POST, response, parsed DTOs, and
     * finally one Either per DTO. A failed request or a Gson parse error fails the whole Single.
     */
    fun status(
        examinations: List<CheckupExamination>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<List<Either<EgaError, CheckupStatus>>> {
        return Single.just(CheckupStatusRequest(examinations, birthDate, gender))
            .map { toCheckupStatusRequestDto(it) }
            .map { toRequestBody(it) }
            .flatMap { postPreventativeCare(it) }
            .map { it.first }
            .map { parseCheckupStatusDtos(it) }
            .map { toCheckupStatusEithers(it) }
    }

    /**
     *  Converts the request to its DTO.
     */
    private fun toCheckupStatusRequestDto(request: CheckupStatusRequest): CheckupStatusRequestDTO =
        checkupStatusRequestConverter.from(request)

    /**
     * The request body uses the checkup-status media type as its content type; toMediaTypeOrNull
     * yields null if that string cannot be parsed.
     */
    private fun toRequestBody(input: CheckupStatusRequestDTO) =
        gson.toJson(input).toRequestBody(CHECKUP_STATUS_HEADER.toMediaTypeOrNull())

    /**
     * The body is built once before the call, and the token is supplied by the base class when the
     * request is made.
     */
    private fun postPreventativeCare(body: okhttp3.RequestBody) =
        singleJSONResponse { token: String -> preventativeCareStatus(token, baseUrl, body) }

    private fun toCheckupStatusEithers(list: List<CheckupStatusResponseDTO>): List<Either<EgaError, CheckupStatus>> {
        return list.map {
            // Each entry is converted on its own, so an exception for one entry becomes a Left at
            // that position and the others are still returned.
            try {
                val status: CheckupStatus = checkupStatusResponseConverter.to(it)
                Either.Right(status)
            } catch (e: Exception) {
                Either.Left(ErrorType.exception(e))
            }
        }
    }
}

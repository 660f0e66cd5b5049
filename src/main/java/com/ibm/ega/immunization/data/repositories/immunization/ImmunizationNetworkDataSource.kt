/*
 * Reads and writes encrypted immunizations through the standard network data source, and also
 * posts vaccination data to the server to get immunization status. A private transformer sits
 * between the base class and the converters. It maps DTOs to Immunization items and back, encrypts
 * outgoing DTOs and decrypts incoming ones. It also records delete and error outcomes in each
 * item's serverFlag. The status call builds its own authenticated POST request and does not use
 * the transformer.
 */
package com.ibm.ega.immunization.data.repositories.immunization

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.immunization.converter.ImmunizationConverter
import com.ibm.ega.immunization.converter.ImmunizationStatusRequestConverter
import com.ibm.ega.immunization.converter.ImmunizationStatusResponseConverter
import com.ibm.ega.immunization.models.groupcode.dto.ImmunizationStatusResponseDTO
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusItem
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusRequest
import com.ibm.ega.immunization.models.groupcode.item.VaccinationAdministration
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.immunization.dto.ImmunizationDTO
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * The transformer is always the private ImmunizationTransformer built from the given encryption
 * parts. dataSignFactory and metaDTOFactory fall back to defaults when callers omit them.
 */
class ImmunizationNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    encryptionFacade: EncryptionFacade,
    immunizationConverter: ImmunizationConverter,
    dataSignFactory: DataSignFactory = DataSignFactory(),
    metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
    gson: Gson,
    private val statusRequestConverter: ImmunizationStatusRequestConverter,
    private val statusResponseConverter: ImmunizationStatusResponseConverter,
    certificateService: CertificateService
) : StandardNetworkDataSource<ImmunizationDTO, Immunization>(
    baseUrl = baseUrl,
    module = MODULE_PATH,
    httpClient = httpClient,
    session = session,
    transformer = ImmunizationTransformer(
        encryptionFacade,
        immunizationConverter,
        dataSignFactory,
        metaDTOFactory,
        certificateService
    ),
    gson = gson
) {

    companion object {
        /**
         * This same string is also the media type of the JSON body that status sends.
         */
        internal const val IMMUNIZATION_STATUS_HEADER = "application/vnd.ega.immunizationstatus.V1+json"
        internal const val MODULE_PATH = "immunizations"
        internal const val PATH_IMMUNIZATION_STATUS = "immunizations/status"
        private val dtoTypeToken = object : TypeToken<ImmunizationDTO>() {}
        private val dtoListTypeToken = object : TypeToken<List<ImmunizationDTO>>() {}

        /**
         * Sends a Request for Vaccination Status to the Server.
         */
        fun immunizationStatus(token: String, baseUrl: String, body: RequestBody): Request {

            // toHttpUrlOrNull gives null for an unparsable baseUrl, and resolve follows relative
            // URL rules. A base ending in /api/ gives .../api/immunizations/status, while a base
            // ending in /api with no slash has that last segment replaced.
            val request = baseUrl.toHttpUrlOrNull()?.resolve(PATH_IMMUNIZATION_STATUS)?.let { immunizationUrl ->
                Request.Builder()
                    .addAuthHeader(token)
                    .header("Accept", IMMUNIZATION_STATUS_HEADER)
                    .post(body)
                    .url(immunizationUrl)
                    .build()
            }
            // A null anywhere in the chain above ends here as a thrown
            // NetworkError.InvalidUrlException, not a returned value.
            return request ?: throw NetworkError.InvalidUrlException
        }

        private class ImmunizationTransformer(
            private val encryptionFacade: EncryptionFacade,
            private val immunizationConverter: ImmunizationConverter,
            private val dataSignFactory: DataSignFactory,
            private val metaDTOFactory: MetaDTOFactory,
            private val certificateService: CertificateService
        ) : StandardNetworkDataSource.NetworkDatasourceTransformer<ImmunizationDTO, Immunization> {

            override fun idOf(immunization: Immunization) = immunization.identifier

            /**
             * Items whose serverFlag has no revision id report revision "0".
             */
            override fun revisionOf(immunization: Immunization) =
                immunization.serverFlag.revisionId() ?: "0"

            /**
             * Only serverFlag changes, to its deleted state; every other field is copied as is.
             */
            override fun markAsSuccessfulRemoved(
                immunization: Immunization
            ) = immunization.copy(serverFlag = immunization.serverFlag.toDeleted())

            /**
             * The current serverFlag goes to toError together with the error and the action, so
             * the new flag is built from the old one.
             */
            override fun markAsUnsuccessful(immunization: Immunization, e: NetworkError, action: Action) =
                immunization.copy(
                    serverFlag = immunization.serverFlag.toError(e, action, immunization.serverFlag)
                )

            override fun dtoType(): Type = dtoTypeToken.type

            override fun dtoListType(): Type = dtoListTypeToken.type

            override fun toItem(dto: ImmunizationDTO) = immunizationConverter.to(dto)

            override fun toDto(item: Immunization) = immunizationConverter.from(item)

            override fun encrypt(
                dto: ImmunizationDTO,
                item: Immunization,
                keyPair: EgaKeyPair
            ): Either<EgaError, ImmunizationDTO> {
                // lastUpdate comes from the first value present among three: the immunization date
                // at start of day in the device time zone, meta.lastUpdate, then
                // meta.creationDate. If none is present it is null. For example, an item with no
                // date but with a meta lastUpdate sends that lastUpdate.
                return encryptionFacade.encrypt(dto, dto.metaDto, keyPair, metaDTOFactory) { internalDTO, metaDTO ->
                    val lastUpdate = item.date?.atStartOfDay(ZoneId.systemDefault())?.toDtoValue()
                        ?: item.meta?.lastUpdate?.toDtoValue()
                        ?: item.meta?.creationDate?.toDtoValue()

                    // Only lastUpdate is replaced in the meta DTO supplied by the facade, and that
                    // meta DTO becomes metaInformation of the copied DTO.
                    internalDTO.copy(metaInformation = metaDTO.copy(lastUpdate = lastUpdate))
                }
            }

            override fun decrypt(
                dto: ImmunizationDTO,
                keyPair: EgaKeyPair
            ): Either<EgaError, ImmunizationDTO> {
                // The sign factory and certificate service are used only here, not in encrypt.
                return encryptionFacade.decrypt(dto, dto.metaInformation, keyPair, dataSignFactory, certificateService)
            }
        }
    }

    /**
     * Runs as one Single. It builds the request item, converts it to a DTO, serializes that as
     * JSON and POSTs it with singleJSONResponse. The first component of the result is then parsed
     * as a list of response DTOs. An exception at any step up to and including parsing fails the
     * whole Single, because RxJava map turns thrown exceptions into errors.
     */
    fun status(
        vaccinationAdministrations: List<VaccinationAdministration>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<List<Either<EgaError, ImmunizationStatusItem>>> =
        // Create an ImmunizationStatusRequest from the provided parameters.
        Single.just(ImmunizationStatusRequest(vaccinationAdministrations, birthDate, gender))
            // Convert the ImmunizationStatusRequest to an ImmunizationStatusRequestDTO via an ImmunizationStatusRequestConverter.
            // An ImmunizationStatusRequestDTO is the Data Transfer Object for an ImmunizationStatusRequest.
            .map { statusRequestConverter.from(it) }
            // Convert the ImmunizationStatusRequestDTO to a RequestBody via GSON.
            .map { gson.toJson(it).toRequestBody("application/vnd.ega.immunizationstatus.V1+json".toMediaTypeOrNull()) }
            // Do a POST against the server.
            .flatMap { singleJSONResponse { accessToken -> immunizationStatus(accessToken, baseUrl, it) } }
            // Get the first element.
            .map { it.first }
            // Deserialize the response.
            .map { gson.fromJson<List<ImmunizationStatusResponseDTO>>(it.toReader(), object : TypeToken<List<ImmunizationStatusResponseDTO>>() {}.type) }
            // Convert the ImmunizationStatusResponseDTO to ImmunizationStatusItem via an ImmunizationStatusResponseConverter.
            // An ImmunizationStatusItem is the Data Object for an ImmunizationStatus.
            .map { responses ->
                responses.map {
                    // Each response is converted on its own, so a failing conversion becomes a
                    // Left in its place while the others stay Right. The output keeps the order
                    // and count of the responses.
                    try {
                        Either.Right(statusResponseConverter.to(it))
                    } catch (e: Exception) {
                        Either.Left(ErrorType.exception(e))
                    }
                }
            }
}

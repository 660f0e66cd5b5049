/*
 * Connects appointments to the server through StandardNetworkDataSource, which is given a
 * transformer for converting, encrypting, decrypting and flagging items. The one added operation
 * is a lookup by procedure id. It builds an authorized GET request, parses the response into an
 * AppointmentDTO, decrypts it with the key pair returned alongside the response, and converts it
 * to an Appointment. Bulk removal is rejected with an error rather than sent to the server.
 */
package com.ibm.ega.appointment.data.repositories.appointment

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.appointment.converter.AppointmentConverter
import com.ibm.ega.appointment.models.dto.AppointmentDTO
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.encryption.engine.DataSignFactory
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The base class gets the module "appointments", while the procedure search builds its own path
 * from MODULE_PATH. Changing either one leaves the other unchanged.
 */
class AppointmentNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    converter: AppointmentConverter,
    encryptionFacade: EncryptionFacade,
    dataSignFactory: DataSignFactory = DataSignFactory(),
    metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
    gson: Gson = GsonFactory.default,
    certificateService: CertificateService
) : StandardNetworkDataSource<AppointmentDTO, Appointment>(
    baseUrl = baseUrl,
    module = "appointments",
    httpClient = httpClient,
    session = session,
    transformer = AppointmentTransformer(
        converter,
        encryptionFacade,
        dataSignFactory,
        metaDTOFactory,
        certificateService
    ),
    gson = gson
) {

    /**
     * Every content header slot uses the same V2 appointment media type.
     */
    override fun contentHeader(): ContentHeader = defaultContentHeader
    /**
     * Deleting appointments is not supported.
     */
    override fun <P> removeAll(predicate: P): Single<Boolean> =
        Single.error(UnsupportedOperationException())

    /**
     * Decryption failures arrive as a Left inside a successful Single. An exception thrown while
     * parsing ends the Single with an error instead.
     */
    fun getByProcedureId(procedureId: String): Single<Either<EgaError, Appointment>> =
        singleJSONResponse {
            // The lambda's string argument is used as the session value for the auth header.
            buildProcedureRequest(it, baseUrl, procedureId)
        }.flatMap { (response, keyPair) ->
            Single.just(response)
                .map { parseAppointmentDto(it) }
                .map { decryptAppointment(keyPair, it) }
        }

    private fun parseAppointmentDto(response: Response) =
        dtoFromResponse(response)

    /**
     * Decryption runs first, and toItem runs only on a Right. A Left from decrypt is passed
     * through unchanged.
     */
    private fun decryptAppointment(
        keyPair: EgaKeyPair,
        it: AppointmentDTO
    ): Either<EgaError, Appointment> =
        transformer.decrypt(it, keyPair).map { transformer.toItem(it) }

    companion object {
        /**
         * Singular path segment, used only by buildProcedureRequest.
         */
        internal const val MODULE_PATH = "appointment"
        /**
         * Anonymous TypeToken subclasses keep the generic type at runtime, so Gson can deserialize
         * into AppointmentDTO and List<AppointmentDTO>.
         */
        private val dtoType: TypeToken<AppointmentDTO> =
            object : TypeToken<AppointmentDTO>() {}
        private val dtoListType: TypeToken<List<AppointmentDTO>> =
            object : TypeToken<List<AppointmentDTO>>() {}
        /**
         * Both the Accept header and the other content-type slots use this single media type.
         */
        private val defaultContentHeader = ContentHeader("application/vdn.ega.appointment.V2+json", "application/vdn.ega.appointment.V2+json", "application/vdn.ega.appointment.V2+json")
        private fun buildProcedureRequest(session: String, baseUrl: String, procedureId: String): Request =
            baseUrl.toHttpUrlOrNull()?.resolve("$MODULE_PATH/search?encounterId=$procedureId")?.let {
                Request.Builder().addAuthHeader(session).header(
                    "Accept",
                    "application/vdn.ega.appointment.V2+json"
                ).url(it).get().build()
            } ?: throw NetworkError.InvalidUrlException

        /**
         * Gives the base class everything it needs for each appointment: DTO/item conversion, the
         * Gson types, ids, revisions, server flags and encryption.
         */
        internal class AppointmentTransformer(
            private val converter: AppointmentConverter,
            private val encryptionFacade: EncryptionFacade,
            private val dataSignFactory: DataSignFactory,
            private val metaDtoFactory: MetaDTOFactory,
            private val certificateService: CertificateService
        ) : NetworkDatasourceTransformer<AppointmentDTO, Appointment> {
            override fun toItem(dto: AppointmentDTO): Appointment = converter.to(dto)

            /**
             * Keeps the appointment but switches its server flag to the deleted state.
             */
            override fun markAsSuccessfulRemoved(item: Appointment): Appointment =
                item.copy(serverFlag = item.serverFlag.toDeleted())

            /**
             * Items with no revision on their server flag report "0".
             */
            override fun revisionOf(item: Appointment): String =
                item.serverFlag.revisionId() ?: "0"

            override fun toDto(item: Appointment): AppointmentDTO = converter.from(item)

            override fun dtoListType(): Type = dtoListType.type

            override fun dtoType(): Type = dtoType.type

            override fun idOf(item: Appointment): String = item.identifier

            /**
             * Passes the current flag to toError together with the error and the action that
             * failed.
             */
            override fun markAsUnsuccessful(item: Appointment, error: NetworkError, action: Action) =
                item.copy(serverFlag = item.serverFlag.toError(error, action, item.serverFlag))

            /**
             * Reads the metadata from metaInformation and checks it using the sign factory and
             * certificate service.
             */
            override fun decrypt(dto: AppointmentDTO, keyPair: EgaKeyPair) =
                encryptionFacade.decrypt(dto, dto.metaInformation, keyPair, dataSignFactory ,certificateService )

            /**
             * The callback copies the encrypted DTO and sets sortDate in its metadata from the
             * item's start. A null start leaves sortDate null.
             */
            override fun encrypt(dto: AppointmentDTO, item: Appointment, keyPair: EgaKeyPair): Either<EgaError, AppointmentDTO> =
                encryptionFacade.encrypt(dto, dto.metaDto, keyPair, metaDtoFactory) { dto, meta ->
                    dto.copy(
                        metaInformation = meta.copy(
                            sortDate = item.start?.toDtoValue()
                        )
                    )
                }
        }
    }
}

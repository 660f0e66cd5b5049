/*
 * Reads conditions from the backend and turns each received ConditionDTO into a ConditionResource.
 * StandardNetworkDataSource drives the requests and hands each DTO to ConditionTransformer, which
 * decrypts it with the key pair, converts it, and supplies ids, revisions and server-flag updates.
 * This source is read-only: create, update and encrypt all throw ConditionReadOnlyException.
 * Requests use a condition-specific media type, and list requests carry a fixed limit.
 */
package com.ibm.ega.condition.data.repositories.condition

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.converter.ConditionConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.dto.ConditionDTO
import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.condition.models.exception.ConditionReadOnlyException
import com.ibm.ega.encryption.engine.DataSignFactory
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Network datasource for conditions.
 */
class ConditionNetworkDataSource(httpClient: OkHttpClient, baseUrl: String,
                                 session: Observable<SessionState>, encryptionFacade: EncryptionFacade,
                                 converter: ConditionConverter,
                                 dataSignFactory: DataSignFactory,
                                 gson: Gson, certificateService: CertificateService) : StandardNetworkDataSource<ConditionDTO, ConditionResource>
    (
    baseUrl, MODULE_PATH, httpClient, session,
    ConditionTransformer(encryptionFacade, converter, dataSignFactory,  certificateService),
    gson) {

    companion object {
        /**
         * Each list request asks for at most this many conditions.
         */
        const val DEFAULT_LIMIT = 1000
        private const val CONTENT_TYPE =  "application/vnd.ega.condition.V1+json"
        internal const val MODULE_PATH = "conditions"
        /**
         * These anonymous TypeToken subclasses keep the generic List<ConditionDTO> type at runtime
         * so Gson can deserialize lists; dtoListType and dtoType return them.
         */
        private val DTO_LIST_TYPE = object : TypeToken<List<ConditionDTO>>() {}
        private val DTO_TYPE = object : TypeToken<ConditionDTO>() {}

        private class ConditionTransformer(private val encryptionFacade: EncryptionFacade,
                                           private val converter: ConditionConverter,
                                           private val dataSignFactory: DataSignFactory,
                                           private val certificateService: CertificateService
        ) : StandardNetworkDataSource.NetworkDatasourceTransformer<ConditionDTO, ConditionResource> {
            /**
             * Decryption uses the DTO's own meta data together with the sign factory and
             * certificate service given to this transformer.
             */
            override fun decrypt(dto: ConditionDTO, keyPair: EgaKeyPair): Either<EgaError, ConditionDTO> =
                encryptionFacade.decrypt(dto, dto.metaDto, keyPair, dataSignFactory, certificateService)

            override fun toItem(dto: ConditionDTO): ConditionResource = converter.to(dto) as ConditionResource

            override fun idOf(resource: ConditionResource) = resource.id ?: ""

            /**
             * After a successful delete, this returns the resource with its server flag set to the
             * deleted state.
             */
            override fun markAsSuccessfulRemoved(item: ConditionResource): ConditionResource =
                item.copyWithNewServerFlag(item.serverFlag.toDeleted())

            /**
             * A resource without a revision id is reported as revision "0".
             */
            override fun revisionOf(resource: ConditionResource) = resource.serverFlag.revisionId() ?: "0"

            /**
             * The error flag is built from the network error, the attempted action and the
             * resource's current flag.
             */
            override fun markAsUnsuccessful(resource: ConditionResource, e: NetworkError, action: Action): ConditionResource =
                resource.copyWithNewServerFlag(resource.serverFlag.toError(e, action, resource.serverFlag))

            override fun toDto(item: ConditionResource): ConditionDTO = converter.from(item)

            /**
             * This throws instead of returning a Left, so a caller gets an exception rather than
             * an Either error.
             */
            override fun encrypt(dto: ConditionDTO, resource: ConditionResource, keyPair: EgaKeyPair): Either<EgaError, ConditionDTO> =
                throw ConditionReadOnlyException

            override fun dtoListType(): Type {
                return DTO_LIST_TYPE.type
            }

            override fun dtoType(): Type {
                return DTO_TYPE.type
            }

        }
    }

    /**
     * The same vendor media type fills all three header slots.
     */
    override fun contentHeader(): ContentHeader =
        ContentHeader(CONTENT_TYPE, CONTENT_TYPE, CONTENT_TYPE)

    override fun listRequest(token: String, baseUrl: String, module: String): Request {
        // For example, module "conditions" becomes "conditions?limit=1000" before the base class
        // builds the request.
        return super.listRequest(token, baseUrl, "$module?limit=${DEFAULT_LIMIT}")
    }

    /**
     * The exception is thrown as soon as create is called, before any Single exists, so it never
     * reaches subscribers as onError.
     */
    override fun create(item: ConditionResource): Single<ConditionResource> {
        throw ConditionReadOnlyException
    }

    /**
     * As with create, updates throw synchronously because conditions are read-only in this source.
     */
    override fun update(item: ConditionResource): Single<ConditionResource> {
        throw ConditionReadOnlyException

    }

}

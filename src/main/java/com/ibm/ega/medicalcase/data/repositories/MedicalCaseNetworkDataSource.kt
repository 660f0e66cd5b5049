/*
 * Sends medical-case requests to the server's medical-cases module, adding entry operations on top
 * of the standard list and item handling it inherits. A search is a GET through the network
 * connector. The response is checked, its body is parsed into DTOs, and each DTO is decrypted with
 * the key pair that came with the response. Entry writes first prepare the session to get a token
 * and key pair, encrypt the entry through the transformer, and send a request resolved against
 * baseUrl. The result then becomes Right(Unit) on success, or the Single errors with the parsed
 * server error. Every request uses the same v1 vendor media type.
 */
package com.ibm.ega.medicalcase.data.repositories

import arrow.core.Either
import com.google.gson.Gson
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.StandardNetworkDataSource.ContentHeader
import com.ibm.ega.android.communication.http.StandardNetworkDataSource.NetworkDatasourceTransformer
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.dto.MedicalCaseDTO
import com.ibm.ega.medicalcase.models.dto.MedicalCaseEntryDTO
import com.ibm.ega.medicalcase.models.item.MedicalCase
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class MedicalCaseNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    transformer: NetworkDatasourceTransformer<MedicalCaseDTO, MedicalCase>,
    gson: Gson,
    networkConnector: EgaNetworkConnector,
    private val bodyParser: BodyParser<MedicalCaseDTO>
) : StandardNetworkDataSource<MedicalCaseDTO, MedicalCase>(
    baseUrl = baseUrl,
    module = MODULE_PATH,
    httpClient = httpClient,
    session = session,
    transformer = transformer,
    gson = gson,
    networkConnector = networkConnector
) {

    /**
     * Finds cases by the object they refer to. objectId and the toString of objectType are put
     * straight into the query string of the search path.
     */
    fun listMedicalCasesForId(objectId: String, objectType: ObjectType): Single<List<Either<EgaError, MedicalCase>>> {
        return networkConnector
            .doGet(
                baseUrl + module + "/search?objectId=${objectId}&egaObjectType=${objectType}",
                V1_HEADER
            )
            .map(::toResponse)
            .flatMap(::decodeListResponse)
    }

    private fun toResponse(pair: Pair<Response, EgaKeyPair>): Pair<Response, EgaKeyPair> {
        return networkConnector.toResponseOrError(pair)
    }

    private fun decodeListResponse(pair: Pair<Response, EgaKeyPair>): Single<List<Either<EgaError, MedicalCase>>> {
        // The body is parsed first. Decryption then uses the key pair taken from the same response
        // pair.
        return Single.just(pair.first).map(::parseDtoList).map { list ->
            decryptList(list, pair)
        }
    }

    private fun decryptList(
        list: List<MedicalCaseDTO>,
        pair: Pair<Response, EgaKeyPair>
    ): List<Either<EgaError, MedicalCase>> {
        // Each DTO succeeds or fails on its own. For three DTOs where only the second fails to
        // decrypt, the result is [Right, Left, Right], and the Left keeps the decryption error.
        return list.map { dto ->
            when (val t = transformer.decrypt(dto, pair.second)) {
                is Either.Right -> {
                    Either.Right(transformer.toItem(t.value))
                }
                is Either.Left -> {
                    t
                }
            }
        }
    }

    private fun parseDtoList(response: Response): List<MedicalCaseDTO> {
        return bodyParser.dtoListFromResponse(response)
    }

    fun addMedicalCaseEntry(
        medicalCaseId: String,
        metaObject: Meta,
        medicalCaseEntryDTO: MedicalCaseEntryDTO
    ): Single<Either<EgaError, Unit>> {
        // The session must be ready before encrypting, because the entry is encrypted with the
        // session's key pair.
        return prepareSession()
            .flatMap { state ->
                encryptEntry(medicalCaseEntryDTO, metaObject, state.keyPair())
                    ?.let { encryptedEntry ->
                        responseOf {
                            postEntryRequest(it, baseUrl, medicalCaseId, toRequestBody(encryptedEntry))
                        }
                    }
            }
            .map(::unwrapAddResponse)
            .let(::checkResponses)

    }

    private fun unwrapAddResponse(pair: Pair<Response, EgaKeyPair?>): Response {
        return pair.first
    }

    private fun encryptEntry(
        medicalCaseEntryDTO: MedicalCaseEntryDTO,
        metaObject: Meta,
        keyPair: EgaKeyPair
    ): MedicalCaseEntryDTO? {
        // The cast means this only works when the injected transformer is a
        // MedicalCaseNetworkDataSourceTransformer; any other transformer causes a
        // ClassCastException here.
        return ((transformer as MedicalCaseNetworkDataSourceTransformer).encryptMedicalCaseEntryDTO(
            medicalCaseEntryDTO,
            metaObject,
            keyPair
        ))
    }

    private fun checkResponses(responses: Single<Response>): Single<Either<EgaError, Unit>> {
        return responses.flatMap(::checkResponse)
    }

    private fun checkResponse(response: Response): Single<Either<EgaError, Unit>> {
        // OkHttp treats status codes 200 through 299 as successful, and the response body is
        // ignored.
        return if (response.isSuccessful) {
            Single.just(Either.Right(Unit))
        } else {
            // throwResponseError throws before Single.just runs. Inside flatMap, that throw turns
            // into an error on the returned Single.
            Single.just(throwResponseError(response))
        }
    }

    private fun throwResponseError(response: Response): Either<EgaError, Unit> {
        // This never returns normally. Its return type exists only so it can be used where an
        // Either is expected.
        throw response.handleResponseError(gson, errorMessageConverter)
    }

    private fun toRequestBody(medicalCaseEntryDTO: MedicalCaseEntryDTO): RequestBody {
        // The entry is serialized to JSON with gson and labelled with the v1 media type.
        return gson.toJson(medicalCaseEntryDTO).toRequestBody(V1_HEADER.toMediaTypeOrNull())
    }

    override fun contentHeader(): ContentHeader {
        return v1ContentHeader
    }

    override fun listRequest(token: String, baseUrl: String, module: String): Request {
        // Every list request gets limit=1000 added to the module path, so at most that many cases
        // are requested in one call.
        return super.listRequest(token, baseUrl, "$module?limit=1000")
    }

    fun deleteAnEntryFromAllMedicalCases(
        objectType: ObjectType,
        objectId: String?
    ): Single<Either<EgaError, Unit>> {
        return prepareSession()
            .flatMap { state ->
                responseOf {
                    // Unlike removeEntryFromMedicalCase, this request names no case, so the entry
                    // is removed from all cases that hold it.
                    deleteEntryRequest(it, objectType, objectId)
                }
            }.flatMap {
                // a missing entry counts as already deleted
                if (!it.first.isSuccessful && it.first.code != 404) {
                    Single.just(throwResponseError(it.first))
                } else {
                    Single.just(Either.Right(Unit))
                }
            }
    }

    private fun deleteEntryRequest(
        token: String,
        objectType: ObjectType,
        objectId: String?
    ): Request {
        // resolve works like a relative link. If baseUrl has no trailing slash, its last path
        // segment is replaced, and an unparsable baseUrl throws InvalidUrlException.
        return Request.Builder().addAuthHeader(token).header("Accept", contentHeader().deleteHeader)
            .delete()
            .url(
                baseUrl.toHttpUrlOrNull()
                    ?.resolve(entriesPath(objectType, objectId))
                    ?: throw NetworkError.InvalidUrlException
            ).build()
    }

    fun updateMedicalCaseEntry(
        meta: Meta,
        objType: ObjectType?,
        objId: String?,
        medicalCaseEntryDTO: MedicalCaseEntryDTO
    ): Single<Either<EgaError, Unit>> {
        return prepareSession()
            .flatMap { state ->
                encryptEntry(medicalCaseEntryDTO, meta, state.keyPair())?.let { encryptedEntry ->
                    responseOf {
                        // The entry is addressed by object id and type, not by case id, so the
                        // update applies to the entry wherever it is stored.
                        putEntryRequest(it, baseUrl, objId, objType, toRequestBody(encryptedEntry))
                    }
                }
            }
            .map(::unwrapUpdateResponse)
            .let(::checkResponses)
    }

    private fun unwrapUpdateResponse(pair: Pair<Response, EgaKeyPair?>): Response {
        return pair.first
    }

    fun removeEntryFromMedicalCase(
        medicalCaseId: String,
        objectId: String,
        objectType: ObjectType
    ): Single<Either<EgaError, Unit>> {
        return prepareSession().flatMap { state ->
            checkResponses(
                responseOf {
                    // The path is relative and resolved against baseUrl in deleteRequest. Here
                    // objectType is written with toString.
                    deleteRequest(
                        it,
                        "$module/${medicalCaseId}/entries?objectId=$objectId&egaObjectType=${objectType.toString()}"
                    )
                }.map(::unwrapRemoveResponse)
            )
        }
    }

    private fun unwrapRemoveResponse(pair: Pair<Response, EgaKeyPair?>): Response {
        return pair.first
    }

    private fun deleteRequest(
        token: String,
        query: String
    ): Request {
        // This is a DELETE with the Accept header taken from contentHeader. Everything the call
        // depends on comes from the path and query.
        return Request.Builder().addAuthHeader(token).header("Accept", contentHeader().deleteHeader)
            .delete()
            .url(
                baseUrl.toHttpUrlOrNull()
                    ?.resolve(query)
                    ?: throw NetworkError.InvalidUrlException
            ).build()
    }

    companion object {
        /**
         * This one vendor type is sent as Accept, as the body's media type, and in the search GET.
         */
        internal const val V1_HEADER = "application/vnd.ega.medical-case.v1+json"
        private val v1ContentHeader =
            ContentHeader(V1_HEADER, V1_HEADER, V1_HEADER)

        const val MODULE_PATH = "medical-cases"

        private fun postEntryRequest(
            token: String,
            baseUrl: String,
            medicalCaseId: String,
            body: RequestBody
        ): Request {
            // The case id is placed in the path, giving medical-cases/{id}/entries, and the
            // encrypted JSON body is sent as a POST.
            return Request.Builder().addAuthHeader(token)
                .header("Accept", V1_HEADER)
                .url(
                    baseUrl.toHttpUrlOrNull()
                        ?.resolve("$MODULE_PATH/${medicalCaseId}/entries")
                        ?: throw NetworkError.InvalidUrlException
                ).post(body)
                .build()
        }

        private fun putEntryRequest(
            token: String,
            baseUrl: String,
            objId: String?,
            objType: ObjectType?,
            body: RequestBody
        ): Request {
            // Here the type is written with its name, whereas removeEntryFromMedicalCase uses
            // toString.
            return Request.Builder().addAuthHeader(token).header("Accept", V1_HEADER)
                .url(
                    baseUrl.toHttpUrlOrNull()
                        ?.resolve("$MODULE_PATH/entries?objectId=$objId&egaObjectType=${objType?.name}")
                        ?: throw NetworkError.InvalidUrlException
                ).put(body)
                .build()
        }
    }

    /**
     * objectId is added only when it is non-null and not blank. For objectId "42" the path ends
     * with "&objectId=42", while null or "   " leaves only egaObjectType.
     */
    private fun entriesPath(
        objectType: ObjectType,
        objectId: String?
    ) = "$module/entries?egaObjectType=${objectType.name}" +
            (objectId?.takeIf { it.isNotBlank() }?.let { "&objectId=$objectId" } ?: "")
}

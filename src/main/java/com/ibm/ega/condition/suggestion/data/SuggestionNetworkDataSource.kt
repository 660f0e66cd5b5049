/*
 * Posts a user's Suggestion to the backend by extending the shared network data source base class
 * with a transformer that converts and encrypts between model and DTO. save prepares a session,
 * and saveItem then turns the model into a DTO using that session state. It posts the DTO as JSON
 * with the token that responseOf supplies, and emits the original model. The transformer also
 * gives the base class the DTO types for Gson, model ids and revisions, and how to mark models
 * after failed or deleting requests.
 */
package com.ibm.ega.condition.suggestion.data

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.condition.suggestion.converter.SuggestionConverter
import com.ibm.ega.condition.suggestion.models.dto.SuggestionDTO
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import com.ibm.ega.encryption.engine.DataSignFactory
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Datasource implementation to read [List<Suggestion>] for the current user from the eHealth-backend.
 */
class SuggestionNetworkDataSource internal constructor(
    httpClient: OkHttpClient, baseUrl: String, session: Observable<SessionState>,
    encryptionFacade: EncryptionFacade, converter: SuggestionConverter, dataSignFactory: DataSignFactory,
    gson: Gson, certificateService: CertificateService
) : StandardNetworkDataSource<SuggestionDTO, Suggestion>(
    baseUrl = baseUrl, module = SuggestionNetworkDataSource.MODULE_PATH, httpClient = httpClient, session = session,
    transformer = SuggestionNetworkDataSource.Companion.SuggestionTransformer(
        converter,
        encryptionFacade,
        dataSignFactory,
        MetaDTOFactory.default,
        certificateService
    ), gson = gson
) {
    companion object {
        /**
         * Handed to the base class as its module and passed along with baseUrl to postRequest.
         */
        internal const val MODULE_PATH = "conditions/suggestions"

        /**
         * Anonymous TypeToken subclasses keep the generic List<SuggestionDTO> type at runtime
         * despite erasure; both tokens are built once and reused by dtoListType and dtoType.
         */
        private val dtoListTypeToken = object : TypeToken<List<SuggestionDTO>>() {}
        private val dtoTypeToken = object : TypeToken<SuggestionDTO>() {}

        /**
         * If toDTO fails, the Single ends with that error and postDto never runs; otherwise the
         * post's result is replaced by the input model.
         */
        private fun saveItem(source: SuggestionNetworkDataSource, suggestion: Suggestion, state: SessionState) =
            source.toDTO(suggestion, state)
                .flatMap { dto ->
                    postDto(source, dto)
                }.map {
                    // The response pair is dropped, so the caller gets back exactly the suggestion
                    // it passed in, not a server-updated copy.
                    keepSuggestion(suggestion, it)
                }

        private fun keepSuggestion(suggestion: Suggestion,
                                   it: Pair<*, *>) =
            suggestion

        /**
         * The body is the DTO serialized to JSON, with a media type parsed from the POST content
         * header; toMediaTypeOrNull yields null instead of throwing if that header cannot be
         * parsed.
         */
        private fun postDto(source: SuggestionNetworkDataSource,
                            dto: SuggestionDTO) =
            source.responseOf { token: String ->
                source.postRequest(
                    token,
                    source.baseUrl,
                    source.module,
                    source.toJson(dto).toRequestBody(
                        source.contentHeader().postHeader.toMediaTypeOrNull()
                    )
                )
            }

        /**
         * Transform DTO objects from backend to business models and vice versa.
         */
        private class SuggestionTransformer(
            private val converter: SuggestionConverter,
            private val encryptionFacade: EncryptionFacade,
            private val dataSignFactory: DataSignFactory,
            private val metaDtoFactory: MetaDTOFactory,
            private val certificateService: CertificateService
        ) :
            NetworkDatasourceTransformer<SuggestionDTO, Suggestion> {
            /**
             * Returns the facade's Either unchanged: an EgaError on the left, or the decrypted DTO
             * on the right.
             */
            override fun decrypt(dto: SuggestionDTO, pair: EgaKeyPair): Either<EgaError, SuggestionDTO> =
                encryptionFacade.decrypt(
                    dto,
                    dto.metaInformation,
                    pair,
                    dataSignFactory,
                    certificateService
                )

            /**
             * lastUpdate takes the model's last update and falls back to its creation date. If the
             * model has neither, it is null.
             */
            @Throws(NoSuchAlgorithmException::class)
            override fun encrypt(dto: SuggestionDTO, model: Suggestion, pair: EgaKeyPair) =
                encryptionFacade.encrypt(dto, dto.metaDto, pair, metaDtoFactory) { current, metaDTO ->
                    current.copy(
                        metaInformation = metaDTO.copy(
                            lastUpdate = model.meta?.lastUpdate?.run { toDtoValue() }
                                ?: model.meta?.creationDate?.run { toDtoValue() })
                    )
                }

            /**
             * Both directions go through the same SuggestionConverter, so model and DTO mapping
             * changes belong there.
             */
            override fun toDto(suggestion: Suggestion): SuggestionDTO = converter.from(suggestion)

            override fun toItem(dto: SuggestionDTO): Suggestion {
                return converter.to(dto)
            }

            override fun idOf(model: Suggestion): String = model.identifier

            /**
             * A serverFlag without a revision id reports revision "0", so revisionOf never returns
             * null.
             */
            override fun revisionOf(model: Suggestion): String = model.serverFlag.revisionId() ?: "0"

            override fun dtoListType(): Type = dtoListTypeToken.type

            override fun dtoType(): Type = dtoTypeToken.type

            /**
             * Returns a copy whose serverFlag records the network error and the attempted action;
             * all other fields are kept.
             */
            override fun markAsUnsuccessful(model: Suggestion, error: NetworkError, action: Action): Suggestion =
                model.copy(
                    serverFlag = model.serverFlag.toError(
                        exception = error,
                        action = action,
                        serverFlag = model.serverFlag
                    )
                )

            /**
             * Only serverFlag changes, to its deleted form; the rest of the model is copied as is.
             */
            override fun markAsSuccessfulRemoved(model: Suggestion): Suggestion =
                model.copy(serverFlag = model.serverFlag.toDeleted())
        }
    }

    /**
     * Posts the suggestion for the current user to the backend and emits the given suggestion.
     */
    fun save(suggestion: Suggestion): Single<Suggestion> =
        prepareSession().flatMap { state -> saveItem(this, suggestion, state) }
}

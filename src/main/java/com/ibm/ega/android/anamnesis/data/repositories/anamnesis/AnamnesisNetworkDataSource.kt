/*
 * Reads and writes anamnesis data over the base class's network connector and session. The version
 * string goes through fetchDto and is passed to each GET as its media type. Questionnaire and
 * progress bodies are parsed and converted directly. The anamnesis resource body is also run
 * through the transformer's decrypt with the response's key pair. create and update send the
 * resource and then do not return the server's reply; they fetch the anamnesis again through
 * getAnamnesis.
 */
package com.ibm.ega.android.anamnesis.data.repositories.anamnesis

import com.google.gson.Gson
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireConverter
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireProgressConverter
import com.ibm.ega.android.anamnesis.errors.AnamnesisError
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireDTO
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireProgressDTO
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireResponseResourceDTO
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Network data source for the anamnesis service
 */
class AnamnesisNetworkDataSource(httpClient: OkHttpClient,
                                 baseUrl: String,
                                 session: Observable<SessionState>,
                                 transformer: StandardNetworkDataSource.NetworkDatasourceTransformer<QuestionnaireResponseResourceDTO, QuestionnaireResponseResource>,
                                 gson: Gson,
                                 networkConnector: EgaNetworkConnector,
                                 private val questionnaireProgressConverter: QuestionnaireProgressConverter,
                                 private val questionnaireProgressBodyParser: BodyParser<QuestionnaireProgressDTO>,
                                 private val questionnaireBodyParser: BodyParser<QuestionnaireDTO>,
                                 private val questionnaireConverter: QuestionnaireConverter,
                                 private val questionnaireResponseResourceBodyParser: BodyParser<QuestionnaireResponseResourceDTO>)
    : StandardNetworkDataSource<QuestionnaireResponseResourceDTO, QuestionnaireResponseResource>(baseUrl,
                                                         MODULE_PATH,
                                                         httpClient,
                                                         session,
                                                         transformer,
                                                         gson,
                                                         networkConnector=networkConnector) {

    // Every request type uses the same default anamnesis media type declared in the companion.
    override fun contentHeader(): ContentHeader = defaultContentHeader

    // Calling with no argument uses the sentinel "NONE", which fetchDto swaps for the default
    // media type. decryptResponse emits a stream nested inside the outer Single, and fold() is
    // applied to that nested value.
    fun getAnamnesis(version: String = "NONE") = networkConnector
        .doGet(baseUrl + "anamnesis", fetchDto(version))
        .toResponseOrError(networkConnector)
        .flatMap { decryptResponse(it) }
        .fold()

    // it.first is the raw Response from the (Response, key pair) pair. The key pair is ignored
    // because the questionnaire body is parsed without decryption.
    fun getQuestionnaire(version: String) = networkConnector
        .doGet(baseUrl + QUESTIONNAIRE_PATH, fetchDto(version))
        .toResponseOrError(networkConnector)
        .map { questionnaireBodyParser.dtoFromResponse(it.first) }
        .map { questionnaireConverter.to(it) }

    // A 404 is turned into QuestionnaireProgressNotFoundError on two paths: the raw status check
    // in the first map, and the RequestFailedException check in onErrorResumeNext. Any other error
    // is passed on unchanged.
    fun getQuestionnaireProgress(version: String) = networkConnector
        .doGet(baseUrl + PROGRESS_PATH, fetchDto(version))
        .map {
            // The status is checked before toResponseOrError, so a missing progress gives the
            // specific error and not the generic request failure.
            if (it.first.code == 404)
                throw AnamnesisError.QuestionnaireProgressNotFoundError(fetchDto(version))

            // This calls toResponseOrError as a connector method on a single pair, which is not
            // the extension form used on the Single in the other methods.
            networkConnector.toResponseOrError(it)
        }
        .map { questionnaireProgressBodyParser.dtoFromResponse(it.first) }
        .map { questionnaireProgressConverter.to(it) }
        .onErrorResumeNext { error: Throwable ->
            if (error is NetworkError.RequestFailedException && error.error.code == 404) {
                // The error carries the resolved media type, for example the default media type
                // when the version was "NONE".
                Single.error(AnamnesisError.QuestionnaireProgressNotFoundError(fetchDto(version)))
            } else {
                Single.error(error)
            }
        }

    // Parses the response body, decrypts it with the response's key pair and converts it to the item
    private fun decryptResponse(pair: Pair<Response, EgaKeyPair>) = Single.just(pair.first)
        .map { questionnaireResponseResourceBodyParser.dtoFromResponse(pair.first) }
        .map { dto ->
            transformer.decrypt(dto, pair.second)
                .map { transformer.toItem(it) as QuestionnaireResponseResource }
        }

    // Only the exact string "NONE" is replaced. Any other value, including an empty string, is
    // used verbatim as the media type.
    private fun fetchDto(version: String) = if(version == "NONE") "application/vnd.ega.anamnesis.default.v1+json" else {
        version
    }

    // Steps run in order: the session is prepared, the item is converted with that session, the
    // result is serialized by the body parser, POSTed and checked. Then the anamnesis is
    // refetched, using the item's questionnaire reference as the version.
    override fun create(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> = networkConnector
        .prepareSession()
        .flatMap { session -> toDTO(item, session) }
        .map { responseResourceDtoToJson(it) }
        .flatMap { jsonString -> postAnamnesis(jsonString) }
        .toResponseOrError(networkConnector)
        .flatMap { refetchAnamnesis(item, it) }

    // The exception is thrown when get is called, not when a returned Maybe is subscribed, because
    // no Maybe is ever built.
    override fun get(id: String): Maybe<QuestionnaireResponseResource> = throw UnsupportedOperationException("Please use the getAnamnesis method")

    // This mirrors create, but it prepares the session through the base class and writes with a
    // PUT. The refetch ignores the PUT response and requests the anamnesis again by the item's
    // questionnaire reference.
    override fun update(item: QuestionnaireResponseResource) = prepareSession()
        .flatMap { convertAndPut(item, it) }
        .map { networkConnector.toResponseOrError(it) }
        .flatMap { refetchAnamnesis(item, it) }

    //private functions

    private fun refetchAnamnesis(item: QuestionnaireResponseResource,
                                 it: Pair<Response, EgaKeyPair>) = getAnamnesis(item.provideQuestionnaireReference())

    // The DTO is built from the session first, and only then handed to putAnamnesis together with
    // the original item.
    private fun convertAndPut(item: QuestionnaireResponseResource,
                              session: SessionState) =  toDTO(item, session)
        .flatMap { putAnamnesis(item, it) }

    private fun responseResourceDtoToJson(dto: QuestionnaireResponseResourceDTO) = questionnaireResponseResourceBodyParser.jsonFromDto(dto)

    private fun postAnamnesis(jsonString: String) = networkConnector.doPost(baseUrl + "anamnesis", jsonString, defaultContentHeader.postHeader)

    // The PUT targets anamnesis/ plus the item identifier and sends the transformer's revision for
    // the item. The body is serialized with the base class's toJson, whereas create uses the body
    // parser's jsonFromDto.
    private fun putAnamnesis(item: QuestionnaireResponseResource, dto: QuestionnaireResponseResourceDTO) = networkConnector.doPut(baseUrl + "anamnesis/" + item.provideIdentifier(), toJson(dto), transformer.revisionOf(item), contentHeader().postHeader)

    // Paths are appended straight onto baseUrl, with no separator added, so baseUrl has to end
    // with its own separator.
    companion object {
        const val MODULE_PATH = "anamnesis"
        const val PROGRESS_PATH = "$MODULE_PATH/progress"
        const val QUESTIONNAIRE_PATH = "$MODULE_PATH/questionnaire"

        // All three header slots hold the same default v1 media type.
        private val defaultContentHeader = StandardNetworkDataSource.ContentHeader("application/vnd.ega.anamnesis.default.v1+json","application/vnd.ega.anamnesis.default.v1+json","application/vnd.ega.anamnesis.default.v1+json")
    }

}

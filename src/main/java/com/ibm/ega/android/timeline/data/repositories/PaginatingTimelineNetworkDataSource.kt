/*
 * Fetches one page of timeline items over HTTP for the current session and returns them with their
 * paging tokens. list takes the first session state and goes on only when it is signed in.
 * fetchTimelinePage then builds an authenticated GET with filter and pagination query parameters,
 * runs it and checks success. It reads the previous and next tokens from headers, parses the JSON
 * body into container DTOs and maps each DTO with the same session's key pair. Each parsed
 * response also pushes filterFactory's result into a subject that availableFilters exposes.
 */
package com.ibm.ega.android.timeline.data.repositories

import androidx.annotation.VisibleForTesting

import arrow.core.Either

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.PaginatingDataSource
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingFilterQueryBuilder
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.model.PaginationTokens
import com.ibm.ega.android.common.model.toQueryParams
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.successfulResponseOrError
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.timeline.models.dto.TimelineContainerDTO
import com.ibm.ega.android.timeline.models.item.TimelineItem

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

import java.io.IOException
import java.io.Reader

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class PaginatingTimelineNetworkDataSource(
    private val httpClient: OkHttpClient,
    private val baseUrl: String,
    private val sessionObservable: Observable<SessionState>,
    private val mapper: TimelineMapper,
    private val filterFactory: (Response) -> List<PaginatingFilter<TimelineItem>> = { emptyList() },
    private val encryptionFacade: EncryptionFacade,
    private val gson: Gson = GsonFactory.timeline,
    private val errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage>
) :
    PaginatingDataSource<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>> {

    // Starts with an empty list, so a subscriber gets a value at once and afterwards the latest
    // filters.
    private val availableFiltersSubject =
        BehaviorSubject.createDefault<List<PaginatingFilter<TimelineItem>>>(emptyList())

    // hide stops callers from casting the result back to the subject and pushing values into it.
    @Deprecated("Not used as of now, all client implementations show all filter options")
    override fun availableFilters(): Observable<List<PaginatingFilter<TimelineItem>>> =
        availableFiltersSubject.hide()

    // In RxJava 2, when the session is not signed in the Maybe is empty and flatMapSingle fails
    // the Single with NoSuchElementException. A session stream that completes without a value
    // fails in firstOrError the same way.
    override fun list(
        filter: PaginatingFilter<TimelineItem>,
        pagination: Pagination<PaginationToken>
    ): Single<PaginatedList<Either<EgaError, TimelineItem>, PaginationToken>> =
        sessionObservable
            .firstOrError()
            .filter(::isSignedIn)
            .flatMapSingle { fetchTimelinePage(filter, pagination, it) }

    // The token and the decryption key pair both come from this one state, so a page is never
    // decrypted with another session's keys.
    private fun fetchTimelinePage(
        filter: PaginatingFilter<TimelineItem>,
        pagination: Pagination<PaginationToken>,
        it: SessionState
    ) = Single.just(it)
        .map(::getSessionToken)
        .map { sessionToken -> createRequest(filter, pagination, sessionToken) }
        .flatMap(::executeRequest)
        .map(::checkSuccessfulResponse)
        .map(::toPaginatedList)
        .flatMap { list -> decryptItems(it, list) }

    private fun createRequest(
        filter: PaginatingFilter<TimelineItem>,
        pagination: Pagination<PaginationToken>,
        sessionToken: String
    ) = buildTimelineRequest(sessionToken, baseUrl, filter, pagination)

    private fun executeRequest(request: Request) = httpClient.singleRequest(request)

    private fun checkSuccessfulResponse(response: Response) =
        response.successfulResponseOrError(gson, errorMessageConverter)

    private fun toPaginatedList(response: Response) =
        parsePage(response)

    // Items keep the page's order and its tokens are copied unchanged, so an empty page still
    // carries its paging tokens.
    private fun decryptItems(
        it: SessionState,
        list: PaginatedList<TimelineContainerDTO, PaginationToken>
    ) = Observable.fromIterable(list)
        .map { dto -> decryptItem(it, dto) }
        .toList()
        .map { items -> PaginatedList(list.tokens, items) }

    private fun decryptItem(state: SessionState, dto: TimelineContainerDTO) =
        parseItem(dto, state.keyPair())

    private fun parsePage(
        response: Response
    ): PaginatedList<TimelineContainerDTO, PaginationToken> {
        // Runs for every parsed page, so with the default factory each page resets the published
        // filters to an empty list.
        when (val fList = filterFactory(response)) {
            null -> Unit
            else -> availableFiltersSubject.onNext(fList)
        }

        // The tokens come from headers and do not need the body. use closes the response even when
        // reading or parsing the body throws.
        return PaginatedList(
            PaginationTokens(
                parseToken(response, "X-Page-Previous-End-Token", false),
                parseToken(response, "X-Page-Next-Token", true)
            ),
            response.use { parseContainers(it.toReader() ?: throw IOException("no response body")) }
        )
    }

    // The next token is marked as an end token, and the previous-end token is not. A missing
    // header passes null to fromValue.
    private fun parseToken(
        response: Response,
        headerName: String,
        isEnd: Boolean
    ): PaginationToken {
        return PaginationToken.fromValue(response.getHeaderValue(headerName), isEnd)
    }

    // Remove the brackets in the header values if present
    private fun Response.getHeaderValue(name: String): String? {
        // Every '[' and ']' character is removed and the rest is kept:
        // "a[1]b[2]" becomes "a1b2".
        return header(name)?.replace(("[\\[\\]]").toRegex(), "")
    }

    // The TypeToken keeps the List's element type at runtime, which the erased generic type alone
    // would lose.
    private fun parseContainers(reader: Reader): List<TimelineContainerDTO> =
        gson.fromJson(reader, dtoListType.type)

    // Mapping or decryption failures become a Left for that item only, so the other items on the
    // page still come through.
    private fun parseItem(item: TimelineContainerDTO, keyPair: EgaKeyPair): Either<EgaError, TimelineItem> =
        try {
            mapper.parseToItem(item, keyPair, encryptionFacade)
        } catch (e: Exception) {
            Either.Left(ErrorType.exception(e))
        }

    companion object {
        /**
         * Sent as the Accept header on every timeline request.
         */
        @VisibleForTesting
        internal const val LIST_CONTENT_TYPE = "application/vdn.ega.timeline.V6+json"

        private val dtoListType = object : TypeToken<List<TimelineContainerDTO>>() {}

        private fun isSignedIn(state: SessionState) = state.isSignedIn
        private fun getSessionToken(state: SessionState) = state.token().token

        /**
         * The query is joined from the filter part and the pagination part, and blank parts are
         * dropped. So types Note and Lab with no pagination give
         * "timelines?typeFilters=Note&typeFilters=Lab", and nothing at all gives "timelines?".
         * resolve treats this as relative, so the base path keeps its last segment only if it ends
         * in a slash. A base URL that fails to parse throws InvalidUrlException, which fails the
         * Single.
         */
        private fun buildTimelineRequest(
            token: String,
            baseUrl: String,
            filter: PaginatingFilter<TimelineItem>,
            pagination: Pagination<PaginationToken>
        ) = Request.Builder()
            .addAuthHeader(token)
            .header("Accept", LIST_CONTENT_TYPE)
            .url(
                baseUrl.toHttpUrlOrNull()
                    ?.resolve(
                        "timelines?" +
                                listOf(
                                    QueryBuilder()
                                        .also { queryBuilder -> filter.buildQuery(queryBuilder) }
                                        .build(),
                                    pagination.toQueryParams()
                                )
                                    .filter(String::isNotBlank)
                                    .joinToString("&")
                    ) ?: throw NetworkError.InvalidUrlException
            )
            .get()
            .build()

        /**
         * Keeps type filters in the order they were added, duplicates included. With no types,
         * build returns an empty string, which the request builder then drops.
         */
        class QueryBuilder : PaginatingFilterQueryBuilder {
            private val typeFilters = mutableListOf<String>()

            override fun addTypeFilter(type: String): QueryBuilder =
                this.apply { typeFilters.add(type) }

            override fun build(): String = typeFilters
                .map { "typeFilters=$it" }
                .joinToString("&")
        }
    }
}

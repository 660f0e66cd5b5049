/*
 * Loads the list of document sources from the backend's "documentorigins" endpoint using the token
 * of the current session. The list is read-only, and every parsed entry is wrapped as a success.
 */
package com.ibm.ega.document.data.repository.sources

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.isSuccessfulContentType
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.health.common.gson.gson
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Datasource for fetching DocumentSources
 */
class DocumentSourceNetworkDataSource(private val httpClient: OkHttpClient,
                                      private val baseUrl: String,
                                      private val session: Observable<SessionState>) : DataSource<String, DocumentSource, EgaError> {

    /**
     * Only the first session state is used. If it is not signed in, or the response is not
     * successful JSON, the Maybe is empty and the Single fails with NoSuchElementException. A
     * rejected response is closed before it is dropped.
     */
    override fun list(): Single<List<Either<EgaError, DocumentSource>>> {
        return session
                .firstOrError()
                .filter { it.isSignedIn }
                .flatMapSingle { sessionState ->
                    Single
                            .just(sessionState)
                            .map { it.token().token }
                            .map { buildOriginsRequest(it, baseUrl) }
                            .flatMap { httpClient.singleRequest(it) }
                            .filter { response -> response.isSuccessfulContentType("application/json").also { if (!it) response.close() } }
                            .map(Response::toReader)
                            .map {
                                // The list TypeToken gives Gson the element type. Each element is
                                // then wrapped as Right, so Left never appears.
                                gson.fromJson<List<DocumentSource>>(it, dtoListType.type) as List<DocumentSource>
                            }
                            .map { list -> list.map<DocumentSource, Either<EgaError, DocumentSource>> { Either.Right(it) } }
                            .toSingle()
                }
    }

    companion object {
        private val dtoListType = object : TypeToken<List<DocumentSource>>() {}

        private fun buildOriginsRequest(token: String, baseUrl: String): Request {
            return Request.Builder().addAuthHeader(token).url(baseUrl.toHttpUrlOrNull()?.resolve("documentorigins") 
                    ?: throw NetworkError.InvalidUrlException).get().build()
        }
    }
}
